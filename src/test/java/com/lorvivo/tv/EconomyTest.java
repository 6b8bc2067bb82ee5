/*
 * Tests coins and what they buy, withdrawal, tasks, the share tab, promotion tiers, notices and
 * feedback, opening each screen from where the app opens it. setUp points the app at the test
 * server, clears the saved user and the cached init bean, then registers a fresh user whose phone
 * number is kept so tests can log back in after registering an invitee. Values arrive
 * asynchronously, so each check first waits with UserFlows.idle; UserFlows.toastOf runs a click
 * and returns the toast it raised. Expected numbers follow from the 20 starting coins and the
 * server's prices, e.g. 20 coins shown as 2.00 in cash.
 */
package com.lorvivo.tv;

import static com.lorvivo.tv.UserFlows.PWD;
import static com.lorvivo.tv.UserFlows.click;
import static com.lorvivo.tv.UserFlows.idle;
import static com.lorvivo.tv.UserFlows.started;
import static com.lorvivo.tv.UserFlows.toastOf;
import static com.lorvivo.tv.UserFlows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.ui.activity.CupFeedbackActivity;
import com.lorvivo.tv.ui.activity.CupGoldExchangeActivity;
import com.lorvivo.tv.ui.activity.CupGoldHistoryActivity;
import com.lorvivo.tv.ui.activity.CupGoldWalletActivity;
import com.lorvivo.tv.ui.activity.CupHomeActivity;
import com.lorvivo.tv.ui.activity.CupMemberExchangeActivity;
import com.lorvivo.tv.ui.activity.CupNoticeCenterActivity;
import com.lorvivo.tv.ui.activity.CupPromotionCenterActivity;
import com.lorvivo.tv.ui.activity.CupPromotionMethodsActivity;
import com.lorvivo.tv.ui.activity.CupShareMoneyActivity;
import com.lorvivo.tv.ui.activity.CupTaskCenterActivity;
import com.lorvivo.tv.ui.activity.CupWithdrawMoneyActivity;
import com.lorvivo.tv.ui.fragment.CupMineFragment;
import com.lorvivo.tv.ui.fragment.CupShareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import stubserver.StubServer;

/**
 * Coins and what they buy, tasks, sharing and promotion, notices and feedback, each screen opened
 * where the app opens it. Every new user starts with 20 coins.
 */
@RunWith(RobolectricTestRunner.class)
public class EconomyTest {

    /**
     * The first user's phone, used with PWD to log in again once a second user has been
     * registered.
     */
    private String phone;

    @Before
    public void setUp() {
        TestEnv.useServer();
        // Cleared before registering so no earlier test's session or init data is reused.
        UserInfoManager.clearUserInfo();
        GlobalVariable.initBean = null;
        // An empty invitation code registers a user with no inviter.
        phone = UserFlows.register("");
    }

    @After
    public void tearDown() {
        TestEnv.settle();
    }

