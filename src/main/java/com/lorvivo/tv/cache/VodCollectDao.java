package com.lorvivo.tv.cache;

import androidx.room.Dao;

/**
 * Favourites are kept by the server; no screen reads or writes this table yet.
 */
@Dao
public interface VodCollectDao {
}
