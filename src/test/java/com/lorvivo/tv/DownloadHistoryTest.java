/*
 * Drives the download pages, the watch history and the favourites list through the real activities
 * and fragments under Robolectric, reaching each page the way a user would: from the home tab's
 * shortcuts, the mine tab, or the detail page's download button. Lists fill from the database and
 * the network after their views exist, so every check first waits with TestEnv.idleUntil for the
 * rows it needs. The static helpers recordDownload, rows and click are shared with other tests:
 * rows reads a list's BaseQuickAdapter data, and click binds a row before tapping it. setUp must
 * run first because homeTab reads the home activity it launches.
 */
package com.lorvivo.tv;

import static com.lorvivo.tv.DetailTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.lorvivo.tv.bean.VodDetailsBean;
import com.lorvivo.tv.cache.RoomDataManger;
import com.lorvivo.tv.cache.VodDownload;
import com.lorvivo.tv.data.AppDataManager;
import com.lorvivo.tv.ui.activity.CupDetailActivity;
import com.lorvivo.tv.ui.activity.CupDownloadVodPlayActivity;
import com.lorvivo.tv.ui.activity.CupHomeActivity;
import com.lorvivo.tv.ui.activity.CupVodCollectActivity;
import com.lorvivo.tv.ui.activity.CupVodDownloadHistoryActivity;
import com.lorvivo.tv.ui.activity.CupVodWatchHistoryActivity;
import com.lorvivo.tv.ui.fragment.CupDetailVideoFragment;
import com.lorvivo.tv.ui.fragment.CupDownloadedFragment;
import com.lorvivo.tv.ui.fragment.CupDownloadingFragment;
import com.lorvivo.tv.ui.fragment.CupHomeFragment;
import com.lorvivo.tv.ui.fragment.CupMineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;


