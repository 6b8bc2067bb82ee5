/*
 * Holds one topic record that Gson reads from topic_id, type_id, type_id_1, topic_name, topic_pic
 * and topic_blurb. All six values are strings with no parsing or checks, and a key missing from
 * the JSON leaves its field null.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

public class HotSearchTopicBean {

    @SerializedName("topic_id")
    private String topicId;
    @SerializedName("type_id")
    private String typeId;
    /**
     * type_id_1 is a separate key from type_id; each is read on its own, so either can be null
     * while the other is set.
     */
    @SerializedName("type_id_1")
    private String typeId1;
    @SerializedName("topic_name")
    private String topicName;
    /**
     * Kept as the raw text Gson found; nothing here checks that it forms a usable image path.
     */
    @SerializedName("topic_pic")
    private String topicPic;
    @SerializedName("topic_blurb")
    private String topicBlurb;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeId1() {
        return typeId1;
    }

    public void setTypeId1(String typeId1) {
        this.typeId1 = typeId1;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }

    public String getTopicBlurb() {
        return topicBlurb;
    }

    public void setTopicBlurb(String topicBlurb) {
        this.topicBlurb = topicBlurb;
    }
}
