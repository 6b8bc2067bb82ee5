/*
 * Gson fills the four fields from the matching JSON keys; only image and link can be changed after
 * parsing.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One picture of a carousel ad (adv_pics[]). type "1" marks a video.
 */
public class AdvPics {
    @SerializedName("id")
    private String id;
    @SerializedName("image")
    private String image;
    @SerializedName("link")
    private String link;
    /**
     * Kept as text, so it is compared as a string, and it is null when the key is absent.
     */
    @SerializedName("type")
    private String type;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }
}
