/*
 * Plain holder filled through its setters rather than by JSON; the int id and the name are stored
 * and returned unchanged.
 */
package com.lorvivo.tv.bean;

/**
 * A built-in avatar: the drawable shown in the picker and the name sent to the server.
 */
public class AvatarBean {
    private int avatarId;
    private String avatarName;

    public int getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }

    public String getAvatarName() {
        return avatarName;
    }

    public void setAvatarName(String avatarName) {
        this.avatarName = avatarName;
    }
}