/** Downloads, watch history and the favourites list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetailTest.SpeedMediaPlayer.class)
public class DownloadHistoryTest {
    /**
     * Set once in setUp and read by homeTab, so every shortcut opens from the same launched home
     * screen.
     */
    private CupHomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Every media source reports a 600000 ms (ten-minute) duration and a zero preparation
        // delay, so players can start without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        TestEnv.server();
        home = UserFlows.launch().get();
    }

    @After
    public void tearDown() {
        TestEnv.settle();
        DetailTest.closeAll();
    }

    @Test
    public void unlockedDownloadIsRecordedFinishesMovesTabPlaysAndDeletes() {
        // The intent recordDownload returns is for the download history page, and its isNewAdded
        // extra marks that a download was just recorded.
        Intent next = recordDownload("1");
        assertTrue(next.getBooleanExtra("isNewAdded", false));

        CupVodDownloadHistoryActivity history = Robolectric.buildActivity(CupVodDownloadHistoryActivity.class, next).setup().get();
        // Waits up to 30 s until the stored download has a file path and the downloading list is
        // empty, which shows the download finished and left that tab.
        TestEnv.idleUntil(() -> !TextUtils.isEmpty(RoomDataManger.getAllVodDownload().get(0).filePath)
                && rows(fragment(history, CupDownloadingFragment.class).getView(), R.id.rv_downloading_list).getData().isEmpty(), 30000);
        ((ViewPager) history.findViewById(R.id.vp_paper)).setCurrentItem(1);
        // The pager may not have created the downloaded fragment's view yet, so the null check
        // must come before the row count.
        TestEnv.idleUntil(() -> fragment(history, CupDownloadedFragment.class).getView() != null
                && rows(fragment(history, CupDownloadedFragment.class).getView(), R.id.rv_downloaded_list).getData().size() == 1, 20000);
        View done = fragment(history, CupDownloadedFragment.class).getView();
        click(done, R.id.rv_downloaded_list, 0);
        // Tapping a finished row starts the player with the stored file path as its "url" extra.
        Intent play = shadowOf(history).getNextStartedActivity();
        assertEquals(RoomDataManger.getAllVodDownload().get(0).filePath, play.getStringExtra("url"));
        CupDownloadVodPlayActivity player = Robolectric.buildActivity(CupDownloadVodPlayActivity.class, play).setup().get();
        DetailTest.awaitPlaying(player, "星河远航 正片");

        // tv_right turns on manage mode; only then do select-all and delete act, and delete must
        // remove the database record as well as the row.
        history.findViewById(R.id.tv_right).performClick();
        done.findViewById(R.id.tv_select_all).performClick();
        done.findViewById(R.id.tv_del).performClick();
        assertTrue(RoomDataManger.getAllVodDownload().isEmpty());
    }

    @Test
    public void downloadingRowStartsOnTapAndManageDeletesIt() {
        // Only the stored record matters here; the page the returned intent would open is never
        // built.
        recordDownload("2");
        // The downloads page from the home screen's shortcut, with no new download to start.
        CupVodDownloadHistoryActivity history = UserFlows.open(homeTab().findViewById(R.id.iv_download), CupVodDownloadHistoryActivity.class);
        View page = fragment(history, CupDownloadingFragment.class).getView();
        TestEnv.idleUntil(() -> rows(page, R.id.rv_downloading_list).getData().size() == 1, 5000);
        VideoTaskItem task = (VideoTaskItem) rows(page, R.id.rv_downloading_list).getItem(0);
        // The row starts as a task that has never been started.
        assertTrue(task.isInitialTask());
        click(page, R.id.rv_downloading_list, 0);
        assertFalse(task.isInitialTask()); // the tap started it: pending, or already under way
        history.findViewById(R.id.tv_right).performClick();
        page.findViewById(R.id.tv_select_all).performClick();
        page.findViewById(R.id.tv_del).performClick();
        assertTrue(RoomDataManger.getAllVodDownload().isEmpty());
        assertTrue(rows(page, R.id.rv_downloading_list).getData().isEmpty());
    }

    @Test
    public void aDownloadWhosePlaylistIsNoneAsksOnceToDeleteItsRow() {
        // A record inserted straight into the DAO, skipping the unlock flow, so its play URL can
        // point at a response that is no playlist.
        VodDownload broken = new VodDownload();
        broken.vodId = "1";
        broken.name = "星河远航";
        broken.playNote = "正片";
        broken.playUrl = TestEnv.server().baseUrl() + "/img/cover/1.b64?index.m3u8"; // answers with text that is no playlist
        AppDataManager.get().getVodDownloadDao().insert(broken);
        CupVodDownloadHistoryActivity history = UserFlows.open(homeTab().findViewById(R.id.iv_download), CupVodDownloadHistoryActivity.class);
        View page = fragment(history, CupDownloadingFragment.class).getView();
        TestEnv.idleUntil(() -> rows(page, R.id.rv_downloading_list).getData().size() == 1, 5000);
        // Counting dialogs before the tap lets the wait below notice exactly the one the failure
        // raises.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(page, R.id.rv_downloading_list, 0);
        TestEnv.idleUntil(() -> ShadowDialog.getShownDialogs().size() > dialogs, 20000);
        history.findViewById(R.id.tv_right).performClick(); // manage mode binds the row again
        // With an always-true condition this is only a settle step before the dialog count is
        // checked.
        TestEnv.idleUntil(() -> true, 500);
        // Exactly one new dialog despite the row binding a second time: the failure asks only
        // once.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        assertTrue(RoomDataManger.getAllVodDownload().isEmpty());
        assertTrue(rows(page, R.id.rv_downloading_list).getData().isEmpty());
    }

    @Test
    public void historyDeletesEveryTickedRowThatHasARecord() {
        DetailTest.login();
        for (String id : new String[]{"7", "8", "9"}) { // each played, so each has a watch record
            DetailTest.open(id);
            // The detail page writes the watch record asynchronously, so each video waits for its
            // own record before the pages are closed.
            TestEnv.idleUntil(() -> RoomDataManger.getVodInfo(id) != null, 20000);
            DetailTest.closeAll();
        }
        // Both screens list all three videos; deleting through the second leaves the first showing
        // a row whose record is gone.
        CupVodWatchHistoryActivity first = openHistory(), second = openHistory();
        // The second screen deletes video 7's record; the first still lists its row.
        View page = second.getWindow().getDecorView();
        second.findViewById(R.id.tv_right).performClick();
        for (int i = 0; i < 3; i++) {
            // Row order is not assumed: the loop finds video 7 by its id and ticks only that row.
            if ("7".equals(((VodDetailsBean) rows(page, R.id.rv_vod_history_list).getItem(i)).getVodId())) click(page, R.id.rv_vod_history_list, i);
        }
        second.findViewById(R.id.tv_del).performClick();
        assertNull(RoomDataManger.getVodInfo("7"));

        // The first screen ticks all three rows, including the stale one for 7.
        first.findViewById(R.id.tv_right).performClick();
        first.findViewById(R.id.tv_select_all).performClick();
        first.findViewById(R.id.tv_del).performClick();
        assertNull(RoomDataManger.getVodInfo("8"));
        assertNull(RoomDataManger.getVodInfo("9"));
        // Records 8 and 9 are deleted and one row remains, so the row whose record was already
        // gone is not removed with the others.
        assertEquals(1, rows(first.getWindow().getDecorView(), R.id.rv_vod_history_list).getData().size());
    }

    /** The watch history, opened from the home tab's shortcut, once it lists the three videos. */
    private CupVodWatchHistoryActivity openHistory() {
        CupVodWatchHistoryActivity history = UserFlows.open(homeTab().findViewById(R.id.iv_history), CupVodWatchHistoryActivity.class);
        TestEnv.idleUntil(() -> rows(history.getWindow().getDecorView(), R.id.rv_vod_history_list).getData().size() == 3, 20000);
        return history;
    }

    private View homeTab() {
        // The home fragment's view from the activity launched in setUp.
        return UserFlows.shown(home, CupHomeFragment.class).getView();
    }

    @Test
    public void favouritesPageOnAndDelete() throws Exception {
        DetailTest.login();
        // Eleven favourites, one more than the ten the list shows at first, so a second page has
        // to load.
        for (int id = 1; id <= 11; id++) {
            CupDetailVideoFragment video = fragment(DetailTest.open(String.valueOf(id)), CupDetailVideoFragment.class);
            video.getView().findViewById(R.id.layout_collect).performClick();
            // Waits until the server reports the video as a favourite before the page is closed.
            TestEnv.idleUntil(() -> "1".equals(video.getVodDetailsBean().getIsFav()), 20000);
            DetailTest.closeAll();
        }
        CupVodCollectActivity favourites = UserFlows.open(UserFlows.tab(home, R.id.menu_mine, CupMineFragment.class).getView()
                .findViewById(R.id.layout_collect_history), CupVodCollectActivity.class);
        View page = favourites.getWindow().getDecorView();
        TestEnv.idleUntil(() -> rows(page, R.id.rv_vod_fav_list).getData().size() == 10, 20000);
        RecyclerView list = page.findViewById(R.id.rv_vod_fav_list);
        // Scrolling to the last row makes the list load its next page, which brings the count to
        // 11.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestEnv.idleUntil(() -> rows(page, R.id.rv_vod_fav_list).getData().size() == 11, 20000);

        favourites.findViewById(R.id.tv_right).performClick();
        // In manage mode a tap ticks the first row instead of opening it; deleting it brings the
        // list back to 10.
        click(page, R.id.rv_vod_fav_list, 0);
        favourites.findViewById(R.id.tv_del).performClick();
        TestEnv.idleUntil(() -> rows(page, R.id.rv_vod_fav_list).getData().size() == 10, 20000);
    }

    /** Unlocks the video's download through the reward ad and records it with the download button; gives the page it opens. */
    static Intent recordDownload(String id) {
        CupDetailActivity detail = DetailTest.open(id);
        // The first tap asks for the unlock; confirming the dialog starts the reward ad, and the
        // unlock toast marks its end.
        detail.findViewById(R.id.iv_download).performClick();
        DetailTest.awaitDialog(null).findViewById(R.id.tv_positive).performClick();
        TestEnv.idleUntil(() -> "已解锁成功！请再次选择下载~".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // The second tap, once unlocked, records the download and opens the download history page.
        detail.findViewById(R.id.iv_download).performClick();
        // Peeking first means getNextStartedActivity below never consumes an empty queue.
        TestEnv.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 20000);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CupVodDownloadHistoryActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    static BaseQuickAdapter<?, ?> rows(View root, int listId) {
        // The list must have a BaseQuickAdapter or this cast throws; getData is the list of items
        // the rows show.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(listId)).getAdapter();
    }

    static void click(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // A row scrolled out of view has no view holder, so it is scrolled in and the wait allows
        // up to 5 s for it to be bound.
        list.scrollToPosition(position);
        TestEnv.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
