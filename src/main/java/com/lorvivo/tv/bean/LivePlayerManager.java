/*
 * Keeps a player setup for each live channel. init builds a default config from Hawk values under
 * pl, ijk, pr and sc, applies it through PlayerHelper.updateCfg and copies it into the current
 * config. init must run first, because the other methods read currentPlayerConfig, which is null
 * until then. On a channel switch, getLiveChannelPlayer applies the config saved in Hawk under the
 * channel name, or falls back to the default. The change methods edit the current config and save
 * it under the channel name only when it differs from the default.
 */
package com.lorvivo.tv.bean;

import com.lorvivo.tv.util.PlayerHelper;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.videoplayer.player.VideoView;

public class LivePlayerManager {

    JSONObject defaultPlayerConfig = new JSONObject();

    /**
     * The config now applied to the video view; it is compared with saved and default configs by
     * their JSON text.
     */
    JSONObject currentPlayerConfig;

    public LivePlayerManager() {
    }

    public void init(VideoView videoView) {
        try {
            defaultPlayerConfig.put("pl", Hawk.get("play_type", 1));
            defaultPlayerConfig.put("ijk", Hawk.get("ijk_codec", "软解码"));
            defaultPlayerConfig.put("pr", Hawk.get("play_render", 0));
            defaultPlayerConfig.put("sc", Hawk.get("play_scale", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDefaultLiveChannelPlayer(videoView);
    }

    public void getDefaultLiveChannelPlayer(VideoView videoView) {
        PlayerHelper.updateCfg(videoView, defaultPlayerConfig);
        try {
            // Copies through the JSON text, so the change methods' in-place edits of
            // currentPlayerConfig leave the default untouched; without the copy, every later
            // config would equal the default.
            currentPlayerConfig = new JSONObject(defaultPlayerConfig.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getLiveChannelPlayer(VideoView videoView, String channelName) {
        // A channel with no saved entry yields null here, which selects the default branch.
        JSONObject channelConfig = Hawk.get(channelName, null);//默认值
        if (channelConfig == null) {//不存在配置
            //判断当前
            if (!currentPlayerConfig.toString().equals(defaultPlayerConfig.toString()))
                getDefaultLiveChannelPlayer(videoView);
        } else {
            if (channelConfig.toString().equals(currentPlayerConfig.toString())) {//当前设置就是频道设置
                return;
            } else {
                try {
                    // A change in pl, pr or ijk needs a full updateCfg; if only other keys such as
                    // sc differ, setting the scale type is enough.
                    if (channelConfig.getInt("pl") != currentPlayerConfig.getInt("pl") || channelConfig.getInt("pr") != currentPlayerConfig.getInt("pr") || !channelConfig.getString("ijk").equals(currentPlayerConfig.getString("ijk"))) {//需要刷新
                        PlayerHelper.updateCfg(videoView, channelConfig);
                    } else {
                        videoView.setScreenScaleType(channelConfig.getInt("sc"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The change methods later edit this same object in place.
                currentPlayerConfig = channelConfig;
            }
        }
    }

    public int getLivePlayerType(){
        try {
            int pl = currentPlayerConfig.getInt("pl");
            String ijk = currentPlayerConfig.getString("ijk");
            // player type: 0 system, 1 ijk hardware, 2 ijk software, 3 exo
            switch (pl) {
                case 0:
                    return 0;
                case 1:
                    // Example: pl 1 with ijk "软解码" gives 2, and pl 1 with "硬解码" gives 1.
                    return ijk.equals("硬解码") ? 1 : 2;
                case 2:
                    return 3;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for any pl outside 0 to 2 and when a key is missing.
        return 0;
    }

    public int getLivePlayerScale(){
        try {
            return currentPlayerConfig.getInt("sc");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void changeLivePlayerType(VideoView videoView, int playerType, String channelName) {
        //更改修改
        JSONObject modifiedConfig = currentPlayerConfig;
        // A playerType outside 0 to 3 changes no keys, but the config is still applied and saved.
        switch (playerType) {
            case 0:
                try {
                    modifiedConfig.put("pl", 0);
                    modifiedConfig.put("ijk", "软解码");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    modifiedConfig.put("pl", 1);
                    modifiedConfig.put("ijk", "硬解码");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    modifiedConfig.put("pl", 1);
                    modifiedConfig.put("ijk", "软解码");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    modifiedConfig.put("pl", 2);
                    modifiedConfig.put("ijk", "软解码");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        //刷新
        //更新缓存
        PlayerHelper.updateCfg(videoView, modifiedConfig);
        // Removing the entry when it matches the default keeps Hawk free of copies of the default,
        // so getLiveChannelPlayer falls back to the default for this channel.
        if (modifiedConfig.toString().equals(defaultPlayerConfig.toString())) {//相等,删除
            Hawk.delete(channelName);
        } else {//不相等，修改
            Hawk.put(channelName, modifiedConfig);
        }
        currentPlayerConfig = modifiedConfig;
    }

    public void changeLivePlayerScale(VideoView videoView, int playerScale, String channelName) {
        // Only the scale type is applied here; updateCfg is not called.
        videoView.setScreenScaleType(playerScale);
        //更改修改
        JSONObject modifiedConfig = currentPlayerConfig;
        try {
            modifiedConfig.put("sc", playerScale);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //更新缓存
        if (modifiedConfig.toString().equals(defaultPlayerConfig.toString())) {//相等,删除
            Hawk.delete(channelName);
        } else {//不相等，修改
            Hawk.put(channelName, modifiedConfig);
        }
        currentPlayerConfig = modifiedConfig;
    }
}
