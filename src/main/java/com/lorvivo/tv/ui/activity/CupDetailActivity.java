/*
 * Runs a video detail screen: it loads a video's details, builds the play state and history
 * record, shows ads around playback and hands the chosen episode to an embedded player fragment.
 * init wires the views, then the SourceViewModel observers, then starts the detail load, so every
 * server answer arrives through an observer. A loaded detail fills vodInfo and may start the
 * pre-roll patch ad. When that patch ends, is skipped or fails, judgeConditionLookVideo asks the
 * server whether playback may start, and the reply leads to jumpToPlay, a toast, a VIP dialog or a
 * reward-ad dialog. EventBus events switch episode, line or tab, and the pre-roll and pause ads
 * share one overlay container and one countdown timer.
 */
package com.lorvivo.tv.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.CompositePageTransformer;

import com.bumptech.glide.Glide;
import com.lorvivo.tv.R;
import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.AdvPics;
import com.lorvivo.tv.bean.BaseBean;
import com.lorvivo.tv.bean.InitBean;
import com.lorvivo.tv.bean.LookVodBean;
import com.lorvivo.tv.bean.VodDetailsBean;
import com.lorvivo.tv.bean.VodInfo;
import com.lorvivo.tv.cache.RoomDataManger;
import com.lorvivo.tv.event.RefreshEvent;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.player.MyVideoView;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.ui.adapter.BannerAdCommonAdapter;
import com.lorvivo.tv.ui.adapter.VpAdapter;
import com.lorvivo.tv.ui.dialog.CommonDialogManager;
import com.lorvivo.tv.ui.dialog.callback.DialogCallBack;
import com.lorvivo.tv.ui.fragment.CupDetailCommentFragment;
import com.lorvivo.tv.ui.fragment.CupDetailVideoFragment;
import com.lorvivo.tv.ui.fragment.PlayFragment;
import com.lorvivo.tv.util.AdUtils;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.util.LogUtils;
import com.lorvivo.tv.util.MMKVUtil;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.util.SubtitleHelper;
import com.lorvivo.tv.viewmodel.ReportEventUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.lorvivo.tv.widget.ScaleLayout;
import com.sylezo.ad.AdManage;
import com.sylezo.ad.listener.InteractionListener;
import com.sylezo.ad.listener.NativeListener;
import com.sylezo.ad.listener.RewardVideoListener;
import com.sylezo.ad.utils.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.CustomDialog;
import com.lzy.okgo.OkGo;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import xyz.doikki.videoplayer.player.VideoView;

public class CupDetailActivity extends BaseActivity {
    private FrameLayout rootView;
    private SlidingTabLayout stl_paper;
    /**
     * Created once by initTabLayoutFragment. When a line's play URLs arrive later, its bean is
     * patched and refreshLineVod is called on it.
     */
    CupDetailVideoFragment mCupDetailVideoFragment ;

    /**
     * Added in initView. It receives the play bundle in jumpToPlay and gets back presses, and key
     * presses while fullWindows is set, before the activity handles them.
     */
    private PlayFragment playFragment = null;
    private FragmentContainerView playerFragmentContainer;
    /**
     * Set by loadDetail from the intent's "id" extra, and used as the key for reading the saved
     * history record in refreshVodInfo.
     */
    public String vodId;
    public String sourceKey;
    /**
     * Assigned only when a detail result with at least one play line arrives. The download click,
     * the play check and the ad reports all read its vod id, so those paths expect it to be set.
     */
    private VodDetailsBean mVideo; //详情页数据实体类
    /**
     * Holds the current line's key. It is taken from the selected play line in refreshVodInfo or
     * from a type-16 event, and sent with each lookVod request.
     */
    public String lineKey = ""; //线路唯一标识
    private SourceViewModel sourceViewModel; // 获取数据集合

    private ViewPager vp_paper;
    /**
     * Only one countdown exists at a time, because startCountTime releases the old timer before it
     * builds a new one. jumpTime is the show time in seconds that each ad handler reads from
     * advShowTime.
     */
    private CountDownTimer mCountDownTimer;
    private int remainTime;
    public int jumpTime;

    /**
     * pauseTotalNum counts calls to showPausePatchesView. pauseAdNum comes from the first pause ad
     * whose advNum parses to a non-zero value, and a pause ad shows only on every pauseAdNum-th
     * call.
     */
    public int pauseTotalNum = 0;
    public int pauseAdNum = 0;
    /**
     * parseVideoAdParams fills these lists. Type "1" entries go to the SDK lists, while type "0"
     * entries with an image and type "4" entries with pictures go to the local lists.
     */
    private List<InitBean.Advconf.VodDetails.FrontAdv> mLocalBannerFrontAdv1s; //本地前贴片广告配置
    private List<InitBean.Advconf.VodDetails.FrontAdv> mSDKBannerFrontAdv1s; //SDK前贴片广告配置
    private List<InitBean.Advconf.VodDetails.PauseAdv> mLocalBannerPauseAdv1s; //本地暂停广告配置
    private List<InitBean.Advconf.VodDetails.PauseAdv> mSDKBannerPauseAdv1s; //SDK暂停广告配置
    private List<InitBean.Advconf.VodDetails.HalfScreenAdv> mLocalBannerHalfScreenAdv1s; //本地插屏广告配置
    private List<InitBean.Advconf.VodDetails.HalfScreenAdv> mSDKBannerHalfScreenAdv1s; //SDK插屏广告配置
    /**
     * parseVideoAdParams picks one entry at random from each configured list, once per parse.
     */
    private InitBean.Advconf.VodDetails.DownAdv mDownAdv;//下载广告
    private InitBean.Advconf.VodDetails.LooknumAdv mLooknumAdv; //观看广告

    private ImageView iv_download; //下载跳转按钮
    private ImageView iv_no_ad; //免广告入口


    /**
     * Rebuilt from scratch on each refreshVodInfo call. It carries the current line flag, episode
     * index and player config, and it is the record that insertVod saves.
     */
    private VodInfo vodInfo; //用于插入播放历史实体类
    /**
     * A deep copy made once on the first jumpToPlay. Its play fields are then re-synced from
     * vodInfo each time before it is handed to App.
     */
    VodInfo previewVodInfo = null;

    /**
     * One container serves both the pre-roll and the pause ads. tv_count_time shows the countdown
     * and works as the skip button, and tv_ad_close closes a local pause ad.
     */
    private RelativeLayout layout_patches_ad;
    private TextView tv_count_time;
    private TextView tv_ad_close;

