/*
 * Read-only holder of one live channel: its number, name and index. There are no setters, and an
 * unset number or index reads as 0.
 */
package com.lorvivo.tv.bean;

public class LiveChannelItem {
    private int channelNum;
    private String channelName;
    private int channelIndex;

    public int getChannelNum() {
        return channelNum;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannelIndex() {
        return channelIndex;
    }
}
