/*
 * Declares the app's Room database, version 1 with no exported schema, holding the VodCollect,
 * VodRecord, VodDownload and Cache entities. Room generates the implementation, and each abstract
 * getter hands out the DAO for one of these tables.
 */
package com.lorvivo.tv.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.lorvivo.tv.cache.Cache;
import com.lorvivo.tv.cache.CacheDao;
import com.lorvivo.tv.cache.VodCollect;
import com.lorvivo.tv.cache.VodCollectDao;
import com.lorvivo.tv.cache.VodDownload;
import com.lorvivo.tv.cache.VodDownloadDao;
import com.lorvivo.tv.cache.VodRecord;
import com.lorvivo.tv.cache.VodRecordDao;

@Database(entities = {VodCollect.class, VodRecord.class, VodDownload.class, Cache.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {

    public abstract VodCollectDao getVodCollectDao();

    public abstract VodRecordDao getVodRecordDao();

    public abstract VodDownloadDao getVodDownloadDao();

    public abstract CacheDao getCacheDao();

}
