/*
 * A serializable container of Video entries, each holding only a name, note and picture string.
 * The list is public and may be null until something assigns it.
 */
package com.lorvivo.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of videos in the XML-shaped source model.
 */
public class Movie implements Serializable {
    public ArrayList<Video> videoList;

    public static class Video implements Serializable {
        public String name;
        public String note;
        public String pic;
    }
}
