/*
 * Builds the user-profile tab: it shows either a logged-in card or a visitor card, remaining watch
 * and download counts, up to three group links, a banner ad, and a daily sign-in that first plays
 * a reward-video ad. init wires the views, registers the observers on SourceViewModel and then
 * requests user info, and each user-info result redraws the screen and caches the user's fields in
 * UserInfoManager. EventBus messages from other screens trigger a refetch or a redraw from that
 * cache. Banner ads are read from the GlobalVariable init config, split into SDK and local lists,
 * and shown by one of two handlers.
 */
package com.lorvivo.tv.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.CompositePageTransformer;

import com.bumptech.glide.Glide;
import com.lorvivo.tv.R;
import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.base.BaseLazyFragment;
import com.lorvivo.tv.bean.AdvPics;
import com.lorvivo.tv.bean.BannerAdv;
import com.lorvivo.tv.bean.InitBean;
import com.lorvivo.tv.bean.SignBean;
import com.lorvivo.tv.bean.UserInfoBean;
import com.lorvivo.tv.eventBus.MessageEvent;
import com.lorvivo.tv.eventBus.MessageType;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.ui.activity.CupAccountAndSecurityActivity;
import com.lorvivo.tv.ui.activity.CupFeedbackActivity;
import com.lorvivo.tv.ui.activity.CupGoldExchangeActivity;
import com.lorvivo.tv.ui.activity.CupGoldWalletActivity;
import com.lorvivo.tv.ui.activity.CupMemberExchangeActivity;
import com.lorvivo.tv.ui.activity.CupNoticeCenterActivity;
import com.lorvivo.tv.ui.activity.CupPhoneLoginActivity;
import com.lorvivo.tv.ui.activity.CupPromotionCenterActivity;
import com.lorvivo.tv.ui.activity.CupSettingsActivity;
import com.lorvivo.tv.ui.activity.CupShareMoneyActivity;
import com.lorvivo.tv.ui.activity.CupTaskCenterActivity;
import com.lorvivo.tv.ui.activity.CupVodCollectActivity;
import com.lorvivo.tv.ui.activity.CupVodDownloadHistoryActivity;
import com.lorvivo.tv.ui.activity.CupVodWatchHistoryActivity;
import com.lorvivo.tv.ui.adapter.BannerAdCommonAdapter;
import com.lorvivo.tv.util.AdUtils;
import com.lorvivo.tv.util.AvatarManager;
import com.lorvivo.tv.util.DateUtils;
import com.lorvivo.tv.util.LogUtils;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.ReportEventUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.lorvivo.tv.widget.ScaleLayout;
import com.sylezo.ad.AdManage;
import com.sylezo.ad.listener.NativeListener;
import com.sylezo.ad.listener.RewardVideoListener;
import com.sylezo.ad.utils.ScreenUtils;
import com.sylezo.umeng.helper.TraceEventUtils;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.CustomDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lazy fragment whose views exist only after initView; the observers, event handler and refresh
 * helpers all write to those view fields.
 */
public class CupMineFragment extends BaseLazyFragment {

    private static final String TAG = "CupMineFragment";

    /**
     * Local banner entries from the init config, filled by parseAdParams: type "0" entries that
     * have an image and type "4" entries that have pictures. Null until the config chain is
     * complete.
     */
    private List<BannerAdv> mLocalBannerAdv1s;
    /**
     * Banner entries of type "1", which go to the ad SDK instead of being drawn locally; only the
     * first one is used.
     */
    private List<BannerAdv> mSDKBannerAdv1s;

    private TextView tv_sign_status;
    private ImageView iv_settings;
    private ImageView iv_avatar;


    private RelativeLayout layout_user_info_login;
    private TextView tv_user_name;
    private ImageView iv_level;
    private TextView tv_level_grade;
    private TextView tv_user_expire;
    private TextView tv_level_upgrade_desc;
    private LinearLayout layout_code;
    private TextView tv_invite_code;
    private RelativeLayout layout_sign_in;

    private LinearLayout layout_user_info_visitor;
    private TextView tv_user_info_visitor_login;
    private TextView tv_user_info_visitor_register;
    private LinearLayout layout_promote;

    private LinearLayout layout_download_history;
    private LinearLayout layout_watch_history;
    private LinearLayout layout_collect_history;
    private LinearLayout layout_member_recharge;
    private ScaleLayout layout_make_money;

