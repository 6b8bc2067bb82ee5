/*
 * Room queries on the download list.
 */
package com.lorvivo.tv.cache;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface VodDownloadDao {
    /**
     * Each insert gets a fresh generated id, so the same episode can be added twice unless count
     * is checked first.
     */
    @Insert
    void insert(VodDownload download);

    /**
     * id desc breaks ties between rows saved in the same millisecond, putting the later insert
     * first.
     */
    @Query("select * from vodDownload order by updateTime desc, id desc")
    List<VodDownload> getAll();

    @Query("select count(*) from vodDownload where vodId = :vodId and playUrl = :playUrl")
    int count(String vodId, String playUrl);

    @Query("delete from vodDownload where id = :id")
    void delete(int id);
}
