/*
 * Drives a VodControllerOriginal and a MyVideoView for the detail screen. init wires the
 * controller listener, a ProgressManager backed by the cache DAO, the EventBus subscription and
 * the SourceViewModel observer, then runs any setData that arrived early. setData loads settings
 * and calls play(). play() marks the episode, releases the view and requests the url. The
 * playResult observer applies the settings, sets progressKey, and starts the view.
 */
package com.lorvivo.tv.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.base.BaseLazyFragment;
import com.lorvivo.tv.bean.InitBean;
import com.lorvivo.tv.bean.ParseBean;
import com.lorvivo.tv.bean.VodInfo;
import com.lorvivo.tv.cache.Cache;
import com.lorvivo.tv.data.AppDataManager;
import com.lorvivo.tv.event.RefreshEvent;
import com.lorvivo.tv.player.MyVideoView;
import com.lorvivo.tv.player.controller.VodControllerOriginal;
import com.lorvivo.tv.ui.activity.CupDetailActivity;
import com.lorvivo.tv.util.PlayerHelper;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import xyz.doikki.videoplayer.player.ProgressManager;

/**
 * The player of the detail page. setData plays the episode that App's VodInfo selects (line
 * playFlag, episode playIndex) with that video's player settings. Next and previous episode go
 * back to the host as RefreshEvent 16, so the host checks the play permission first; changed
 * settings go to the host as RefreshEvent 0, which stores them in the watch record. The playing
 * position is kept in Room's cache table under the episode's progress key, so a replay and the
 * same episode opened again go on from there; an episode that ends drops it.
 */