    private RelativeLayout layout_gold_exchange;
    private RelativeLayout layout_gold_wallet;
    private RelativeLayout layout_member_exchange;
    private RelativeLayout layout_task;
    private RelativeLayout layout_notice;
    private RelativeLayout layout_feedback;

    private RelativeLayout layout_bbs1;
    private TextView tv_bbs1;
    private RelativeLayout layout_bbs2;
    private TextView tv_bbs2;
    private RelativeLayout layout_bbs3;
    private TextView tv_bbs3;

    /**
     * Link targets for the three group-link rows, set by the user-info observer; they stay null
     * while no link has arrived, and the row click handlers do nothing in that case.
     */
    private String bbs1Url;
    private String bbs2Url;
    private String bbs3Url;

    private RelativeLayout layout_banner_container;

    private LinearLayout layout_watch_count_remain;
    private TextView tv_watch_count_remain;
    private LinearLayout layout_download_count_remain;
    private TextView tv_download_count_remain;



    /**
     * Holds the user-info and sign LiveData; created in initViewModel and used by the click
     * handlers and onMessageEvent, so it must exist before any of them can run.
     */
    private SourceViewModel sourceViewModel;

    public static CupMineFragment newInstance() {
        // setArguments adds nothing and returns the same instance, so this is the same as the
        // constructor.
        return new CupMineFragment().setArguments();
    }

    public CupMineFragment setArguments() {
        return this;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_cup_mine;
    }

    @Override
    protected void init() {
        // The order matters: initViewModel needs the views from initView for its observers, and
        // initData calls getUserInfo on the view model, so it has to come last. EventBus is
        // unregistered in onDestroy, not on pause.
        EventBus.getDefault().register(this);
        initView();
        initViewModel();
        initData();
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Page tracking is paired: the begin call here and the end call in onFragmentPause use the
        // same page name, so each visible period is recorded as one page view.
        TraceEventUtils.eventBeginPage(mContext,"用户页");
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        TraceEventUtils.eventEndPage(mContext,"用户页");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        iv_settings = findViewById(R.id.iv_settings);
        iv_avatar = findViewById(R.id.iv_avatar);

        layout_user_info_login = findViewById(R.id.layout_user_info_login);
        tv_user_name = findViewById(R.id.tv_user_name);
        iv_level = findViewById(R.id.iv_level);
        tv_level_grade = findViewById(R.id.tv_level_grade);
        tv_user_expire = findViewById(R.id.tv_user_expire);
        tv_level_upgrade_desc = findViewById(R.id.tv_level_upgrade_desc);
        layout_code = findViewById(R.id.layout_code);
        tv_invite_code = findViewById(R.id.tv_invite_code);
        layout_sign_in = findViewById(R.id.layout_sign_in);
        tv_sign_status = findViewById(R.id.tv_sign_status);

        layout_user_info_visitor = findViewById(R.id.layout_user_info_visitor);
        tv_user_info_visitor_login = findViewById(R.id.tv_user_info_visitor_login);
        tv_user_info_visitor_register = findViewById(R.id.tv_user_info_visitor_register);

        layout_watch_count_remain = findViewById(R.id.layout_watch_count_remain);
        tv_watch_count_remain = findViewById(R.id.tv_watch_count_remain);
        layout_download_count_remain = findViewById(R.id.layout_download_count_remain);
        tv_download_count_remain = findViewById(R.id.tv_download_count_remain);

        layout_promote = findViewById(R.id.layout_promote);

        layout_banner_container = findViewById(R.id.layout_banner_container);

        layout_download_history = findViewById(R.id.layout_download_history);
        layout_watch_history = findViewById(R.id.layout_watch_history);
        layout_collect_history = findViewById(R.id.layout_collect_history);
        layout_member_recharge = findViewById(R.id.layout_member_recharge);
        layout_make_money = findViewById(R.id.layout_make_money);

        layout_gold_exchange = findViewById(R.id.layout_gold_exchange);
        layout_gold_wallet = findViewById(R.id.layout_gold_wallet);
        layout_member_exchange = findViewById(R.id.layout_member_exchange);
        layout_task = findViewById(R.id.layout_task);
        layout_notice = findViewById(R.id.layout_notice);
        layout_feedback = findViewById(R.id.layout_feedback);

        layout_bbs1 = findViewById(R.id.layout_bbs1);
        tv_bbs1 = findViewById(R.id.tv_bbs1);
        layout_bbs2 = findViewById(R.id.layout_bbs2);
        tv_bbs2 = findViewById(R.id.tv_bbs2);
        layout_bbs3 = findViewById(R.id.layout_bbs3);
        tv_bbs3 = findViewById(R.id.tv_bbs3);


        // The starting card comes from the stored login flag only; once user info arrives, the
        // observer picks the card again from whether a token exists.
        boolean isLogin = UserInfoManager.getIsLogin();

        if (isLogin) {
            layout_user_info_login.setVisibility(View.VISIBLE);
            layout_user_info_visitor.setVisibility(View.GONE);
        } else {
            layout_user_info_login.setVisibility(View.GONE);
            layout_user_info_visitor.setVisibility(View.VISIBLE);
        }


        addListener();

    }

