package com.lorvivo.tv.cache;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A locally kept favourite, as the collect grid shows it.
 */
@Entity(tableName = "vodCollect")
public class VodCollect {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String vodId;
    public String name;
    public String score;
    public String pic;
    public long updateTime;
}
