/*
 * Hosts five tab fragments behind a bottom navigation bar and puts full-screen ads and an
 * online-time dialog on top of them. init wires the bar, builds the fragment list, sorts the ad
 * config from GlobalVariable.initBean into SDK and local lists, then tries a first full-screen ad
 * and starts a one-second timer. Foreground-change events from EventBus try the ad again, gated by
 * a shared switch counter and AdUtils.isOutOfTime(). Tabs change through bar taps or a
 * TAB_TO_SELECT intent extra. Back asks for confirmation before finishing, and onDestroy stops the
 * timer and the control server and exits the app.
 */
package com.lorvivo.tv.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.lorvivo.tv.R;
import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.base.BaseLazyFragment;
import com.lorvivo.tv.bean.AdvPics;
import com.lorvivo.tv.bean.BannerAdv;
import com.lorvivo.tv.bean.InitBean;
import com.lorvivo.tv.eventBus.MessageEvent;
import com.lorvivo.tv.eventBus.MessageType;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.player.MyVideoView;
import com.lorvivo.tv.server.ControlManager;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.ui.dialog.CommonDialogManager;
import com.lorvivo.tv.ui.fragment.CupChannelFragment;
import com.lorvivo.tv.ui.fragment.CupDiscoverFragment;
import com.lorvivo.tv.ui.fragment.CupHomeFragment;
import com.lorvivo.tv.ui.fragment.CupMineFragment;
import com.lorvivo.tv.ui.fragment.CupShareFragment;
import com.lorvivo.tv.util.AdUtils;
import com.lorvivo.tv.util.AppManager;
import com.lorvivo.tv.util.LogUtils;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.ReportEventUtils;
import com.lorvivo.tv.widget.ScaleLayout;
import com.sylezo.ad.AdManage;
import com.sylezo.ad.listener.InteractionListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 主页
 */
public class CupHomeActivity extends BaseActivity {

    private static final String TAG = "CupHomeActivity";

    /**
     * Order matters: index 0 to 4 must match the positions that the bottom-bar listener passes to
     * setFragmentPosition.
     */
    private List<BaseLazyFragment> mFragmentList;
    private CupHomeFragment mCupHomeFragment;
    private CupChannelFragment mCupChannelFragment;
    private CupDiscoverFragment mDiscoverFragment;
    private CupShareFragment mCupShareFragment;
    private CupMineFragment mCupMineFragment;

    /**
     * Entries with advType "1", shown through the ad SDK; only the first entry is ever used.
     */
    private List<BannerAdv> mSDKBannerAdv1s;
    /**
     * Entries with advType "0" that have an image, or "4" that have a non-empty picture list,
     * shown in a local dialog; only the first entry is used.
     */
    private List<BannerAdv> mLocalBannerAdv1s;

    /**
     * Counts showFullScreenAd calls since the last ad. It starts at Integer.MAX_VALUE so the first
     * call, from init, passes the count check unless maxOnShowCount is also Integer.MAX_VALUE.
     */
    private int onShowCount = Integer.MAX_VALUE;
    /**
     * Number of calls to skip between ads, read from the config's first-screen switch number;
     * stays 0 when the config is absent.
     */
    private int maxOnShowCount;
    /**
     * Position of the fragment currently shown, so the next switch knows which one to hide.
     */
    private int lastIndex = 0;

    // 打开哪个tab
    public static final String TAB_TO_SELECT = "tab_to_select";
    /**
     * Values of the TAB_TO_SELECT extra that onNewIntent maps to bottom-bar items; any other value
     * is ignored.
     */
    public static final String TAB_ID_HOME = "tab_id_home";//首页
    public static final String TAB_ID_CHANNEL = "tab_id_channel";//频道
    public static final String TAB_ID_DISCOVER = "tab_id_discover";//发现
    public static final String TAB_ID_SHARE = "tab_id_share";//分享
    public static final String TAB_ID_MINE = "tab_id_mine";//我的


