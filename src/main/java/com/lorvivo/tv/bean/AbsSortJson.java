/*
 * Turns a Gson-parsed reply holding categories and videos into the AbsSortXml shape, copying each
 * category into a MovieSort entry and converting each video through AbsJsonVod.toXmlVideo.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AbsSortJson implements Serializable {
    @SerializedName("class")
    public ArrayList<AbsJsonClass> classes;
    @SerializedName("list")
    public ArrayList<AbsJson.AbsJsonVod> list;

    public AbsSortXml toAbsSortXml() {
        AbsSortXml xml = new AbsSortXml();

        MovieSort sort = new MovieSort();
        sort.sortList = new ArrayList<>();
        // Requires classes to be non-null; an empty array simply gives an empty sortList.
        for (AbsJsonClass ajc : classes) {
            MovieSort.SortData data = new MovieSort.SortData();
            data.id = ajc.type_id;
            data.name = ajc.type_name;
            data.flag = ajc.type_flag;
            sort.sortList.add(data);
        }

        // A missing or empty video array sets xml.list to null rather than an empty Movie; two
        // videos give a Movie whose videoList holds two entries in the same order.
        if (list == null || list.isEmpty()) {
            xml.list = null;
        } else {
            Movie movie = new Movie();
            ArrayList<Movie.Video> videos = new ArrayList<>();
            for (AbsJson.AbsJsonVod ajv : list) {
                videos.add(ajv.toXmlVideo());
            }
            movie.videoList = videos;
            xml.list = movie;
        }

        xml.classes = sort;
        return xml;
    }

    public class AbsJsonClass implements Serializable {
        public String type_id;
        public String type_name;
        public String type_flag;
    }
}