public class PlayFragment extends BaseLazyFragment {
    private MyVideoView mVideoView;
    private VodControllerOriginal mController;
    private SourceViewModel sourceViewModel;
    private VodInfo mVodInfo;
    /**
     * Holds the settings the controller edits; updatePlayerCfg copies it back into mVodInfo.
     */
    private JSONObject mVodPlayerCfg;
    private String sourceKey;
    /**
     * Set from each play result's proKey; while it is null, progress is neither saved nor read.
     */
    private String progressKey;
    /**
     * A bundle that arrived before init; only the latest one is kept.
     */
    private Bundle pendingData;
    /**
     * Reset in setData only, so a replay does not restore the retry.
     */
    private boolean errReplayed;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_play;
    }

    @Override
    protected void init() {
        // Unregistered in onDestroy, which checks mVideoView, a field that is set just after this
        // line.
        EventBus.getDefault().register(this);
        mVideoView = findViewById(R.id.mVideoView);
        mController = new VodControllerOriginal(requireActivity());
        mController.setListener(new VodControllerOriginal.VodControlListener() {
            @Override
            public void playNext(boolean rmProgress) {
                // A finished episode's position is dropped before moving on, and the key is
                // cleared so nothing is saved until the next result sets it.
                if (rmProgress && progressKey != null) {
                    AppDataManager.get().getCacheDao().delete(progressKey);
                    progressKey = null;
                }
                // Only asks the host; playIndex is not changed here. For example, playIndex 3 of 4
                // episodes gives 4, which fails the range check and shows the tip.
                playEpisode(mVodInfo.playIndex + 1, "已经是最后一集了");
            }

            @Override
            public void playPre() {
                playEpisode(mVodInfo.playIndex - 1, "已经是第一集了");
            }

            @Override
            public void changeParse(ParseBean pb) {
            }

            @Override
            public void updatePlayerCfg() {
                // Keeps the VodInfo copy in step with the edited JSON before the host stores it.
                mVodInfo.playerCfg = mVodPlayerCfg.toString();
                EventBus.getDefault().post(new RefreshEvent(0, mVodPlayerCfg));
            }

            @Override
            public void replay(boolean replay) {
                // Requests the url again; the saved position comes back through getSavedProgress.
                play();
            }

            @Override
            public void errReplay() {
                // One retry per episode; a second error leaves the error state on screen.
                if (!errReplayed) {
                    errReplayed = true;
                    play();
                }
            }

            @Override
            public void selectSubtitle() {
            }

            @Override
            public void selectAudioTrack() {
            }

            @Override
            public void prepared() {
            }

            @Override
            public void playOrPause() {
                // Toggles the view directly, without the controller's pause and playing hooks.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    mVideoView.start();
                }
            }

            @Override
            public void screenCast() {
            }
        });
        mVideoView.setVideoController(mController);
        // The url argument is ignored; every read and write goes through the current progressKey.
        mVideoView.setProgressManager(new ProgressManager() {
            @Override
            public void saveProgress(String url, long progress) {
                if (progressKey == null) return;
                Cache cache = new Cache();
                cache.key = progressKey;
                // The position is stored as decimal text, for example 125000 as the bytes of
                // "125000", and getSavedProgress parses it back.
                cache.data = String.valueOf(progress).getBytes();
                AppDataManager.get().getCacheDao().save(cache);
            }

            @Override
            public long getSavedProgress(String url) {
                // A missing key or row gives 0, so playback starts from the beginning.
                Cache cache = progressKey == null ? null : AppDataManager.get().getCacheDao().get(progressKey);
                return cache == null ? 0 : Long.parseLong(new String(cache.data));
            }
        });
        // Pause ads are set only when the host is CupDetailActivity and its list is not null.
        if (getActivity() instanceof CupDetailActivity) {
            CupDetailActivity activity = (CupDetailActivity) getActivity();
            List<InitBean.Advconf.VodDetails.PauseAdv> pauseAdvs = activity.getLocalBannerPauseAdv1s();
            if (pauseAdvs != null) {
                mController.setPauseAd(pauseAdvs, activity.getPauseAdNum());
            }
        }
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        sourceViewModel.playResult.observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject info) {
                if (info == null) {
                    return;
                }
                // Direct files (parse 0) and others alike: this build has no parser, so the url
                // itself is played.
                String url = info.optString("url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // Without proKey the fallback is null, which turns progress saving off for this
                // episode.
                progressKey = info.optString("proKey", null);
                // The settings are applied before setUrl and start so this stream uses them; the
                // speed reset follows the start.
                PlayerHelper.updateCfg(mVideoView, mVodPlayerCfg);
                mVideoView.setUrl(url);
                mVideoView.start();
                mController.resetSpeed();
            }
        });
        // A bundle that arrived early is replayed once the view, controller and observer exist.
        if (pendingData != null) {
            setData(pendingData);
            pendingData = null;
        }
    }

    public void setData(Bundle bundle) {
        // A null view means init has not run yet; the bundle is parked for the end of init.
        if (mVideoView == null) {
            pendingData = bundle;
            return;
        }
        // The episode comes from App's VodInfo; the bundle supplies only sourceKey.
        mVodInfo = App.getInstance().getVodInfo();
        sourceKey = bundle.getString("sourceKey");
        errReplayed = false;
        initPlayerCfg();
        play();
    }

    /** The video's stored settings, with the defaults for every key they lack. */
    private void initPlayerCfg() {
        // A missing or malformed stored config, a null one included, falls back to an empty
        // object.
        try {
            mVodPlayerCfg = new JSONObject(mVodInfo.playerCfg);
        } catch (Throwable th) {
            mVodPlayerCfg = new JSONObject();
        }
        try {
            // Stored keys win; only absent keys take the Hawk globals or the fixed defaults.
            if (!mVodPlayerCfg.has("pl")) mVodPlayerCfg.put("pl", Hawk.get("play_type", 0));
            if (!mVodPlayerCfg.has("ijk")) mVodPlayerCfg.put("ijk", Hawk.get("ijk_codec", "软解码"));
            if (!mVodPlayerCfg.has("pr")) mVodPlayerCfg.put("pr", Hawk.get("play_render", 0));
            if (!mVodPlayerCfg.has("sc")) mVodPlayerCfg.put("sc", Hawk.get("play_scale", 0));
            if (!mVodPlayerCfg.has("sp")) mVodPlayerCfg.put("sp", 1.0);
            if (!mVodPlayerCfg.has("et")) mVodPlayerCfg.put("et", 0);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        mController.setPlayerConfig(mVodPlayerCfg);
    }

    private void play() {
        // A missing line or an out-of-range index returns without releasing or requesting
        // anything.
        List<VodInfo.VodSeries> series = mVodInfo.seriesMap.get(mVodInfo.playFlag);
        if (series == null || mVodInfo.playIndex < 0 || mVodInfo.playIndex >= series.size()) {
            return;
        }
        // Exactly one episode is marked, so the controller's list highlights the current one.
        for (int i = 0; i < series.size(); i++) {
            series.get(i).selected = i == mVodInfo.playIndex;
        }
        VodInfo.VodSeries vs = series.get(mVodInfo.playIndex);
        mController.setTitle(mVodInfo.name + " " + vs.name);
        mController.setVideoList(series);
        // The old stream is released before the request, so nothing plays while the url is
        // fetched.
        mVideoView.release();
        // The result arrives through the playResult observer set in init.
        sourceViewModel.getPlay(sourceKey, mVodInfo.playFlag, mVodInfo.id + vs.url, vs.url, null);
    }

    private void playEpisode(int index, String tip) {
        List<VodInfo.VodSeries> series = mVodInfo.seriesMap.get(mVodInfo.playFlag);
        if (series == null || index < 0 || index >= series.size()) {
            ToastUtils.show(tip);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("playFlag", mVodInfo.playFlag);
        map.put("lineKey", series.get(index).key);
        map.put("playIndex", "" + index);
        // The host receives type 16 with the line, the episode key and the index as text, and
        // decides whether to play.
        EventBus.getDefault().post(new RefreshEvent(16, map));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        // Type 12 with an Integer sets the subtitle text size; other events are ignored.
        if (event.type == 12 && event.obj instanceof Integer) {
            mController.mSubtitleView.setTextSize((Integer) event.obj);
        }
    }

    public boolean onBackPressed() {
        // Returns false before init, so the host handles back itself.
        return mVideoView != null && mVideoView.onBackPressed();
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return mController != null && mController.onKeyEvent(event);
    }

    @Override
    protected void onFragmentResume() {
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onFragmentPause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
            EventBus.getDefault().unregister(this);
        }
    }
}