    BottomNavigationView bottomNavigationView;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_home;
    }

    /**
     * Receives EventBus events on the main thread. Only a foreground change acts, by trying the
     * full-screen ad again, still subject to its gates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MessageEvent event) {

        String type = event.getMsgType();
        switch (type) {
            case MessageType.MSG_TYPE_CHANGE_FOREGROUND:
                showFullScreenAd();
                break;

            default:
                break;
        }

    }

    /**
     * Order matters here: the bar listener must exist before initFragment selects the home item,
     * and parseAdParams must fill the ad lists before showFullScreenAd reads them.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        ControlManager.get().startServer();
        // 透明状态栏
        StatusBarUtil.transparencyBar(this);
        // 设置状态字体为黑色
        StatusBarUtil.setLightStatusBar(this, true, true);

        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        bottomNavigationView.setItemIconTintList(null);
        initBottomNavigation();
        initFragment();

        parseAdParams();
        showFullScreenAd();
        startCountTime();
    }

    private int firstScreenSwitchNum;

    /**
     * Fills both ad lists from the global init config. Each early return on a missing level leaves
     * the lists as they were, or null on first run; the load methods check for null. Entries whose
     * advType is not "0", "1" or "4" are dropped.
     */
    private void parseAdParams() {
        InitBean initBean = GlobalVariable.initBean;
        if (initBean == null) return;
        InitBean.Advconf advconf = initBean.getAdvconf();
        if (advconf == null) return;

        // Set before the home check, so the skip count applies even when no banner config exists.
        this.maxOnShowCount = NumberUtils.toInt(advconf.getFirstScreenSwitchNum());

        InitBean.Advconf.Home home = advconf.getHome();
        if (home == null) return;

        List<BannerAdv> bannerAdv1s = home.getBannerAdv1();
        // Lists are reused and cleared rather than replaced, so a repeat call never keeps stale
        // entries.
        if (this.mSDKBannerAdv1s == null) {
            this.mSDKBannerAdv1s = new ArrayList<>();
        } else {
            this.mSDKBannerAdv1s.clear();
        }

        if (this.mLocalBannerAdv1s == null) {
            this.mLocalBannerAdv1s = new ArrayList<>();
        } else {
            this.mLocalBannerAdv1s.clear();
        }

        if (bannerAdv1s == null || bannerAdv1s.size() <= 0) return;

        for (BannerAdv adv : bannerAdv1s) {
            String advType = adv.getAdvType();
            if (TextUtils.equals("1", advType)) {
                mSDKBannerAdv1s.add(adv);
            }

            if (TextUtils.equals("0", advType)) {
                if (!TextUtils.isEmpty(adv.getAdvImage())) {
                    mLocalBannerAdv1s.add(adv);
                }
            }

            if (TextUtils.equals("4", advType)) {
                List<AdvPics> advPics = adv.getAdvPics();
                if (advPics != null && advPics.size() > 0) {
                    mLocalBannerAdv1s.add(adv);
                }
            }

        }
    }

    /**
     * The counter is reset and the time saved before any load starts, so a load that shows nothing
     * still restarts both gates. When AdUtils.isSdkAd() is false, an empty local list falls back
     * to the SDK list.
     */
    private void showFullScreenAd() {

        // 先确认切换次数已够，以及用户是否解屏广告时间到
        if (onShowCount > maxOnShowCount && AdUtils.isOutOfTime()) {
            onShowCount = 0;
            UserInfoManager.saveLastScreenAdTime(System.currentTimeMillis());
            if (AdUtils.isSdkAd()) {
                loadFullScreenSdkAd();
            } else {
                if (this.mLocalBannerAdv1s == null || this.mLocalBannerAdv1s.size() == 0) {
                    loadFullScreenSdkAd();
                } else {
                    loadFullScreenLocalAd();
                }

            }

        }
        // 防止计数溢出为负数
        if (onShowCount < Integer.MAX_VALUE) {
            onShowCount++;
        }

    }

    /**
     * Shows an interstitial through AdManage using the first SDK entry's ad slot id. All listener
     * callbacks are empty, so the outcome of the ad does not affect this screen.
     */
    private void loadFullScreenSdkAd() {
        if (this.mSDKBannerAdv1s == null || this.mSDKBannerAdv1s.size() == 0) return;

        BannerAdv adv = mSDKBannerAdv1s.get(0);
        String key = adv.getAdvAdpid();
        AdManage.showInterstitialAd(mContext, key, new InteractionListener() {
            @Override
            public void onAdStartRequest() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdRender() {

            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdFailed(int adType, String errInfo) {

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
     * Builds a dialog for the first local entry: an image through Glide or a video, depending on
     * the chosen picture's type. Clicks open the link in a browser. For advType "4" it reports a
     * show ("1") once the dialog is up and a click ("2") on each tap.
     */
    private void loadFullScreenLocalAd() {

        if (this.mLocalBannerAdv1s == null || this.mLocalBannerAdv1s.size() == 0) return;

        final BannerAdv adv = mLocalBannerAdv1s.get(0);
        String advType = adv.getAdvType();
        String advId = adv.getAdvId();

        BannerAdv.AdvSize advSize = adv.getAdvSize();
        float mWidth = 0;
        float mHeight = 0;
        if (advSize != null) {
            // Example: width 600 and height 800 give a scale of 800 / 600 ≈ 1.33. A missing or
            // non-positive side leaves the scale at 0, and the layout keeps its own size.
            mWidth = NumberUtils.toInt(advSize.getWidth());
            mHeight = NumberUtils.toInt(advSize.getHeight());
        }
        float mScale = 0;
        if (mWidth > 0 && mHeight > 0) {
            mScale = mHeight / mWidth;
        }

        final float finalMScale = mScale;

        AdvPics pics = null;
        if (TextUtils.equals("4", advType)) {
            List<AdvPics> advPics = adv.getAdvPics();
            // parseAdParams only keeps type "4" entries with a non-empty picture list, so nextInt
            // gets a positive bound here.
            int randNum = new Random().nextInt(advPics.size());
            pics = advPics.get(randNum);

        } else if (TextUtils.equals("0", advType)) {
            String imageValue = adv.getAdvImage();
            String linkValue = adv.getAdvLink();
            // A type "0" entry is wrapped in a new AdvPics so both branches below read image and
            // link the same way; type and id are not set on it.
            pics = new AdvPics();
            pics.setLink(linkValue);
            pics.setImage(imageValue);

        }

        if (pics == null) return;

        final String advImage = pics.getImage();
        final String advLink = pics.getLink();
        final String type = pics.getType();
        final String id = pics.getId();

        // Without a media URL there is nothing to display, so no dialog and no show report.
        if (TextUtils.isEmpty(advImage)) return;

        CustomDialog customDialog = CustomDialog.show(this, R.layout.dialog_full_adv, new CustomDialog.OnBindView() {
            @Override
            public void onBind(final CustomDialog dialog, View v) {

                ScaleLayout layout = v.findViewById(R.id.layout_video_container);

                ImageView mIvAdv = v.findViewById(R.id.iv_adv);
                ImageView mIvClose = v.findViewById(R.id.iv_close);

                MyVideoView mVideoView = v.findViewById(R.id.mVideoView);
                LogUtils.d("photo", "advImage: " + advImage);
                if (finalMScale > 0) {
                    layout.setWidthAndHeightScale(finalMScale);
                }

                // Picture type "1" treats advImage as a video URL and plays it in place of the
                // image view.
                if (TextUtils.equals("1", type)) {
                    mIvAdv.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.VISIBLE);
                    mVideoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Only picture-list ads carry ids for reporting, so plain image ads
                            // are not logged.
                            if (TextUtils.equals("4", advType)) {
                                // 上报点击
                                ReportEventUtils.reportAdvLog(advId, id, "2");
                            }

                            // An empty link still counts as a click for reporting but opens
                            // nothing.
                            if (TextUtils.isEmpty(advLink)) return;
                            FuncRouterUtils.openBrowser(mContext, advLink);

                        }
                    });
                    mVideoView.setUrl(advImage);
                    mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_MATCH_PARENT);
                    mVideoView.start();

                } else {
                    mIvAdv.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.GONE);
                    mIvAdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.equals("4", advType)) {
                                // 上报点击
                                ReportEventUtils.reportAdvLog(advId, id, "2");
                            }

                            if (TextUtils.isEmpty(advLink)) return;
                            FuncRouterUtils.openBrowser(mContext, advLink);
                        }
                    });
                    LogUtils.d("photo", "advImage: " + advImage);
                    Glide.with(App.getInstance()).load(advImage).into(mIvAdv);
                }

                mIvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Guards against a second dismiss when the dialog is already closed.
                        if (dialog != null && dialog.isShow) {
                            dialog.doDismiss();
                        }
                    }
                });
            }
        });
        // Not cancelable, so the close button is how the user leaves the ad.
        customDialog.setFullScreen(false).setCancelable(false);

        if (adv != null) {
            if (TextUtils.equals("4", advType)) {
                // 上报展示
                ReportEventUtils.reportAdvLog(advId, id, "1");
            }
        }

    }

    /**
     * Maps each menu item to its fragment index. Returning true lets the bar show the item as
     * selected.
     */
    private void initBottomNavigation() {
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_home:
                        setFragmentPosition(0);
                        break;
                    case R.id.menu_channel:
                        setFragmentPosition(1);
                        break;
                    case R.id.menu_discover:
                        setFragmentPosition(2);
                        break;
                    case R.id.menu_share:
                        setFragmentPosition(3);
                        break;
                    case R.id.menu_mine:
                        setFragmentPosition(4);
                        break;
                }
                return true;
            }
        });


        //取消长按事件
        bottomNavigationView.getChildAt(0).findViewById(R.id.menu_home).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        bottomNavigationView.getChildAt(0).findViewById(R.id.menu_channel).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        bottomNavigationView.getChildAt(0).findViewById(R.id.menu_discover).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        bottomNavigationView.getChildAt(0).findViewById(R.id.menu_share).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        bottomNavigationView.getChildAt(0).findViewById(R.id.menu_mine).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Hides the previous fragment and shows the chosen one in one transaction. On the first call
     * lastIndex is 0, so the home fragment is both hidden and shown, which leaves it visible. An
     * out-of-range position throws inside the try and only prints a trace.
     */
    private void setFragmentPosition(int position) {

        if (mFragmentList == null) return;
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            BaseLazyFragment fragment = mFragmentList.get(position);
            BaseLazyFragment lastFragment = mFragmentList.get(lastIndex);
            lastIndex = position;
            //隐藏上步操作的fragment
            fragmentTransaction.hide(lastFragment);
            if (!fragment.isAdded()) {
                // The remove before add runs only for a fragment not yet added; it is then
                // attached to the container once, and later switches only hide and show it.
                fragmentTransaction.remove(fragment);
                fragmentTransaction.add(R.id.ll_frameLayout, fragment);
            }
            //显示现在的fragment
            fragmentTransaction.show(fragment);
            // Allowing state loss lets a tab switch that arrives after the state is saved go
            // through instead of throwing.
            fragmentTransaction.commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates fresh fragments on each call and fills the list in bar order. The final home
     * selection drives setFragmentPosition(0) through the listener, which puts the first fragment
     * on screen.
     */
    private void initFragment() {

        mCupHomeFragment = CupHomeFragment.newInstance();
        mCupChannelFragment = CupChannelFragment.newInstance();
        mDiscoverFragment = CupDiscoverFragment.newInstance();
        mCupShareFragment = CupShareFragment.newInstance();
        mCupMineFragment = CupMineFragment.newInstance();
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        } else {
            mFragmentList.clear();
        }
        mFragmentList.add(mCupHomeFragment);
        mFragmentList.add(mCupChannelFragment);
        mFragmentList.add(mDiscoverFragment);
        mFragmentList.add(mCupShareFragment);
        mFragmentList.add(mCupMineFragment);

        setTabToHome();
    }

    /**
     * Goes through the bar rather than setFragmentPosition, so the highlighted item and the
     * visible fragment stay in step.
     */
    public void setTabToHome() {
        if (bottomNavigationView != null) {
            bottomNavigationView.setSelectedItemId(R.id.menu_home);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null == intent) {
            return;
        }
        String tabToSelect = intent.getStringExtra(TAB_TO_SELECT);
        if (null == tabToSelect) {
            return;
        }
        switch (tabToSelect) {
            case TAB_ID_HOME:

                if (bottomNavigationView != null) {
                    bottomNavigationView.setSelectedItemId(R.id.menu_home);
                }

                break;
            case TAB_ID_DISCOVER:

                if (bottomNavigationView != null) {
                    bottomNavigationView.setSelectedItemId(R.id.menu_discover);
                }

                break;
            case TAB_ID_SHARE:
                if (bottomNavigationView != null) {
                    bottomNavigationView.setSelectedItemId(R.id.menu_share);
                }
                break;
            case TAB_ID_CHANNEL:

                if (bottomNavigationView != null) {
                    bottomNavigationView.setSelectedItemId(R.id.menu_channel);
                }

                break;
            case TAB_ID_MINE:

                if (bottomNavigationView != null) {
                    bottomNavigationView.setSelectedItemId(R.id.menu_mine);
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                    .setTitle(R.string.wenxintishi)
                    .setMessage(R.string.sftcyy_)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            ReportEventUtils.reportAppCheckOut();

                            finish();
                        }
                    })
                    .setNegativeButton(R.string.quxiao, null)
                    .create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mContext, R.color.color_accent));
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                }
            });
            alertDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Tears down in reverse of init: timer, EventBus subscription, app exit through
        // AppManager, then the control server started in init.
        super.onDestroy();
        releaseCountTime();
        EventBus.getDefault().unregister(this);
        AppManager.getInstance().appExit(0);
        ControlManager.get().stopServer();
    }


    /**
     * Single running timer; releaseCountTime cancels and nulls it so a new one never runs beside
     * an old one.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Ticks since the last reset, roughly seconds, compared against online_interval minutes.
     */
    private long countTime = 0;

    //启动每秒回调的在线计时
    public void startCountTime() {

        InitBean initBean = GlobalVariable.initBean;
        if (initBean == null) return;
        InitBean.Advconf advconf = initBean.getAdvconf();
        if (advconf == null) return;

        InitBean.Advconf.Home home = advconf.getHome();
        if (home == null) return;

        List<InitBean.Advconf.Home.OnlineTimeAdv> onlineTimeAdv = home.getOnlineTimeAdv();
        if (onlineTimeAdv == null || onlineTimeAdv.size() == 0) return;

        releaseCountTime();
        countTime = 0;
        mCountDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) { //总时长, 间隔时间
            @Override
            public void onTick(long millisUntilFinished) {
                countTime++;

                int online_interval = GlobalVariable.online_interval;
                // Example: online_interval 5 gives a limit of 300, so the check first passes once
                // countTime exceeds 300. The 60L multiplier keeps the product in long arithmetic.
                if (online_interval > 0 && countTime > online_interval * 60L) {

                    long deadlineRewardNoAd = UserInfoManager.getDeadlineRewardNoAd();
                    // While the reward deadline has not passed or the dialog is already showing,
                    // countTime keeps growing, so the dialog appears on the first tick after both
                    // conditions clear.
                    if (System.currentTimeMillis() > deadlineRewardNoAd && !CommonDialogManager.isIsShowRewardNoAdDialog()) {
                        countTime = 0;
                        showVideoUnlockDialog();
                    }

                }

            }

            @Override
            public void onFinish() {
                // If the timer ever finishes, it is dropped and no new one starts on its own.
                releaseCountTime();
            }
        };

        mCountDownTimer.start();
    }

    /**
     * Shows over the activity AppManager reports as current, which may not be this one, so the
     * dialog appears over whatever is in front.
     */
    private void showVideoUnlockDialog() {

        // Integer division by 60 truncates, so 150 becomes "2".
        int minute = GlobalVariable.online_free_time / 60;
        CommonDialogManager.showOnlineAdDialog((AppCompatActivity) AppManager.getInstance().currentActivity(), "" + minute);

    }

    //释放计时器
    private void releaseCountTime() {
        // Nulling after cancel makes repeat calls from start, finish and destroy harmless.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();    //取消计时器
            mCountDownTimer = null;
        }
    }


}
