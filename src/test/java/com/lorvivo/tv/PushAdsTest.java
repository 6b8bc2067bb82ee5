package com.lorvivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lorvivo.tv.bean.LivePlayerManager;
import com.lorvivo.tv.push.UmengClickActivity;
import com.lorvivo.tv.server.ControlManager;
import com.lorvivo.tv.ui.activity.CupHomeActivity;
import com.lorvivo.tv.ui.activity.CupSearchActivity;
import com.lorvivo.tv.ui.activity.CupSplashActivity;
import com.lorvivo.tv.util.SDKInitManager;
import com.orhanobut.hawk.Hawk;
import com.sylezo.ad.AdManage;
import com.sylezo.ad.listener.InteractionListener;
import com.sylezo.ad.listener.NativeListener;
import com.sylezo.ad.listener.RewardVideoListener;
import com.sylezo.ad.listener.SplashListener;
import com.umeng.message.NotificationProxyBroadcastReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

/** Push (P1), the local control server (P2), the ads module (X1) and live player settings (X3). */
@RunWith(RobolectricTestRunner.class)
public class PushAdsTest {
    private static final String MESSAGE = "{\"msg_id\":\"m1\",\"display_type\":\"notification\","
            + "\"body\":{\"title\":\"t\",\"text\":\"x\",\"after_open\":\"go_custom\",\"custom\":\"c\"}}";

    @After
    public void tearDown() {
        TestEnv.settle();
    }

    @Test
    public void pushNotificationClickOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        SDKInitManager.initUMConfigureX(app, "app-key", "message-secret");
        Intent click = new Intent(app, NotificationProxyBroadcastReceiver.class)
                .putExtra(NotificationProxyBroadcastReceiver.EXTRA_KEY_ACTION, NotificationProxyBroadcastReceiver.EXTRA_ACTION_CLICK)
                .putExtra(NotificationProxyBroadcastReceiver.EXTRA_KEY_MSG, MESSAGE);
        new NotificationProxyBroadcastReceiver().onReceive(app, click);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CupHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tab_id_home", next.getStringExtra("tab_to_select"));
    }

    @Test
    public void vendorClickOpensSplashWithTheMessage() {
        UmengClickActivity activity = Robolectric.buildActivity(UmengClickActivity.class).setup().get();
        activity.onMessage(new Intent().putExtra("body", MESSAGE));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CupSplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MESSAGE, next.getStringExtra("message"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void controlServerTextOpensSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("app.control.port", String.valueOf(port));
        ControlManager.get().stopServer(); // left running by an earlier test's home screen
        TestEnv.useServer();
        ActivityController<CupHomeActivity> home = Robolectric.buildActivity(CupHomeActivity.class).setup();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/action?do=text&msg=abc").openConnection();
            assertEquals(200, c.getResponseCode());
            Intent[] next = new Intent[1];
            TestEnv.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
            assertEquals(CupSearchActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals("abc", next[0].getStringExtra("title"));
        } finally {
            home.destroy();
        }
    }

    @Test
    public void everyAdCallEndsInItsNoFillPath() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failed = new ArrayList<>();
        FrameLayout nativeBox = new FrameLayout(activity);
        nativeBox.addView(new View(activity));
        RelativeLayout bannerBox = new RelativeLayout(activity);
        bannerBox.addView(new View(activity));
        AdManage.showSplashAd(activity, "splash", new FrameLayout(activity), failures(SplashListener.class, failed, "splash"));
        AdManage.showInterstitialAd(activity, "interstitial", failures(InteractionListener.class, failed, "interstitial"));
        AdManage.showRewardVideoAd(activity, "reward", failures(RewardVideoListener.class, failed, "reward"));
        AdManage.showNativeAd(activity, "native", nativeBox, 300, 200, failures(NativeListener.class, failed, "native"));
        AdManage.showBannerAd(activity, "banner", bannerBox, 300, 100, true, false, failures(NativeListener.class, failed, "banner"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("splash", "interstitial", "reward", "native", "banner"), failed);
        assertEquals(0, nativeBox.getChildCount());
        assertEquals(0, bannerBox.getChildCount());
    }

    @Test
    public void livePlayerSettingsAreKeptPerChannel() {
        VideoView videoView = new VideoView(RuntimeEnvironment.getApplication());
        LivePlayerManager manager = new LivePlayerManager();
        manager.init(videoView);
        manager.changeLivePlayerScale(videoView, 3, "channel-1");

        LivePlayerManager later = new LivePlayerManager();
        later.init(videoView);
        later.getLiveChannelPlayer(videoView, "channel-1");
        assertEquals(3, later.getLivePlayerScale());
        later.getLiveChannelPlayer(videoView, "channel-2");
        assertEquals(0, later.getLivePlayerScale());
        later.getLiveChannelPlayer(videoView, "channel-1");
        later.changeLivePlayerScale(videoView, 0, "channel-1");
        assertFalse(Hawk.contains("channel-1"));
    }

    /** A listener of the given type that records its name when onAdFailed is called. */
    private static <T> T failures(Class<T> type, List<String> failed, String name) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("onAdFailed")) {
                failed.add(name);
            }
            return null;
        }));
    }
}