    /**
     * Reads a TextView's text from an activity; the id must name a TextView or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same as above, but searches within a view such as a list row.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View mine() {
        // The mine tab's view, reached through UserFlows.tab without naming an activity.
        return UserFlows.tab(R.id.menu_mine, CupMineFragment.class).getView();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Waits until the adapter holds more than position items and that row is bound; a row far
        // down needs a scroll first, or this waits for nothing.
        idle(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void withdrawalSpendsCoinsAtTheCashRatio() {
        CupGoldWalletActivity wallet = UserFlows.open(mine().findViewById(R.id.layout_gold_wallet), CupGoldWalletActivity.class);
        idle(() -> "20".equals(text(wallet, R.id.tv_gold_count)));
        // 20 coins show as 2.00, so ten coins make one unit of cash.
        assertEquals("2.00", text(wallet, R.id.tv_wallet_money_count));

        CupWithdrawMoneyActivity w = UserFlows.open(wallet.findViewById(R.id.tv_wallet_money_withdraw), CupWithdrawMoneyActivity.class);
        idle(() -> "可提现金额¥2.00".equals(text(w, R.id.tv_withdraw_desc)));
        click(w, R.id.tv_wallet_money_withdraw_all);
        // Withdraw-all fills in the whole balance as a plain "2", with no decimals.
        assertEquals("2", text(w, R.id.edt_wallet_money_count));
        type(w, R.id.edt_real_name, "张三");
        type(w, R.id.edt_real_account, "13912345678");
        click(w, R.id.tv_withdraw_confirm);
        // After confirming, nothing is left to withdraw, and the wallet still open behind it
        // refreshes to 0 coins: 2 in cash times 10 is the 20 coins spent.
        idle(() -> "可提现金额¥0.00".equals(text(w, R.id.tv_withdraw_desc)));
        idle(() -> "0".equals(text(wallet, R.id.tv_gold_count)));
    }

    @Test
    public void withdrawalRefusesWhatTheBalanceOrPayeeDoNotAllow() {
        // Opened directly, without the wallet, yet it still loads the 2.00 available.
        CupWithdrawMoneyActivity w = Robolectric.buildActivity(CupWithdrawMoneyActivity.class).setup().get();
        idle(() -> "可提现金额¥2.00".equals(text(w, R.id.tv_withdraw_desc)));
        // Each refusal needs the earlier fields to pass, so each correction makes the next message
        // reachable: zero, then 3 above the 2 available, then a name of Latin letters, then an
        // account the page does not accept.
        type(w, R.id.edt_wallet_money_count, "0");
        assertEquals("请填写提现金额~!", toastOf(() -> click(w, R.id.tv_withdraw_confirm)));
        type(w, R.id.edt_wallet_money_count, "3");
        assertEquals("当前可提现的金额不足~!", toastOf(() -> click(w, R.id.tv_withdraw_confirm)));
        type(w, R.id.edt_wallet_money_count, "2");
        type(w, R.id.edt_real_name, "Tom");
        assertEquals("请填写支付宝真实的姓名~!", toastOf(() -> click(w, R.id.tv_withdraw_confirm)));
        type(w, R.id.edt_real_name, "张三");
        type(w, R.id.edt_real_account, "alipay");
        assertEquals("请填写正确的支付宝账号~!", toastOf(() -> click(w, R.id.tv_withdraw_confirm)));
    }

    @Test
    public void withdrawalWithoutWalletDataRefusesTheAmount() {
        UserInfoManager.clearUserInfo(); // the session has ended, so the wallet request fails
        CupWithdrawMoneyActivity w = Robolectric.buildActivity(CupWithdrawMoneyActivity.class).setup().get();
        idle(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())); // the refusal has arrived
        click(w, R.id.tv_wallet_money_withdraw_all);
        // With no wallet data the full amount is 0, so even 1 is refused as above the balance.
        assertEquals("0", text(w, R.id.edt_wallet_money_count));
        type(w, R.id.edt_wallet_money_count, "1");
        assertEquals("当前可提现的金额不足~!", toastOf(() -> click(w, R.id.tv_withdraw_confirm)));
    }

    @Test
    public void goldHistoryPagesThroughEveryCoinChange() {
        // A second user registers with the first user's code, then the first user logs back in;
        // the exchange page then shows 90, the invite having added 70 to the 20.
        UserFlows.register(UserInfoManager.getInvitationCode());
        UserFlows.login(phone, PWD);
        CupGoldWalletActivity wallet = UserFlows.open(mine().findViewById(R.id.layout_gold_wallet), CupGoldWalletActivity.class);
        CupGoldExchangeActivity exchange = UserFlows.open(wallet.findViewById(R.id.layout_coin_exchange), CupGoldExchangeActivity.class);
        idle(() -> "90".equals(text(exchange, R.id.tv_gold_count)));
        // Nine single exchanges at 5 coins each, so each leaves one spending row in the history.
        for (int i = 0; i < 9; i++) {
            type(exchange, R.id.edt_exchange_num, "1");
            assertEquals("兑换成功~!", toastOf(() -> click(exchange, R.id.tv_confirm)));
        }
        CupGoldHistoryActivity a = UserFlows.open(wallet.findViewById(R.id.layout_coin_record), CupGoldHistoryActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_gold_history);
        // Newest first: row 0 is the last exchange, -5.
        assertEquals("-5", text(row(list, 0).itemView, R.id.tv_gold_num));
        // Income stays at 90 because spending does not lower it.
        assertEquals("90", text(a, R.id.tv_income_num));
        list.scrollToPosition(10);
        // Scrolling near the end loads the next page; at least 12 rows must exist before the
        // oldest, the registration reward at 11, can be read.
        idle(() -> list.getAdapter().getItemCount() >= 12);
        list.scrollToPosition(11);
        assertEquals("注册奖励", text(row(list, 11).itemView, R.id.tv_gold_origin_name));
    }

    @Test
    public void coinsBuyWatchCountsShownOnTheMineTab() {
        View mine = mine();
        // A new user starts with no watch counts left.
        idle(() -> "0".equals(text(mine, R.id.tv_watch_count_remain)));
        CupGoldExchangeActivity a = UserFlows.open(mine.findViewById(R.id.layout_gold_exchange), CupGoldExchangeActivity.class);
        idle(() -> "20".equals(text(a, R.id.tv_gold_count)));
        assertEquals("5金币兑换1次", text(a, R.id.tv_exchange_watch_desc));
        type(a, R.id.edt_exchange_num, "2");
        assertEquals("兑换成功~!", toastOf(() -> click(a, R.id.tv_confirm)));
        // Two counts at 5 coins cost 10, leaving 10 of the 20.
        assertEquals("10", text(a, R.id.tv_gold_count));
        // The mine tab, already open, picks up the two new counts.
        idle(() -> "2".equals(text(mine, R.id.tv_watch_count_remain)));
    }

    @Test
    public void exchangeCountIsBoundedByCoinsOverCost() {
        CupGoldExchangeActivity a = Robolectric.buildActivity(CupGoldExchangeActivity.class).setup().get();
        idle(() -> "20".equals(text(a, R.id.tv_gold_count)));
        // All-in fills coins divided by price: 20 / 5 = 4 watch counts; after layout_download
        // switches to download counts it gives 2, a price of 10 each.
        click(a, R.id.tv_allin);
        assertEquals("4", text(a, R.id.edt_exchange_num));
        click(a, R.id.layout_download);
        click(a, R.id.tv_allin);
        assertEquals("2", text(a, R.id.edt_exchange_num));
        type(a, R.id.edt_exchange_num, "3");
        // 3 download counts would cost 30, more than the 20 held, and 0 is refused as no count at
        // all.
        assertEquals("您当前的金币不足~!", toastOf(() -> click(a, R.id.tv_confirm)));
        type(a, R.id.edt_exchange_num, "0");
        assertEquals("请添加兑换次数~!", toastOf(() -> click(a, R.id.tv_confirm)));
    }

    @Test
    public void coinsBuyVipAndTheMineTabShowsItsEndDate() {
        View mine = mine();
        CupMemberExchangeActivity a = UserFlows.open(mine.findViewById(R.id.layout_member_exchange), CupMemberExchangeActivity.class);
        idle(() -> "20".equals(text(a, R.id.tv_gold_count)));
        // The second package costs 60, and buying before choosing a package fails on coins.
        assertEquals("60", text(a, R.id.tv_package_2_coin));
        assertEquals("您当前的金币不足~!", toastOf(() -> click(a, R.id.tv_become_vip)));
        click(a, R.id.layout_package_1);
        // Package 1 fits: it costs 10, leaving 10.
        assertEquals("兑换成功~!", toastOf(() -> click(a, R.id.tv_become_vip)));
        assertEquals("10", text(a, R.id.tv_gold_count));
        idle(() -> text(mine, R.id.tv_user_expire).startsWith("过期时间："));
        // Being a member sets an end date and makes the watch count unlimited.
        assertEquals("无限制", text(mine, R.id.tv_watch_count_remain));
    }

    @Test
    public void taskButtonsReportDoneOrRouteToTheirTab() {
        View mine = mine();
        // The invite code appearing shows the user info has loaded, so the sign status read next
        // is current.
        idle(() -> !text(mine, R.id.tv_invite_code).isEmpty());
        assertEquals("签到", text(mine, R.id.tv_sign_status));
        mine.findViewById(R.id.layout_sign_in).performClick();
        idle(() -> "已签到".equals(text(mine, R.id.tv_sign_status)));

        CupTaskCenterActivity a = UserFlows.open(mine.findViewById(R.id.layout_task), CupTaskCenterActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_task);
        // Row 0 is the sign-in task, already done by the sign-in just above, so its button only
        // reports that.
        View signTask = row(list, 0).itemView;
        assertEquals("已完成", text(signTask, R.id.tv_task_btn));
        assertEquals("任务已完成~!", toastOf(() -> signTask.findViewById(R.id.tv_task_btn).performClick()));
        // Rows 1 and 4 route to the home activity, naming the tab to select in the tab_to_select
        // extra.
        row(list, 1).itemView.findViewById(R.id.tv_task_btn).performClick();
        assertEquals("tab_id_home", started(a, CupHomeActivity.class).getStringExtra("tab_to_select"));
        row(list, 4).itemView.findViewById(R.id.tv_task_btn).performClick();
        assertEquals("tab_id_mine", started(a, CupHomeActivity.class).getStringExtra("tab_to_select"));
    }

    @Test
    public void shareTabShowsInviteCodeAndCopiesTheLink() throws Exception {
        CupShareFragment share = UserFlows.tab(UserFlows.launch().get(), R.id.menu_share, CupShareFragment.class);
        View v = share.getView();
        String code = UserInfoManager.getInvitationCode();
        assertEquals(code, text(v, R.id.tv_invite_code));
        // The QR code is drawn asynchronously.
        idle(() -> ((ImageView) v.findViewById(R.id.iv_qrcode)).getDrawable() != null);

        v.findViewById(R.id.tv_rec_friends_register).performClick();
        // The share button opens a popup, taken as the latest one the application's shadow has
        // seen.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("分享链接已复制", toastOf(() -> popup.getContentView().findViewById(R.id.tv_copy_link).performClick()));
        ClipboardManager cm = (ClipboardManager) share.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the share URL, then "?linkId=1001&&code=" and the user's invitation
        // code.
        assertEquals(UserInfoManager.getShareUrl() + "?linkId=1001&&code=" + code, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void promotionCentreShowsTierProgress() {
        // The same one-invitee setup as the coin history test.
        UserFlows.register(UserInfoManager.getInvitationCode());
        UserFlows.login(phone, PWD);
        CupHomeActivity home = UserFlows.home().get();
        View mine = UserFlows.tab(home, R.id.menu_mine, CupMineFragment.class).getView();
        CupPromotionCenterActivity a = UserFlows.open(mine.findViewById(R.id.layout_promote), CupPromotionCenterActivity.class);
        idle(() -> "青铜会员".equals(text(a, R.id.tv_level1)));
        assertEquals("白银会员", text(a, R.id.tv_level2));
        assertEquals(20, ((ProgressBar) a.findViewById(R.id.progress)).getProgress());
        assertEquals("推广15人", text(a, R.id.tv_promotion_num2));
        assertEquals("5", text(a, R.id.tv_v2_watch_count));

        CupShareMoneyActivity m = UserFlows.open(mine.findViewById(R.id.layout_make_money), CupShareMoneyActivity.class);
        // The money-making page describes a 50-coin reward.
        idle(() -> text(m, R.id.tv_promotion_content).contains("50金币"));
        View share = UserFlows.tab(home, R.id.menu_share, CupShareFragment.class).getView();
        CupPromotionMethodsActivity methods = UserFlows.open(share.findViewById(R.id.layout_share_way), CupPromotionMethodsActivity.class);
        // Submitting routes to the home activity with the share tab selected.
        click(methods, R.id.tv_submit);
        assertEquals("tab_id_share", started(methods, CupHomeActivity.class).getStringExtra("tab_to_select"));
    }

    @Test
    public void promotionCentreOfAOneTierTableShowsNoNextTier() throws Exception {
        // The lambda edits the stub server's config: removing index 1 until one entry is left
        // keeps only the first tier.
        StubServer oneTier = StartupTest.serverWith(c -> {
            JsonArray tiers = c.getAsJsonArray("tiers");
            while (tiers.size() > 1) tiers.remove(1);
        });
        try {
            // Set before registering so the new user's config comes from the one-tier server;
            // finally stops that server even when a check fails.
            GlobalVariable.config_url = oneTier.baseUrl();
            UserFlows.register("");
            CupPromotionCenterActivity a = Robolectric.buildActivity(CupPromotionCenterActivity.class).setup().get();
            idle(() -> "青铜会员".equals(text(a, R.id.tv_v1_name)));
            assertEquals("青铜会员", text(a, R.id.tv_level1));
            // With no next tier its label stays empty.
            assertEquals("", text(a, R.id.tv_level2));
        } finally {
            oneTier.stop();
        }
    }

    @Test
    public void noticeCentrePagesMessagesAndSystemNotices() {
        CupNoticeCenterActivity a = UserFlows.open(mine().findViewById(R.id.layout_notice), CupNoticeCenterActivity.class);
        ViewPager pager = a.findViewById(R.id.vp_paper);
        // Page 0 holds the messages, and the registration notice is first.
        RecyclerView messages = pager.getChildAt(0).findViewById(R.id.rv_notice_list);
        assertEquals("注册成功", text(row(messages, 0).itemView, R.id.tv_notice_title));

        pager.setCurrentItem(1);
        RecyclerView system = null;
        // Pager children need not follow page order, so the system list is found as the child
        // whose list is not the messages list.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView rv = pager.getChildAt(i).findViewById(R.id.rv_notice_list);
            if (rv != messages) system = rv;
        }
        View welcome = row(system, 0).itemView;
        assertEquals("欢迎使用", text(welcome, R.id.tv_notice_title));
        String link = TestEnv.server().baseUrl() + "/share";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        welcome.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedbackNeedsTextAndForPaymentAPicture() throws Exception {
        CupFeedbackActivity a = Robolectric.buildActivity(CupFeedbackActivity.class).setup().get();
        // Empty text is refused first; type 3 also needs a payment picture.
        assertEquals("请输入反馈内容~!", toastOf(() -> click(a, R.id.tv_submit)));
        click(a, R.id.tv_type_3);
        type(a, R.id.edt_question, "付款后没有到账");
        assertEquals("请上传支付截图~!", toastOf(() -> click(a, R.id.tv_submit)));

        // A picture of noise, well over Luban's 100 KB, so that it is compressed before the preview.
        File picture = new File(a.getCacheDir(), "shot.jpeg");
        Bitmap noise = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[1600 * 1200];
        // A fixed seed makes the noise, and so the file, the same on every run; random pixels
        // barely compress even at quality 100.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | random.nextInt();
        noise.setPixels(pixels, 0, 1600, 0, 0, 1600, 1200);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        click(a, R.id.layout_photo_upload);
        // The upload tap starts the album for a result; the album in turn starts its own picker
        // for a result.
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, album.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        // The picture's URI answers the album's request; the album's result code and intent are
        // then passed back to the feedback page as the answer to its own request.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(a).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The preview appears only after compression finishes.
        idle(() -> ((ImageView) a.findViewById(R.id.iv_photo_upload)).getDrawable() != null);
        assertEquals("提交成功，感谢您的反馈", toastOf(() -> click(a, R.id.tv_submit)));
        // The path kept for the upload still ends in .jpeg.
        assertTrue(a.originalPath.endsWith(".jpeg"));
    }
}
