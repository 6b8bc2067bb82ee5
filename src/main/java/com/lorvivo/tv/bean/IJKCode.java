/*
 * Only the name is stored; ApiConfig.loadConfig creates the entries with setName, and Gson can
 * also fill it from a name key.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A named IJK player option set, cycled through by the player controller.
 */
public class IJKCode {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
