/*
 * Checks the launch path, bottom-tab routing and the in-app update flow against stub servers.
 * Tests that need a different catalogue build one through serverWith, which copies
 * stubs/server/catalogue.json, applies an edit and starts a stub pointed at the copy through the
 * stub.catalogue property. lineServerWith then passes that server to TestEnv.lineOf, so the next
 * launch's line check chooses it. Each test that uses such a server calls TestEnv.server() in
 * finally before stopping it. grantStorage and dialogView prepare and inspect the Robolectric
 * shadows that the update dialog relies on.
 */
package com.lorvivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.ui.activity.CupHomeActivity;
import com.lorvivo.tv.ui.fragment.CupHomeFragment;
import com.lorvivo.tv.ui.fragment.CupMineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import stubserver.StubServer;

/** Start-up, home shell and home tab against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @After
    public void tearDown() {
        TestEnv.settle();
    }

    @Test
    public void launcherReachesHomeThroughTheServer() throws Exception {
        // After launch, the API domain must be the shared server's base URL, and the share URL is
        // that base with /share appended.
        String base = TestEnv.server().baseUrl();
        UserFlows.launch();
        assertEquals(base, UserInfoManager.getApiDomain());
        assertEquals(base + "/share", UserInfoManager.getShareUrl());
    }

    @Test
    public void lineCheckFallsBackToDohWhenTheResolversFail() throws Exception {
        String base = TestEnv.server().baseUrl();
        String resolver = System.getProperty("app.resolver");
        // A UDP socket that is bound but never read gives a loopback port where queries go
        // unanswered. It stays open through the launch so the port remains taken.
        try (DatagramSocket closed = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // A resolver that never answers.
            System.setProperty("app.resolver", "127.0.0.1:" + closed.getLocalPort());
            UserFlows.launch();
        } finally {
            // The previous resolver is restored even when launch throws.
            System.setProperty("app.resolver", resolver);
        }
        // The domain still matches the shared server, so the line check found it without an answer
        // from the resolver.
        assertEquals(base, UserInfoManager.getApiDomain());
    }

    @Test
    public void splashWithoutAdsStartsHomeOnce() throws Exception {
        // An empty advlist leaves the splash with no ad to show.
        StubServer noAds = lineServerWith(c -> c.getAsJsonObject("init").add("advlist", new JsonArray()));
        try {
            UserFlows.launch();
            assertEquals(noAds.baseUrl(), UserInfoManager.getApiDomain());
            // After launch returns, another looper idle must not queue a further activity start,
            // which shows that home was started only once.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            TestEnv.server(); // the line check asks the shared server again
            noAds.stop();
        }
    }

    /** A second server replacement with the catalogue as edited, where the next launch's line check leads. */
    static StubServer lineServerWith(Consumer<JsonObject> edit) throws Exception {
        TestEnv.server();
        StubServer server = serverWith(edit);
        TestEnv.lineOf(server);
        return server;
    }

    /** A second server replacement whose catalogue the test edits; it answers the line check too. */
    static StubServer serverWith(Consumer<JsonObject> edit) throws Exception {
        // The catalogue is read from disk again on each call, so edits made by one test never
        // carry into another.
        JsonObject catalogue = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(catalogue);
        Path file = Files.createTempFile("catalogue", ".json");
        Files.write(file, catalogue.toString().getBytes(StandardCharsets.UTF_8));
        // The property points the stub at the edited copy only while start runs. It is cleared in
        // finally, so later starts are not pointed at this copy.
        System.setProperty("stub.catalogue", file.toString());
        try {
            return StubServer.start(0, 0);
        } finally {
            System.clearProperty("stub.catalogue");
        }
    }

    @Test
    public void tabToSelectRoutesTheBottomTabs() {
        // Home opens on the home tab. A new intent with TAB_TO_SELECT set to the mine id must
        // switch both the shown fragment and the selected menu item.
        ActivityController<CupHomeActivity> home = UserFlows.home();
        BottomNavigationView nav = home.get().findViewById(R.id.bottomNavigationView);
        assertEquals(R.id.menu_home, nav.getSelectedItemId());
        home.newIntent(new Intent().putExtra(CupHomeActivity.TAB_TO_SELECT, CupHomeActivity.TAB_ID_MINE));
        // The fragment switch is not immediate, so the test waits up to 5000 ms for the mine
        // fragment to show.
        TestEnv.idleUntil(() -> shown(home.get(), CupMineFragment.class), 5000);
        assertEquals(R.id.menu_mine, nav.getSelectedItemId());
        assertFalse(shown(home.get(), CupHomeFragment.class));
    }

    @Test
    public void homeTabBuildsTabsFromServerTypesAndInstallsTheNewerVersion() throws Exception {
        // A server whose catalogue offers a version newer than the installed 6.0.6.
        StubServer newer = lineServerWith(c -> c.getAsJsonObject("update").addProperty("version_code", "6.1.0"));
        try {
            // Storage is granted before launch, so the update flow finds it available.
            grantStorage();
            CupHomeActivity home = UserFlows.launch().get();
            SlidingTabLayout tabs = home.findViewById(R.id.stl_paper);
            View[] update = new View[1];
            // Both the server-built tabs and the update dialog appear later than launch, so the
            // wait ends only when both are present.
            TestEnv.idleUntil(() -> tabs.getTabCount() > 0 && (update[0] = dialogView(R.id.tv_update)) != null, 10000);
            // The catalogue's types yield six tabs; the first and last titles are checked by their
            // text.
            assertEquals(6, tabs.getTabCount());
            assertEquals("推荐", tabs.getTitleView(0).getText().toString());
            assertEquals("Netflix", tabs.getTitleView(5).getText().toString());
            assertEquals("发现新版本：6.1.0", ((TextView) dialogView(R.id.tv_app_version)).getText().toString());

            // The click starts the download. An ACTION_VIEW intent with the package-archive MIME
            // type shows that the installer was asked to open the file, and a progress of 100
            // shows the download completed.
            update[0].performClick();
            Intent[] install = new Intent[1];
            TestEnv.idleUntil(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null, 10000);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals(100, ((ProgressBar) dialogView(R.id.progress)).getProgress());
        } finally {
            TestEnv.server(); // the line check asks the shared server again
            newer.stop();
        }
    }

    @Test
    public void updateThatAnswers404IsReportedAndNotInstalled() throws Exception {
        // The newer version points at a file the stub does not serve, so the download fails.
        StubServer missing = lineServerWith(c -> {
            c.getAsJsonObject("update").addProperty("version_code", "6.1.0");
            c.getAsJsonObject("update").addProperty("download_url", "{base}/download/missing.apk");
        });
        try {
            grantStorage();
            CupHomeActivity home = UserFlows.launch().get();
            View[] update = new View[1];
            TestEnv.idleUntil(() -> (update[0] = dialogView(R.id.tv_update)) != null, 10000);
            update[0].performClick();
            TestEnv.idleUntil(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 10000);
            // The toast count before the retry separates a new toast from the first one, which has
            // the same text.
            int shown = ShadowToast.shownToastCount();
            update[0].performClick(); // a second try is not refused as still downloading
            TestEnv.idleUntil(() -> ShadowToast.shownToastCount() > shown, 10000);
            assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            // No install intent may follow a failed download.
            assertNull(shadowOf(home).getNextStartedActivity());
        } finally {
            TestEnv.server(); // the line check asks the shared server again
            missing.stop();
        }
    }

    /** Mounted external storage with all-files access, as the user grants it in the settings screen the app opens. */
    private static void grantStorage() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // An external dir and a mounted state make storage paths resolve. The package is mapped to
        // its uid so that the all-files app-op mode applies to this app.
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Returns the first view with the id among dialogs that are still showing, or null. This lets
     * callers poll until the dialog appears, and dismissed dialogs are skipped.
     */
    private static View dialogView(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * A fragment counts as shown only if it is of the type, added and not hidden, since a fragment
     * can stay in the manager while hidden.
     */
    private static boolean shown(CupHomeActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return true;
            }
        }
        return false;
    }
}
