/*
 * Runs the launch screen: it finds a working API host, loads remote config and the init payload,
 * then shows at most one splash ad before opening CupHomeActivity. init() starts three parallel
 * TXT lookups for the API domain: one via the device resolver and two via fixed resolvers. If all
 * three fail, a DoH loop retries until a host answers its ok.txt probe. The first host found goes
 * to loadConfig(), then initBean(). The initBeanResult observer then sets the splash image, the ad
 * SDKs and the ad globals, and picks a third-party or local ad. Every exit path (skip, countdown
 * end, ad dismissal, error, missing data) ends in jumpHome(), which finishes this activity.
 */
package com.lorvivo.tv.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lorvivo.tv.R;
import com.lorvivo.tv.api.ApiConfig;
import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.AdvPics;
import com.lorvivo.tv.bean.ConfigBean;
import com.lorvivo.tv.bean.ConfigBeanDoh;
import com.lorvivo.tv.bean.InitBean;
import com.lorvivo.tv.event.RefreshEvent;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.player.MyVideoView;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.util.AdUtils;
import com.lorvivo.tv.util.DateUtils;
import com.lorvivo.tv.util.DefaultConfig;
import com.lorvivo.tv.util.DnsHelper;
import com.lorvivo.tv.util.HostSettings;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.util.SDKInitManager;
import com.lorvivo.tv.viewmodel.ReportEventUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.lorvivo.tv.widget.CountDownTimerExt;
import com.sylezo.ad.AdManage;
import com.sylezo.ad.listener.SplashListener;
import com.sylezo.umeng.helper.TraceEventUtils;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.squareup.picasso.Picasso;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.dnsoverhttps.OkHttpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.Type;

import xyz.doikki.videoplayer.player.BaseVideoView;

public class CupSplashActivity extends BaseActivity {
    private ImageView iv_splash_ad;
    private TextView tv_app_name_desc;
    private FrameLayout splash_container;
    private MyVideoView mVideoView;

    private SourceViewModel mSourceViewModel;
    private ImageView iv_splash;
    private TextView tv_skip;
    /**
     * Counts DoH rounds that have failed; initData resets it to 0 and delayDoh uses it to decide
     * when to show the network toast.
     */
    private int circleNum;

