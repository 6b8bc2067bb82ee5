/*
 * A serializable holder of SortData entries. Every field is a plain public String, so nothing
 * checks or normalises the id, name or flag.
 */
package com.lorvivo.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The categories of a source: id, name and flag of each.
 */
public class MovieSort implements Serializable {
    public ArrayList<SortData> sortList;

    public static class SortData implements Serializable {
        public String id;
        public String name;
        public String flag;
    }
}
