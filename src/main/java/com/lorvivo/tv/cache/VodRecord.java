/*
 * Room entity of watch records, keyed by vod id.
 */
package com.lorvivo.tv.cache;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The watch record of one video: its VodInfo (line, episode, player settings) as JSON, one row
 * per vod id.
 */
@Entity(tableName = "vodRecord")
public class VodRecord {
    @PrimaryKey
    @NonNull
    public String vodId = "";
    /**
     * Milliseconds of the last save; the DAO sorts on it to list recent records first.
     */
    public long updateTime;
    public String dataJson;
}
