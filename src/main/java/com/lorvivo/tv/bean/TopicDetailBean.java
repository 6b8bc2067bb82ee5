/*
 * Topic detail reply: the topic's name, picture and content text, the page count, and one page of
 * its videos. Every field maps a snake_case key through Gson. page_total stays a String that
 * callers must parse.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicDetailBean {
    @SerializedName("topic_name")
    private String topicName;
    @SerializedName("topic_pic")
    private String topicPic;
    @SerializedName("topic_content")
    private String topicContent;
    @SerializedName("page_total")
    private String pageTotal;
    /**
     * Holds the extended VodList below, so each topic video carries its class, year, area, actors
     * and score on top of the inherited fields.
     */
    @SerializedName("vod_list")
    private List<VodList> vodList;

    public String getTopicName() {
        return topicName;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public String getPageTotal() {
        return pageTotal;
    }

    public List<VodList> getVodList() {
        return vodList;
    }

    /** A video of the topic: a topic list's video, with its class, year, area, actors and score. */
    public static class VodList extends ChannelVodTopic.TopicList.VodList {
        /**
         * A list of class names rather than a single string; null when the reply leaves the key
         * out.
         */
        @SerializedName("vod_class")
        private List<String> vodClass;
        @SerializedName("vod_year")
        private String vodYear;
        @SerializedName("vod_area")
        private String vodArea;
        @SerializedName("vod_actor")
        private String vodActor;
        @SerializedName("vod_score")
        private String vodScore;

        public List<String> getVodClass() {
            return vodClass;
        }

        public String getVodYear() {
            return vodYear;
        }

        public String getVodArea() {
            return vodArea;
        }

        public String getVodActor() {
            return vodActor;
        }

        public String getVodScore() {
            return vodScore;
        }
    }
}