    /**
     * Handles events on the main thread. Type 0 saves history with an Integer episode index or a
     * JSONObject player config, type 15 switches to the second tab, and type 16 switches line and
     * episode. Types 0 and 16 expect vodInfo to be built already.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        if (event.type == 0) {
            if (event.obj != null) {
                if (event.obj instanceof Integer) {
                    int index = (int) event.obj;
                    vodInfo.playIndex = index;
                    insertVod(vodInfo);
                } else if (event.obj instanceof JSONObject) {
                    vodInfo.playerCfg = ((JSONObject) event.obj).toString();
                    insertVod(vodInfo);
                }
            }
        } else if (event.type == 15) {
            stl_paper.setCurrentTab(1);
        } else if (event.type == 16) {
            // The type-16 map carries String values under "playFlag", "playIndex" and "lineKey".
            // playIndex is parsed with NumberUtils.toInt.
            HashMap map = (HashMap) event.obj;
            String playFlag = (String) map.get("playFlag");
            String playIndex = (String) map.get("playIndex");
            String lineKey = (String) map.get("lineKey");
            // The local variable shadows the field, so the field is set through this.
            this.lineKey = lineKey;
            vodInfo.playFlag = playFlag;
            vodInfo.playIndex = NumberUtils.toInt(playIndex);
            //切换线路时展示贴片广告后判断条件观看
            showPatchesView();
        }
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_detail;
    }

    @Override
    protected void init() {
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, false, true);

        // Order matters: initViewModel must create sourceViewModel and its observers before
        // initData calls loadDetail, which uses that view model.
        initView();
        initViewModel();
        initData();
    }

    private void initView() {
        rootView = findViewById(R.id.rootView);
        layout_patches_ad = findViewById(R.id.layout_patches_ad);
        tv_count_time = findViewById(R.id.tv_count_time);
        tv_ad_close = findViewById(R.id.tv_ad_close);

        playerFragmentContainer = findViewById(R.id.playerFragmentContainer);
        stl_paper = findViewById(R.id.stl_paper);
        iv_no_ad = findViewById(R.id.iv_no_ad);
        iv_download = findViewById(R.id.iv_download);
        vp_paper = findViewById(R.id.vp_paper);
        // The ad overlay and countdown stay hidden until an ad handler makes them visible.
        layout_patches_ad.setVisibility(View.GONE);
        tv_count_time.setVisibility(View.GONE);

        // The fragment is added in one transaction and shown in a second one that allows state
        // loss.
        playFragment = new PlayFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.playerFragmentContainer, playFragment).commit();
        getSupportFragmentManager().beginTransaction().show(playFragment).commitAllowingStateLoss();

        //添加监听
        addListener();
    }
    private void addListener() {
        //下载跳转
        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the detail result has built vodInfo, a tap only shows a toast.
                if (vodInfo == null) {
                    ToastUtils.show("正在获取数据...");
                    return;
                }
                //判断是否已经下载
                boolean isVodDownload = RoomDataManger.isVodDownload(vodInfo);
                // If the episode is already in the download list, the tap opens the download
                // history instead of requesting again.
                if (isVodDownload) {
                    ToastUtils.show("已在下载列表中...");
                    jumpActivity(CupVodDownloadHistoryActivity.class);
                    return;
                }
                int playIndex = vodInfo.playIndex;
                // The link id is "<vodId>_<playIndex>", so vod 123 at episode index 2 gives
                // "123_2". The play check and the watch-ad report use the same format, and
                // vodDownloadBeanResult handles the reply.
                String vodLinkSrc = mVideo.getVodId() + "_" + playIndex;
                sourceViewModel.downVod(vodLinkSrc);
            }
        });

        //展示免广告弹窗
        iv_no_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value was stored by parseVideoAdParams and goes to the dialog as text.
                int reward_no_ad_time = GlobalVariable.reward_no_ad_time;
                CommonDialogManager.showOnlineAdDialog((AppCompatActivity) mContext, reward_no_ad_time + "");
            }
        });

        //视频贴片关闭广告
        tv_count_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping a patch ends it the same way as the countdown's onFinish: the overlay
                // is cleared, the timer is cancelled and the play check runs.
                if (layout_patches_ad != null) {
                    layout_patches_ad.removeAllViews();
                    layout_patches_ad.setVisibility(View.GONE);
                }
                if (tv_count_time != null) {
                    tv_count_time.setVisibility(View.GONE);
                }
                releaseCountTime();
                //调用接口判断条件观看
                judgeConditionLookVideo();
            }
        });
        //暂停界面广告关闭
        tv_ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the pause ad only clears the overlay. It does not run the play check,
                // because a pause ad does not gate playback.
                if (layout_patches_ad != null) {
                    layout_patches_ad.removeAllViews();
                    layout_patches_ad.setVisibility(View.GONE);
                }
                if (tv_ad_close != null) {
                    tv_ad_close.setVisibility(View.GONE);
                }
            }
        });
    }

    //展示下载限制弹窗
    private void showDownloadTipDialog() {
        // A confirm with no configured download ad sends the unlock report at once; otherwise a
        // reward video plays first.
        CommonDialogManager.showDownloadTipsDialog((AppCompatActivity) mContext, new DialogCallBack() {
            @Override
            public void onPositive() {
                //没有下载广告时直接上报
                if (mDownAdv == null) {
                    reportDownLoadAdFinish();
                    return;
                }
                handleDownloadTipsSdkAd(mDownAdv);
            }

            @Override
            public void onNegative() {

            }
        });
    }

    //处理下载本地限制广告
    private void handleDownloadTipsLocalAd(InitBean.Advconf.VodDetails.DownAdv downAdv) {
        // Shows a non-cancellable image dialog that only the close button dismisses. An empty
        // image means no dialog, and tapping the image opens advLink in a browser when it is set.
        String advImage = downAdv.getAdvImage();
        String advLink = downAdv.getAdvLink();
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
                        FuncRouterUtils.openBrowser(mContext, advLink);
                    }
                });
                LogUtils.d("photo", "advImage: " + advImage);
                Glide.with(App.getInstance()).load(advImage).into(iv_adv);
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShow) {
                            dialog.doDismiss();
                        }
                    }
                });
            }
        }).setFullScreen(false).setCancelable(false);
    }

    //处理下载SDK限制广告
    private void handleDownloadTipsSdkAd(InitBean.Advconf.VodDetails.DownAdv downAdv) {
        // The slot id is read from the mDownAdv field, which showDownloadTipDialog checks for null
        // before calling this.
        final String advAdpid = mDownAdv.getAdvAdpid();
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
            public void onAdVideoCached() {

            }

            @Override
            public void onAdVideoCachedFailed() {

            }

            // Failure and reward verification both lead to the same report, so the unlock request
            // is sent in either case. Closing the ad alone sends nothing.
            @Override
            public void onAdFailed(int code, String msg) {
                //广告失败时也上报
                reportDownLoadAdFinish();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdRewardVerify() {
                //奖励验证通过后上报
                reportDownLoadAdFinish();
            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    //下载广告观看完成的上报
    private void reportDownLoadAdFinish() {
        // When the configured number of downloads unlocked per ad is zero or less, no report is
        // sent. The result of a sent report arrives in reportDownloadAdBeanResult.
        if (GlobalVariable.reward_down_number <= 0) return;
        sourceViewModel.reportDownLoadAdFinish();
    }

    //观看广告完成的上报
    private void reportLookVodAdFinish() {
        // The link id uses the same "<vodId>_<playIndex>" format as the play check.
        // reportLookVodAdBeanResult starts playback on code "1".
        int playIndex = vodInfo.playIndex;
        String vodLinkSrc = mVideo.getVodId() + "_" + playIndex;
        sourceViewModel.reportLookVodAdFinish(vodLinkSrc);
    }

    //跳转播放
    private void jumpToPlay() {
        // Playback needs vodInfo, a series map, a line flag and a non-empty episode list for that
        // flag. If any is missing, the method returns without touching the player.
        if (vodInfo == null) return;
        LinkedHashMap<String, List<VodInfo.VodSeries>> seriesMap = vodInfo.seriesMap;
        if (seriesMap == null) return;
        if (vodInfo.playFlag == null) return;
        List<VodInfo.VodSeries> vodSeries = seriesMap.get(vodInfo.playFlag);
        if (vodSeries == null || vodSeries.size() == 0) return;
        Bundle bundle = new Bundle();
        // History is written before the player gets the episode, so the record matches what starts
        // playing.
        insertVod(vodInfo);
        bundle.putString("sourceKey", sourceKey);
        // The live vodInfo is placed on App first, and the copy replaces it below when the copy
        // exists.
        App.getInstance().setVodInfo(vodInfo);
        // The copy is made through Java serialization, so VodInfo and everything it holds must be
        // Serializable. If copying throws, previewVodInfo stays null and App keeps the live
        // vodInfo.
        if (previewVodInfo == null) {
            try {
                //序列化深拷贝一份播放信息
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
                objOut.writeObject(vodInfo);
                objOut.flush();
                objOut.close();
                ObjectInputStream objIn = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
                previewVodInfo = (VodInfo) objIn.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the play fields are refreshed on the copy. seriesMap is assigned by reference, so
        // the copy and vodInfo share the same episode lists afterwards.
        if (previewVodInfo != null) {
            previewVodInfo.playerCfg = vodInfo.playerCfg;
            previewVodInfo.playFlag = vodInfo.playFlag;
            previewVodInfo.playIndex = vodInfo.playIndex;
            previewVodInfo.seriesMap = vodInfo.seriesMap;
            App.getInstance().setVodInfo(previewVodInfo);
        }
        // The bundle carries only sourceKey; the episode details were placed on App above.
        playFragment.setData(bundle);
    }

    //展示贴片广告的逻辑
    private void showPatchesView() {
        //用户处于免广告时间内，直接走条件观看
        if (UserInfoManager.getDeadlineRewardNoAd() > System.currentTimeMillis()) {
            judgeConditionLookVideo();
            return;
        }
        // With no pre-roll configured in either list, playback is checked right away.
        if ((mSDKBannerFrontAdv1s == null || mSDKBannerFrontAdv1s.size() == 0) &&
                (mLocalBannerFrontAdv1s == null || mLocalBannerFrontAdv1s.size() == 0)) {
            //没有贴片广告，直接走条件观看
            judgeConditionLookVideo();
            return;
        }

        // The container is shown before the handler runs, and every bail-out in the handlers hides
        // it again.
        layout_patches_ad.setVisibility(View.VISIBLE);

        // When AdUtils.isSdkAd() is true, the SDK ad is tried even if local ads exist. Otherwise
        // local ads come first and the SDK is the fallback. The handlers call
        // judgeConditionLookVideo when they bail out or the SDK reports failure, and the
        // countdown's finish or skip calls it too.
        if (AdUtils.isSdkAd()) {
            //优先SDK广告显示
            handleSdkAd();
        } else {
            if (mLocalBannerFrontAdv1s != null && mLocalBannerFrontAdv1s.size() != 0) {
                //处理本地数据广告
                handleLocalAd();
            } else {
                //处理SDK广告
                handleSdkAd();
            }
        }
    }

    //处理本地广告展示
    private void handleLocalAd() {
        // Each bail-out hides the overlay, runs the play check and cancels any timer, so a bad
        // config moves on to the play check instead of leaving an empty overlay.
        if (mLocalBannerFrontAdv1s == null || mLocalBannerFrontAdv1s.size() == 0) {
            layout_patches_ad.setVisibility(View.GONE);
            tv_count_time.setVisibility(View.GONE);
            judgeConditionLookVideo();
            releaseCountTime();
            return;
        }

        //取第一条数据显示
        InitBean.Advconf.VodDetails.FrontAdv bannerAdBean = mLocalBannerFrontAdv1s.get(0);
        if (bannerAdBean == null) {
            layout_patches_ad.setVisibility(View.GONE);
            tv_count_time.setVisibility(View.GONE);
            judgeConditionLookVideo();
            releaseCountTime();
            return;
        }
        String advShowTime = bannerAdBean.getAdvShowTime(); //广告显示时间
        // The show time is in seconds and becomes the countdown length.
        jumpTime = NumberUtils.toInt(advShowTime);
        InitBean.Advconf.VodDetails.FrontAdv.AdvSize size = bannerAdBean.getAdvSize();
        String height = null; //广告高度
        String width = null; //广告宽度
        if (size != null) {
            height = size.getHeight();
            width = size.getWidth();
        }
        List<AdvPics> advPics = new ArrayList<>();
        final String advType = bannerAdBean.getAdvType();
        final String advId = bannerAdBean.getAdvId();

        // Type "4" supplies a picture list, and type "0" is wrapped as one picture built from its
        // image and link. Any other type leaves the list empty and takes the bail-out below.
        if (TextUtils.equals("4", advType)) {
            advPics.addAll(bannerAdBean.getAdvPics());
        } else if (TextUtils.equals("0", advType)) {
            String advImage = bannerAdBean.getAdvImage();
            String advLink = bannerAdBean.getAdvLink();
            AdvPics advPics1 = new AdvPics();
            advPics1.setLink(advLink);
            advPics1.setImage(advImage);
            advPics.add(advPics1);
        }
        if (advPics.size() == 0) {
            layout_patches_ad.setVisibility(View.GONE);
            tv_count_time.setVisibility(View.GONE);
            judgeConditionLookVideo();
            releaseCountTime();
            return;
        }

        //添加广告自适应布局
        View mLocalContainerView = LayoutInflater.from(mContext).inflate(R.layout.layout_ad_banner_local_container, null);
        Banner bannerLocal = mLocalContainerView.findViewById(R.id.adv_banner);
        final ViewGroup.LayoutParams layoutParams = bannerLocal.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int h = NumberUtils.toInt(height);
        int w = NumberUtils.toInt(width);
        // Without a configured width the banner uses 16:9, so a 1080 px screen gives 1080 * 9 / 16
        // = 607 px. Otherwise the configured ratio is kept: 640x360 on 1080 px gives 360 * 1080 /
        // 640 = 607 px. The multiplication happens before the integer division.
        if (w <= 0) {
            layoutParams.height = screenWidth * 9 / 16;
        } else {
            layoutParams.height = (h * screenWidth) / w;
        }
        layoutParams.width = screenWidth;
        bannerLocal.setLayoutParams(layoutParams);

        //设置adapter
        bannerLocal.setAdapter(new BannerAdCommonAdapter(mContext, advPics));
        //设置切换动画
        bannerLocal.addPageTransformer(new CompositePageTransformer());
        //设置滑动时间
        bannerLocal.setScrollTime(300);
        //设置自动轮播时间
        bannerLocal.setLoopTime(5000L);
        //设置生命周期观察
        bannerLocal.addBannerLifecycleObserver((LifecycleOwner) mContext);
        //设置是否自动轮播
        bannerLocal.isAutoLoop(advPics.size() > 1);
        //设置是否允许滑动
        bannerLocal.setUserInputEnabled(advPics.size() > 1);
        //设置点击事件
        bannerLocal.setOnBannerListener(new OnBannerListener<AdvPics>() {
            @Override
            public void OnBannerClick(AdvPics bean, int position) {
                // Click reports with code "2" are sent only for type "4" banners. Then the
                // picture's link, if it is not empty, opens in an external browser.
                if (bean == null) {
                    return;
                }
                //轮播图点击上报
                if (TextUtils.equals("4", advType)) {
                    //上报可点击
                    String bannerAdId = bean.getId();
                    ReportEventUtils.reportAdvLog(advId, bannerAdId, "2");
                }
                String link = bean.getLink();
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                //打开外部浏览器
                FuncRouterUtils.openBrowser(mContext, link);
            }
        });

        bannerLocal.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.d("****", "onPageScrolled  position: " + position);
            }

            // Each page selection reports exposure with code "1" for that picture. Unlike the
            // click handler, this callback does not check advType.
            @Override
            public void onPageSelected(int position) {
                LogUtils.d("****", "onPageSelected position: " + position);
                //轮播图曝光上报
                String bannerAdId = advPics.get(position).getId();
                ReportEventUtils.reportAdvLog(advId, bannerAdId, "1");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.d("****", "onPageScrollStateChanged state: " + state);
            }
        });
        // The banner is added at full width with its height wrapping the sized banner.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_patches_ad.addView(mLocalContainerView, lp);

        // The first picture is shown without a page change, so its exposure is reported once
        // here, and only for type "4".
        if (TextUtils.equals("4", advType)) {
            //上报可曝光
            String bannerAdId = advPics.get(0).getId();
            ReportEventUtils.reportAdvLog(advId, bannerAdId, "1");
        }

        //启动倒计时
        startCountTime();
    }

    /**
     * 处理SDK聚合广告
     */
    private void handleSdkAd() {
        // The bail-outs match handleLocalAd's: hide the overlay, run the play check and cancel the
        // timer.
        if (mSDKBannerFrontAdv1s == null || mSDKBannerFrontAdv1s.size() == 0) {
            layout_patches_ad.setVisibility(View.GONE);
            tv_count_time.setVisibility(View.GONE);
            judgeConditionLookVideo();
            releaseCountTime();
            return;
        }

        //取第一条数据显示
        InitBean.Advconf.VodDetails.FrontAdv bannerAdBean = mSDKBannerFrontAdv1s.get(0);
        if (bannerAdBean == null) {
            layout_patches_ad.setVisibility(View.GONE);
            tv_count_time.setVisibility(View.GONE);
            judgeConditionLookVideo();
            releaseCountTime();
            return;
        }
        String advShowTime = bannerAdBean.getAdvShowTime(); //广告显示时间
        jumpTime = NumberUtils.toInt(advShowTime);
        InitBean.Advconf.VodDetails.FrontAdv.AdvSize size = bannerAdBean.getAdvSize();
        // Without a size config, zero width and height are passed to the SDK call.
        int width = 0;
        int height = 0;
        if (size != null) {
            width = NumberUtils.toInt(size.getWidth());
            height = NumberUtils.toInt(size.getHeight());
        }

        final String advAdpid = bannerAdBean.getAdvAdpid();//广告位id
        // AdManage renders into the shared overlay. The countdown starts only when the ad is
        // shown, and a failure falls through to the play check. Dismissal does nothing here.
        AdManage.showNativeAd(mContext, advAdpid, layout_patches_ad, width, height, new NativeListener() {
            @Override
            public void onAdStartRequest() {

            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow() {
                startCountTime();
            }

            @Override
            public void onAdFailed(int code, String msg) {
                layout_patches_ad.setVisibility(View.GONE);
                tv_count_time.setVisibility(View.GONE);
                judgeConditionLookVideo();
                releaseCountTime();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {

            }
        });
    }

    private void showPausePatchesView() {
        // The counter advances before any check, so calls during the no-ad window or with no
        // config still count. With pauseAdNum 2, calls 1 and 3 return and calls 2 and 4 go on.
        // With pauseAdNum 0, every call goes on.
        pauseTotalNum++;
        if (pauseAdNum != 0 && pauseTotalNum % pauseAdNum != 0) {
            return;
        }
        //用户处于免广告时间内则不展示

        if (UserInfoManager.getDeadlineRewardNoAd() > System.currentTimeMillis()) {
            return;
        }
        if ((mSDKBannerPauseAdv1s == null || mSDKBannerPauseAdv1s.size() == 0) &&
                (mLocalBannerPauseAdv1s == null || mLocalBannerPauseAdv1s.size() == 0)) {
            return;
        }

        // Source selection follows the same rule as the pre-roll: SDK first when isSdkAd,
        // otherwise local first with the SDK as fallback.
        layout_patches_ad.setVisibility(View.VISIBLE);

        if (AdUtils.isSdkAd()) {
            //优先SDK广告显示
            handleSdkPauseAd();
        } else {
            if (mLocalBannerPauseAdv1s != null && mLocalBannerPauseAdv1s.size() != 0) {
                //处理本地数据广告
                handleLocalPauseAd();
            } else {
                //处理SDK广告
                handleSdkPauseAd();
            }
        }

    }

    //处理本地暂停广告展示
    private void handleLocalPauseAd() {
        // The pause bail-outs hide the overlay and both labels but run no play check, because
        // playback is not waiting on this ad.
        if (mLocalBannerPauseAdv1s == null || mLocalBannerPauseAdv1s.size() == 0) {
            layout_patches_ad.setVisibility(View.GONE);
            tv_count_time.setVisibility(View.GONE);
            tv_ad_close.setVisibility(View.GONE);
            return;
        }

        //取第一条数据显示
        InitBean.Advconf.VodDetails.PauseAdv bannerAdBean = mLocalBannerPauseAdv1s.get(0);
        if (bannerAdBean == null) {
            layout_patches_ad.setVisibility(View.GONE);
            tv_count_time.setVisibility(View.GONE);
            tv_ad_close.setVisibility(View.GONE);
            return;
        }
        // The close button appears only for a local pause ad. This method starts no countdown, so
        // the ad stays up until tv_ad_close clears it.
        tv_ad_close.setVisibility(View.VISIBLE);
        String advShowTime = bannerAdBean.getAdvShowTime(); //广告显示时间
        jumpTime = NumberUtils.toInt(advShowTime);
        InitBean.Advconf.VodDetails.PauseAdv.AdvSize size = bannerAdBean.getAdvSize();
        String height = null; //广告高度
        String width = null; //广告宽度
        if (size != null) {
            height = size.getHeight();
            width = size.getWidth();
        }
        List<AdvPics> advPics = new ArrayList<>();
        final String advType = bannerAdBean.getAdvType();
        final String advId = bannerAdBean.getAdvId();

        if (TextUtils.equals("4", advType)) {
            advPics.addAll(bannerAdBean.getAdvPics());
        } else if (TextUtils.equals("0", advType)) {
            String advImage = bannerAdBean.getAdvImage();
            String advLink = bannerAdBean.getAdvLink();
            AdvPics advPics1 = new AdvPics();
            advPics1.setLink(advLink);
            advPics1.setImage(advImage);
            advPics.add(advPics1);
        }
        if (advPics.size() == 0) {
            layout_patches_ad.setVisibility(View.GONE);
            tv_count_time.setVisibility(View.GONE);
            tv_ad_close.setVisibility(View.GONE);
            return;
        }

        //添加广告自适应布局
        View mLocalContainerView = LayoutInflater.from(mContext).inflate(R.layout.layout_ad_banner_local_container, null);
        Banner bannerLocal = mLocalContainerView.findViewById(R.id.adv_banner);
        final ViewGroup.LayoutParams layoutParams = bannerLocal.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int h = NumberUtils.toInt(height);
        int w = NumberUtils.toInt(width);
        // Without a configured width the pause banner uses a 240:1036 ratio, so a 1080 px screen
        // gives 1080 * 240 / 1036 = 250 px. Otherwise it scales to the configured size, as the
        // pre-roll does.
        if (w <= 0) {
            layoutParams.height = screenWidth * 240 / 1036;
        } else {
            layoutParams.height = (h * screenWidth) / w;
        }
        layoutParams.width = screenWidth;
        bannerLocal.setLayoutParams(layoutParams);

        //设置adapter
        bannerLocal.setAdapter(new BannerAdCommonAdapter(mContext, advPics));
        //设置切换动画
        bannerLocal.addPageTransformer(new CompositePageTransformer());
        //设置滑动时间
        bannerLocal.setScrollTime(300);
        //设置自动轮播时间
        bannerLocal.setLoopTime(5000L);
        //设置生命周期观察
        bannerLocal.addBannerLifecycleObserver((LifecycleOwner) mContext);
        //设置是否自动轮播
        bannerLocal.isAutoLoop(advPics.size() > 1);
        //设置是否允许滑动
        bannerLocal.setUserInputEnabled(advPics.size() > 1);
        //设置点击事件
        bannerLocal.setOnBannerListener(new OnBannerListener<AdvPics>() {
            @Override
            public void OnBannerClick(AdvPics bean, int position) {
                if (bean == null) {
                    return;
                }
                //播放暂停轮播图点击上报
                if (TextUtils.equals("4", advType)) {
                    //上报可点击
                    String bannerAdId = bean.getId();
                    ReportEventUtils.reportAdvLog(advId, bannerAdId, "2");
                }
                String link = bean.getLink();
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                //打开外部浏览器
                FuncRouterUtils.openBrowser(mContext, link);
            }
        });

        bannerLocal.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.d("****", "onPageScrolled  position: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d("****", "onPageSelected position: " + position);
                //轮播图曝光上报
                String bannerAdId = advPics.get(position).getId();
                ReportEventUtils.reportAdvLog(advId, bannerAdId, "1");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.d("****", "onPageScrollStateChanged state: " + state);
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_patches_ad.addView(mLocalContainerView, lp);
        // The first picture is visible without a page change, so its exposure is reported here,
        // for type "4" only.
        if (TextUtils.equals("4", advType)) {
            //上报可曝光
            String bannerAdId = advPics.get(0).getId();
            ReportEventUtils.reportAdvLog(advId, bannerAdId, "1");
        }
    }

    /**
     * Gives callers outside this class read access to the local pause ads and the pause frequency
     * parsed in parseVideoAdParams.
     */
    public List<InitBean.Advconf.VodDetails.PauseAdv> getLocalBannerPauseAdv1s() {
        return mLocalBannerPauseAdv1s;
    }

    public int getPauseAdNum() {
        return pauseAdNum;
    }

    //处理SDK聚合暂停广告
    private void handleSdkPauseAd() {
        // These bail-outs cancel the timer and hide the overlay without a play check.
        if (mSDKBannerPauseAdv1s == null || mSDKBannerPauseAdv1s.size() == 0) {
            layout_patches_ad.setVisibility(View.GONE);
            tv_count_time.setVisibility(View.GONE);
            releaseCountTime();
            return;
        }

        //取第一条数据显示
        InitBean.Advconf.VodDetails.PauseAdv bannerAdBean = mSDKBannerPauseAdv1s.get(0);
        if (bannerAdBean == null) {
            layout_patches_ad.setVisibility(View.GONE);
            tv_count_time.setVisibility(View.GONE);
            releaseCountTime();
            return;
        }
        String advShowTime = bannerAdBean.getAdvShowTime(); //广告显示时间
        jumpTime = NumberUtils.toInt(advShowTime);
        InitBean.Advconf.VodDetails.PauseAdv.AdvSize size = bannerAdBean.getAdvSize();
        int width = 0;
        int height = 0;
        if (size != null) {
            width = NumberUtils.toInt(size.getWidth());
            height = NumberUtils.toInt(size.getHeight());
        }
        final String advAdpid = bannerAdBean.getAdvAdpid();//广告位id
        AdManage.showNativeAd(mContext, advAdpid, layout_patches_ad, width, height, new NativeListener() {
            @Override
            public void onAdStartRequest() {

            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow() {
                // This starts the shared countdown, whose onFinish clears the overlay and runs
                // judgeConditionLookVideo, the same as after a pre-roll.
                startCountTime();
            }

            @Override
            public void onAdFailed(int code, String msg) {
                layout_patches_ad.setVisibility(View.GONE);
                tv_count_time.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {
                layout_patches_ad.setVisibility(View.GONE);
                tv_count_time.setVisibility(View.GONE);
            }
        });
    }

    //判断是否展示全屏广告
    private void showFullScreenAd() {
        //判断时间段是否展示
        boolean outOfTime = AdUtils.isOutOfTime();
        // An interstitial is attempted only when AdUtils.isOutOfTime() returns true.
        if (!outOfTime) return;

        // The time is saved before any ad loads, whether or not an ad ends up showing.
        UserInfoManager.saveLastScreenAdTime(System.currentTimeMillis());
        if (AdUtils.isSdkAd()) {
            //优先SDK广告显示
            loadFullScreenSdkAd();
        } else {
            if (mLocalBannerHalfScreenAdv1s != null && mLocalBannerHalfScreenAdv1s.size() != 0) {
                //处理本地数据广告
                loadFullScreenLocalAd();
            } else {
                //处理SDK广告
                loadFullScreenSdkAd();
            }
        }
    }

    private void loadFullScreenSdkAd() {
        // Uses the first SDK interstitial entry. Every listener callback is empty, so the result
        // does not change this screen.
        if (mSDKBannerHalfScreenAdv1s == null || mSDKBannerHalfScreenAdv1s.size() == 0) {
            return;
        }
        InitBean.Advconf.VodDetails.HalfScreenAdv halfScreenAdv = mSDKBannerHalfScreenAdv1s.get(0);
        String advAdpid = halfScreenAdv.getAdvAdpid();
        AdManage.showInterstitialAd(mContext, advAdpid, new InteractionListener() {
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
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdRender() {

            }
        });
    }

    //本地广告展示全屏
    private void loadFullScreenLocalAd() {
        if (mLocalBannerHalfScreenAdv1s == null || mLocalBannerHalfScreenAdv1s.size() == 0) {
            return;
        }
        // Uses the first local interstitial entry.
        InitBean.Advconf.VodDetails.HalfScreenAdv halfScreenAdv = mLocalBannerHalfScreenAdv1s.get(0);
        final String advType = halfScreenAdv.getAdvType();
        final String advId = halfScreenAdv.getAdvId();
        AdvPics mAdvPics = null;
        InitBean.Advconf.VodDetails.HalfScreenAdv.AdvSize size = halfScreenAdv.getAdvSize();
        float width = 0, height = 0;
        if (size != null) {
            width = NumberUtils.toInt(size.getWidth());
            height = NumberUtils.toInt(size.getHeight());
        }
        // The ratio is height over width, so a 600x900 size gives 1.5. It stays 0 when either side
        // is missing, and then the layout's own ratio is left unchanged.
        float tempMScale = 0;
        if (width > 0 && height > 0) {
            tempMScale = height / width;
        }
        final float finalMScale = tempMScale;
        // A type "4" entry shows one of its pictures chosen at random; parseVideoAdParams keeps
        // such entries only when their list is non-empty. A type "0" entry is wrapped as a single
        // picture.
        if (TextUtils.equals("4", advType)) {
            List<AdvPics> advPics = halfScreenAdv.getAdvPics();
            mAdvPics = advPics.get((new Random()).nextInt(advPics.size()));
        } else if (TextUtils.equals("0", advType)) {
            String advImage = halfScreenAdv.getAdvImage();
            String advLink = halfScreenAdv.getAdvLink();
            mAdvPics = new AdvPics();
            mAdvPics.setLink(advLink);
            mAdvPics.setImage(advImage);
        }

        if (mAdvPics == null) {
            return;
        }

        final String advImage = mAdvPics.getImage();
        final String advLink = mAdvPics.getLink();
        final String type = mAdvPics.getType();
        final String id = mAdvPics.getId();
        // An empty image or video address means no dialog is shown.
        if (TextUtils.isEmpty(advImage)) {
            return;
        }
        CustomDialog.show(this, R.layout.dialog_full_adv, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ScaleLayout layout_video_container = v.findViewById(R.id.layout_video_container);
                ImageView iv_adv = v.findViewById(R.id.iv_adv);
                ImageView iv_close = v.findViewById(R.id.iv_close);
                MyVideoView mVideoView = v.findViewById(R.id.mVideoView);

                LogUtils.d("photo", "advImage: " + advImage);
                if (finalMScale > 0) {
                    layout_video_container.setWidthAndHeightScale(finalMScale);
                }
                // A picture of type "1" is played as a video, with the image field used as its
                // URL. Any other type loads as an image through Glide.
                if (TextUtils.equals("1", type)) {
                    //视频广告
                    iv_adv.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.VISIBLE);
                    mVideoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //轮播图点击上报
                            if (TextUtils.equals("4", advType)) {
                                //上报可点击
                                ReportEventUtils.reportAdvLog(advId, id, "2");
                            }

                            if (TextUtils.isEmpty(advLink)) {
                                return;
                            }
                            FuncRouterUtils.openBrowser(mContext, advLink);
                        }
                    });
                    mVideoView.setUrl(advImage);
                    mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_MATCH_PARENT);
                    mVideoView.start();

                } else {
                    iv_adv.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.GONE);
                    iv_adv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //轮播图点击上报
                            if (TextUtils.equals("4", advType)) {
                                //上报可点击
                                ReportEventUtils.reportAdvLog(advId, id, "2");
                            }

                            if (TextUtils.isEmpty(advLink)) {
                                return;
                            }
                            FuncRouterUtils.openBrowser(mContext, advLink);
                        }
                    });
                    LogUtils.d("photo", "advImage: " + advImage);
                    Glide.with(App.getInstance()).load(advImage).into(iv_adv);
                }

                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShow) {
                            dialog.doDismiss();
                        }
                    }
                });
            }
        }).setFullScreen(false).setCancelable(false);
        //全屏广告曝光上报
        if (mAdvPics != null && TextUtils.equals("4", advType)) {
            //上报可曝光
            ReportEventUtils.reportAdvLog(advId, id, "1");
        }
    }

    /**
     * Sends "<vodId>_<playIndex>" with the current lineKey. The reply in vodLookBeanResult decides
     * whether playback starts, so vodInfo and mVideo must already be set.
     */
    private void judgeConditionLookVideo() {
        int playIndex = vodInfo.playIndex;
        String vodLinkSrc = mVideo.getVodId() + "_" + playIndex;
        sourceViewModel.lookVod(vodLinkSrc, lineKey);
    }

    /**
     * Prepares the current line's episode list. An index past the end falls back to 0, so with 5
     * episodes an index of 7 becomes 0. The current episode is marked selected when no episode is.
     * Any exception is caught and printed.
     */
    void refreshList() {
        try {

            if (vodInfo == null) {
                return;
            }
            LinkedHashMap<String, List<VodInfo.VodSeries>> seriesMap = vodInfo.seriesMap;
            if (seriesMap == null) {
                return;
            }
            List<VodInfo.VodSeries> data = seriesMap.get(vodInfo.playFlag);
            if (data == null) {
                return;
            }
            if (data.size() <= vodInfo.playIndex) {
                vodInfo.playIndex = 0;
            }
            boolean hasSelected = false;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).selected) {
                    hasSelected = true;
                    break;
                }
            }
            //没有选中项时选中当前播放集
            if (!hasSelected) {
                data.get(vodInfo.playIndex).selected = true;
            }
            // 选集
            int width = 1;
            // A default Paint measures the widest episode name, and 32 px are added to it.
            Paint pFont = new Paint();
            Rect rect = new Rect();

            int len = data.size();
            for (int j = 0; j < len; j++) {
                String episodeName = data.get(j).name;
                pFont.getTextBounds(episodeName, 0, episodeName.length(), rect);
                if (width < rect.width()) {
                    width = rect.width();
                }
            }
            width += 32;

            // A third of the display width is divided by the measured width: a 1080 px display
            // with a widest name of 88 px gives 1080 / 3 / 120 = 3.
            int spanCount = getWindowManager().getDefaultDisplay().getWidth() / 3 / width;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A blank or null value hides the view. Otherwise the label and the value are rendered through
     * Html.fromHtml, with the value in a translucent white font tag.
     */
    private void setTextShow(TextView view, String tag, String info) {
        if (info == null || info.trim().isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(Html.fromHtml(getHtml(tag, info)));
    }

    /**
     * Same as setTextShow, but " | " is appended to the value so several fields can sit in one
     * line.
     */
    private void setTextShowFlag(TextView view, String tag, String info) {
        if (info == null || info.trim().isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(Html.fromHtml(getHtml(tag, info + " | ")));
    }

    /**
     * Removes tags with a non-greedy match and then every whitespace character, so "<b>Action</b>
     * Movie" becomes "ActionMovie". Null gives "".
     */
    private String removeHtmlTag(String info) {
        if (info == null)
            return "";
        return info.replaceAll("\\<.*?\\>", "").replaceAll("\\s", "");
    }

    private void initViewModel() {
        // The view model is scoped to this activity, so every observer below lives as long as the
        // activity's lifecycle.
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        // A play-URL reply for one line replaces that line's entry at its returned index, rebuilds
        // vodInfo for that index and updates the tab fragment's bean. The index must lie inside
        // the list, or set throws.
        sourceViewModel.vodDetailsPlayUrlBeanResult.observe(this, new Observer<VodDetailsBean.VodPlayUrl>() {
            @Override
            public void onChanged(VodDetailsBean.VodPlayUrl vodPlayUrl) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (vodPlayUrl == null) {
                    return;
                }
                List<VodDetailsBean.VodPlayUrl> vodPlayUrlList = mVideo.getVodPlayUrl();
                int index = vodPlayUrl.getIndex();
                vodPlayUrlList.set(index, vodPlayUrl);
                // Any index other than 0 skips the pre-roll inside refreshVodInfo.
                refreshVodInfo(index);
                if (mCupDetailVideoFragment != null) {
                    VodDetailsBean vodDetailsBean = mCupDetailVideoFragment.getVodDetailsBean();
                    vodDetailsBean.getVodPlayUrl().set(index, vodPlayUrl);
                    mCupDetailVideoFragment.refreshLineVod(index);
                }
            }
        });

        sourceViewModel.vodDetailsBeanResult.observe(this, new Observer<VodDetailsBean>() {
            @Override
            public void onChanged(VodDetailsBean vodDetailsBean) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                LogUtils.d("ceshi", "getVodDetails---end");
                // A missing detail or one without play lines hides the player and shows an error
                // dialog whose confirm closes the screen.
                if (vodDetailsBean == null || vodDetailsBean.getVodPlayUrl() == null || vodDetailsBean.getVodPlayUrl().size() <= 0) {
                    playerFragmentContainer.setVisibility(View.GONE);
                    //弹窗提示并关闭界面
                    CommonDialogManager.showVodErrorDialog((AppCompatActivity) mContext, new DialogCallBack() {
                        @Override
                        public void onPositive() {
                            finish();
                        }

                        @Override
                        public void onNegative() {
                        }
                    });
                    return;
                }
                mVideo = vodDetailsBean;
                // If the first line has no episodes yet, its URLs are fetched first and the method
                // returns. The play-URL observer then calls refreshVodInfo(0), which starts the
                // pre-roll.
                VodDetailsBean.VodPlayUrl vodPlayUrl = mVideo.getVodPlayUrl().get(0);
                if (vodPlayUrl != null) {
                    List<VodDetailsBean.VodPlayUrl.Video> list = vodPlayUrl.getList();
                    if (list == null || list.size() == 0) {
                        //获取第一条播放线路数据
                        LogUtils.d("getLineVodPlay", "key:first:---" + vodPlayUrl.getKey() + "   index:first---" + 0);
                        sourceViewModel.getVodPlay(mVideo.getVodId(), vodPlayUrl.getKey(), 0);
                        return;
                    }
                }
                refreshVodInfo(0);

            }
        });

        sourceViewModel.vodLookBeanResult.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                //1.成功 0.接口返回文字 2.VIP跳转文字 3.看广告文字

                if (baseBean == null) return;
                String code = baseBean.getCode();
                if (TextUtils.equals("1", code)) {
                    jumpToPlay();
                } else if (TextUtils.equals("0", code)) {
                    String msg = baseBean.getMsg();
                    ToastUtils.show(msg);
                } else if (TextUtils.equals("2", code)) {
                    showVipDialog();
                } else if (TextUtils.equals("3", code)) {
                    String data = baseBean.getData();
                    // For code "3", data is a JSON string parsed by Gson. If it parses to null,
                    // advLookNum stays 0, and the dialog's watch-ad button then does nothing.
                    LookVodBean lookVodBean = new Gson().fromJson(data, LookVodBean.class);
                    int advLookNum = 0;
                    if (lookVodBean != null) {
                        advLookNum = NumberUtils.toInt(lookVodBean.getAdvLookNum());
                    }
                    showAdvDialog(advLookNum);
                }
            }
        });

        sourceViewModel.reportDownloadAdBeanResult.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                //1解锁成功 0:接口msg
                if (baseBean == null) return;
                String code = baseBean.getCode();
                // A successful unlock only shows a toast, so the user has to tap download again.
                if (TextUtils.equals("1", code)) {
                    ToastUtils.show("已解锁成功！请再次选择下载~");
                } else {
                    String msg = baseBean.getMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = "发生未知错误~, 请重试";
                    }
                    ToastUtils.show(msg);
                }
            }
        });

        sourceViewModel.reportLookVodAdBeanResult.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                //1解锁成功 0:接口msg
                if (baseBean == null) return;
                String code = baseBean.getCode();
                if (TextUtils.equals("1", code)) {
                    //跳转播放
                    jumpToPlay();
                } else {
                    String msg = baseBean.getMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = "发生未知错误~, 请重试";
                    }
                    ToastUtils.show(msg);
                }
            }
        });

        sourceViewModel.vodDownloadBeanResult.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                //1成功 2需要根据类型展示弹窗 0接口msg
                if (baseBean == null) return;
                String code = baseBean.getCode();
                // Code "1" saves the episode to the download list and opens the history with
                // isNewAdded set. Any other code, including "0", shows the download tips dialog.
                if (TextUtils.equals("1", code)) {
                    //保存下载列表，并跳转到下载历史页
                    RoomDataManger.insertVodDownload(vodInfo);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isNewAdded", true);
                    jumpActivity(CupVodDownloadHistoryActivity.class, bundle);
                } else {
                    //展示条件下载弹窗
                    showDownloadTipDialog();
                }
            }
        });
    }

    private void refreshVodInfo(int index) {
        try {
            // Each call starts from a new VodInfo, so the previous play position comes back only
            // through the saved record below.
            vodInfo = new VodInfo();
            vodInfo.setVideo(mVideo);
            List<VodDetailsBean.VodPlayUrl> vodPlayUrlList = mVideo.getVodPlayUrl();
            // An out-of-range index skips the whole body, leaving vodInfo newly built but
            // untouched.
            if (vodPlayUrlList != null && vodPlayUrlList.size() > index) {
                VodDetailsBean.VodPlayUrl vodPlayUrl = vodPlayUrlList.get(index);
                if (vodPlayUrl != null) {
                    lineKey = vodPlayUrl.getKey();
                }
                if (vodInfo.seriesMap != null && vodInfo.seriesMap.size() > 0) {
                    // 读取历史记录
                    VodInfo vodInfoRecord = RoomDataManger.getVodInfo(vodId);
                    if (vodInfoRecord != null) {
                        // A saved record restores the line, episode, player config and sort order,
                        // and Math.max lifts a negative saved index to 0. Without a record the
                        // defaults are episode 0, no flag, an empty config and normal order.
                        vodInfo.playIndex = Math.max(vodInfoRecord.playIndex, 0);
                        vodInfo.playFlag = vodInfoRecord.playFlag;
                        vodInfo.playerCfg = vodInfoRecord.playerCfg;
                        vodInfo.reverseSort = vodInfoRecord.reverseSort;
                    } else {
                        vodInfo.playIndex = 0;
                        vodInfo.playFlag = null;
                        vodInfo.playerCfg = "";
                        vodInfo.reverseSort = false;
                    }
                    if (vodInfo.reverseSort) {
                        vodInfo.reverse();
                    }
                    // A missing or unknown flag falls back to the first key in the map's insertion
                    // order.
                    if (vodInfo.playFlag == null || !vodInfo.seriesMap.containsKey(vodInfo.playFlag)) {
                        vodInfo.playFlag = (String) vodInfo.seriesMap.keySet().toArray()[0];
                    }
                    ArrayList<VodInfo.VodSeriesFlag> seriesFlags = vodInfo.seriesFlags;
                    if (seriesFlags != null) {
                        // Exactly the flags whose name equals playFlag are marked selected; all
                        // others are cleared.
                        for (int i = 0; i < seriesFlags.size(); i++) {
                            VodInfo.VodSeriesFlag flag = seriesFlags.get(i);
                            if (flag.name.equals(vodInfo.playFlag)) {
                                flag.selected = true;
                            } else {
                                flag.selected = false;
                            }
                        }
                    }
                    refreshList();
                    // Only index 0 starts the pre-roll, which the initial detail load uses.
                    // Type-16 line switches start the pre-roll themselves in refresh.
                    if (index == 0) {
                        //开启播放贴片
                        showPatchesView();
                    }
                    //开启播放
                    playerFragmentContainer.setVisibility(View.VISIBLE);
                    // Posts the reduced subtitle size for the small player window.
                    toggleSubtitleTextSize();
                }

                //展示观看列表
                mVideo.playIndex = vodInfo.playIndex;
                initTabLayoutFragment(mVideo);

                // A missing flag or index leaves an empty note and keeps playUrl as it was.
                try {
                    vodInfo.playNote = vodInfo.seriesMap.get(vodInfo.playFlag).get(vodInfo.playIndex).name;
                    vodInfo.playUrl = vodInfo.seriesMap.get(vodInfo.playFlag).get(vodInfo.playIndex).url;
                    vodInfo.time = System.currentTimeMillis();
                } catch (Throwable th) {
                    vodInfo.playNote = "";
                }
                if (!TextUtils.isEmpty(vodInfo.playUrl)) {
                    iv_download.setVisibility(View.VISIBLE);
                }

                //根据全局配置判断是否显示免广告入口
                InitBean initBean = GlobalVariable.initBean;
                if (initBean == null) return;
                InitBean.Advconf advconf = initBean.getAdvconf();
                if (advconf == null) return;
                InitBean.Advconf.Home home = advconf.getHome();
                if (home == null) return;
                List<InitBean.Advconf.Home.OnlineTimeAdv> onlineTimeAdv = home.getOnlineTimeAdv();
                if (onlineTimeAdv == null || onlineTimeAdv.size() == 0) {
                    return;
                }
                iv_no_ad.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAdvDialog(int advLookNum) {
        CommonDialogManager.showLookVodAdvDialog((AppCompatActivity) mContext, advLookNum, new DialogCallBack() {
            @Override
            public void onPositive() {
                // Confirming shows a toast that membership recharge is not open yet.
                ToastUtils.show("暂未开放会员充值~");
            }

            @Override
            public void onNegative() {
                //看广告解锁观看
                if (mLooknumAdv != null && advLookNum > 0) {
                    handleLookTipsSdkAd(mLooknumAdv);
                }
            }
        });
    }

    //处理观看本地限制广告
    private void handleLookTipsLocalAd(InitBean.Advconf.VodDetails.LooknumAdv looknumAdv) {
        // Mirrors handleDownloadTipsLocalAd for the watch-limit ad: a non-cancellable image dialog
        // with a link and a close button, and nothing when the image is empty.
        String advImage = looknumAdv.getAdvImage();
        String advLink = looknumAdv.getAdvLink();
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
                        FuncRouterUtils.openBrowser(mContext, advLink);
                    }
                });
                LogUtils.d("photo", "advImage: " + advImage);
                Glide.with(App.getInstance()).load(advImage).into(iv_adv);
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShow) {
                            dialog.doDismiss();
                        }
                    }
                });
            }
        }).setFullScreen(false).setCancelable(false);
    }

    //处理观看SDK限制广告
    private void handleLookTipsSdkAd(InitBean.Advconf.VodDetails.LooknumAdv looknumAdv) {
        // The slot id is read from mLooknumAdv, which showAdvDialog checks before calling. Failure
        // and reward both send the report that can unlock playback.
        final String advAdpid = mLooknumAdv.getAdvAdpid();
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
            public void onAdVideoCached() {

            }

            @Override
            public void onAdVideoCachedFailed() {

            }

            @Override
            public void onAdFailed(int code, String msg) {
                //广告失败时也上报
                reportLookVodAdFinish();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdRewardVerify() {
                //奖励验证通过后上报
                reportLookVodAdFinish();
            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    /**
     * The VIP dialog's confirm only shows a toast, and its cancel does nothing.
     */
    private void showVipDialog() {
        CommonDialogManager.showLookVodVipDialog((AppCompatActivity) mContext, new DialogCallBack() {
            @Override
            public void onPositive() {
                ToastUtils.show("暂未开放会员充值~");
            }

            @Override
            public void onNegative() {

            }
        });
    }


    private void initTabLayoutFragment(VodDetailsBean vodDetailsBean) {
        // The tabs are built once. Later detail changes reach the video tab through
        // refreshLineVod.
        if (mCupDetailVideoFragment != null) {
            return;
        }
        String[] tabTitles = new String[]{"视频", "评论"};
        List<Fragment> fragmentList = new ArrayList<>();

        mCupDetailVideoFragment = CupDetailVideoFragment.newInstance(vodDetailsBean) ;
        fragmentList.add(mCupDetailVideoFragment);
        fragmentList.add(CupDetailCommentFragment.newInstance(vodDetailsBean));
        // The pager holds the video tab at position 0 and the comment tab at position 1. A type-15
        // event selects position 1.
        VpAdapter myAdapter = new VpAdapter(getSupportFragmentManager(), fragmentList);

        if (vp_paper != null) {
            vp_paper.setAdapter(myAdapter);
            vp_paper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {


                }
            });
        }
        if (stl_paper != null) {
            stl_paper.setViewPager(vp_paper, tabTitles);
            // Marks the first tab as selected right after binding, so the indicator matches the
            // pager's start page.
            stl_paper.onPageSelected(0);
        }
    }

    /**
     * Joins the values with commas and no spaces, so ["a","b","c"] gives "a,b,c". Null or empty
     * gives "".
     */
    private String getListToString(List<String> stringList) {
        if (stringList == null) {
            return "";
        }
        if (stringList.size() == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < stringList.size(); i++) {
            result.append(stringList.get(i));
            if (i < stringList.size() - 1) {
                result.append(",");
            }
        }
        return result.toString();
    }

    /**
     * The label stays plain and the content goes inside the font tag. A null content becomes "",
     * which gives an empty tag.
     */
    private String getHtml(String label, String content) {
        if (content == null) content = "";
        String template = "<font color=\"#99FFFFFF\">%s</font>";
        return label + String.format(template, content);
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an "id" extra no detail is loaded, but the ad config is still parsed and the
        // interstitial still checked.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            String id = bundle.getString("id", null);
            loadDetail(id);
        }
        //解析播放页广告配置
        parseVideoAdParams();

        //判断是否展示全屏广告
        showFullScreenAd();
    }

    private void parseVideoAdParams() {
        InitBean initBean = GlobalVariable.initBean;
        // An early return leaves the ad lists null, and every ad method treats null the same as an
        // empty list.
        if (initBean == null) return;
        InitBean.Advconf advconf = initBean.getAdvconf();
        if (advconf == null) return;
        //播放暂停广告出现频次
        GlobalVariable.play_pause_num = NumberUtils.toInt(advconf.getPlayPauseNum());
        //播放暂停广告时间间隔
        GlobalVariable.play_pause_interval = NumberUtils.toInt(advconf.getPlayPauseInterval());
        //看广告后免广告时间
        GlobalVariable.reward_no_ad_time = NumberUtils.toInt(advconf.getRewardNoAdTime());
        //看广告解锁下载次数
        GlobalVariable.reward_down_number = NumberUtils.toInt(advconf.getRewardDownNumber());

        //设置广告信息
        InitBean.Advconf.VodDetails vodDetails = advconf.getVodDetails();
        if (vodDetails == null) return;
        //分别随机获取下载广告以及观看广告的信息
        List<InitBean.Advconf.VodDetails.DownAdv> downAdv = vodDetails.getDownAdv();
        if (downAdv != null) {
            if (downAdv.size() > 0) {
                Random downAdvRandom = new Random();
                mDownAdv = downAdv.get(downAdvRandom.nextInt(downAdv.size()));
            }
        }

        List<InitBean.Advconf.VodDetails.LooknumAdv> looknumAdv = vodDetails.getLooknumAdv();
        if (looknumAdv != null) {
            if (looknumAdv.size() > 0) {
                Random random = new Random();
                mLooknumAdv = looknumAdv.get(random.nextInt(looknumAdv.size()));
            }
        }

        //分别存储SDK广告数据，和本地跳转的广告数据
        List<InitBean.Advconf.VodDetails.FrontAdv> frontAdv = vodDetails.getFrontAdv();
        List<InitBean.Advconf.VodDetails.PauseAdv> pauseAdv = vodDetails.getPauseAdv();
        List<InitBean.Advconf.VodDetails.HalfScreenAdv> halfScreenAdv = vodDetails.getHalfScreenAdv();

        // Lists that already exist are cleared and refilled, so a repeated parse does not
        // duplicate entries.
        if (mSDKBannerFrontAdv1s == null) {
            mSDKBannerFrontAdv1s = new ArrayList<>();
        } else {
            mSDKBannerFrontAdv1s.clear();
        }
        if (mLocalBannerFrontAdv1s == null) {
            mLocalBannerFrontAdv1s = new ArrayList<>();
        } else {
            mLocalBannerFrontAdv1s.clear();
        }
        if (mSDKBannerPauseAdv1s == null) {
            mSDKBannerPauseAdv1s = new ArrayList<>();
        } else {
            mSDKBannerPauseAdv1s.clear();
        }
        if (mLocalBannerPauseAdv1s == null) {
            mLocalBannerPauseAdv1s = new ArrayList<>();
        } else {
            mLocalBannerPauseAdv1s.clear();
        }
        if (mSDKBannerHalfScreenAdv1s == null) {
            mSDKBannerHalfScreenAdv1s = new ArrayList<>();
        } else {
            mSDKBannerHalfScreenAdv1s.clear();
        }
        if (mLocalBannerHalfScreenAdv1s == null) {
            mLocalBannerHalfScreenAdv1s = new ArrayList<>();
        } else {
            mLocalBannerHalfScreenAdv1s.clear();
        }
        // Entries are sorted by advType. An entry of any other type, or a type "0" entry without
        // an image, or a type "4" entry without pictures, is dropped.
        if (frontAdv != null && frontAdv.size() > 0) {
            for (InitBean.Advconf.VodDetails.FrontAdv adv : frontAdv) {
                String advType = adv.getAdvType();
                if (TextUtils.equals("1", advType)) {
                    mSDKBannerFrontAdv1s.add(adv);
                }
                if (TextUtils.equals("0", advType) && !TextUtils.isEmpty(adv.getAdvImage())) {
                    mLocalBannerFrontAdv1s.add(adv);
                }
                if (TextUtils.equals("4", advType)) {
                    List<AdvPics> advPics = adv.getAdvPics();
                    if (advPics != null && advPics.size() > 0) {
                        mLocalBannerFrontAdv1s.add(adv);
                    }
                }
            }
        }
        if (pauseAdv != null && pauseAdv.size() > 0) {
            for (InitBean.Advconf.VodDetails.PauseAdv adv : pauseAdv) {
                String advType = adv.getAdvType();
                // The first pause entry whose advNum parses to non-zero sets the frequency. For
                // advNum values "0", "3" and "5" the result is 3.
                if (pauseAdNum == 0) {
                    pauseAdNum = NumberUtils.toInt(adv.getAdvNum());
                }
                if (TextUtils.equals("1", advType)) {
                    mSDKBannerPauseAdv1s.add(adv);
                }
                if (TextUtils.equals("0", advType) && !TextUtils.isEmpty(adv.getAdvImage())) {
                    mLocalBannerPauseAdv1s.add(adv);
                }
                if (TextUtils.equals("4", advType)) {
                    List<AdvPics> advPics = adv.getAdvPics();
                    if (advPics != null && advPics.size() > 0) {
                        mLocalBannerPauseAdv1s.add(adv);
                    }
                }
            }
        }
        if (halfScreenAdv != null && halfScreenAdv.size() > 0) {
            for (InitBean.Advconf.VodDetails.HalfScreenAdv adv : halfScreenAdv) {
                String advType = adv.getAdvType();
                if (TextUtils.equals("1", advType)) {
                    mSDKBannerHalfScreenAdv1s.add(adv);
                }
                if (TextUtils.equals("0", advType) && !TextUtils.isEmpty(adv.getAdvImage())) {
                    mLocalBannerHalfScreenAdv1s.add(adv);
                }
                if (TextUtils.equals("4", advType)) {
                    List<AdvPics> advPics = adv.getAdvPics();
                    if (advPics != null && advPics.size() > 0) {
                        mLocalBannerHalfScreenAdv1s.add(adv);
                    }
                }
            }
        }
    }

    private void loadDetail(String vodId) {
        // A null id is ignored. Otherwise the loading dialog opens, and the detail and play-URL
        // observers close it.
        if (vodId == null) {
            return;
        }
        this.vodId = vodId;
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
        LogUtils.d("ceshi", "getVodDetails--start");
        sourceViewModel.getVodDetails(this.vodId);
    }

    /**
     * Requests play URLs for another line. The reply comes back through
     * vodDetailsPlayUrlBeanResult with the given index, and calls before the detail has loaded are
     * ignored.
     */
    public void getLineVodPlay(String vodLink, int index) {
        if (mVideo != null)
            sourceViewModel.getVodPlay(mVideo.getVodId(), vodLink, index);
    }

    /**
     * Without vodInfo these return episode 0 and no flag.
     */
    public int getPlayIndex() {
        return vodInfo != null ? vodInfo.playIndex : 0;
    }

    public String getPlayFlag() {
        return vodInfo != null ? vodInfo.playFlag : null;
    }

    /**
     * Fills the note, URL and time from the current episode, with an empty note when the lookup
     * fails, then saves the record. The posted type-1 event is not one refresh handles, so saving
     * does not loop back here.
     */
    private void insertVod(VodInfo vodInfo) {
        try {
            vodInfo.playNote = vodInfo.seriesMap.get(vodInfo.playFlag).get(vodInfo.playIndex).name;
            vodInfo.playUrl = vodInfo.seriesMap.get(vodInfo.playFlag).get(vodInfo.playIndex).url;
            vodInfo.time = System.currentTimeMillis();
        } catch (Throwable th) {
            vodInfo.playNote = "";
        }
        RoomDataManger.insertVodRecord(vodInfo);
        EventBus.getDefault().post(new RefreshEvent(1));
        if (!TextUtils.isEmpty(vodInfo.playUrl)) {
            iv_download.setVisibility(View.VISIBLE);
        }
        //记录观看历史到本地
        storeVodId(vodInfo.id);
    }

    //存放用户最近观看历史视频id到本地，最新的排在最前
    private void storeVodId(String vodId) {
        // Keeps at most 10 comma-separated ids, newest first. Commas are removed from the new id
        // so that splitting stays correct. Stored "b,c" plus "a" gives "a,b,c". Stored "a,b" plus
        // "b" drops b and gives "b,a". An id already at the front changes nothing.
        String temp = vodId.replace(",", "");
        String storeVodIds = (String) MMKVUtil.getData("cup_look_vod_history", "");
        List<String> vodIdList;
        if (!TextUtils.isEmpty(storeVodIds)) {
            vodIdList = Arrays.asList(storeVodIds.split(","));
            vodIdList = new ArrayList<>(vodIdList);
            int indexOf = vodIdList.indexOf(vodId);
            if (indexOf == 0) {
                //已在最前则不处理
                return;
            }
            if (vodIdList.contains(temp)) {
                //存在则移除
                try {
                    vodIdList.remove(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (vodIdList.size() > 9) {
                //超出最大数量时移除最后一条
                vodIdList.remove(9);
            }
            // Each kept id is added with a leading comma, so appending the result to the new id
            // gives "a,b,c".
            String tempIds = "";
            if (vodIdList.size() > 0) {
                for (int i = 0; i < vodIdList.size(); i++) {
                    tempIds += "," + vodIdList.get(i);
                }
            }
            temp += tempIds;
        }
        //最新加入的数据放在最前
        MMKVUtil.putData("cup_look_vod_history", temp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged "detail", stops the countdown and unregisters from
        // EventBus.
        OkGo.getInstance().cancelTag("detail");
        releaseCountTime();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The player fragment gets the back press first, and the activity handles it only when the
        // fragment returns false.
        if (playFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events go to the player first only while fullWindows is set.
        if (event != null && playFragment != null && fullWindows) {
            if (playFragment.dispatchKeyEvent(event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    boolean fullWindows = false;
    ViewGroup.LayoutParams windowsPreview = null;
    ViewGroup.LayoutParams windowsFull = null;

    /**
     * Outside the full window the subtitle size is cut to 60% and truncated, so 21 becomes 12. The
     * size is posted as a type-12 event.
     */
    void toggleSubtitleTextSize() {
        int subtitleTextSize = SubtitleHelper.getTextSize(this);
        if (!fullWindows) {
            subtitleTextSize = (int) (subtitleTextSize * 0.6);
        }
        EventBus.getDefault().post(new RefreshEvent(12, Integer.valueOf(subtitleTextSize)));
    }

    public void startCountTime() {
        releaseCountTime();
        // Releasing first means a new ad restarts the countdown instead of leaving two timers that
        // would both finish into judgeConditionLookVideo.
        remainTime = jumpTime;

        if (tv_count_time != null) {
            tv_count_time.setVisibility(View.VISIBLE);
            //设置时间
            tv_count_time.setText(remainTime + "s");
        }
        // The timer runs for jumpTime seconds and ticks once per second. The product is computed
        // in int, so jumpTime must stay below 2,147,484 seconds. onTick shows remainTime before
        // decrementing it, so the first tick repeats the value already set above. For example,
        // with jumpTime 5 the label reads 5s, then 4s, 3s and so on. With no positive show time
        // the timer finishes as it starts, so the patch closes and the play check runs at once.
        mCountDownTimer = new CountDownTimer(jumpTime * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_count_time != null) {
                    tv_count_time.setText(remainTime + "s");
                }
                remainTime--;
            }

            @Override
            public void onFinish() {
                // Releasing nulls the field, so a later skip tap finds no timer. The label is
                // hidden right after its text changes.
                releaseCountTime();
                if (tv_count_time != null) {
                    tv_count_time.setText("跳过");
                }
                if (layout_patches_ad != null) {
                    layout_patches_ad.removeAllViews();
                    layout_patches_ad.setVisibility(View.GONE);
                }
                if (tv_count_time != null) {
                    tv_count_time.setVisibility(View.GONE);
                }
                //调用接口判断条件观看
                judgeConditionLookVideo();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Does nothing when no timer is running, so every bail-out path can call it.
     */
    private void releaseCountTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
