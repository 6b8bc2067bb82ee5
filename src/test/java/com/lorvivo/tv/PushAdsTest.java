/*
 * Drives the app under Robolectric through push-notification clicks, the local HTTP control
 * server, the ad module's failure callbacks, locally configured banner ads and per-channel live
 * player settings. Tests that need an edited ad configuration start a second stub server through
 * adServer, which builds on StartupTest.lineServerWith so that the launch's line check picks that
 * server. Their finally blocks call TestEnv.server() before stopping that server. Ad failures are
 * observed through dynamic proxies from failures, which record a name for each onAdFailed call.
 * tearDown settles pending work after every test.
 */
package com.lorvivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvivo.tv.bean.LivePlayerManager;
import com.lorvivo.tv.bean.TopicIndexListBean;
import com.lorvivo.tv.push.UmengClickActivity;
import com.lorvivo.tv.server.ControlManager;
import com.lorvivo.tv.ui.activity.CupHomeActivity;
import com.lorvivo.tv.ui.activity.CupSearchActivity;
import com.lorvivo.tv.ui.activity.CupSplashActivity;
import com.lorvivo.tv.ui.fragment.CupCommonModuleListFragment;
import com.lorvivo.tv.ui.fragment.CupMineFragment;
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
import java.util.function.Consumer;

import stubserver.StubServer;
import xyz.doikki.videoplayer.player.VideoView;

/** Push, the local control server, the ads module and live player settings. */
@RunWith(RobolectricTestRunner.class)
public class PushAdsTest {
    /**
     * A push payload whose body asks for a custom action on open; both click tests use the same
     * string, so the second can compare the forwarded extra with it verbatim.
     */
    private static final String MESSAGE = "{\"msg_id\":\"m1\",\"display_type\":\"notification\","
            + "\"body\":{\"title\":\"t\",\"text\":\"x\",\"after_open\":\"go_custom\",\"custom\":\"c\"}}";

    @After
    public void tearDown() {
        TestEnv.settle();
    }

