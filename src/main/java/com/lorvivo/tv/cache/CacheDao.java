package com.lorvivo.tv.cache;

import androidx.room.Dao;

/**
 * No screen reads or writes the cache table yet.
 */
@Dao
public interface CacheDao {
}
