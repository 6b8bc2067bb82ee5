/*
 * A Room row pairing a String primary key with raw bytes. The key is @NonNull and initialised, so
 * a new row never holds null there.
 */
package com.lorvivo.tv.cache;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A cached value under a key (the player keeps playing positions here).
 */
@Entity(tableName = "cache")
public class Cache {
    @PrimaryKey
    @NonNull
    public String key = "";
    public byte[] data;
}
