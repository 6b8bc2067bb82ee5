/*
 * Its only member is AbsJsonVod, whose toXmlVideo converts a JSON video into the Movie.Video form.
 */
package com.lorvivo.tv.bean;

import java.io.Serializable;

/**
 * JSON-shaped source model; AbsJsonVod is one video of its list.
 */
public class AbsJson implements Serializable {

    public static class AbsJsonVod implements Serializable {
        public String vod_name;
        public String vod_pic;
        public String vod_remarks;

        /**
         * Copies only name, picture and remarks into a new Movie.Video; no other field of it is
         * set here.
         */
        public Movie.Video toXmlVideo() {
            Movie.Video video = new Movie.Video();
            video.name = vod_name;
            video.pic = vod_pic;
            video.note = vod_remarks;
            return video;
        }
    }
}
