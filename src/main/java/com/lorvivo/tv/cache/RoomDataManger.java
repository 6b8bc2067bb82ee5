/*
 * Wraps the Room DAOs for watch records and downloads, converting VodInfo to and from JSON with
 * Gson. Each call fetches the database through AppDataManager.get(). getSeries picks the episode
 * that both download methods act on.
 */
package com.lorvivo.tv.cache;

import com.google.gson.Gson;
import com.lorvivo.tv.bean.VodInfo;
import com.lorvivo.tv.data.AppDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch records and the download list in Room. Callers run on the main thread.
 */
public class RoomDataManger {

    public static void insertVodRecord(VodInfo vodInfo) {
        VodRecord record = new VodRecord();
        record.vodId = vodInfo.id;
        // The time orders the results of getAllVodRecord. The REPLACE insert overwrites the
        // earlier record for the same vod id, so each video keeps one row with its latest state.
        record.updateTime = System.currentTimeMillis();
        record.dataJson = new Gson().toJson(vodInfo);
        AppDataManager.get().getVodRecordDao().insert(record);
    }

    public static VodInfo getVodInfo(String vodId) {
        VodRecord record = AppDataManager.get().getVodRecordDao().getVodRecord(vodId);
        // Null when the video was never recorded; otherwise the whole VodInfo is rebuilt from the
        // stored JSON.
        return record == null ? null : new Gson().fromJson(record.dataJson, VodInfo.class);
    }

    /** The newest records first, at most size of them. */
    public static List<VodInfo> getAllVodRecord(int size) {
        List<VodInfo> list = new ArrayList<>();
        for (VodRecord record : AppDataManager.get().getVodRecordDao().getAll(size)) {
            list.add(new Gson().fromJson(record.dataJson, VodInfo.class));
        }
        return list;
    }

    public static void deleteVodRecord(VodInfo vodInfo) {
        AppDataManager.get().getVodRecordDao().delete(vodInfo.id);
    }

    /** Whether the selected episode of the video is already in the download list. */
    public static boolean isVodDownload(VodInfo vodInfo) {
        VodInfo.VodSeries series = getSeries(vodInfo);
        // Matches on vod id plus episode URL, so two episodes of one video count separately. It
        // returns false when no episode resolves.
        return series != null && AppDataManager.get().getVodDownloadDao().count(vodInfo.id, series.url) > 0;
    }

    /** Adds the selected episode of the video to the download list, not yet downloaded. */
    public static void insertVodDownload(VodInfo vodInfo) {
        VodInfo.VodSeries series = getSeries(vodInfo);
        // Nothing is stored when the line or episode index does not resolve.
        if (series == null) return;
        VodDownload download = new VodDownload();
        download.vodId = vodInfo.id;
        download.name = vodInfo.name;
        download.playFlag = vodInfo.playFlag;
        download.playNote = series.name;
        download.playUrl = series.url;
        download.updateTime = System.currentTimeMillis();
        AppDataManager.get().getVodDownloadDao().insert(download);
    }

    /** The newest first. */
    public static List<VodDownload> getAllVodDownload() {
        return AppDataManager.get().getVodDownloadDao().getAll();
    }

    public static void deleteVodDownload(int id) {
        AppDataManager.get().getVodDownloadDao().delete(id);
    }

    /**
     * Resolves the current episode: the list under playFlag in seriesMap, then the entry at
     * playIndex. It returns null for a missing map, flag or list, or for an index outside
     * 0..size-1. For example, playIndex 3 on a three-episode list gives null.
     */
    private static VodInfo.VodSeries getSeries(VodInfo vodInfo) {
        if (vodInfo.seriesMap == null || vodInfo.playFlag == null) return null;
        List<VodInfo.VodSeries> list = vodInfo.seriesMap.get(vodInfo.playFlag);
        if (list == null || vodInfo.playIndex < 0 || vodInfo.playIndex >= list.size()) return null;
        return list.get(vodInfo.playIndex);
    }
}
