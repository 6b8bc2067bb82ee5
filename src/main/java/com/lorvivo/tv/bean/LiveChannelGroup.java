/*
 * Read-only holder of a live channel group's name and index; the class has no setters or
 * constructor.
 */
package com.lorvivo.tv.bean;

public class LiveChannelGroup {
    private String groupName;
    private int groupIndex;

    public String getGroupName() {
        return groupName;
    }

    public int getGroupIndex() {
        return groupIndex;
    }
}
