/*
 * Plays one local file with a VodControllerOriginal whose listener ignores every action except
 * replay. init fills a fixed player config, hands it to the controller, applies it to MyVideoView,
 * then sets the url and starts. The activity lifecycle resumes, pauses and releases the view, and
 * back goes to the view first.
 */
package com.lorvivo.tv.ui.activity;

import android.os.Bundle;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.ParseBean;
import com.lorvivo.tv.player.MyVideoView;
import com.lorvivo.tv.player.controller.VodControllerOriginal;
import com.lorvivo.tv.util.PlayerHelper;

import org.json.JSONObject;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Plays a downloaded file (String extras "url", the local path, and "title") in the player's
 * loaded-file mode: no full screen, episode list or next button, and back leaves the screen.
 */
public class CupDownloadVodPlayActivity extends BaseActivity {
    private MyVideoView mVideoView;
    private VodControllerOriginal mController;
    /**
     * Always filled with fixed values in init, never from saved settings; replay reapplies the
     * same object.
     */
    private final JSONObject mPlayerCfg = new JSONObject();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_download_vod_play;
    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, url is null and title is "". With extras but no "title" key, getString
        // returns null.
        String url = bundle == null ? null : bundle.getString("url");
        String title = bundle == null ? "" : bundle.getString("title");
        mVideoView = findViewById(R.id.mVideoView);
        mController = new VodControllerOriginal(this);
        mController.setListener(new VodControllerOriginal.VodControlListener() {
            @Override
            public void playNext(boolean rmProgress) {
            }

            @Override
            public void playPre() {
            }

            @Override
            public void changeParse(ParseBean pb) {
            }

            @Override
            public void updatePlayerCfg() {
            }

            @Override
            public void replay(boolean replay) {
                // Restarts from a released player with the same config, which is reapplied before
                // start.
                mVideoView.release();
                PlayerHelper.updateCfg(mVideoView, mPlayerCfg);
                mVideoView.start();
            }

            @Override
            public void errReplay() {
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
            }

            @Override
            public void screenCast() {
            }
        });
        try {
            // Takes the first available player type. If any put throws, the keys after it are
            // skipped and the controller still receives the partial object.
            mPlayerCfg.put("pl", PlayerHelper.getExistPlayerTypes().get(0));
            mPlayerCfg.put("ijk", "软解码");
            mPlayerCfg.put("pr", 0);
            mPlayerCfg.put("sc", VideoView.SCREEN_SCALE_DEFAULT);
            mPlayerCfg.put("sp", 1.0);
            mPlayerCfg.put("et", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The config and the loaded-file mode go into the controller before it is attached. The
        // config is applied to the view before setUrl and start, so this playback uses it.
        mController.setPlayerConfig(mPlayerCfg);
        mController.setIsLoadedVod(true);
        mController.setTitle(title);
        mVideoView.setVideoController(mController);
        PlayerHelper.updateCfg(mVideoView, mPlayerCfg);
        mVideoView.setUrl(url);
        mVideoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.release();
    }

    @Override
    public void onBackPressed() {
        // The view gets back first, for example to leave a mode of its own; only when it declines
        // does the activity close.
        if (mVideoView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
