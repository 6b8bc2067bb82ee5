/*
 * Room access to the cache table by key.
 */
package com.lorvivo.tv.cache;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * The cache table; the player keeps each episode's playing position here under its progress key.
 */
@Dao
public interface CacheDao {
    /**
     * Returns null when no row has the key.
     */
    @Query("select * from cache where `key` = :key")
    Cache get(String key);

    /**
     * REPLACE makes save an upsert: saving an existing key overwrites its bytes.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(Cache cache);

    @Query("delete from cache where `key` = :key")
    void delete(String key);
}
