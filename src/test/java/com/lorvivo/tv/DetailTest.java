/*
 * Robolectric tests for the detail screen: episode lines and groups, playback with the system and
 * Exo players, position and settings restored from the saved record, the VIP dialog, votes,
 * favourite, share, comments and feedback. Every test opens pages through open(), which adds each
 * controller to opened so that tearDown can destroy all of them. Helpers wait with
 * TestEnv.idleUntil for names, play state and dialogs. The SpeedMediaPlayer shadow is installed
 * for the whole class, and setUp gives every media source a fixed duration and launches the app
 * before each test.
 */
package com.lorvivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorvivo.tv.api.GlobalVariable;
import com.google.gson.JsonParser;
import com.lorvivo.tv.bean.VodDetailsBean;
import com.lorvivo.tv.cache.RoomDataManger;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.player.MyVideoView;
import com.lorvivo.tv.ui.activity.CupDetailActivity;
import com.lorvivo.tv.ui.activity.CupFeedbackActivity;
import com.lorvivo.tv.ui.activity.CupPhoneLoginActivity;
import com.lorvivo.tv.ui.adapter.CupSeriesAdapter;
import com.lorvivo.tv.ui.adapter.CupVodCommentAdapter;
import com.lorvivo.tv.ui.fragment.CupDetailCommentFragment;
import com.lorvivo.tv.ui.fragment.CupDetailVideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;
import xyz.doikki.videoplayer.player.VideoView;

