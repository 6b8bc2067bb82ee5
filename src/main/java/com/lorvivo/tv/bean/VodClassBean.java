/*
 * Holds the six filter lists of the reply. Every element is an Item with an id and a name; the
 * empty subclasses only give each list its own element type.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Filter choices of the channel and discover screens (/api/app/vodClass). Each list holds
 * {id, name} entries.
 */
public class VodClassBean {
    @SerializedName("type")
    private List<Type> type;
    @SerializedName("class")
    private List<Class> classX;
    @SerializedName("area")
    private List<Area> area;
    @SerializedName("year")
    private List<Year> year;
    @SerializedName("lang")
    private List<Lang> lang;
    @SerializedName("sort")
    private List<Sort> sort;

    public List<Type> getType() {
        return type;
    }

    public List<Class> getClassX() {
        return classX;
    }

    public List<Area> getArea() {
        return area;
    }

    public List<Year> getYear() {
        return year;
    }

    public List<Lang> getLang() {
        return lang;
    }

    public List<Sort> getSort() {
        return sort;
    }

    /**
     * One filter choice: id is sent with the list request, name is shown.
     */
    public static class Item {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The subclasses add nothing; Gson fills the id and name fields they inherit from Item.
     */
    public static class Type extends Item {
    }

    public static class Class extends Item {
    }

    public static class Area extends Item {
    }

    public static class Year extends Item {
    }

    public static class Lang extends Item {
    }

    public static class Sort extends Item {
    }
}
