/*
 * Room queries on watch records.
 */
package com.lorvivo.tv.cache;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface VodRecordDao {
    /**
     * REPLACE keeps one row per vodId by overwriting the earlier record.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VodRecord record);

    @Query("select * from vodRecord where vodId = :vodId")
    VodRecord getVodRecord(String vodId);

    /**
     * Newest first, at most size rows. In SQLite a negative limit means no limit.
     */
    @Query("select * from vodRecord order by updateTime desc limit :size")
    List<VodRecord> getAll(int size);

    @Query("delete from vodRecord where vodId = :vodId")
    void delete(String vodId);
}