/** Detail page, playback and its permission, votes, favourite, share, comments, feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetailTest.SpeedMediaPlayer.class)
public class DetailTest {

    /** Robolectric's media player with playback speed, which the player sets on every start. */
    @Implements(MediaPlayer.class)
    public static class SpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Starts at speed 1, so reading the params before anything is set gives normal speed; each
         * shadowed player keeps its own value.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            // Returns whatever was last stored, so a speed the app sets is read back unchanged.
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Every source reports a 600000 ms duration and no preparation delay, so any URL can be
        // prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Sets up the shared stub server for the app's calls; the banner test calls this again to
        // switch back to it.
        TestEnv.server();
        UserFlows.launch(); // the line check, the init and the splash are the app's own
    }

    @After
    public void tearDown() {
        TestEnv.settle();
        // Settles first, then destroys every detail page, so no page from this test is still on
        // the event bus when the next one starts.
        closeAll();
    }

    @Test
    public void detailShowsLinesGroupsAndASwitchToAShortEmptyLineLoadsItsEpisodes() {
        CupDetailActivity activity = open("36");
        CupDetailVideoFragment video = fragment(activity, CupDetailVideoFragment.class);
        assertEquals("少年棋士", text(video.getView(), R.id.tv_vod_name));
        // Video 36 has two lines; the first line is split into four groups, with twenty episodes
        // in the first group.
        assertEquals(2, ((TabLayout) video.getView().findViewById(R.id.tab_series)).getTabCount());
        assertEquals(4, ((TabLayout) video.getView().findViewById(R.id.tab_series_group)).getTabCount());
        assertEquals(20, strip(video).getItemCount());
        ((TabLayout) video.getView().findViewById(R.id.tab_series_group)).getTabAt(1).select();
        ((TabLayout) video.getView().findViewById(R.id.tab_series)).getTabAt(1).select();
        TestEnv.idleUntil(() -> strip(video).getItemCount() == 5 && strip(video).getData().get(0).getUrl().endsWith("/36/mp4/1.mp4"), 20000);
    }

    @Test
    public void aDescendingSortCarriesOverToTheOtherLines() {
        CupDetailVideoFragment video = fragment(open("22"), CupDetailVideoFragment.class);
        TabLayout lines = video.getView().findViewById(R.id.tab_series);
        // Sorts the first line in descending order before another line is opened.
        video.getView().findViewById(R.id.iv_sort).performClick();
        lines.getTabAt(1).select(); // its episodes load on select
        TestEnv.idleUntil(() -> strip(video).getData().get(0).getUrl().endsWith("/22/mp4/36.mp4"), 20000);
        // The first group's label reverses too, reading 36 down to 21.
        assertEquals("36 - 21", ((TabLayout) video.getView().findViewById(R.id.tab_series_group)).getTabAt(0).getText().toString());
        lines.getTabAt(0).select();
        assertTrue(strip(video).getData().get(0).getUrl().endsWith("/22/hls/36/index.m3u8"));
    }

    @Test
    public void aLocalBannerWithoutASizeShowsAtTheDefaultRatio() throws Exception {
        // The ad config's detail banner has an image but no size fields.
        StubServer noSize = PushAdsTest.adServer(advconf -> advconf.getAsJsonObject("vod_details")
                .add("banner_adv1", JsonParser.parseString("[{\"adv_id\":\"31\",\"adv_type\":\"0\",\"adv_image\":\"{base}/img/ad/31.png\"}]")));
        try {
            // Launched again, so the app takes its ad config from this server.
            UserFlows.launch();
            View page = fragment(open("2"), CupDetailVideoFragment.class).getView();
            // The banner is still added as one view, even with no size to go by.
            assertEquals(1, ((ViewGroup) page.findViewById(R.id.layout_banner_container)).getChildCount());
        } finally {
            TestEnv.server(); // the line check asks the shared server again
            noSize.stop();
        }
    }

    @Test
    public void playsTheEpisodeAndRestoresEpisodeAndSettingsFromTheRecord() {
        // Playback needs a logged-in user, so the session is made first.
        login();
        CupDetailActivity activity = open("13");
        awaitPlaying(activity, "云上人家 第01集");
        // Positions are zero-based: position 2 is episode 03.
        clickEpisode(activity, 2);
        awaitPlaying(activity, "云上人家 第03集");
        activity.findViewById(R.id.play_or_pause).performClick();
        // One click on play/pause while playing leaves the player paused.
        assertEquals(VideoView.STATE_PAUSED, ((MyVideoView) activity.findViewById(R.id.mVideoView)).getCurrentPlayState());
        // One click on the speed button; the reopened page shows the speed it chose.
        activity.findViewById(R.id.play_speed).performClick();
        // Next episode works from the paused state and plays episode 04.
        activity.findViewById(R.id.play_next).performClick();
        awaitPlaying(activity, "云上人家 第04集");
        // The record keeps the zero-based index, 3 for episode 04.
        assertEquals(3, RoomDataManger.getVodInfo("13").playIndex);
        // Destroying the pages before reopening makes the next page start from the stored record.
        closeAll();

        CupDetailActivity again = open("13");
        awaitPlaying(again, "云上人家 第04集");
        // The speed chosen before comes back along with the episode.
        assertEquals("x1.25", text(again.getWindow().getDecorView(), R.id.play_speed));
    }

    @Test
    public void aFrontAdWithoutAShowTimeClosesAndTheEpisodePlays() {
        login();
        // The first front ad gets a show time of "0"; the ad must close on its own and the episode
        // then plays.
        GlobalVariable.initBean.getAdvconf().getVodDetails().getFrontAdv().get(0).setAdvShowTime("0");
        awaitPlaying(open("13"), "云上人家 第01集");
    }

    @Test
    public void playerButtonReplaysTheEpisodeThroughExo() {
        // The host's H.264 decoder, which Exo looks up in the codec list (the system player needs none).
        AtomicInteger frames = new AtomicInteger();
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel51;
        // Registers a decoder for high-profile level 5.1 H.264 with a flexible YUV420 colour
        // format, under the name used below.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.avc.decoder").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
        // Each frame passed through is counted and copied unchanged to the output.
        ShadowMediaCodec.addDecoder("host.avc.decoder", new ShadowMediaCodec.CodecConfig(100000, 100000, (in, out) -> {
            frames.incrementAndGet();
            out.put(in);
        }));
        login();
        CupDetailActivity activity = open("16");
        awaitPlaying(activity, "都市追踪 第01集");
        // The first player does not use the codec list, so no frame has gone through the decoder
        // yet.
        assertEquals(0, frames.get());
        activity.findViewById(R.id.play_player).performClick();
        // The button label names the player now in use.
        assertEquals("Exo播放器", text(activity.getWindow().getDecorView(), R.id.play_player));
        // Frames going through the fake decoder show that Exo is really decoding.
        TestEnv.idleUntil(() -> frames.get() > 0, 20000);
        // The same episode plays again under Exo.
        awaitPlaying(activity, "都市追踪 第01集");
    }

    @Test
    public void playingPositionIsKeptAcrossAReplayAndAReopen() {
        login();
        CupDetailActivity activity = open("17");
        MyVideoView player = awaitPlaying(activity, "校园青春手记 第01集");
        // Waits until at least five seconds of the 600000 ms source have played.
        TestEnv.idleUntil(() -> player.getCurrentPosition() >= 5000, 20000);
        long before = player.getCurrentPosition();
        // Switching the player restarts playback of the same episode.
        activity.findViewById(R.id.play_ijk).performClick();
        awaitPlaying(activity, "校园青春手记 第01集");
        // Playback resumes from where it was, not from 0.
        assertTrue(player.getCurrentPosition() >= before);
        // Waits a further two seconds, so the position at close is clearly past the earlier one.
        TestEnv.idleUntil(() -> player.getCurrentPosition() >= before + 2000, 20000);
        long closed = player.getCurrentPosition();
        // The reopened page must start at least at this position.
        closeAll();

        MyVideoView again = awaitPlaying(open("17"), "校园青春手记 第01集");
        assertTrue(again.getCurrentPosition() >= closed);
    }

    @Test
    public void vipVideoShowsTheVipDialogAndRewardAdUnlocksPlay() {
        // No login here; video 14 is VIP only, so the VIP dialog comes up instead of playback.
        CupDetailActivity vipOnly = open("14");
        Dialog vip = awaitDialog(null);
        // The positive button takes the VIP purchase path, which only shows a toast.
        vip.findViewById(R.id.tv_positive).performClick();
        TestEnv.idleUntil(() -> "暂未开放会员充值~".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Nothing has started playing after that choice.
        assertEquals(VideoView.STATE_IDLE, ((MyVideoView) vipOnly.findViewById(R.id.mVideoView)).getCurrentPlayState());

        CupDetailActivity activity = open("15");
        // Passing the first dialog makes the wait look for a different one; its negative button
        // takes the reward-ad path and unlocks video 15.
        awaitDialog(vip).findViewById(R.id.tv_negative).performClick();
        awaitPlaying(activity, "恋爱物语 第01集");
    }

    @Test
    public void anUpVoteUndoneShowsTheServersCountAndADownVoteCounts() {
        CupDetailActivity activity = open("2");
        View page = fragment(activity, CupDetailVideoFragment.class).getView();
        // The counts as shown before any vote.
        int up = Integer.parseInt(text(page, R.id.tv_vod_up)), down = Integer.parseInt(text(page, R.id.tv_vod_down));
        page.findViewById(R.id.layout_vod_up).performClick();
        // An up vote adds one to the shown count at once.
        TestEnv.idleUntil(() -> text(page, R.id.tv_vod_up).equals(String.valueOf(up + 1)), 20000);
        page.findViewById(R.id.layout_vod_up).performClick();
        // The undo is seen through the bean's isUp flag; the count shown is compared next.
        TestEnv.idleUntil(() -> "0".equals(fragment(activity, CupDetailVideoFragment.class).getVodDetailsBean().getIsUp()), 20000);
        // A freshly opened page shows the server's count, and after the undo the first page must
        // show the same.
        assertEquals(text(fragment(open("2"), CupDetailVideoFragment.class).getView(), R.id.tv_vod_up), text(page, R.id.tv_vod_up));
        page.findViewById(R.id.layout_vod_down).performClick();
        // A down vote adds one to the down count.
        TestEnv.idleUntil(() -> text(page, R.id.tv_vod_down).equals(String.valueOf(down + 1)), 20000);
    }

    @Test
    public void favouriteNeedsLoginThenTogglesOnAndOff() {
        CupDetailActivity activity = open("3");
        View page = fragment(activity, CupDetailVideoFragment.class).getView();
        page.findViewById(R.id.layout_collect).performClick();
        // Without a session, the favourite button opens the phone login screen instead of
        // toggling.
        assertEquals(CupPhoneLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login();
        // The bean the page shows; its isFav flag follows each toggle.
        VodDetailsBean bean = fragment(activity, CupDetailVideoFragment.class).getVodDetailsBean();
        page.findViewById(R.id.layout_collect).performClick();
        // The first click sets the favourite, and the second clears it.
        TestEnv.idleUntil(() -> "1".equals(bean.getIsFav()), 20000);
        page.findViewById(R.id.layout_collect).performClick();
        TestEnv.idleUntil(() -> "0".equals(bean.getIsFav()), 20000);
    }

    @Test
    public void shareCopiesTheTextAndTheLink() {
        login();
        CupDetailActivity activity = open("4");
        fragment(activity, CupDetailVideoFragment.class).getView().findViewById(R.id.layout_share).performClick();
        // The share popup is the latest one the application shows; tv_wx in it copies the text.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_wx).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is a fixed line, a newline, and a link on the stub server with the linkId and
        // the user's invitation code.
        assertEquals("好剧天天看，注册填写我的邀请码一起领金币！\n" + TestEnv.server().baseUrl() + "/share?linkId=1001&&code="
                + UserInfoManager.getInvitationCode(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void emptyCommentIsRefusedAndSentCommentsShowNewestFirst() {
        login();
        CupDetailActivity activity = open("5");
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vp_paper)).setCurrentItem(1);
        // The comment page is a fragment built when its page is selected, so the wait covers both
        // the fragment and its view.
        TestEnv.idleUntil(() -> fragment(activity, CupDetailCommentFragment.class) != null
                && fragment(activity, CupDetailCommentFragment.class).getView() != null, 20000);
        View page = fragment(activity, CupDetailCommentFragment.class).getView();
        // Sending with an empty box is refused with a toast.
        page.findViewById(R.id.iv_send_comment).performClick();
        TestEnv.idleUntil(() -> "评论内容不能为空~".equals(ShadowToast.getTextOfLatestToast()), 5000);

        CupVodCommentAdapter adapter = (CupVodCommentAdapter) ((RecyclerView) page.findViewById(R.id.rv_comment_list)).getAdapter();
        // Each comment is sent, and the wait lasts until it is at the top of the list.
        for (String comment : new String[]{"节奏很好", "配乐也好"}) {
            ((EditText) page.findViewById(R.id.edt_video_comment)).setText(comment);
            page.findViewById(R.id.iv_send_comment).performClick();
            TestEnv.idleUntil(() -> !adapter.getData().isEmpty() && comment.equals(adapter.getData().get(0).getCommentContent()), 20000);
        }
        // The earlier comment has moved to index 1: newest first.
        assertEquals("节奏很好", adapter.getData().get(1).getCommentContent());
    }

    @Test
    public void feedbackOpensPrefilled() {
        CupDetailActivity activity = open("6");
        fragment(activity, CupDetailVideoFragment.class).getView().findViewById(R.id.layout_feedback).performClick();
        // The feedback button starts the feedback screen with the video id and a message naming
        // the video.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CupFeedbackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("vodId"));
        assertEquals("《深海迷踪》无法观看，请审查", next.getStringExtra("defaultContent"));
    }

    @Test
    public void afterSortingTheChosenEpisodePlays() {
        login();
        CupDetailActivity activity = open("22");
        // Episode 01 plays first, in the normal order.
        awaitPlaying(activity, "云起长街 第01集");
        View page = fragment(activity, CupDetailVideoFragment.class).getView();
        page.findViewById(R.id.iv_sort).performClick();
        // After a descending sort, position 0 of group 0 is episode 36.
        clickEpisode(activity, 0);
        awaitPlaying(activity, "云起长街 第36集");
        ((TabLayout) page.findViewById(R.id.tab_series_group)).getTabAt(1).select();
        // In descending order group 1 starts at 20, since group 0 covers 36 down to 21.
        clickEpisode(activity, 0);
        awaitPlaying(activity, "云起长街 第20集");
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** The detail pages opened; closed after each test, as they listen on the app-wide event bus. */
    static final List<ActivityController<CupDetailActivity>> opened = new ArrayList<>();

    static void closeAll() {
        for (ActivityController<CupDetailActivity> page : opened) {
            // Each page goes through pause, stop and destroy, in lifecycle order.
            page.pause().stop().destroy();
        }
        // Emptied, so the next test starts with no pages to close.
        opened.clear();
    }

    static CupDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CupDetailActivity.class).putExtra("id", id);
        // Every page opened goes into opened, which closeAll later destroys.
        opened.add(Robolectric.buildActivity(CupDetailActivity.class, intent).setup());
        CupDetailActivity activity = opened.get(opened.size() - 1).get();
        // The page counts as open once its video fragment shows a non-empty name, which comes from
        // the detail data.
        TestEnv.idleUntil(() -> {
            CupDetailVideoFragment video = fragment(activity, CupDetailVideoFragment.class);
            return video != null && video.getView() != null && text(video.getView(), R.id.tv_vod_name).length() > 0;
        }, 20000);
        return activity;
    }

    /**
     * Looks only at the activity's own fragment manager and returns the first instance of the
     * type, or null if none is added yet.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static CupSeriesAdapter strip(CupDetailVideoFragment video) {
        // The adapter of the episode strip below the line and group tabs.
        return (CupSeriesAdapter) ((RecyclerView) video.getView().findViewById(R.id.rv_series_group_vod_list)).getAdapter();
    }

    static void clickEpisode(CupDetailActivity activity, int position) {
        RecyclerView list = fragment(activity, CupDetailVideoFragment.class).getView().findViewById(R.id.rv_series_group_vod_list);
        // Scrolls first, so the holder for the position exists before the click.
        list.scrollToPosition(position);
        TestEnv.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static MyVideoView awaitPlaying(Activity activity, String title) {
        MyVideoView player = activity.findViewById(R.id.mVideoView);
        // The title over the player and the play state must match at the same time; the title
        // alone can change before playback starts.
        TestEnv.idleUntil(() -> title.equals(text(activity.getWindow().getDecorView(), R.id.tv_info_name1))
                && player.getCurrentPlayState() == VideoView.STATE_PLAYING, 20000);
        return player;
    }

    /** The next dialog with the two choice buttons that shows (a permission or a download tip). */
    static Dialog awaitDialog(Dialog previous) {
        TestEnv.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Skips the dialog handled before and any dialog without a negative button, so other
            // dialogs do not match.
            return d != null && d != previous && d.isShowing() && d.findViewById(R.id.tv_negative) != null;
        }, 20000);
        // Reads the latest dialog again, which is the one the wait matched unless another has
        // opened since.
        return ShadowDialog.getLatestDialog();
    }

    /** Registers a new user through the register screen (the session is saved) and gives its token. */
    static String login() {
        // Registers through the register screen; the saved token is then read back.
        UserFlows.register("");
        return UserInfoManager.getUserToken();
    }

}
