package com.lorvivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.bean.InitBean;
import com.lorvivo.tv.bean.VodCommentBean;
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
import com.lorvivo.tv.util.AesEncryptUtils;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

/** Detail page, playback and its permission, votes, favourite, share, comments, feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetailTest.SpeedMediaPlayer.class)
public class DetailTest {

    /** Robolectric's media player with playback speed, which the player sets on every start. */
    @Implements(MediaPlayer.class)
    public static class SpeedMediaPlayer extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    @Before
    public void setUp() {
        TestEnv.useServer();
        GlobalVariable.initBean = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void detailShowsLinesGroupsAndLoadsAnEmptyLine() {
        CupDetailActivity activity = open("36");
        CupDetailVideoFragment video = fragment(activity, CupDetailVideoFragment.class);
        assertEquals("少年棋士", text(video.getView(), R.id.tv_vod_name));
        assertEquals(2, ((TabLayout) video.getView().findViewById(R.id.tab_series)).getTabCount());
        assertEquals(4, ((TabLayout) video.getView().findViewById(R.id.tab_series_group)).getTabCount());
        assertEquals(20, strip(video).getItemCount());
        ((TabLayout) video.getView().findViewById(R.id.tab_series)).getTabAt(1).select();
        TestEnv.idleUntil(() -> strip(video).getData().get(0).getUrl().endsWith("/36/mp4/1.mp4"), 20000);
    }

    @Test
    public void playsTheEpisodeAndRestoresEpisodeAndSettingsFromTheRecord() {
        login();
        CupDetailActivity activity = open("13");
        awaitPlaying(activity, "云上人家 第01集");
        clickEpisode(activity, 2);
        awaitPlaying(activity, "云上人家 第03集");
        activity.findViewById(R.id.play_or_pause).performClick();
        assertEquals(VideoView.STATE_PAUSED, ((MyVideoView) activity.findViewById(R.id.mVideoView)).getCurrentPlayState());
        activity.findViewById(R.id.play_speed).performClick();
        activity.findViewById(R.id.play_next).performClick();
        awaitPlaying(activity, "云上人家 第04集");
        assertEquals(3, RoomDataManger.getVodInfo("13").playIndex);
        closeAll();

        CupDetailActivity again = open("13");
        awaitPlaying(again, "云上人家 第04集");
        assertEquals("x1.25", text(again.getWindow().getDecorView(), R.id.play_speed));
    }

    @Test
    public void vipVideoShowsTheVipDialogAndRewardAdUnlocksPlay() {
        GlobalVariable.initBean = new Gson().fromJson("{\"advconf\":{\"vod_details\":{\"looknum_adv\":[{\"adv_adpid\":\"1\"}]}}}", InitBean.class);
        open("14");
        TestEnv.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog vip = ShadowDialog.getLatestDialog();
        assertNotNull(vip.findViewById(R.id.tv_positive));

        CupDetailActivity activity = open("15");
        TestEnv.idleUntil(() -> ShadowDialog.getLatestDialog() != vip && ShadowDialog.getLatestDialog().isShowing(), 20000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative).performClick();
        awaitPlaying(activity, "恋爱物语 第01集");
    }

    @Test
    public void voteUpCountsAndTogglesBack() {
        CupDetailActivity activity = open("2");
        View page = fragment(activity, CupDetailVideoFragment.class).getView();
        int count = Integer.parseInt(text(page, R.id.tv_vod_up));
        page.findViewById(R.id.layout_vod_up).performClick();
        TestEnv.idleUntil(() -> text(page, R.id.tv_vod_up).equals(String.valueOf(count + 1)), 20000);
        page.findViewById(R.id.layout_vod_down).performClick();
        TestEnv.idleUntil(() -> "1".equals(fragment(activity, CupDetailVideoFragment.class).getVodDetailsBean().getIsDown()), 20000);
    }

    @Test
    public void favouriteNeedsLoginThenTogglesOnAndOff() {
        CupDetailActivity activity = open("3");
        View page = fragment(activity, CupDetailVideoFragment.class).getView();
        page.findViewById(R.id.layout_collect).performClick();
        assertEquals(CupPhoneLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login();
        VodDetailsBean bean = fragment(activity, CupDetailVideoFragment.class).getVodDetailsBean();
        page.findViewById(R.id.layout_collect).performClick();
        TestEnv.idleUntil(() -> "1".equals(bean.getIsFav()), 20000);
        page.findViewById(R.id.layout_collect).performClick();
        TestEnv.idleUntil(() -> "0".equals(bean.getIsFav()), 20000);
    }

    @Test
    public void shareCopiesTheTextAndTheLink() {
        UserInfoManager.saveShareUrl("http://share.test/s");
        UserInfoManager.saveLinkId("7");
        UserInfoManager.saveInvitationCode("AB12");
        UserInfoManager.saveShareContent("一起看");
        CupDetailActivity activity = open("4");
        fragment(activity, CupDetailVideoFragment.class).getView().findViewById(R.id.layout_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_wx).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("一起看\nhttp://share.test/s?linkId=7&&code=AB12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void emptyCommentIsRefusedAndASentCommentShowsAfterReload() {
        login();
        CupDetailActivity activity = open("5");
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vp_paper)).setCurrentItem(1);
        TestEnv.idleUntil(() -> fragment(activity, CupDetailCommentFragment.class) != null
                && fragment(activity, CupDetailCommentFragment.class).getView() != null, 20000);
        View page = fragment(activity, CupDetailCommentFragment.class).getView();
        page.findViewById(R.id.iv_send_comment).performClick();
        TestEnv.idleUntil(() -> "评论内容不能为空~".equals(ShadowToast.getTextOfLatestToast()), 5000);

        ((EditText) page.findViewById(R.id.edt_video_comment)).setText("节奏很好");
        page.findViewById(R.id.iv_send_comment).performClick();
        CupVodCommentAdapter adapter = (CupVodCommentAdapter) ((RecyclerView) page.findViewById(R.id.rv_comment_list)).getAdapter();
        TestEnv.idleUntil(() -> {
            for (VodCommentBean.CommentList c : adapter.getData()) {
                if ("节奏很好".equals(c.getCommentContent())) return true;
            }
            return false;
        }, 20000);
    }

    @Test
    public void feedbackOpensPrefilled() {
        CupDetailActivity activity = open("6");
        fragment(activity, CupDetailVideoFragment.class).getView().findViewById(R.id.layout_feedback).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CupFeedbackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("vodId"));
        assertEquals("《深海迷踪》无法观看，请审查", next.getStringExtra("defaultContent"));
    }

    @Test
    public void afterSortingTheChosenEpisodePlays() {
        login();
        CupDetailActivity activity = open("22");
        awaitPlaying(activity, "云起长街 第01集");
        View page = fragment(activity, CupDetailVideoFragment.class).getView();
        page.findViewById(R.id.iv_sort).performClick();
        clickEpisode(activity, 0);
        awaitPlaying(activity, "云起长街 第36集");
        ((TabLayout) page.findViewById(R.id.tab_series_group)).getTabAt(1).select();
        clickEpisode(activity, 0);
        awaitPlaying(activity, "云起长街 第20集");
    }

    @Test
    public void switchingToAShortLineShowsItsEpisodes() {
        JsonObject json = JsonParser.parseString("{\"vod_id\":\"x\",\"vod_name\":\"x\",\"vod_class\":[],\"vod_director\":[],"
                + "\"vod_actor\":[],\"vod_play_url\":[" + line("a", 25) + "," + line("b", 5) + "]}").getAsJsonObject();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CupDetailVideoFragment video = CupDetailVideoFragment.newInstance(new Gson().fromJson(json, VodDetailsBean.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, video).commitNow();
        TestEnv.idleUntil(() -> strip(video).getItemCount() == 20, 5000);
        ((TabLayout) video.getView().findViewById(R.id.tab_series_group)).getTabAt(1).select();
        ((TabLayout) video.getView().findViewById(R.id.tab_series)).getTabAt(1).select();
        TestEnv.idleUntil(() -> strip(video).getItemCount() == 5, 5000);
        assertEquals("b1", strip(video).getData().get(0).getName());
    }

    // ---- helpers ---------------------------------------------------------------------------

    static String line(String key, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            list.append(i > 1 ? "," : "").append("{\"name\":\"").append(key).append(i).append("\",\"url\":\"http://x/").append(key).append(i).append(".mp4\"}");
        }
        return "{\"key\":\"" + key + "\",\"name\":\"" + key + "\",\"list\":[" + list + "]}";
    }

    /** The detail pages opened; closed after each test, as they listen on the app-wide event bus. */
    static final List<ActivityController<CupDetailActivity>> opened = new ArrayList<>();

    static void closeAll() {
        for (ActivityController<CupDetailActivity> page : opened) {
            page.pause().stop().destroy();
        }
        opened.clear();
    }

    static CupDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CupDetailActivity.class).putExtra("id", id);
        opened.add(Robolectric.buildActivity(CupDetailActivity.class, intent).setup());
        CupDetailActivity activity = opened.get(opened.size() - 1).get();
        TestEnv.idleUntil(() -> {
            CupDetailVideoFragment video = fragment(activity, CupDetailVideoFragment.class);
            return video != null && video.getView() != null && text(video.getView(), R.id.tv_vod_name).length() > 0;
        }, 20000);
        return activity;
    }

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
        return (CupSeriesAdapter) ((RecyclerView) video.getView().findViewById(R.id.rv_series_group_vod_list)).getAdapter();
    }

    static void clickEpisode(CupDetailActivity activity, int position) {
        RecyclerView list = fragment(activity, CupDetailVideoFragment.class).getView().findViewById(R.id.rv_series_group_vod_list);
        list.scrollToPosition(position);
        TestEnv.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void awaitPlaying(Activity activity, String title) {
        TestEnv.idleUntil(() -> title.equals(text(activity.getWindow().getDecorView(), R.id.tv_info_name1))
                && ((MyVideoView) activity.findViewById(R.id.mVideoView)).getCurrentPlayState() == VideoView.STATE_PLAYING, 20000);
    }

    /** Registers a new user through the register screen (the session is saved) and gives its token. */
    static String login() {
        UserFlows.register("");
        return UserInfoManager.getUserToken();
    }

    static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestEnv.server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("data=" + URLEncoder.encode(AesEncryptUtils.encrypt(json), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
