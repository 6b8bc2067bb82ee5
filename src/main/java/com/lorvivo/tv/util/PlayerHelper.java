/*
 * Maps player settings to labels and applies them to a DKPlayer VideoView. updateCfg reads the
 * player config JSON and sets the player factory, the render view factory and the scale type,
 * while the name helpers give the labels shown for these settings.
 */
package com.lorvivo.tv.util;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.TextureRenderViewFactory;

/**
 * Player settings: the player types this build has, their names, the scale names and the
 * player config JSON (pl player type, pr render, sc scale) applied to a video view.
 */
public class PlayerHelper {

    /** Type 0 is the system media player and 2 DKPlayer's Exo player; this build has no IJK player (1). */
    public static ArrayList<Integer> getExistPlayerTypes() {
        // A new list is built on each call, in the order 0 then 2, so callers may change it
        // freely.
        ArrayList<Integer> types = new ArrayList<>();
        types.add(0);
        types.add(2);
        return types;
    }

    public static String getPlayerName(int playerType) {
        switch (playerType) {
            // Type 1 still has a label, so a saved setting of 1 displays as IJK even though
            // updateCfg gives it the system player.
            case 1:
                return "IJK播放器";
            case 2:
                return "Exo播放器";
            // Type 0 and every unknown type are labeled as the system player.
            default:
                return "系统播放器";
        }
    }

    /** Names of DKPlayer's scale types 0 to 5. */
    public static String getScaleName(int screenScaleType) {
        switch (screenScaleType) {
            case VideoView.SCREEN_SCALE_16_9:
                return "16:9";
            case VideoView.SCREEN_SCALE_4_3:
                return "4:3";
            case VideoView.SCREEN_SCALE_MATCH_PARENT:
                return "填充";
            case VideoView.SCREEN_SCALE_ORIGINAL:
                return "原始";
            case VideoView.SCREEN_SCALE_CENTER_CROP:
                return "裁剪";
            // SCREEN_SCALE_DEFAULT and any value outside the listed constants are labeled as
            // default.
            default:
                return "默认";
        }
    }

    /** Bytes per second as text, e.g. 1536 gives "1.50KB/s". */
    public static String getDisplaySpeed(long speed) {
        // 1024 × 1024 = 1,048,576 bytes is the MB threshold: 3,145,728 gives "3.00MB/s", while
        // 1,048,575 stays in KB and prints "1024.00KB/s".
        if (speed >= 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB/s", speed / 1024f / 1024f);
        }
        if (speed >= 1024) {
            return String.format(Locale.US, "%.2fKB/s", speed / 1024f);
        }
        // Below 1024 the count is printed as a plain integer, so 512 gives "512B/s".
        return speed + "B/s";
    }

    /**
     * Sets the player (pl 2 Exo, any other the system player), the render view and the scale of
     * the config on the video view. DKPlayer ships one render view, the TextureView, for every pr.
     */
    public static void updateCfg(VideoView videoView, JSONObject playerCfg) {
        // optInt gives 0 when pl is missing or not a number, so such a config gets the system
        // player; only pl 2 selects Exo.
        videoView.setPlayerFactory(playerCfg.optInt("pl") == 2 ? ExoMediaPlayerFactory.create() : AndroidMediaPlayerFactory.create());
        videoView.setRenderViewFactory(TextureRenderViewFactory.create());
        // A missing sc falls back to SCREEN_SCALE_DEFAULT; the value is passed on without a range
        // check.
        videoView.setScreenScaleType(playerCfg.optInt("sc", VideoView.SCREEN_SCALE_DEFAULT));
    }
}