    private void addListener() {
        iv_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupSettingsActivity.class);
            }
        });

        // Settings, download history, watch history and the make-money entry open for anyone. The
        // avatar and most other entries below send a visitor to phone login instead of the target
        // page.
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoManager.getIsLogin()) {
                    jumpActivity(CupAccountAndSecurityActivity.class);
                } else {
                    jumpActivity(CupPhoneLoginActivity.class);
                }
            }
        });

        tv_user_info_visitor_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login and register buttons open the same login screen and differ only in the
                // "type" extra, "1" here and "0" for register; screens opened from other handlers
                // get no bundle.
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                jumpActivity(CupPhoneLoginActivity.class, bundle);
            }
        });

        tv_user_info_visitor_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                jumpActivity(CupPhoneLoginActivity.class, bundle);
            }
        });

        layout_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign status read here is the one cached by the user-info and sign observers,
                // so a second tap on the same day only shows a toast and plays no ad. An unsigned
                // user goes through showAdRewardVideo, which calls sign directly or after the ad.
                if (UserInfoManager.getIsLogin()) {
                    boolean signStatus = UserInfoManager.getSignStatus();
                    if (signStatus) {
                        ToastUtils.show("今天已签到~!");
                        return;
                    }
                    showAdRewardVideo();
                } else {
                    jumpActivity(CupPhoneLoginActivity.class);
                }
            }
        });

        layout_promote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoManager.getIsLogin()) {
                    jumpActivity(CupPromotionCenterActivity.class);
                } else {
                    jumpActivity(CupPhoneLoginActivity.class);
                }
            }
        });

        layout_download_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupVodDownloadHistoryActivity.class);
            }
        });

        layout_watch_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupVodWatchHistoryActivity.class);
            }
        });

        layout_collect_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoManager.getIsLogin()) {
                    jumpActivity(CupVodCollectActivity.class);
                } else {
                    jumpActivity(CupPhoneLoginActivity.class);
                }
            }
        });

        layout_member_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("暂未开放会员充值~");
            }
        });

        layout_make_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupShareMoneyActivity.class);
            }
        });


        layout_gold_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UserInfoManager.getIsLogin()) {
                    jumpActivity(CupGoldExchangeActivity.class);
                } else {
                    jumpActivity(CupPhoneLoginActivity.class);
                }
            }
        });

        layout_gold_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoManager.getIsLogin()) {
                    jumpActivity(CupGoldWalletActivity.class);
                } else {
                    jumpActivity(CupPhoneLoginActivity.class);
                }
            }
        });

        layout_member_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoManager.getIsLogin()) {
                    jumpActivity(CupMemberExchangeActivity.class);
                } else {
                    jumpActivity(CupPhoneLoginActivity.class);
                }
            }
        });


        layout_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoManager.getIsLogin()) {
                    jumpActivity(CupTaskCenterActivity.class);
                } else {
                    jumpActivity(CupPhoneLoginActivity.class);
                }
            }
        });

        layout_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoManager.getIsLogin()) {
                    jumpActivity(CupNoticeCenterActivity.class);
                } else {
                    jumpActivity(CupPhoneLoginActivity.class);
                }
            }
        });


        layout_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoManager.getIsLogin()) {
                    jumpActivity(CupFeedbackActivity.class);
                } else {
                    jumpActivity(CupPhoneLoginActivity.class);
                }
            }
        });

        layout_bbs1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is null until the user-info observer fills this slot, so a tap on a row
                // with no link data does nothing.
                if (TextUtils.isEmpty(bbs1Url)) {
                    return;
                }
                FuncRouterUtils.openBrowser(mContext, bbs1Url);
            }
        });

        layout_bbs2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bbs2Url)) {
                    return;
                }
                FuncRouterUtils.openBrowser(mContext, bbs2Url);
            }
        });

        layout_bbs3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bbs3Url)) {
                    return;
                }
                FuncRouterUtils.openBrowser(mContext, bbs3Url);
            }
        });

    }


    /**
     * Delivered on the main thread, so the handler can touch views directly. Login, logout, VIP
     * and points messages refetch user info over the network, while avatar and nickname changes
     * are redrawn from the UserInfoManager cache. Other message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event == null) {
            return;
        }

        switch (event.getMsgType()) {
            case MessageType.MSG_TYPE_LOGIN_OUT:
            case MessageType.MSG_TYPE_REFRESH_VIP:
            case MessageType.MSG_TYPE_REFRESH_POINTS:
            case MessageType.MSG_TYPE_LOGIN_SUCCESS:
                sourceViewModel.getUserInfo();
                break;
            case MessageType.MSG_TYPE_CHANGE_AVATAR_SUCCESS:
                refreshAvatar();
                break;
            case MessageType.MSG_TYPE_CHANGE_NICKNAME_SUCCESS:
                refreshNickName();
                break;
        }
    }


    /**
     * Reads the avatar URL cached in UserInfoManager and lets AvatarManager map it to a drawable
     * resource; the null check skips the work if the views were never bound.
     */
    private void refreshAvatar() {
        if (iv_avatar == null) {
            return;
        }

        String avatarUrl = UserInfoManager.getAvatarUrl();

        int avatarResId = AvatarManager.getAvatarResId(avatarUrl);
        iv_avatar.setImageResource(avatarResId);
    }


    private void refreshNickName() {
        if (tv_user_name == null) {
            return;
        }

        // Uses the same fallback as the user-info observer: the nickname when it is set, else the
        // account user name.
        String userName = UserInfoManager.getUserNickName();
        if (TextUtils.isEmpty(userName)) {
            userName = UserInfoManager.getUserName();
        }

        tv_user_name.setText(userName);
    }


    private void initViewModel() {

        // Scoped to this fragment, and the observers are bound to the fragment itself, so results
        // stop arriving once it is destroyed.
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);

        sourceViewModel.userInfoBeanResult.observe(this, new Observer<UserInfoBean>() {
            @Override
            public void onChanged(UserInfoBean userInfoBean) {

                if (userInfoBean == null) {
                    return;
                }

                List<UserInfoBean.GroupLink> groupLink = userInfoBean.getGroupLink();

                // Only indices 0 to 2 are used, and a null entry keeps its index. With links [A,
                // null, C], rows one and three show A and C and row two stays as before. Rows are
                // never hidden here, so a later result with fewer links leaves older rows and URLs
                // in place.
                if (groupLink != null && groupLink.size() > 0) {
                    for (int i = 0; i < groupLink.size(); i++) {
                        UserInfoBean.GroupLink link = groupLink.get(i);
                        if (link == null) {
                            continue;
                        }
                        if (i == 0) {
                            layout_bbs1.setVisibility(View.VISIBLE);
                            bbs1Url = link.getUrl();
                            tv_bbs1.setText(link.getName());
                        }

                        if (i == 1) {
                            layout_bbs2.setVisibility(View.VISIBLE);
                            bbs2Url = link.getUrl();
                            tv_bbs2.setText(link.getName());
                        }

                        if (i == 2) {
                            layout_bbs3.setVisibility(View.VISIBLE);
                            bbs3Url = link.getUrl();
                            tv_bbs3.setText(link.getName());
                        }
                    }
                }

                UserInfoBean.User user = userInfoBean.getUser();

                if (user == null) {
                    return;
                }


                //赋值游客状态下的剩余点数
                String userVip = user.getUserVip();
                String userPoints = user.getUserPoints();
                String userDownPoints = user.getUserDownPoints();
                // Only the exact string "1" counts; then both counters show the unlimited label
                // instead of the point strings, while the raw point strings are still stored
                // globally below.
                boolean isVip = TextUtils.equals("1", userVip);

                tv_watch_count_remain.setText(isVip ? "无限制" : userPoints);
                tv_download_count_remain.setText(isVip ? "无限制" : userDownPoints);


                //同步保存到全局变量
                GlobalVariable.user_points = userPoints;
                GlobalVariable.user_down_points = userDownPoints;


                // Visitor status comes from an empty stored token, not from the login flag.
                // Visitors get the default avatar for an empty URL, and the return skips every
                // UserInfoManager save below, so the cache keeps its earlier values.
                boolean isVisitor = TextUtils.isEmpty(UserInfoManager.getUserToken());
                if (isVisitor) {
                    layout_user_info_login.setVisibility(View.GONE);
                    layout_user_info_visitor.setVisibility(View.VISIBLE);
                    //头像
                    int avatarResId = AvatarManager.getAvatarResId("");
                    iv_avatar.setImageResource(avatarResId);
                    return;
                }

                layout_user_info_login.setVisibility(View.VISIBLE);
                layout_user_info_visitor.setVisibility(View.GONE);


                String userPortrait = user.getUserPortrait();
                //头像
                int avatarResId = AvatarManager.getAvatarResId(userPortrait);
                iv_avatar.setImageResource(avatarResId);

                String userName = user.getUserName();
                String userNickName = user.getUserNickName();
                String userRealName = user.getUserRealName();
                String userPhone = user.getUserPhone();
                String userInviteCode = user.getUserInviteCode();
                String userInviteNum = user.getUserInviteNum();
                // Both counts go through NumberUtils.toInt, and the remaining count is a plain
                // subtraction. For example, a group number of 10 and 3 invites gives 7; more
                // invites than the group number gives a negative figure.
                int inviteNum = NumberUtils.toInt(userInviteNum);


                UserInfoBean.User.Group group = user.getGroup();
                if (group != null) {
                    String number = group.getGroupNumber();
                    int groupNumber = NumberUtils.toInt(number);
                    tv_level_upgrade_desc.setText(String.format("距离升级还差%s人", (groupNumber - inviteNum)));
                }

                //"是否签到：0-否，1-是"
                String userSign = user.getUserSign();
                int signStatus = NumberUtils.toInt(userSign);

                // Display name rule: the user name unless a nickname is present. refreshNickName
                // reads the saved copies and applies the same rule.
                String nickName = userName;

                if (!TextUtils.isEmpty(userNickName)) {
                    nickName = userNickName;
                }

                tv_user_name.setText(nickName);

                String groupId = user.getGroupId();

                // An empty group id hides both the level icon and the grade text; otherwise the
                // raw id is shown as the grade.
                if (TextUtils.isEmpty(groupId)) {
                    iv_level.setVisibility(View.GONE);
                    tv_level_grade.setVisibility(View.GONE);
                } else {
                    iv_level.setVisibility(View.VISIBLE);
                    tv_level_grade.setVisibility(View.VISIBLE);
                    tv_level_grade.setText(groupId);
                }

                tv_invite_code.setText(userInviteCode);
                // Per the sign comment above, 1 is signed; any other parsed value shows the
                // unsigned label.
                tv_sign_status.setText(signStatus == 1 ? "已签到" : "签到");

                String userEndTime = user.getUserEndTime();
                // A parsed value of 0 hides the expiry line. Any other value is multiplied by 1000
                // as a long before DateUtils formats it.
                long endTime = NumberUtils.toLong(userEndTime);

                if (endTime == 0) {
                    tv_user_expire.setVisibility(View.GONE);
                } else {
                    String date = DateUtils.getTimestampToDate(endTime * 1000L);
                    tv_user_expire.setVisibility(View.VISIBLE);
                    tv_user_expire.setText(String.format("过期时间：%s", date));
                }


                // Caches the fetched profile for the rest of the app. The login flag, sign status,
                // nickname and avatar written here are what the click handlers, refreshNickName
                // and refreshAvatar read later.
                UserInfoManager.saveIsLogin(true);
                UserInfoManager.saveUserName(userName);
                UserInfoManager.saveUserNickName(userNickName);
                UserInfoManager.saveUserRealName(userRealName);
                UserInfoManager.saveUserPhone(userPhone);
                UserInfoManager.saveInvitationCode(userInviteCode);
                UserInfoManager.saveSignStatus(signStatus);

                String userSex = user.getUserSex();
                int sex = NumberUtils.toInt(userSex);

                UserInfoManager.saveUserSex(sex);
                UserInfoManager.saveAvatarUrl(userPortrait);

            }
        });

        sourceViewModel.signBeanResult.observe(this, new Observer<SignBean>() {
            @Override
            public void onChanged(SignBean signBean) {

                if (signBean == null) {
                    return;
                }
                //"是否签到：0-否，1-是"
                String userSign = signBean.getUserSign();
                int signStatus = NumberUtils.toInt(userSign);
                UserInfoManager.saveSignStatus(signStatus);
                tv_sign_status.setText(signStatus == 1 ? "已签到" : "签到");


            }
        });
    }

    private void initData() {
        // parseAdParams has to run before showAdBannerView, which only reads the lists it fills.
        // User info is requested in between and arrives later through the observer.
        parseAdParams();
        sourceViewModel.getUserInfo();
        showAdBannerView();
    }


    //解析广告相关的参数
    private void parseAdParams() {

        // Walks initBean, advconf, userinfo and the banner list. A null at any step returns before
        // the lists are created or cleared, so on a first call they stay null and the banner
        // handlers return without showing anything.
        InitBean initBean = GlobalVariable.initBean;

        if (initBean == null) {
            return;
        }

        InitBean.Advconf advconf = initBean.getAdvconf();

        if (advconf == null) {
            return;
        }

        InitBean.Advconf.Userinfo userinfo = advconf.getUserinfo();

        if (userinfo == null) {
            return;
        }

        List<BannerAdv> bannerAdvs = userinfo.getBannerAdv1();

        //第三方SDK的广告类型
        if (mSDKBannerAdv1s == null) {
            mSDKBannerAdv1s = new ArrayList<>();
        } else {
            mSDKBannerAdv1s.clear();
        }
        //本地的广告类型
        if (mLocalBannerAdv1s == null) {
            mLocalBannerAdv1s = new ArrayList<>();
        } else {
            mLocalBannerAdv1s.clear();
        }


        // Entries are sorted by advType: "1" goes to the SDK list, "0" to the local list only with
        // a non-empty image, and "4" to the local list only with a non-empty picture list. Any
        // other type is dropped.
        if (bannerAdvs != null && bannerAdvs.size() > 0) {
            for (BannerAdv bannerAdv : bannerAdvs) {
                String advType = bannerAdv.getAdvType();

                if (TextUtils.equals("1", advType)) {
                    mSDKBannerAdv1s.add(bannerAdv);
                }

                if (TextUtils.equals("0", advType)) {
                    if (!TextUtils.isEmpty(bannerAdv.getAdvImage())) {
                        mLocalBannerAdv1s.add(bannerAdv);
                    }
                }

                if (TextUtils.equals("4", advType)) {
                    List<AdvPics> advPics = bannerAdv.getAdvPics();
                    if (advPics != null && advPics.size() > 0) {
                        mLocalBannerAdv1s.add(bannerAdv);
                    }
                }

            }
        }

    }

    //显示广告的横幅
    private void showAdBannerView() {

        // SDK mode always uses the SDK banner. Otherwise local banners are preferred, and an empty
        // local list falls back to the SDK list. When both lists are empty nothing is added to the
        // container.
        boolean sdkAd = AdUtils.isSdkAd();

        if (sdkAd) {
            handleSdkAdBannerView();
            return;
        }

        if (mLocalBannerAdv1s == null || mLocalBannerAdv1s.size() == 0) {
            handleSdkAdBannerView();
            return;
        }

        handleLocalAdBannerView();

    }

    private void handleLocalAdBannerView() {
        if (mLocalBannerAdv1s == null || mLocalBannerAdv1s.size() == 0) {
            return;
        }

        // Only the first local entry is shown. A type "4" entry brings all of its pictures into
        // one carousel, and a type "0" entry is wrapped as a single picture built from its image
        // and link.
        BannerAdv bannerAdv = mLocalBannerAdv1s.get(0);

        BannerAdv.AdvSize advSize = bannerAdv.getAdvSize();

        String height = null;
        String width = null;
        if (advSize != null) {
            height = advSize.getHeight();
            width = advSize.getWidth();
        }

        List<AdvPics> advPicsList = new ArrayList<>();

        String advType = bannerAdv.getAdvType();
        String advId = bannerAdv.getAdvId();

        if (TextUtils.equals("4", advType)) {
            advPicsList.addAll(bannerAdv.getAdvPics());
        } else if (TextUtils.equals("0", advType)) {
            String advImage = bannerAdv.getAdvImage();
            String advLink = bannerAdv.getAdvLink();
            AdvPics advPics = new AdvPics();
            advPics.setLink(advLink);
            advPics.setImage(advImage);
            advPicsList.add(advPics);

        }

        if (advPicsList.size() == 0) {
            return;
        }

        View bannerContainer = LayoutInflater.from(mContext).inflate(R.layout.layout_ad_banner_local_container, null);
        Banner banner = bannerContainer.findViewById(R.id.adv_banner);

        //设置Banner的宽高信息
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();

        // The banner fills the screen width minus 32 dp and keeps the ad's aspect ratio. With a
        // 1080 px screen and a 64 px margin the width is 1016. With no width the default 1036 x
        // 240 ratio gives 1016 * 240 / 1036 = 235 px, and a 600 x 300 size gives 300 * 1016 / 600
        // = 508 px.
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int leftRightPadding = AutoSizeUtils.dp2px(mContext, 32);
        int bannerWidth = screenWidth - leftRightPadding;
        int bannerHeight = 0;

        //1036 x 240
        int adHeight = NumberUtils.toInt(height);
        int adWidth = NumberUtils.toInt(width);

        int defaultAdWidth = 1036;
        int defaultAdHeight = 240;

        if (adWidth <= 0) {
            //按默认宽高计算
            bannerHeight = bannerWidth * defaultAdHeight / defaultAdWidth;
        } else {
            //按返回的宽高进行计算
            bannerHeight = adHeight * bannerWidth / adWidth;
        }

        //进行适配
        layoutParams.height = bannerHeight;
        layoutParams.width = bannerWidth;
        banner.setLayoutParams(layoutParams);

        BannerAdCommonAdapter bannerAdapter = new BannerAdCommonAdapter(mContext, advPicsList);
        banner.setAdapter(bannerAdapter);
        CompositePageTransformer transformer = new CompositePageTransformer();
        banner.addPageTransformer(transformer);
        banner.setScrollTime(300);
        banner.setLoopTime(5000);
        // The cast requires mContext to be a LifecycleOwner, such as an AppCompatActivity;
        // otherwise it throws ClassCastException. The banner uses that owner's lifecycle to start
        // and stop auto-play.
        banner.addBannerLifecycleObserver((LifecycleOwner) mContext);
        // With a single picture, auto-loop and swiping are both turned off, so a lone type "0"
        // image or one-picture type "4" entry stays still. Pages change every 5000 ms and each
        // scroll takes 300 ms.
        boolean viewPager2Loop = advPicsList.size() > 1;
        banner.isAutoLoop(viewPager2Loop);
        banner.setUserInputEnabled(viewPager2Loop);

        banner.setOnBannerListener(new OnBannerListener<AdvPics>() {
            @Override
            public void OnBannerClick(AdvPics bean, int position) {
                if (bean == null) {
                    return;
                }

                //点击广告记录
                if (TextUtils.equals("4", advType)) {
                    String id = bean.getId();
                    ReportEventUtils.reportAdvLog(advId, id, "2");
                }

                String link = bean.getLink();
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                FuncRouterUtils.openBrowser(mContext, link);
            }
        });

        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.d(TAG, "onPageScrolled  position: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d(TAG, "onPageSelected position: " + position);

                // Each page change reports a display ("1") for the picture at that position,
                // using the entry's advId.
                String id = advPicsList.get(position).getId();
                ReportEventUtils.reportAdvLog(advId, id, "1");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.d(TAG, "onPageScrollStateChanged state: " + state);
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // The banner is added, not swapped, so each call adds another banner to the container.
        layout_banner_container.addView(bannerContainer, params);


        // The first picture shows without a page change, so a type "4" display is reported here,
        // once; later pictures are reported from onPageSelected.
        if (TextUtils.equals("4", advType)) {
            //只上报一次广告展示
            ReportEventUtils.reportAdvLog(advId, advPicsList.get(0).getId(), "1");
        }


    }


    //显示SDK类型的广告
    private void handleSdkAdBannerView() {
        // Shows only the first SDK entry, passing its ad slot id and size, with 0 for a missing
        // size, to the SDK. The SDK places its view into layout_banner_container.
        if (mSDKBannerAdv1s == null || mSDKBannerAdv1s.size() == 0) {
            return;
        }

        BannerAdv bannerAdv = mSDKBannerAdv1s.get(0);

        String advAdpid = bannerAdv.getAdvAdpid();
        BannerAdv.AdvSize advSize = bannerAdv.getAdvSize();

        int adViewWidth = 0;
        int adViewHeight = 0;

        if (advSize != null) {
            String adWidth = advSize.getWidth();
            adViewWidth = NumberUtils.toInt(adWidth);
            String adHeight = advSize.getHeight();
            adViewHeight = NumberUtils.toInt(adHeight);
        }

        String advShowType = bannerAdv.getAdvShowType();
        int showType = NumberUtils.toInt(advShowType);

        // A show type of exactly 1 turns on the SDK's count button; any other value, including an
        // unparsable one, passes false.
        boolean isShowCountButton = showType == 1;

        AdManage.showBannerAd(mContext, advAdpid, layout_banner_container, adViewWidth, adViewHeight , isShowCountButton, false, new NativeListener() {
            @Override
            public void onAdStartRequest() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdFailed(int code, String message) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {

            }
        });

    }


    /**
     * Only reached from the sign-in click for a logged-in user who has not signed today. Every
     * missing piece of ad config, or a null chosen entry, falls back to signing at once, so the
     * user can still sign without a configured ad.
     */
    private void showAdRewardVideo() {
        InitBean initBean = GlobalVariable.initBean;

        if (initBean == null) {
            sourceViewModel.sign();
            return;
        }

        InitBean.Advconf advconf = initBean.getAdvconf();

        if (advconf == null) {
            sourceViewModel.sign();
            return;
        }

        InitBean.Advconf.Userinfo userinfo = advconf.getUserinfo();

        if (userinfo == null) {
            sourceViewModel.sign();
            return;
        }

        List<InitBean.Advconf.Userinfo.Sign> sign = userinfo.getSign();

        if (sign == null || sign.size() == 0) {
            sourceViewModel.sign();
            return;
        }


        // Picks one sign-ad entry at random: nextInt(size) returns 0 to size - 1, so with three
        // entries each index 0, 1 or 2 is equally likely.
        Random random = new Random();
        int index = random.nextInt(sign.size());

        InitBean.Advconf.Userinfo.Sign signItem = sign.get(index);

        if (signItem == null) {
            sourceViewModel.sign();
            return;
        }

        handleSdkAd(signItem);

    }


    private void handleLocalAd(InitBean.Advconf.Userinfo.Sign signItem) {

        String advImage = signItem.getAdvImage();
        String advLink = signItem.getAdvLink();

        if (TextUtils.isEmpty(advImage)) {
            return;
        }

        CustomDialog.show((AppCompatActivity) mContext, R.layout.dialog_full_adv, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {

                ImageView iv_adv = v.findViewById(R.id.iv_adv);
                ImageView iv_close = v.findViewById(R.id.iv_close);

                iv_adv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(advLink)) {
                            return;
                        }
                        //处理广告点击
                        FuncRouterUtils.openBrowser(mContext, advLink);
                    }
                });

                LogUtils.d("photo", "advImage: " + advImage);
                Glide.with(App.getInstance())
                        .load(advImage)
                        .into(iv_adv);

                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //关闭广告
                        if (dialog != null && dialog.isShow) {
                            dialog.doDismiss();
                        }
                    }
                });
            }
        }).setFullScreen(false).setCancelable(false);
    }


    /**
     * Plays the reward video for the chosen entry's slot id. Only two callbacks act: a verified
     * reward and a failure both call sign, while closing or skipping without verification leaves
     * the user unsigned.
     */
    private void handleSdkAd(InitBean.Advconf.Userinfo.Sign signItem) {

        String advAdpid = signItem.getAdvAdpid();

        AdManage.showRewardVideoAd(mContext, advAdpid, new RewardVideoListener() {
            @Override
            public void onAdStartRequest() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdVideoComplete() {

            }

            // The sign result comes back through signBeanResult, which updates the cached status
            // and the label.
            @Override
            public void onAdRewardVerify() {
                //激励验证通过
                sourceViewModel.sign();

            }

            @Override
            public void onAdVideoCached() {

            }

            // A failed ad still signs, so a load or play error does not block the daily sign-in.
            @Override
            public void onAdFailed(int code, String message) {
                //激励验证通过失败，去直接签到
                sourceViewModel.sign();

            }

            @Override
            public void onAdVideoCachedFailed() {

            }
        });

    }


}