    //大前端广告
    private List<InitBean.Advlist> mSDKBannerAdv1s;
    //本地h5和视频和图片广告
    private List<InitBean.Advlist> mLocalBannerAdv1s;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_splash;
    }

    @Override
    protected void init() {
        StatusBarUtil.transparencyBar(this);
        //设置状态栏字体颜色，黑色字符前景色
        StatusBarUtil.setLightStatusBar(this, true, true);
        //设置页面名称
        TraceEventUtils.eventBeginPage(this.mContext, "启动页");
        // initViewModel must run before initData, so that the initBeanResult observer is
        // registered before any lookup can reach initBean().
        this.initView();
        this.initCountTime();
        this.initViewModel();
        this.initData();

        // An install time of 0 means no launch has been recorded yet, so install parameters are
        // fetched only once. The saved time later sets GlobalVariable.adType in initAdSdk.
        if (UserInfoManager.getInstallTime() == 0L) {
            MobclickLink.getInstallParams(this, this.umlinkAdapter);
            UserInfoManager.saveInstallTime(System.currentTimeMillis());
        }

        // The launch intent's URI goes to MobclickLink whether or not this is the first launch;
        // onNewIntent covers the case where the activity is already running.
        Uri uri = this.getIntent().getData();
        MobclickLink.handleUMLinkURI(this, uri, this.umlinkAdapter);

    }

    //app已在运行时的智能唤起，没销毁，走该方法
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        intent.getData();
        MobclickLink.handleUMLinkURI(this, intent.getData(), this.umlinkAdapter);
    }

    /**
     * Listener shared by init, onNewIntent and the install callback itself; link results get no
     * further handling here.
     */
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        @Override
        public void onLink(String path, HashMap<String, String> query_params) {
            path.isEmpty();
            query_params.isEmpty();
        }

        @Override
        public void onInstall(HashMap<String, String> install_params, Uri uri) {
            // A non-empty install URI is handed back to handleUMLinkURI with this same listener,
            // so the deferred link goes through the normal link path.
            if (!install_params.isEmpty() || !uri.toString().isEmpty()) {
                if (!uri.toString().isEmpty()) {
                    MobclickLink.handleUMLinkURI(mContext, uri, this);
                }
            }
        }


        @Override
        public void onError(String error) {

        }
    };


    private void initView() {
        this.iv_splash = findViewById(R.id.iv_splash);
        this.splash_container = findViewById(R.id.splash_container);
        this.tv_app_name_desc = findViewById(R.id.tv_app_name_desc);
        this.iv_splash_ad = findViewById(R.id.iv_splash_ad);

        this.mVideoView = findViewById(R.id.mVideoView);

        this.tv_skip = findViewById(R.id.tv_skip);
        // Skip stops the countdown before leaving, so onFinish cannot fire a second jumpHome after
        // the user has skipped.
        this.tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseCountTime();
                jumpHome();
            }
        });
    }

    private CountDownTimerExt countDownTimer;
    /**
     * Seconds still shown in tv_skip; set by startCountTime and decremented on each tick.
     */
    private long remainTime;
    private CountDownTimer mCountDownTimer;

    //开启倒计时
    public void startCountTime(long times) {
        releaseCountTime();

        if (times <= 0) {
            jumpHome();
            return;
        }

        this.remainTime = times;

        if (this.tv_skip != null) {
            this.tv_skip.setVisibility(View.VISIBLE);
            this.tv_skip.setText(this.remainTime + " s");
        }

        // The total duration is times×1000 ms with one tick per second. For times = 5 the timer
        // runs 5000 ms, and each tick shows remainTime and then decrements it.
        mCountDownTimer = new CountDownTimer(this.remainTime * 1000L, 1000L) {

            @Override
            public void onTick(long l) {
                if (tv_skip != null) {
                    tv_skip.setText(remainTime + " s");
                }

                remainTime--;
            }

            @Override
            public void onFinish() {
                // onFinish releases the timer and the video player itself, because jumpHome only
                // finishes the activity.
                releaseCountTime();
                if (tv_skip != null) {
                    tv_skip.setText("0 s");
                }

                if (mVideoView != null) {
                    mVideoView.release();
                }
                releaseCountTime();
                jumpHome();
            }
        }.start();
    }

    /**
     * Cancels the timer and nulls the field, so this can be called any number of times, including
     * from onDestroy after the timer has already finished.
     */
    private void releaseCountTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void initViewModel() {
        this.mSourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);

        //初始化
        this.mSourceViewModel.initBeanResult.observe(this, new Observer<InitBean>() {
            @Override
            public void onChanged(InitBean initBean) {
                loadImage(initBean);
                //广告sdk
                initAdSdk(initBean);

                tv_app_name_desc.setText("准备就绪，即将进入应用..");
            }
        });
    }

    /**
     * The splash image is cached per launch. When a URL is already saved, initData has already
     * shown it, and the new appRunpic is only saved for the next launch. Example: saved URL A,
     * server sends B, so A stays on screen now and B shows next time. With nothing saved, B loads
     * immediately. The bundled drawable is used only when nothing is saved and the server sends
     * nothing.
     */
    private void loadImage(InitBean bean) {
        String splashUrl = UserInfoManager.getSplashUrl();

        if (bean == null) {
            if (TextUtils.isEmpty(splashUrl)) {
                this.iv_splash.setImageResource(R.drawable.splash);
            }
            return;
        }

        InitBean.App app = bean.getApp();
        if (app == null) {
            if (TextUtils.isEmpty(splashUrl)) {
                this.iv_splash.setImageResource(R.drawable.splash);
            }
            return;
        }
        String appRunpic = app.getAppRunpic();
        if (TextUtils.isEmpty(appRunpic)) {
            if (TextUtils.isEmpty(splashUrl)) {
                this.iv_splash.setImageResource(R.drawable.splash);
            }
            return;
        }

        if (TextUtils.isEmpty(splashUrl)) {
            Picasso.get().load(DefaultConfig.checkReplaceProxy(appRunpic)).into(this.iv_splash);
        }

        // Saved even when it matches the current URL, so the cache always reflects the latest
        // server value.
        UserInfoManager.saveSplashUrl(appRunpic);
    }

    /**
     * 初始化广告SDK
     *
     * @param bean
     */
    private void initAdSdk(InitBean bean) {
        // A missing bean or advconf means no ad data, so the user goes straight home without any
        // SDK setup.
        if (bean == null) {
            jumpHome();
            return;
        }

        InitBean.Advconf advconf = bean.getAdvconf();
        if (advconf == null) {
            jumpHome();
            return;
        }

        // adType becomes "2" once the install interval reaches the configured sleep time,
        // otherwise "1". Example: sleep time 3 and interval 5 give "2"; interval 1 gives "1". A
        // missing sleep time converts to 0, so adType is then always "2".
        int sleepTime = NumberUtils.toInt(advconf.getLocAdSleepTime());
        long installTime = UserInfoManager.getInstallTime();
        GlobalVariable.adType = (DateUtils.getInstallTimeInterval(installTime) >= sleepTime ? "2" : "1");

        String umeng = advconf.getUmeng();
        String pushKey = bean.getPushKey();
        if (!TextUtils.isEmpty(umeng)) {
            SDKInitManager.initUMConfigure(this.getApplication(), umeng, pushKey);
        }

        // These globals come from advconf and are read elsewhere. Text that NumberUtils cannot
        // parse is stored as whatever toInt returns.
        GlobalVariable.reward_no_ad_time = NumberUtils.toInt(advconf.getRewardNoAdTime());
        GlobalVariable.online_free_time = NumberUtils.toInt(advconf.getOnlineFreeTime());
        GlobalVariable.online_interval = NumberUtils.toInt(advconf.getOnlineInterval());
        GlobalVariable.reward_down_number = NumberUtils.toInt(advconf.getRewardDownNumber());
        GlobalVariable.first_screen_interval = NumberUtils.toInt(advconf.getFirstScreenInterval());

        //处理广告数据,选择广告sdk
        paramsInitData(bean);

        //优量汇SDK广告初始化
        InitBean.Advconf.Gdt gdt = advconf.getGdt();
        if (gdt != null) {
            String appId = gdt.getAppId();
            if (!TextUtils.isEmpty(appId)) {
                SDKInitManager.initAdSdkYLH(this.getApplication(), appId);
            }
        }

        // Always called last. Every branch of it ends in showAdSplash, which then shows an ad or
        // goes home.
        handSdkAdInit(advconf);
    }

    private void showAdSplash() {
        // Posted to the main thread because showAdSplash is also reached from the TTAdSdk init
        // callback, and the ad and view calls below need the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //都返回空,直接进入首页
                if ((mLocalBannerAdv1s == null || mLocalBannerAdv1s.size() == 0)
                        && (mSDKBannerAdv1s == null || mSDKBannerAdv1s.size() == 0)) {
                    jumpHome();
                    return;
                }

                // When AdUtils.isSdkAd() is true, the SDK list is tried first; showSdkSplash goes
                // home if that list is empty, even if local ads exist. Otherwise local ads take
                // priority and the SDK ad is the fallback.
                if (AdUtils.isSdkAd()) {
                    showSdkSplash();
                } else {
                    //1.如果有本地广告,先展示本地广告平台广告
                    if (mLocalBannerAdv1s != null && mLocalBannerAdv1s.size() != 0) {
                        showLocalSplash();
                    } else {
                        //2.展示三方广告
                        showSdkSplash();
                    }
                }
            }
        });
    }

    /**
     * Sorts advlist into the two splash lists, keeping server order; only the first entry of each
     * list is shown later. An empty advlist returns before the lists are created or cleared, so on
     * first use both stay null and showAdSplash goes home.
     */
    private void paramsInitData(InitBean bean) {
        List<InitBean.Advlist> advlistList = bean.getAdvlist();
        if (advlistList == null || advlistList.size() == 0) {
            return;
        }

        //大前端广告
        if (this.mSDKBannerAdv1s == null) {
            this.mSDKBannerAdv1s = new ArrayList<>();
        } else {
            this.mSDKBannerAdv1s.clear();
        }

        //本地h5和视频和图片广告
        if (this.mLocalBannerAdv1s == null) {
            this.mLocalBannerAdv1s = new ArrayList<>();
        } else {
            this.mLocalBannerAdv1s.clear();
        }

        if (advlistList != null && advlistList.size() > 0) {
            for (InitBean.Advlist adv : advlistList) {
                String advType = adv.getAdvType();

                // Type "1" (third-party) entries are kept without further checks; showSdkSplash
                // later checks their ad position id.
                if (TextUtils.equals("1", advType)) {
                    //第三方广告开屏
                    this.mSDKBannerAdv1s.add(adv);
                }

                // Type "0" needs an image and type "4" needs at least one AdvPics entry. This
                // guarantees showLocalSplash a non-empty pictures list for type "4". Entries of
                // any other type are dropped.
                if (TextUtils.equals("0", advType)
                        && !TextUtils.isEmpty(adv.getAdvImage())) {

                    this.mLocalBannerAdv1s.add(adv);
                }

                if (TextUtils.equals("4", advType)) {
                    List<AdvPics> advPics = adv.getAdvPics();
                    if (advPics != null && advPics.size() > 0) {
                        this.mLocalBannerAdv1s.add(adv);
                    }
                }
            }
        }

    }

    /**
     * With no pangolin app id, the CSJ SDK is not initialised and the splash is shown right away.
     * Otherwise the splash waits for the init result, and both success and failure continue to
     * showAdSplash.
     */
    private void handSdkAdInit(InitBean.Advconf advconf) {
        String pangolinAppid = advconf.getPangolinAppid();
        if (TextUtils.isEmpty(pangolinAppid)) {
            showAdSplash();
            return;
        }

        //穿山甲SDK初始化,成功或失败后都展示开屏广告
        SDKInitManager.initAdSdkCSJ(
                this.getApplication(),
                pangolinAppid,
                new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        showAdSplash();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        showAdSplash();
                    }
                }
        );
    }

    //三方开屏广告
    private void showSdkSplash() {
        if (mSDKBannerAdv1s == null || mSDKBannerAdv1s.size() == 0) {
            //没有广告,直接跳转home
            jumpHome();
            return;
        }

        // Only the first SDK entry is used. An empty ad position id has nothing to request, so the
        // user goes home.
        InitBean.Advlist adv = mSDKBannerAdv1s.get(0);
        String advAdpid = adv.getAdvAdpid();
        if (TextUtils.isEmpty(advAdpid)) {
            jumpHome();
            return;
        }

        // The SDK renders into splash_container. Only failure and dismissal need handling, and
        // both leave for home; the other callbacks need no action here.
        AdManage.showSplashAd(mContext, advAdpid, splash_container, new SplashListener() {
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
            public void onAdFailed(int code, String error) {
                jumpHome();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdDismissed() {
                jumpHome();
            }
        });
    }

    //开屏广告
    private void showLocalSplash() {
        if (mLocalBannerAdv1s == null || mLocalBannerAdv1s.size() == 0) {
            //没有广告,直接跳转home
            jumpHome();
            return;
        }

        String advLink = null;
        String advImage = null;

        // Only the first local entry is shown.
        InitBean.Advlist adv = mLocalBannerAdv1s.get(0);
        String advType = adv.getAdvType();

        String advId = adv.getAdvId();

        AdvPics advPics = null;
        List<AdvPics> advPicsList = null;

        // For type "4" one picture is chosen uniformly at random; paramsInitData keeps only type
        // "4" entries with a non-empty list, so nextInt gets a positive bound. Example: 3 pictures
        // gives index 0, 1 or 2. A type "0" entry is wrapped into an AdvPics with no type or id,
        // so it always takes the image branch and its reports are skipped.
        if (TextUtils.equals("4", advType)) {
            advPicsList = adv.getAdvPics();
            //随机在集合里取一个
            Random random = new Random();
            int m = random.nextInt(advPicsList.size());
            advPics = advPicsList.get(m);
        } else if (TextUtils.equals("0", advType)) {
            advImage = adv.getAdvImage();
            String link = adv.getAdvLink();
            advPics = new AdvPics();
            advPics.setLink(link);
            advPics.setImage(advImage);
        }

        if (advPics == null) {
            jumpHome();
            return;
        }

        advImage = advPics.getImage();
        advLink = advPics.getLink();
        // A picture type of "1" means video; any other value, including null, is treated as an
        // image.
        String picType = advPics.getType();
        String picId = advPics.getId();

        if (TextUtils.isEmpty(advImage)) {
            jumpHome();
            return;
        }

        // The inner listeners need effectively final copies of these strings.
        String finalAdvImage = advImage;
        String finalAdvLink = advLink;
        if (TextUtils.equals("1", picType)) {
            //视频

            iv_splash_ad.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);

            mVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type "4" ads are reported: event "2" on click and event "1" on
                    // exposure. The click opens the link in a browser only when one is set, and
                    // the countdown keeps running meanwhile.
                    if (TextUtils.equals("4", advType)) {
                        ReportEventUtils.reportAdvLog(advId, picId, "2");
                    }

                    if (TextUtils.isEmpty(finalAdvLink)) {
                        return;
                    }

                    FuncRouterUtils.openBrowser(mContext, finalAdvLink);
                }
            });
            // For video ads, the image field holds the stream URL.
            mVideoView.setUrl(finalAdvImage);
            //设置视频充满父布局
            mVideoView.setScreenScaleType(BaseVideoView.SCREEN_SCALE_MATCH_PARENT);

            mVideoView.addOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {

                @Override
                public void onPlayerStateChanged(int playerState) {

                }

                @Override
                public void onPlayStateChanged(int playState) {
                    // The countdown starts only once the video is prepared, so load time does not
                    // use up the show time. A playback error skips the ad and goes home; the
                    // player is then released in onDestroy.
                    if (playState == BaseVideoView.STATE_ERROR) {
                        //播放出错
                        jumpHome();
                    } else if (playState == BaseVideoView.STATE_PREPARED) {
                        int times = NumberUtils.toInt(adv.getAdvShowTime());
                        //设置倒计时
                        startCountTime(times);
                        if (TextUtils.equals("4", advType)) {
                            ReportEventUtils.reportAdvLog(advId, picId, "1");
                        }
                    }
                }
            });
            mVideoView.start();

        } else {
            //图片
            iv_splash_ad.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(View.GONE);

            iv_splash_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.equals("4", advType)) {
                        ReportEventUtils.reportAdvLog(advId, picId, "2");
                    }

                    if (TextUtils.isEmpty(finalAdvLink)) {
                        return;
                    }
                    FuncRouterUtils.openBrowser(mContext, finalAdvLink);
                }
            });

            // Glide is given the application context, so the load is not tied to this activity's
            // lifecycle. The countdown and exposure report start immediately, without waiting for
            // the image to arrive.
            Glide.with(App.getInstance()).load(finalAdvImage).into(this.iv_splash_ad);

            int times = NumberUtils.toInt(adv.getAdvShowTime());
            if (TextUtils.equals("4", advType)) {
                ReportEventUtils.reportAdvLog(advId, picId, "1");
            }

            startCountTime(times);
        }
    }

    /**
     * Shows the cached splash at once (with the bundled drawable if loading fails), then starts
     * the three domain lookups on separate single-thread executors so that each resolver's
     * 2-second timeout runs in parallel.
     */
    private void initData() {
        String splashUrl = UserInfoManager.getSplashUrl();
        if (!TextUtils.isEmpty(splashUrl)) {
            Picasso.get().load(DefaultConfig.checkReplaceProxy(splashUrl)).error(R.drawable.splash).into(this.iv_splash);
        }

        this.tv_app_name_desc.setText("正在检查线路，请稍候..");
        circleNum = 0;
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getLocalDns();
            }
        });

        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getLocalDns8888();
            }
        });

        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getLocalDns114();
            }
        });

    }

    /**
     * Per-lookup results read by handApi: null means still running or testing hosts, "" means the
     * lookup failed, and a URL means it succeeded.
     */
    private String phoneDnsApi;
    private String dns8888Api;
    private String dns114Api;
    /**
     * Set when each lookup's DNS query has finished, whatever the outcome. handApi needs all three
     * set before DoH can start.
     */
    private boolean isPhoneDnsRes;
    private boolean is8888DnsRes;
    private boolean is114DnsRes;
    /**
     * Set under the handApi lock, so the DoH chain is started at most once by the three lookup
     * threads.
     */
    private boolean isDohStart;

    /**
     * Runs on a background executor. It queries the device's own DNS server for the config TXT
     * record, tests the hosts it lists, and stores the first reachable one.
     */
    private void getLocalDns() {
        try {
            String dns = DnsHelper.getDns(this.mContext);
            String dns1 = "";
            String[] split = dns.split("/");
            if (split != null && split.length > 0) {
                dns1 = split[0].trim();
            }
            if (mSourceViewModel != null) {
                mSourceViewModel.reportLogDebug("getLocalDns ----  dns1: " + dns1);
            }

            SimpleResolver resolver = new SimpleResolver(dns1);
            // Plain UDP with a 2-second timeout, so an unreachable resolver gives up quickly and
            // handApi can move on to DoH.
            resolver.setTCP(false);
            // 设置解析超时时间
            resolver.setTimeout(Duration.ofSeconds(2));

            Lookup lookup = new Lookup("dns.config-host.example", Type.TXT);
            lookup.setResolver(resolver);
            lookup.run();
            // Marked as done before the result is checked, so every exit below counts toward
            // handApi.
            this.isPhoneDnsRes = true;

            if (lookup.getResult() != Lookup.SUCCESSFUL) {
                if (mSourceViewModel != null) {
                    mSourceViewModel.reportLogDebug("getLocalDns ----  records---ERROR: " + lookup.getErrorString());
                }

                this.phoneDnsApi = "";
                //判断是否处理
                handApi();
                return;
            }

            Record[] answers = lookup.getAnswers();
            String url = "";
            for (Record record : answers) {
                String answersTemp = record.toString();
                if (mSourceViewModel != null) {
                    mSourceViewModel.reportLogDebug("getLocalDns ----  answers---: " + answersTemp);
                }

                if (!TextUtils.isEmpty(answersTemp)) {
                    int start = answersTemp.indexOf("\"");
                    int end = answersTemp.lastIndexOf("\"");
                    if (end > start + 1) {
                        answersTemp = answersTemp.substring(start + 1, end);
                        //加入测试,验证是否可以访问
                        if (!TextUtils.isEmpty(answersTemp)) {
                            String[] dnsList = answersTemp.split(",");
                            for (String d : dnsList) {
                                String u = d;
                                if (!u.startsWith("http")) {
                                    u = "https://" + u;
                                }
                                boolean urlAvailable = OkHttpUtils.builder().url(u + "/ok.txt").get().isUrlAvailable();
                                if (urlAvailable) {
                                    //找到可用域名
                                    url = u;
                                    break;
                                }
                            }
                            if (!TextUtils.isEmpty(url)) {
                                break;
                            }
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(url)) {
                if (mSourceViewModel != null) {
                    mSourceViewModel.reportLogDebug("getLocalDns ----  answers---url--: 测试不通");
                }

                this.phoneDnsApi = "";
                //判断是否处理
                handApi();
                return;
            }

            // The chosen host is saved for later runs and set as the global config URL before
            // loadConfig reads it.
            UserInfoManager.saveApiDomain(url);
            GlobalVariable.config_url = url;

            this.phoneDnsApi = GlobalVariable.config_url;
            // loadConfig touches views, so it is posted to the UI thread. Whichever lookup
            // succeeds first wins, because isDnsOk makes later calls return early.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadConfig();
                }
            });
        } catch (Throwable e) {
            // Any throwable, including a bad resolver address or a failed probe, counts as a
            // failed lookup, so DoH can still start.
            e.printStackTrace();
            this.isPhoneDnsRes = true;

            this.phoneDnsApi = "";
            //判断是否处理
            handApi();
        }
    }

    /**
     * 判断是否需要重新请求DOH
     * The three lookup threads call it one at a time. DoH starts once, when every resolver has
     * given up: its api is "" then, and still null while it tests the URLs it found.
     */
    private synchronized void handApi() {
        if (!this.isDohStart && this.isPhoneDnsRes && this.is8888DnsRes && this.is114DnsRes
                && "".equals(this.phoneDnsApi)
                && "".equals(this.dns8888Api)
                && "".equals(this.dns114Api)) {
            this.isDohStart = true;
            this.initConfigDoh();
        }
    }

    /**
     * Same flow as getLocalDns but against a fixed public resolver passed through
     * HostSettings.resolver; it reports through is8888DnsRes and dns8888Api.
     */
    private void getLocalDns8888() {
        try {
            SimpleResolver resolver = new SimpleResolver(HostSettings.resolver("8.8.8.8"));
            resolver.setTCP(false);
            // 设置解析超时时间
            resolver.setTimeout(Duration.ofSeconds(2));

            Lookup lookup = new Lookup("dns.config-host.example", Type.TXT);
            lookup.setResolver(resolver);
            lookup.run();
            this.is8888DnsRes = true;

            if (lookup.getResult() != Lookup.SUCCESSFUL) {
                if (mSourceViewModel != null) {
                    mSourceViewModel.reportLogDebug("getLocalDns8888 ----  records---ERROR: " + lookup.getErrorString());
                }

                this.dns8888Api = "";
                //判断是否处理
                handApi();
                return;
            }

            // Same quote extraction and ok.txt probing as the device-resolver lookup; the first
            // reachable host wins.
            Record[] answers = lookup.getAnswers();
            String url = "";
            for (Record record : answers) {
                String answersTemp = record.toString();
                if (mSourceViewModel != null) {
                    mSourceViewModel.reportLogDebug("getLocalDns8888 ----  answers---: " + answersTemp);
                }

                if (!TextUtils.isEmpty(answersTemp)) {
                    int start = answersTemp.indexOf("\"");
                    int end = answersTemp.lastIndexOf("\"");
                    if (end > start + 1) {
                        answersTemp = answersTemp.substring(start + 1, end);
                        //加入测试,验证是否可以访问
                        if (!TextUtils.isEmpty(answersTemp)) {
                            String[] dnsList = answersTemp.split(",");
                            for (String d : dnsList) {
                                String u = d;
                                if (!u.startsWith("http")) {
                                    u = "https://" + u;
                                }
                                boolean urlAvailable = OkHttpUtils.builder().url(u + "/ok.txt").get().isUrlAvailable();
                                if (urlAvailable) {
                                    //找到可用域名
                                    url = u;
                                    break;
                                }
                            }
                            if (!TextUtils.isEmpty(url)) {
                                break;
                            }
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(url)) {
                if (mSourceViewModel != null) {
                    mSourceViewModel.reportLogDebug("getLocalDns8888 ----  answers---url--: 测试不通");
                }
                this.dns8888Api = "";
                //判断是否处理
                handApi();
                return;
            }

            UserInfoManager.saveApiDomain(url);
            GlobalVariable.config_url = url;
            // Storing a non-empty value means handApi will never start DoH, even if the other
            // lookups fail.
            this.dns8888Api = GlobalVariable.config_url;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadConfig();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            this.is8888DnsRes = true;
            this.dns8888Api = "";
            //判断是否处理
            handApi();
        }
    }

    /**
     * Third parallel lookup against another fixed resolver via HostSettings.resolver; it reports
     * through is114DnsRes and dns114Api.
     */
    private void getLocalDns114() {
        try {
            SimpleResolver resolver = new SimpleResolver(HostSettings.resolver("114.114.114.114"));
            resolver.setTCP(false);
            // 设置解析超时时间
            resolver.setTimeout(Duration.ofSeconds(2));

            Lookup lookup = new Lookup("dns.config-host.example", Type.TXT);
            lookup.setResolver(resolver);
            lookup.run();
            this.is114DnsRes = true;

            if (lookup.getResult() != Lookup.SUCCESSFUL) {
                if (mSourceViewModel != null) {
                    mSourceViewModel.reportLogDebug("getLocalDns114 ----  records---ERROR: " + lookup.getErrorString());
                }

                this.dns114Api = "";
                //判断是否处理
                handApi();
                return;
            }

            // Same quote extraction and ok.txt probing as the other two lookups.
            Record[] answers = lookup.getAnswers();
            String url = "";
            for (Record record : answers) {
                String answersTemp = record.toString();
                if (mSourceViewModel != null) {
                    mSourceViewModel.reportLogDebug("getLocalDns114 ----  answers---: " + answersTemp);
                }

                if (!TextUtils.isEmpty(answersTemp)) {
                    int start = answersTemp.indexOf("\"");
                    int end = answersTemp.lastIndexOf("\"");
                    if (end > start + 1) {
                        answersTemp = answersTemp.substring(start + 1, end);
                        //加入测试,验证是否可以访问
                        if (!TextUtils.isEmpty(answersTemp)) {
                            String[] dnsList = answersTemp.split(",");
                            for (String d : dnsList) {
                                String u = d;
                                if (!u.startsWith("http")) {
                                    u = "https://" + u;
                                }
                                boolean urlAvailable = OkHttpUtils.builder().url(u + "/ok.txt").get().isUrlAvailable();
                                if (urlAvailable) {
                                    //找到可用域名
                                    url = u;
                                    break;
                                }
                            }
                            if (!TextUtils.isEmpty(url)) {
                                break;
                            }
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(url)) {
                if (mSourceViewModel != null) {
                    mSourceViewModel.reportLogDebug("getLocalDns114 ----  answers---url--: 测试不通");
                }
                this.dns114Api = "";
                //判断是否处理
                handApi();
                return;
            }

            UserInfoManager.saveApiDomain(url);
            GlobalVariable.config_url = url;
            // A non-empty dns114Api likewise keeps DoH from starting.
            this.dns114Api = GlobalVariable.config_url;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadConfig();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            this.is114DnsRes = true;
            this.dns114Api = "";
            //判断是否处理
            handApi();
        }
    }

    /**
     * 接收事件的方法
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        int type = event.type;
    }

    private void addListener() {

    }

    /**
     * Reports the check-in, opens the home screen and finishes this activity, so back navigation
     * does not return to the splash.
     */
    private void jumpHome() {
        ReportEventUtils.reportAppCheckIn();

        this.startActivity(new Intent(this.mContext, CupHomeActivity.class));
        this.finish();
    }

    private void initCountTime() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        this.releaseCountTime();
        // A skip or a playback error leaves the video ad's player running; it is released here.
        if (this.mVideoView != null) {
            this.mVideoView.release();
        }
        // Closes the page session that init opened with eventBeginPage.
        TraceEventUtils.eventEndPage(this.mContext, "启动页");
    }

    /**
     * First step of the fallback chain, reached from handApi and from delayDoh. It sends an async
     * DoH GET through HostSettings.doh and parses the JSON with ConfigBeanDoh. Any failure moves
     * on to initConfig instead of retrying here.
     */
    private void initConfigDoh() {
        try {
            if (this.mSourceViewModel != null) {
                this.mSourceViewModel.reportLogDebug("initConfigDoh ----  : 请求 start---https://doh.pub/dns-query?name=dns.config-host.example&type=TXT");
            }

            OkHttpUtils.builder()
                    .addHeader("User-Agent", "okhttp/3.15")
                    .addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9")
                    .url(HostSettings.doh("https://dns.alidns.com/resolve?name=dns.config-host.example&type=TXT"))
                    .get()
                    .async(new OkHttpUtils.ICallBack() {
                        @Override
                        public void onSuccessful(Call call, String data) {
                            try {
                                if (mSourceViewModel != null) {
                                    mSourceViewModel.reportLogDebug("initConfigDoh ----  : 请求 onSuccess---" + data);
                                }

                                Gson gson = new Gson();
                                // Only the first Answer is used. Its data field is the TXT text,
                                // possibly quoted.
                                ConfigBeanDoh bean = gson.fromJson(data, ConfigBeanDoh.class);
                                List<ConfigBeanDoh.Answer> answer = bean.getAnswer();
                                if (answer == null || answer.size() == 0) {
                                    //检查线路失败,请重试
                                    initConfig();
                                    return;
                                }

                                ConfigBeanDoh.Answer b = answer.get(0);
                                String url = b.getData();
                                if (TextUtils.isEmpty(url)) {
                                    //检查线路失败,请重试
                                    initConfig();
                                    return;
                                }

                                // Quotes are stripped only when the value both starts and ends
                                // with one. Example: "\"a.example,b.example\"" becomes
                                // "a.example,b.example", which is split and probed the same way as
                                // the DNS lookups.
                                if (url.startsWith("\"") && url.endsWith("\"")) {
                                    url = url.replace("\"", "");
                                }

                                String[] apis = url.split(",");
                                String api = "";
                                for (String a : apis) {
                                    String u = a;
                                    if (!u.startsWith("http")) {
                                        u = "https://" + u;
                                    }

                                    boolean urlAvailable = OkHttpUtils.builder().url(u + "/ok.txt").get().isUrlAvailable();
                                    if (urlAvailable) {
                                        api = u;
                                        break;
                                    }
                                }

                                if (TextUtils.isEmpty(api)) {
                                    initConfig();
                                    return;
                                }

                                // Same effect as a successful DNS lookup: the host is saved, set
                                // as the global URL, and loadConfig is posted to the UI thread.
                                UserInfoManager.saveApiDomain(api);
                                GlobalVariable.config_url = api;

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadConfig();
                                    }
                                });
                            } catch (Throwable e) {
                                e.printStackTrace();
                                //检查线路失败,请重试
                                initConfig();
                            }
                        }

                        @Override
                        public void onFailure(Call call, String errorMsg) {
                            if (mSourceViewModel != null) {
                                mSourceViewModel.reportLogDebug("initConfigDoh ----  : 请求 onError---:" + errorMsg);
                            }

                            initConfig();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();

            if (mSourceViewModel != null) {
                mSourceViewModel.reportLogDebug("initConfigDoh ----  : 请求 onError---" + e.getMessage());
            }

            initConfig();
        }

    }

    /**
     * Second step of the chain: the same style of DoH request, parsed with ConfigBean. Every
     * failure path ends in delayDoh, which restarts the chain at initConfigDoh after a pause.
     */
    private void initConfig() {
        try {
            if (this.mSourceViewModel != null) {
                this.mSourceViewModel.reportLogDebug("initConfig ----  : 请求 start---https://dns.alidns.com/resolve?name=dns.config-host.example&type=TXT");
            }

            OkHttpUtils.builder()
                    .addHeader("User-Agent", "okhttp/3.15")
                    .addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9")
                    .url(HostSettings.doh("https://dns.alidns.com/resolve?name=dns.config-host.example&type=TXT"))
                    .get()
                    .async(new OkHttpUtils.ICallBack() {
                        @Override
                        public void onSuccessful(Call call, String data) {
                            try {
                                if (mSourceViewModel != null) {
                                    mSourceViewModel.reportLogDebug("initConfig ----  : 请求 onSuccess---" + data);
                                }

                                Gson gson = new Gson();
                                ConfigBean bean = gson.fromJson(data, ConfigBean.class);
                                List<ConfigBean.Answer> answer = bean.getAnswer();
                                if (answer == null || answer.size() == 0) {
                                    //检查线路失败,请重试
                                    delayDoh();
                                    return;
                                }

                                ConfigBean.Answer b = answer.get(0);
                                String url = b.getData();
                                if (TextUtils.isEmpty(url)) {
                                    //检查线路失败,请重试
                                    delayDoh();
                                    return;
                                }

                                if (url.startsWith("\"") && url.endsWith("\"")) {
                                    url = url.replace("\"", "");
                                }

                                // Hosts are probed in listed order, and the first one whose ok.txt
                                // answers is used.
                                String[] apis = url.split(",");
                                String api = "";
                                for (String a : apis) {
                                    String u = a;
                                    if (!u.startsWith("http")) {
                                        u = "https://" + u;
                                    }

                                    boolean urlAvailable = OkHttpUtils.builder().url(u + "/ok.txt").get().isUrlAvailable();
                                    if (urlAvailable) {
                                        api = u;
                                        break;
                                    }
                                }

                                if (TextUtils.isEmpty(api)) {
                                    delayDoh();
                                    return;
                                }

                                UserInfoManager.saveApiDomain(api);
                                GlobalVariable.config_url = api;

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadConfig();
                                    }
                                });
                            } catch (Throwable e) {
                                e.printStackTrace();
                                //检查线路失败,请重试
                                delayDoh();
                            }
                        }

                        @Override
                        public void onFailure(Call call, String errorMsg) {
                            if (mSourceViewModel != null) {
                                mSourceViewModel.reportLogDebug("initConfig ----  : 请求 onError---" + errorMsg);
                            }

                            delayDoh();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();

            if (mSourceViewModel != null) {
                mSourceViewModel.reportLogDebug("initConfig ----  : 请求 onError---" + e.getMessage());
            }

            delayDoh();
        }
    }

    /**
     * Shows the toast when circleNum is 0, 3, 6…, so the user sees it on the first failed round
     * and then on every third. It then waits 2000 ms before retrying initConfigDoh. The retry is
     * posted on iv_splash, so it starts from the main thread.
     */
    private void delayDoh() {
        if (circleNum % 3 == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("当前线路不通，请先检查您的网络设置后进行访问");
                }
            });
        }
        circleNum++;

        //加入延迟
        iv_splash.postDelayed(new Runnable() {
            @Override
            public void run() {
                initConfigDoh();
            }
        }, 2000);
    }


    /**
     * Set by the first loadConfig call, so only one successful path moves on to config loading and
     * initBean.
     */
    private boolean isDnsOk;

    private void loadConfig() {
        if (isDnsOk) {
            return;
        }

        // The flag is set before the empty-URL check, so even an empty URL blocks later calls.
        isDnsOk = true;

        tv_app_name_desc.setText("正在初始化，请稍候..");

        if (TextUtils.isEmpty(GlobalVariable.config_url)) {
            ToastUtils.show("当前线路不通，请先检查您的网络设置后进行访问");
            return;
        }

        // Both success and error continue to initBean on the UI thread, so the init request is
        // made even when config loading fails.
        ApiConfig.get().loadConfig(this, new ApiConfig.LoadConfigCallback() {
            @Override
            public void retry() {

            }

            @Override
            public void success() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initBean();
                    }
                });
            }

            @Override
            public void error(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initBean();
                    }
                });
            }
        });
    }

    /**
     * Requests the init payload; its result arrives through the initBeanResult observer registered
     * in initViewModel.
     */
    public void initBean() {
        this.mSourceViewModel.getInitBean();
    }
}
