/*
 * Holds one title's details and its playable lines in a form that can be written with Java
 * serialization, as can its two nested classes. setVideo copies core fields from a parsed
 * VodDetailsBean and rebuilds the lines: seriesFlags keeps line names in response order and
 * seriesMap maps each name to its episodes. reverse then flips episode order inside every line in
 * place.
 */
package com.lorvivo.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class VodInfo implements Serializable {

    public String sourceKey;
    public String id;
    public String tid;
    public String name;
    public String pic;
    public String lang;
    public String area;
    public String year;
    public String state;
    public String note;//状态、备注
    public String type;
    public List<String> actor;
    public String score;
    public List<String> director;
    public String des;



    public String vodScreenType;


    public LinkedHashMap<String, List<VodSeries>> seriesMap; // 线路 -- 集数
    public ArrayList<VodSeriesFlag> seriesFlags; // 线路
    public String playFlag = null;
    public int playIndex = 0; // 线路选集索引
    public String playNote = "";
    public String playUrl;
    public String dt;
    public String filePath;
    public String playerCfg = "";
    public boolean reverseSort = false;

    public long time;
    /**
     * Fields not touched here, such as sourceKey, dt, filePath and playerCfg, keep earlier values.
     */
    public void setVideo(VodDetailsBean video) {


        this.id = video.getVodId();
        this.tid = video.getTypeId();
        this.name = video.getVodName();
        this.vodScreenType = video.getVodScreenType();

        // type also gets the type id, so it equals tid after this call.
        this.type = video.getTypeId();
        this.pic = video.getVodPic();
        // lang, state and note are reset to empty strings on every call.
        this.lang = "";
        this.area = video.getVodArea();
        this.year = video.getVodYear();
        this.state = "";
        this.note = "";
        this.actor = video.getVodActor();
        this.score=video.getVodScore();
        this.director = video.getVodDirector();
        this.des = video.getVodContent();

        // With no play groups, seriesMap and seriesFlags keep their previous values, null on a
        // fresh object.
        if(video.getVodPlayUrl()!=null&&video.getVodPlayUrl().size()>0){
            LinkedHashMap<String, List<VodSeries>> urls = new LinkedHashMap<>();
            this.seriesFlags = new ArrayList<>();
            for(VodDetailsBean.VodPlayUrl vodPlayUrl:video.getVodPlayUrl()){
                List<VodDetailsBean.VodPlayUrl.Video> list = vodPlayUrl.getList();
                if(list!=null&&list.size()>0){
                    List<VodSeries> series = new ArrayList<>();
                    for(VodDetailsBean.VodPlayUrl.Video episode:list){
                        // Each episode carries its group's name and key, so a series item alone
                        // identifies its line.
                        series.add(new VodSeries(vodPlayUrl.getName(),vodPlayUrl.getKey(),episode.getName(),episode.getUrl()));
                    }
                    // A repeated group name replaces the earlier list here while adding a second
                    // flag; groups A(2), A(3) give flags [A, A] and one map entry A with 3
                    // episodes.
                    urls.put(vodPlayUrl.getName(),series);
                    seriesFlags.add(new VodSeriesFlag(vodPlayUrl.getName(),vodPlayUrl.getKey()));
                }
            }
            seriesMap = new LinkedHashMap<>();
            for (VodSeriesFlag flag : seriesFlags) {

                seriesMap.put(flag.name, urls.get(flag.name));
            }
        }

    }

    public void reverse() {
        // Needs seriesMap built by setVideo, else it throws NullPointerException; two calls
        // restore the order, and reverseSort is not changed here.
        for (String flag : seriesMap.keySet()) {
            List<VodSeries> list = seriesMap.get(flag);
            Collections.reverse(list);
        }
    }

    public static class VodSeries implements Serializable {
        public String line; // 播放出处
        public String key; // 播放出处
        public String name; // 选集名称
        public String url; // 选集地址
        public boolean selected; // 是否选中


        public VodSeries() {
        }

        public VodSeries(String line,String key, String name, String url) {
            this.line = line;
            this.key = key;
            this.name = name;
            this.url = url;
        }
    }


    public static class VodSeriesFlag implements Serializable {
        public String name;
        public String key;
        public boolean selected;


        public VodSeriesFlag() {
        }

        public VodSeriesFlag(String name,String key) {
            this.name = name;
            this.key = key;
        }
    }
}