    @Test
    public void pushNotificationClickOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The push SDK is configured before the receiver runs. The intent carries the click action
        // and the raw message, so the receiver handles it as a tapped notification.
        SDKInitManager.initUMConfigure(app, "app-key", "message-secret");
        Intent click = new Intent(app, NotificationProxyBroadcastReceiver.class)
                .putExtra(NotificationProxyBroadcastReceiver.EXTRA_KEY_ACTION, NotificationProxyBroadcastReceiver.EXTRA_ACTION_CLICK)
                .putExtra(NotificationProxyBroadcastReceiver.EXTRA_KEY_MSG, MESSAGE);
        new NotificationProxyBroadcastReceiver().onReceive(app, click);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CupHomeActivity.class.getName(), next.getComponent().getClassName());
        // The click must land on home with the home tab chosen through the tab_to_select extra.
        assertEquals("tab_id_home", next.getStringExtra("tab_to_select"));
    }

    @Test
    public void vendorClickOpensSplashWithTheMessage() {
        UmengClickActivity activity = Robolectric.buildActivity(UmengClickActivity.class).setup().get();
        // onMessage is called directly with the payload under the body extra. The activity must
        // pass it unchanged to the splash under message, and then finish itself.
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
        // Binding port 0 makes the OS pick a free port. The socket is closed at once, so the port
        // is free again when the home screen is built.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The property is set before the home activity is built, so building it sees the chosen
        // port.
        System.setProperty("app.control.port", String.valueOf(port));
        ControlManager.get().stopServer(); // left running by an earlier test's home screen
        TestEnv.useServer();
        ActivityController<CupHomeActivity> home = Robolectric.buildActivity(CupHomeActivity.class).setup();
        try {
            // A do=text request with msg=abc must be answered with 200 and then open search with
            // abc as its title.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/action?do=text&msg=abc").openConnection();
            assertEquals(200, c.getResponseCode());
            // A one-element array lets the polling lambda hand back the intent it found.
            Intent[] next = new Intent[1];
            // The activity start comes later than the HTTP reply, so the test polls the started
            // activities for up to 5000 ms.
            TestEnv.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
            assertEquals(CupSearchActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals("abc", next[0].getStringExtra("title"));
        } finally {
            // Destroyed even when an assert fails, so the home activity does not outlive the test.
            home.destroy();
        }
    }

    @Test
    public void everyAdCallEndsInItsNoFillPath() {
        // Each ad entry point gets a listener that only records onAdFailed. The test expects every
        // call to fail after a single idle of the main looper.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failed = new ArrayList<>();
        // Each container starts with a placeholder child. The final asserts then prove that the
        // failing native and banner paths empty them to zero children.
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
        // The list must match the call order, so each failure is reported within the same looper
        // idle and in the order the calls were made.
        assertEquals(Arrays.asList("splash", "interstitial", "reward", "native", "banner"), failed);
        assertEquals(0, nativeBox.getChildCount());
        assertEquals(0, bannerBox.getChildCount());
    }

    @Test
    public void localCarouselReportsEachPictureOnceAsItShows() throws Exception {
        // The user-info config gets one type-4 ad with three pictures, ids 311, 312 and 313.
        StubServer ads = adServer(advconf -> advconf.getAsJsonObject("userinfo").add("banner_adv1", JsonParser.parseString(
                "[{\"adv_id\":\"31\",\"adv_type\":\"4\",\"adv_size\":{\"width\":\"690\",\"height\":\"200\"},\"adv_pics\":["
                        + "{\"id\":\"311\",\"image\":\"{base}/img/ad/311.png\"},{\"id\":\"312\",\"image\":\"{base}/img/ad/312.png\"},"
                        + "{\"id\":\"313\",\"image\":\"{base}/img/ad/313.png\"}]}]")));
        try {
            View mine = UserFlows.tab(UserFlows.launch().get(), R.id.menu_mine, CupMineFragment.class).getView();
            View[] banner = new View[1];
            // Waits until the banner exists and has a width, since the swipe coordinates are
            // fractions of that width.
            TestEnv.idleUntil(() -> (banner[0] = mine.findViewById(R.id.adv_banner)) != null && banner[0].getWidth() > 0, 10000);
            // the user swipes the first picture away, in several moves
            float w = banner[0].getWidth();
            long t = SystemClock.uptimeMillis();
            // The finger starts at 90% of the width and moves left in eight steps of 10%, 20 ms
            // apart. At i=8 it is at w*0.1, the same point as the ACTION_UP at t+200.
            banner[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, 10, 0));
            for (int i = 1; i <= 8; i++) {
                banner[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), 10, 0));
            }
            banner[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, w * 0.1f, 10, 0));
            // Once picture 312 is reported, settling gives any duplicate report time to arrive.
            // Then each picture must have been counted exactly once: 311 when first shown and 312
            // after the swipe.
            TestEnv.idleUntil(() -> ads.advShows("31", "312") > 0, 10000);
            TestEnv.settle();
            assertEquals(1, ads.advShows("31", "311"));
            assertEquals(1, ads.advShows("31", "312"));
        } finally {
            TestEnv.server(); // the line check asks the shared server again
            ads.stop();
        }
    }

    @Test
    public void refreshedModuleListKeepsItsAdRowBanner() throws Exception {
        // Uses the shared server, so the module list has the stock catalogue content.
        TestEnv.server();
        CupHomeActivity home = UserFlows.launch().get();
        CupCommonModuleListFragment page = UserFlows.shown(home, CupCommonModuleListFragment.class);
        // Keeps the first data list by reference. The refresh is then detected because the adapter
        // holds a different list object, not because the content differs.
        TestEnv.idleUntil(() -> page.mCupCommonModuleListAdapter.getData().size() > 0, 10000);
        List<TopicIndexListBean.Index> rows = page.mCupCommonModuleListAdapter.getData();
        // Row 0 is bound before the refresh, so it can be compared with its second binding after
        // the pull.
        BrowseTest.row(page.rv_model_list, 0);
        TestEnv.settle();
        LifecycleRegistry lifecycle = (LifecycleRegistry) home.getLifecycle();
        // The observer count before the pull is the baseline. A banner that registered with the
        // activity lifecycle again on rebind would raise it.
        int observers = lifecycle.getObserverCount();
        BrowseTest.pull(page.getView().findViewById(R.id.smartRefresh));
        TestEnv.idleUntil(() -> page.mCupCommonModuleListAdapter.getData() != rows, 10000);
        TestEnv.settle();
        // After the rebind, the ad row's container must hold exactly one banner, not a new one
        // stacked on the old.
        assertEquals(1, ((ViewGroup) BrowseTest.row(page.rv_model_list, 0).findViewById(R.id.layout_banner_container)).getChildCount());
        assertEquals(observers, lifecycle.getObserverCount()); // no second banner bound to the screen
    }

    @Test
    public void localAdWithoutSizeShowsAtTheDefaultRatio() throws Exception {
        // Removes adv_size from the first home-list banner ad, so the banner has to fall back to a
        // default size.
        StubServer ads = adServer(advconf -> advconf.getAsJsonObject("topicIndexList").getAsJsonArray("banner_adv1")
                .get(0).getAsJsonObject().remove("adv_size"));
        try {
            CupCommonModuleListFragment page = UserFlows.shown(UserFlows.launch().get(), CupCommonModuleListFragment.class);
            TestEnv.idleUntil(() -> page.mCupCommonModuleListAdapter.getData().size() > 0, 10000);
            ViewGroup box = BrowseTest.row(page.rv_model_list, 0).findViewById(R.id.layout_banner_container);
            View banner = box.getChildAt(0).findViewById(R.id.adv_banner);
            // Height is width*240/1036 in integer division. A width of 1036 gives 240, and 690
            // gives 165600/1036 = 159.
            assertEquals(banner.getLayoutParams().width * 240 / 1036, banner.getLayoutParams().height);
        } finally {
            TestEnv.server(); // the line check asks the shared server again
            ads.stop();
        }
    }

    @Test
    public void livePlayerSettingsAreKeptPerChannel() {
        // A scale stored for channel-1 by one manager must be read back by a new manager for the
        // same channel, while a channel with nothing stored reads 0.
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
        // Setting channel-1 back to 0 removes its Hawk entry instead of storing a zero, so the
        // default is kept by the key being absent.
        assertFalse(Hawk.contains("channel-1"));
    }

    /** A server replacement with the ad config as edited, where the launch's line check leads. */
    static StubServer adServer(Consumer<JsonObject> advconf) throws Exception {
        // Only init.advconf of the copied catalogue is edited; the server setup and line-check
        // choice come from lineServerWith.
        return StartupTest.lineServerWith(c -> advconf.accept(c.getAsJsonObject("init").getAsJsonObject("advconf")));
    }

    /** A listener of the given type that records its name when onAdFailed is called. */
    private static <T> T failures(Class<T> type, List<String> failed, String name) {
        // The handler returns null for every method, so each listener method must return void or
        // an object type. Returning null for a primitive return type would throw.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("onAdFailed")) {
                failed.add(name);
            }
            return null;
        }));
    }
}
