/*
 * Builds and shows the app's modal dialogs through CustomDialog.show. Each one inflates a layout
 * and wires its buttons in onBind, so a click first dismisses the dialog and then reports
 * onPositive or onNegative to the caller's DialogCallBack. Two static flags carry state across
 * calls: isShowRewardNoAdDialog keeps the online-time ad prompt from stacking, and isLoading keeps
 * the update download single. The ad path runs showOnlineAdDialog, then showRewardVideoAd picks a
 * configured slot, and handlePureTipsSdkAd stores no-ad deadlines once the reward is verified. The
 * update path runs showUpdateVersionDialog, requestStoragePermission, downLoad and
 * getInstallAppIntent in that order.
 */
package com.lorvivo.tv.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.lorvivo.tv.R;
import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.bean.InitBean;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.ui.dialog.callback.ChangeNameCallback;
import com.lorvivo.tv.ui.dialog.callback.DialogCallBack;
import com.lorvivo.tv.util.AppManager;
import com.lorvivo.tv.util.LogUtils;
import com.sylezo.ad.AdManage;
import com.sylezo.ad.listener.RewardVideoListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Every member is static and receives the activity that hosts the dialog. The class keeps no
 * reference to any dialog between calls.
 */
public class CommonDialogManager {

    private static final String TAG = "CommonDialogManager";

