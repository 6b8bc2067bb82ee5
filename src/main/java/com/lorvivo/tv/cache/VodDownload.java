/*
 * Room row of the download list, one per saved episode.
 */
package com.lorvivo.tv.cache;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One episode in the download list. filePath stays empty until the download has finished.
 */
@Entity(tableName = "vodDownload")
public class VodDownload {
    /**
     * This field is private, so Room reads and writes it through getId and setId. Left at 0 before
     * insert, it lets Room generate the id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    public String vodId;
    public String name;
    public String playFlag;
    public String playNote;
    public String playUrl;
    public String filePath;
    public long updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
