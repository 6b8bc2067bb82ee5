/*
 * One slideshow entry: the picture to show and the vod_id of the video it leads to.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

public class SlideshowBean {
    @SerializedName("vod_id")
    private String vodId;
    @SerializedName("pic")
    private String pic;

    public String getVodId() {
        return vodId;
    }

    public String getPic() {
        return pic;
    }
}