    /**
     * Two-button prompt with no text set in code: the layout supplies the wording, and the caller
     * decides what each button does.
     */
    public static void showLookVodVipDialog(AppCompatActivity activity, DialogCallBack callBack) {
        // setFullScreen(false) and setCancelable(true) are applied to the dialog that show
        // returns, so a back press or outside tap closes it without calling either callback.
        CustomDialog.show(activity, R.layout.dialog_look_vod_vip, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                TextView tv_negative = rootView.findViewById(R.id.tv_negative);
                TextView tv_positive = rootView.findViewById(R.id.tv_positive);
                // Dismissing before the callback means the callback runs with this dialog already
                // closed, so it can open another dialog or leave the screen. The isShow check
                // skips doDismiss if the dialog is already gone.
                tv_negative.setOnClickListener(view -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    if (callBack != null) {
                        callBack.onNegative();
                    }
                });

                tv_positive.setOnClickListener(view -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    if (callBack != null) {
                        callBack.onPositive();
                    }
                });
            }
        }).setFullScreen(false).setCancelable(true);
    }

    public static void showLookVodAdvDialog(AppCompatActivity activity, int advLookNum, DialogCallBack callBack) {
        CustomDialog.show(activity, R.layout.dialog_look_vod_adv, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                // The negative button keeps the "today's unlocks are used up" label when
                // advLookNum is 0 or less, and switches to "watch an ad to unlock" for any
                // positive count, e.g. 3. Either way the button still calls onNegative, so the
                // caller has to check the count itself.
                String negativeStr = "今日解锁次数已满";
                if (advLookNum > 0) {
                    negativeStr = "看广告解锁视频";
                }

                TextView tv_negative = rootView.findViewById(R.id.tv_negative);
                TextView tv_positive = rootView.findViewById(R.id.tv_positive);
                tv_negative.setText(negativeStr);
                tv_negative.setOnClickListener(view -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    if (callBack != null) {
                        callBack.onNegative();
                    }
                });

                tv_positive.setOnClickListener(view -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    if (callBack != null) {
                        callBack.onPositive();
                    }
                });
            }
        }).setFullScreen(false).setCancelable(true);
    }



    /**
     * Same two-button shape as showLookVodVipDialog, on the download-tips layout.
     */
    public static void showDownloadTipsDialog(AppCompatActivity activity, DialogCallBack callBack) {
        CustomDialog.show(activity, R.layout.dialog_download_tips, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                TextView tv_negative = rootView.findViewById(R.id.tv_negative);
                TextView tv_positive = rootView.findViewById(R.id.tv_positive);
                tv_negative.setOnClickListener(view -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    if (callBack != null) {
                        callBack.onNegative();
                    }
                });

                tv_positive.setOnClickListener(view -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    if (callBack != null) {
                        callBack.onPositive();
                    }
                });
            }
        }).setFullScreen(false).setCancelable(true);
    }

    /**
     * True while either dialog_pause_num_ad prompt is on screen. It is set when the prompt is
     * shown and cleared only by that prompt's buttons, which is why both of those dialogs are not
     * cancelable.
     */
    private static boolean isShowRewardNoAdDialog = false;
    /**
     * Lets other code skip its own prompt while the pause or online-time ad prompt is showing.
     */
    public static boolean isIsShowRewardNoAdDialog() {
        return isShowRewardNoAdDialog;
    }

    /**
     * time is put into tv_reward_info_time exactly as given; no formatting happens here.
     */
    public static void showOnlineAdDialog(AppCompatActivity activity, String time) {
        if (activity == null) {
            return;
        }

        // A second call while the prompt is open returns without showing anything, so repeated
        // triggers never stack copies.
        if (isShowRewardNoAdDialog) {
            return;
        }

        isShowRewardNoAdDialog = true;

        // Not cancelable: a back press or outside tap would close the dialog without clearing the
        // flag, and every later call would then return early.
        CustomDialog.show(activity, R.layout.dialog_pause_num_ad, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                TextView tv_reward_info_time = rootView.findViewById(R.id.tv_reward_info_time);
                TextView tv_positive = rootView.findViewById(R.id.tv_positive);
                TextView tv_negative = rootView.findViewById(R.id.tv_negative);
                tv_reward_info_time.setText(time);

                // Both buttons clear the flag before dismissing, so a later call can show the
                // prompt again.
                tv_negative.setOnClickListener(view -> {
                    isShowRewardNoAdDialog = false;
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }
                });

                tv_positive.setOnClickListener(view -> {
                    isShowRewardNoAdDialog = false;
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    // Only the positive button goes on to the reward video; the negative one just
                    // closes the prompt.
                    showRewardVideoAd(activity);
                });
            }
        }).setFullScreen(false).setCancelable(false);
    }

    /**
     * Walks initBean, then advconf, then home, then the online-time list, and returns silently at
     * the first null or empty step. When the server config lacks this slot, no ad is shown and no
     * deadline is saved.
     */
    private static void showRewardVideoAd(AppCompatActivity activity) {

        if (GlobalVariable.initBean == null) {
            return;
        }

        InitBean.Advconf advconf = GlobalVariable.initBean.getAdvconf();
        if (advconf == null) {
            return;
        }

        InitBean.Advconf.Home home = advconf.getHome();
        if (home == null) {
            return;
        }

        List<InitBean.Advconf.Home.OnlineTimeAdv> onlineTimeAdvs = home.getOnlineTimeAdv();
        if (onlineTimeAdvs == null || onlineTimeAdvs.size() == 0) {
            return;
        }

        Random random = new Random();
        // nextInt(size) yields an index from 0 to size-1, so with three configured entries each
        // has a one-in-three chance. A null entry at the picked index ends the call.
        InitBean.Advconf.Home.OnlineTimeAdv onlineTimeAdv = onlineTimeAdvs.get(random.nextInt(onlineTimeAdvs.size()));
        if (onlineTimeAdv == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        handlePureTipsSdkAd(activity, onlineTimeAdv);
    }

    private static void handlePureTipsLocalAd(AppCompatActivity activity, InitBean.Advconf.Home.OnlineTimeAdv onlineTimeAdv) {
        String advImage = onlineTimeAdv.getAdvImage();
        String advLink = onlineTimeAdv.getAdvLink();

        if (TextUtils.isEmpty(advImage)) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        long pausePlayNoAdDeadline = currentTime + GlobalVariable.play_pause_interval * 1000L;
        long rewardNoAdDeadline = currentTime + GlobalVariable.reward_no_ad_time * 60 * 1000L;
        UserInfoManager.saveDeadlinePauseNoAd(pausePlayNoAdDeadline);
        UserInfoManager.saveDeadlineRewardNoAd(rewardNoAdDeadline);

        CustomDialog.show(activity, R.layout.dialog_full_adv, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                ImageView iv_adv = rootView.findViewById(R.id.iv_adv);
                ImageView iv_close = rootView.findViewById(R.id.iv_close);
                iv_adv.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(advLink)) {
                        return;
                    }
                    FuncRouterUtils.openBrowser(activity, advLink);
                });
                LogUtils.d("photo", "advImage: " + advImage);
                Glide.with(App.getInstance())
                        .load(advImage)
                        .into(iv_adv);
                iv_close.setOnClickListener(v -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }
                });
            }
        }).setFullScreen(false).setCancelable(false);
    }

    /**
     * The ad id comes from the chosen config entry and is passed to AdManage unchanged along with
     * a listener for the video's events.
     */
    private static void handlePureTipsSdkAd(AppCompatActivity activity, InitBean.Advconf.Home.OnlineTimeAdv onlineTimeAdv) {
        String adpid = onlineTimeAdv.getAdvAdpid();

        AdManage.showRewardVideoAd(activity, adpid, new RewardVideoListener() {

            @Override
            public void onAdStartRequest() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed(int code, String msg) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClose() {

            }

            // Only a verified reward grants the ad-free periods; nothing is saved on any other
            // event.
            @Override
            public void onAdRewardVerify() {
                long currentTime = System.currentTimeMillis();
                // play_pause_interval is treated as seconds: 30 gives a deadline 30,000 ms from
                // now.
                long pausePlayNoAdDeadline = currentTime + GlobalVariable.play_pause_interval * 1000L;
                // reward_no_ad_time is treated as minutes: 10 gives 10 × 60 × 1000 = 600,000 ms
                // from now. The 1000L literal makes the final product a long.
                long rewardNoAdDeadline = currentTime + GlobalVariable.reward_no_ad_time * 60 * 1000L;
                // Both stored values are absolute times in epoch milliseconds, not durations.
                UserInfoManager.saveDeadlinePauseNoAd(pausePlayNoAdDeadline);
                UserInfoManager.saveDeadlineRewardNoAd(rewardNoAdDeadline);
            }

            @Override
            public void onAdVideoComplete() {

            }

            @Override
            public void onAdVideoCached() {

            }

            @Override
            public void onAdVideoCachedFailed() {

            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    /**
     * Shares the layout and the isShowRewardNoAdDialog flag with showOnlineAdDialog, but does not
     * check the flag first. It therefore always shows, and the caller's callback decides what each
     * button does.
     */
    public static void showPauseNumAdDialog(AppCompatActivity activity, String time, DialogCallBack callBack) {
        if (activity == null) {
            return;
        }

        // Marks the prompt as open, so showOnlineAdDialog returns early and
        // isIsShowRewardNoAdDialog reports true while this dialog is up.
        isShowRewardNoAdDialog = true;

        CustomDialog.show(activity, R.layout.dialog_pause_num_ad, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                TextView tv_reward_info_time = rootView.findViewById(R.id.tv_reward_info_time);
                TextView tv_positive = rootView.findViewById(R.id.tv_positive);
                TextView tv_negative = rootView.findViewById(R.id.tv_negative);
                tv_reward_info_time.setText(time);

                tv_negative.setOnClickListener(view -> {
                    isShowRewardNoAdDialog = false;
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    if (callBack != null) {
                        callBack.onNegative();
                    }
                });

                tv_positive.setOnClickListener(view -> {
                    isShowRewardNoAdDialog = false;
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    if (callBack != null) {
                        callBack.onPositive();
                    }
                });
            }
        }).setFullScreen(false).setCancelable(false);
    }

    /**
     * Title, content and link text are shown as passed in, and a null value shows as empty.
     * Tapping the link does nothing when linkUrl is empty.
     */
    public static void showNoticeDialog(AppCompatActivity activity, String title, String content, String linkName, String linkUrl) {

        if (activity == null) {
            return;
        }
        CustomDialog.show(activity, R.layout.dialog_notice, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                TextView tv_title = rootView.findViewById(R.id.tv_title);
                TextView tv_content = rootView.findViewById(R.id.tv_content);
                TextView tv_link_name = rootView.findViewById(R.id.tv_link_name);
                TextView tv_positive = rootView.findViewById(R.id.tv_positive);
                tv_title.setText(title);
                tv_content.setText(content);
                tv_link_name.setText(linkName);

                tv_link_name.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(linkUrl)) {
                        return;
                    }

                    // Opening the link leaves the dialog in place, so the user comes back to the
                    // notice. Only the positive button closes it from inside.
                    FuncRouterUtils.openBrowser(activity, linkUrl);
                });

                tv_positive.setOnClickListener(view -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }
                });
            }
        }).setFullScreen(false).setCancelable(true);
    }

    /**
     * The negative button only closes the dialog; the positive button shuts the whole app down.
     */
    public static void showHostErrorDialog(AppCompatActivity activity) {
        CustomDialog.show(activity, R.layout.dialog_host_error, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                TextView tv_negative = rootView.findViewById(R.id.tv_negative);
                TextView tv_positive = rootView.findViewById(R.id.tv_positive);
                tv_negative.setOnClickListener(v -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }
                });
                tv_positive.setOnClickListener(v -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    // Finishes every activity tracked by AppManager first, then kills this
                    // process. System.exit is reached only if the kill has not already ended the
                    // process.
                    AppManager.getInstance().finishAllActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                });
            }
        }).setFullScreen(false).setCancelable(true);
    }

    /**
     * One-button error notice. The caller's onPositive runs after the dismiss, while a back press
     * or outside tap closes the dialog without any callback.
     */
    public static void showM3u8ErrorDialog(AppCompatActivity activity, DialogCallBack back) {
        CustomDialog.show(activity, R.layout.dialog_m3u8_error, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                TextView tv_positive = rootView.findViewById(R.id.tv_positive);
                tv_positive.setOnClickListener(v -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    if (back != null) {
                        back.onPositive();
                    }
                });
            }
        }).setFullScreen(false).setCancelable(true);
    }

    /**
     * Like showM3u8ErrorDialog but not cancelable, so the positive button is the only way out, and
     * onPositive runs whenever a callback is given.
     */
    public static void showVodErrorDialog(AppCompatActivity activity, DialogCallBack back) {
        CustomDialog.show(activity, R.layout.dialog_vod_error, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                TextView tv_positive = rootView.findViewById(R.id.tv_positive);
                tv_positive.setOnClickListener(v -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    if (back != null) {
                        back.onPositive();
                    }
                });
            }
        }).setFullScreen(false).setCancelable(false);
    }

    /**
     * Confirmation for account destruction: only the positive button reaches the callback. The
     * cancel button, back press and outside tap report nothing, so onNegative is never called
     * here.
     */
    public static void showDestroyConfirmDialog(AppCompatActivity activity, DialogCallBack back) {
        CustomDialog.show(activity, R.layout.dialog_account_destroy_confirm, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                TextView tv_negative = rootView.findViewById(R.id.tv_negative);
                TextView tv_positive = rootView.findViewById(R.id.tv_positive);
                tv_negative.setOnClickListener(v -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }
                });
                tv_positive.setOnClickListener(v -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    if (back != null) {
                        back.onPositive();
                    }
                });
            }
        }).setFullScreen(false).setCancelable(true);
    }

    /**
     * Accepts a char when Character reports a digit or letter, or when it lies in the CJK Unified
     * Ideographs block. Spaces, punctuation and the surrogate halves of emoji all fail.
     */
    private static boolean isAllowedCharacter(char c) {
        if (Character.isDigit(c) || Character.isLetter(c)) {
            return true;
        }

        // 使用 Character.UnicodeBlock 来检查是否是汉字（中文字符）
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
    }

    public static void showChangeNicknameDialog(AppCompatActivity activity, String nickname, ChangeNameCallback back) {
        CustomDialog.show(activity, R.layout.dialog_change_nickname, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                EditText edt_nickname = rootView.findViewById(R.id.edt_nickname);
                TextView tv_negative = rootView.findViewById(R.id.tv_negative);
                TextView tv_positive = rootView.findViewById(R.id.tv_positive);

                // Returning "" drops the whole inserted chunk if any one char fails, so pasting
                // "ab c" inserts nothing rather than "abc". Returning null keeps the input as
                // typed.
                edt_nickname.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        for (int i = start; i < end; i++) {
                            if (!isAllowedCharacter(source.charAt(i))) {
                                return "";
                            }
                        }
                        return null;
                    }
                }});

                // The pre-fill runs after setFilters, so the current nickname also passes through
                // the filter. A nickname holding any disallowed char would come up empty.
                if (!TextUtils.isEmpty(nickname)) {
                    edt_nickname.setText(nickname);
                }

                tv_negative.setOnClickListener(v -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }
                });

                // The dialog closes before the text is checked, so an empty field closes it
                // silently without calling back.
                tv_positive.setOnClickListener(v -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    Editable editable = edt_nickname.getText();
                    if (editable == null) {
                        return;
                    }

                    String name = editable.toString();
                    if (TextUtils.isEmpty(name)) {
                        return;
                    }

                    if (back != null) {
                        // The callback receives the text as typed; no length limit is checked
                        // here.
                        back.onPositive(name);
                    }
                });
            }
        }).setFullScreen(false).setCancelable(true);
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that exception is mapped to false. The stack trace is printed only in that case.
     */
    private static boolean isAppInstalled(Context context, final String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void showShareDetailDialog(AppCompatActivity activity, ShareChannel channel, String shareContent) {
        if (activity == null) {
            return;
        }

        // The switch only picks a button label and icon, and any channel without a case keeps
        // these defaults. CHANNEL_PYQ reuses the CHANNEL_WX label with its own icon, and
        // CHANNEL_ZONE reuses the CHANNEL_QQ label.
        String shareBtn = "打开微信发送给好友";
        int resShareBtn = R.drawable.icon_wx;
        switch (channel) {
            case CHANNEL_QQ:
                shareBtn = "打开QQ发送给好友";
                resShareBtn = R.drawable.icon_qq;
                break;
            case CHANNEL_WX:
                shareBtn = "打开微信发送给好友";
                resShareBtn = R.drawable.icon_wx;
                break;
            case CHANNEL_PYQ:
                shareBtn = "打开微信发送给好友";
                resShareBtn = R.drawable.icon_pyq;
                break;
            case CHANNEL_ZONE:
                shareBtn = "打开QQ发送给好友";
                resShareBtn = R.drawable.icon_zone;
                break;
        }

        // Copied into effectively final locals because the anonymous OnBindView can only capture
        // such variables.
        String finalShareBtn = shareBtn;
        int finalResShareBtn = resShareBtn;
        CustomDialog.show(activity, R.layout.dialog_share_detail, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                TextView tv_share_content = rootView.findViewById(R.id.tv_share_content);
                LinearLayout layout_share_btn = rootView.findViewById(R.id.layout_share_btn);
                ImageView iv_share_btn = rootView.findViewById(R.id.iv_share_btn);
                TextView tv_share_btn = rootView.findViewById(R.id.tv_share_btn);

                tv_share_content.setText(shareContent);
                iv_share_btn.setImageResource(finalResShareBtn);
                tv_share_btn.setText(finalShareBtn);
                // shareContent is only displayed. This click launches the target app's main screen
                // and does not hand it the content.
                layout_share_btn.setOnClickListener(v -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    // CHANNEL_WX and CHANNEL_PYQ open one hard-coded package, and every other
                    // channel opens the other. For each target, a missing app and a launch
                    // exception show the same toast.
                    if (channel == ShareChannel.CHANNEL_WX || channel == ShareChannel.CHANNEL_PYQ) {
                        if (isAppInstalled(activity, "com.tencent.mm")) {
                            try {
                                PackageManager packageManager = activity.getPackageManager();
                                Intent launchIntent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                                activity.startActivity(launchIntent);
                            } catch (Exception e) {
                                ToastUtils.show("无法跳转到微信，请检查您是否安装了微信");
                            }
                        } else {
                            ToastUtils.show("无法跳转到微信，请检查您是否安装了微信");
                        }
                    } else {
                        if (isAppInstalled(activity, "com.tencent.mobileqq")) {
                            try {
                                PackageManager packageManager = activity.getPackageManager();
                                Intent launchIntent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
                                activity.startActivity(launchIntent);
                            } catch (Exception e) {
                                ToastUtils.show("无法跳转到QQ，请检查您是否安装了QQ");
                            }
                        } else {
                            ToastUtils.show("无法跳转到QQ，请检查您是否安装了QQ");
                        }
                    }
                });
            }
        }).setFullScreen(false).setCancelable(true);
    }

    /**
     * upgradeType 1 makes the update forced: the later button is hidden and the dialog can't be
     * cancelled, so tv_update is the only action left. Any other value shows both choices and
     * allows cancelling.
     */
    public static void showUpdateVersionDialog(AppCompatActivity activity, String version, String message, String appUrl, int upgradeType) {
        if (activity == null) {
            return;
        }
        CustomDialog.show(activity, R.layout.dialog_update_version, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                TextView tv_app_version = rootView.findViewById(R.id.tv_app_version);
                TextView tv_update_content = rootView.findViewById(R.id.tv_update_content);

                tv_app_version.setText("发现新版本：" + version);
                if (!TextUtils.isEmpty(message)) {
                    // message is rendered as HTML markup. When it is empty, the layout's own text
                    // stays.
                    tv_update_content.setText(Html.fromHtml(message));
                }

                TextView tv_update_later = rootView.findViewById(R.id.tv_update_later);
                TextView tv_update = rootView.findViewById(R.id.tv_update);
                ProgressBar progress = rootView.findViewById(R.id.progress);

                if (upgradeType == 1) {
                    tv_update_later.setVisibility(View.GONE);
                } else {
                    tv_update_later.setVisibility(View.VISIBLE);
                }

                // The download runs asynchronously, so the bar is shown right after the request
                // returns. A second tap reaches downLoad again and is turned away with a toast
                // while isLoading is set.
                tv_update.setOnClickListener(v -> {
                    requestStoragePermission(activity, appUrl, progress, dialog);
                    progress.setVisibility(View.VISIBLE);
                });

                tv_update_later.setOnClickListener(v -> {
                    if (dialog != null) {
                        dialog.doDismiss();
                    }
                });
            }
        }).setCancelable(upgradeType != 1);
    }

    /**
     * If the permission is already held, the download starts at once. Otherwise XXPermissions asks
     * for it and onGranted starts the download. onDenied never downloads; it offers a dialog whose
     * positive button opens the settings page.
     */
    private static void requestStoragePermission(AppCompatActivity activity, String appUrl, ProgressBar progressBar, CustomDialog dialog) {
        if (XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            downLoad(activity, appUrl, progressBar, dialog);
        } else {
            XXPermissions.with(activity).permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            downLoad(activity, appUrl, progressBar, dialog);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            showRequestPermissionDialog(activity, "开启存储权限", "存储权限已被禁止，请在权限管理中开开启。\\n现在设置？", new DialogCallBack() {
                                @Override
                                public void onPositive() {
                                    // permissions is the denied list handed to onDenied, so the
                                    // settings page opens for exactly those.
                                    XXPermissions.startPermissionActivity(activity, permissions);
                                }

                                @Override
                                public void onNegative() {

                                }
                            });
                        }
                    });
        }
    }

    /**
     * Set from enqueue until the file is written or a failure is reported, so a second download is
     * refused while one is in progress.
     */
    private static boolean isLoading = false;
    private static void downLoad(AppCompatActivity activity, String url, ProgressBar progressBar, CustomDialog dialog) {
        if (isLoading) {
            Toast.makeText(activity, "正在下载，请稍等...", Toast.LENGTH_SHORT).show();
            return;
        }

        isLoading = true;
        // A new client is built for each download. enqueue runs both callbacks on OkHttp's
        // background threads, which is why toasts and the installer go through runOnUiThread.
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            private long contentLength;

            @Override
            public void onFailure(Call call, IOException e) {
                isLoading = false;
                activity.runOnUiThread(() -> Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                // A non-2xx status such as 404 closes the body and is reported through onFailure
                // as "HTTP 404".
                if (!response.isSuccessful()) {
                    responseBody.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                InputStream inputStream = responseBody.byteStream();
                byte[] bytes = new byte[1024];
                int length = 0;
                // The file name is the last path segment: a URL ending in /app/v2.apk saves as
                // v2.apk in the external storage root. A FileOutputStream on an existing file of
                // that name overwrites it.
                String[] segments = url.split("/");
                if (segments != null) {
                    String name = segments[segments.length - 1];
                    if (activity == null) {
                        isLoading = false;
                        return;
                    }
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        File sdRoot = Environment.getExternalStorageDirectory();
                        File file = new File(sdRoot, name);

                        // The size in bytes declared by the response, used only to turn the
                        // running byte count into a percentage.
                        contentLength = responseBody.contentLength();
                        int progress = 0;
                        // try-with-resources closes the file stream, and the finally block closes
                        // the response body on both success and failure.
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                            while ((length = inputStream.read(bytes)) != -1) {
                                fileOutputStream.write(bytes, 0, length);
                                progress += length;
                                // Percent of bytes received so far: 524,288 of 2,097,152 bytes
                                // gives 25.
                                int currentProgress = (int) (((float) progress / (float) contentLength) * 100f);
                                if (progressBar != null) {
                                    progressBar.setProgress(currentProgress);
                                }
                            }
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        } finally {
                            responseBody.close();
                        }

                        // Cleared only after the whole file has been written, just before the
                        // installer is opened.
                        isLoading = false;

                        if (activity == null) {
                            return;
                        }

                        // Posted to the main thread because this callback runs on a background
                        // one.
                        activity.runOnUiThread(() -> {
                            String filePath = file.getAbsolutePath();
                            Intent intent = getInstallAppIntent(activity, filePath);
                            activity.startActivity(intent);
                        });

                    } else {
                        responseBody.close();
                        onFailure(call, new IOException("storage not mounted"));
                    }
                }
            }
        });
    }

    /**
     * Returns null when no file exists at filePath. Otherwise it returns a VIEW intent typed as an
     * APK, which the system hands to its package installer.
     */
    public static Intent getInstallAppIntent(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists())
            return null;
        /**在服务中开启activity必须设置flag*/
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the installer open the content URI set below. NEW_TASK allows a
        // non-activity context to start the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = "application/vnd.android.package-archive";

        //判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.setDataAndType(contentUri, type);
        } else {
            // Below N, the plain file URI is accepted as is.
            intent.setDataAndType(Uri.fromFile(file), type);
        }
        return intent;
    }

    /**
     * Generic title and content confirmation, used by requestStoragePermission. Both buttons
     * dismiss first, then report to back if one was given.
     */
    public static void showRequestPermissionDialog(AppCompatActivity activity, String title, String content, DialogCallBack back) {
        CustomDialog.show(activity, R.layout.dialog_request_permission, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                TextView tv_title = rootView.findViewById(R.id.tv_title);
                TextView tv_content = rootView.findViewById(R.id.tv_content);
                TextView tv_negative = rootView.findViewById(R.id.tv_negative);
                TextView tv_positive = rootView.findViewById(R.id.tv_positive);

                tv_title.setText(title);
                tv_content.setText(content);

                tv_negative.setOnClickListener(v -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    if (back != null) {
                        back.onNegative();
                    }
                });
                tv_positive.setOnClickListener(v -> {
                    if (dialog != null && dialog.isShow) {
                        dialog.doDismiss();
                    }

                    if (back != null) {
                        back.onPositive();
                    }
                });

                // When the button gains focus it grows to 104% with a 300 ms bounce animation, and
                // it returns to 100% when focus leaves. This marks the selected button when moving
                // by focus rather than by touch.
                tv_negative.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // 检查焦点状态
                        if (hasFocus) {
                            v.animate()
                                    .scaleX(1.04f)
                                    .scaleY(1.04f)
                                    .setDuration(300)
                                    .setInterpolator(new BounceInterpolator())
                                    .start();
                        } else {
                            v.animate()
                                    .scaleX(1.0f)
                                    .scaleY(1.0f)
                                    .setDuration(300)
                                    .setInterpolator(new BounceInterpolator())
                                    .start();
                        }
                    }
                });

                // Same focus scaling as the negative button, so both buttons respond alike.
                tv_positive.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // 检查焦点状态
                        if (hasFocus) {
                            v.animate()
                                    .scaleX(1.04f)
                                    .scaleY(1.04f)
                                    .setDuration(300)
                                    .setInterpolator(new BounceInterpolator())
                                    .start();
                        } else {
                            v.animate()
                                    .scaleX(1.0f)
                                    .scaleY(1.0f)
                                    .setDuration(300)
                                    .setInterpolator(new BounceInterpolator())
                                    .start();
                        }
                    }
                });
            }
        }).setFullScreen(false).setCancelable(true);
    }
}
