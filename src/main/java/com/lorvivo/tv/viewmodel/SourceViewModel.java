/*
 * Fetches app data from the server and hands each result to the screens through LiveData. Each
 * network method gathers the shared client fields (user token, device id, platform, app id,
 * channel, version) from buildParams or buildStringParams. It then either POSTs them as
 * AES-encrypted JSON in a form field named "data", or GETs them as a query string. Most replies
 * are a BaseBean envelope whose encrypted data field is decrypted and parsed with Gson, then
 * posted to that method's own MutableLiveData, with null meaning failure. getInitBean also fills
 * shared global config, the channel and discover lists drop stale replies, and getPlay builds its
 * result locally without a request.
 */
package com.lorvivo.tv.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorvivo.tv.api.ApiConfig;
import com.lorvivo.tv.api.ApiHelper;
import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.bean.AbsSortXml;
import com.lorvivo.tv.bean.AbsXml;
import com.lorvivo.tv.bean.BaseBean;
import com.lorvivo.tv.bean.ChannelVodTopic;
import com.lorvivo.tv.bean.CupGoldHistoryBean;
import com.lorvivo.tv.bean.CupShareInfoBean;
import com.lorvivo.tv.bean.CupShareMoneyBean;
import com.lorvivo.tv.bean.CupWithdrawBean;
import com.lorvivo.tv.bean.ExchangePointsBean;
import com.lorvivo.tv.bean.ExchangeVipBean;
import com.lorvivo.tv.bean.FindPwdBean;
import com.lorvivo.tv.bean.GoldExchangeBean;
import com.lorvivo.tv.bean.HomeBean;
import com.lorvivo.tv.bean.HotSearchBean;
import com.lorvivo.tv.bean.HotSearchTopicBean;
import com.lorvivo.tv.bean.IndexListBean;
import com.lorvivo.tv.bean.InitBean;
import com.lorvivo.tv.bean.LoginBean;
import com.lorvivo.tv.bean.MemberExchangeBean;
import com.lorvivo.tv.bean.NetflixBean;
import com.lorvivo.tv.bean.NoticeListBean;
import com.lorvivo.tv.bean.SignBean;
import com.lorvivo.tv.bean.SlideshowBean;
import com.lorvivo.tv.bean.TaskListBean;
import com.lorvivo.tv.bean.TopicDetailBean;
import com.lorvivo.tv.bean.TopicIndexListBean;
import com.lorvivo.tv.bean.UpdateBean;
import com.lorvivo.tv.bean.UserInfoBean;
import com.lorvivo.tv.bean.VodClassBean;
import com.lorvivo.tv.bean.VodCommentAddBean;
import com.lorvivo.tv.bean.VodCommentBean;
import com.lorvivo.tv.bean.VodDetailsBean;
import com.lorvivo.tv.bean.VodFavHistoryBean;
import com.lorvivo.tv.bean.VodListBean;
import com.lorvivo.tv.bean.WalletBean;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.util.AesEncryptUtils;
import com.lorvivo.tv.util.AppManager;
import com.lorvivo.tv.util.ChannelUtils;
import com.lorvivo.tv.util.DefaultConfig;
import com.lorvivo.tv.util.DeviceIdUtils;
import com.lorvivo.tv.util.HostSettings;
import com.lorvivo.tv.util.JsonUtil;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.util.LogUtils;
import com.lorvivo.tv.util.VersionUtils;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Each result field is a public MutableLiveData that screens observe. A fetch replaces the field's
 * last value, and LiveData hands the current value to an observer as soon as it becomes active, so
 * a screen attaching late still sees the latest result or the null left by a failure. Each result
 * field that this class posts to is written by exactly one method. Two screens sharing one
 * instance of this model therefore also share each other's results.
 */
public class SourceViewModel extends ViewModel {

    /**
     * A process-wide single-thread executor: tasks submitted to it run one at a time, in
     * submission order, on one background thread. Because it is static, it outlives any single
     * ViewModel instance.
     */
    public static final ExecutorService spThreadPool = Executors.newSingleThreadExecutor();

    /**
     * Each field below holds the parsed reply of one request. Null is posted on any failure, and
     * it is also posted when an empty payload parses to nothing, so observers must check for null
     * before reading a bean.
     */
    public MutableLiveData<UpdateBean> updateBeanResult = new MutableLiveData<>();
    public MutableLiveData<InitBean> initBeanResult = new MutableLiveData<>();
    public MutableLiveData<HomeBean> homeBeanResult = new MutableLiveData<>();
    /**
     * vodListBeanResult, searchResultList, channelVodListBeanResult and disCoverVodListBeanResult
     * all carry VodListBean. They are kept as separate fields so a page from one screen never
     * lands in another screen's list.
     */
    public MutableLiveData<VodListBean> vodListBeanResult = new MutableLiveData<>();
    public MutableLiveData<VodDetailsBean> vodDetailsBeanResult = new MutableLiveData<>();
    /**
     * Holds the play address returned by getVodPlay, with the caller's episode index written back
     * into it so the observer knows which entry the address belongs to.
     */
    public MutableLiveData<VodDetailsBean.VodPlayUrl> vodDetailsPlayUrlBeanResult = new MutableLiveData<>();
    public MutableLiveData<VodListBean> searchResultList = new MutableLiveData<>();
    public MutableLiveData<List<HotSearchBean>> searchHotList = new MutableLiveData<>();
    public MutableLiveData<List<HotSearchTopicBean>> searchHotTopicList = new MutableLiveData<>();
    public MutableLiveData<List<SlideshowBean>> slideShowBeanList = new MutableLiveData<>();
    public MutableLiveData<IndexListBean> indexListBeanResult = new MutableLiveData<>();
    public MutableLiveData<TopicIndexListBean> topicIndexListBeanResult = new MutableLiveData<>();
    public MutableLiveData<TopicDetailBean> topicDetailBeanResult = new MutableLiveData<>();
    public MutableLiveData<ChannelVodTopic> channelVodTopicBeanResult = new MutableLiveData<>();
    public MutableLiveData<NoticeListBean> noticeMsgListBeanResult = new MutableLiveData<>();
    public MutableLiveData<NoticeListBean> noticeSystemListBeanResult = new MutableLiveData<>();
    public MutableLiveData<VodClassBean> channelVodClassBeanResult = new MutableLiveData<>();
    public MutableLiveData<VodListBean> channelVodListBeanResult = new MutableLiveData<>();
    public MutableLiveData<VodListBean> disCoverVodListBeanResult = new MutableLiveData<>();
    /**
     * Fields typed BaseBean receive the reply envelope itself instead of a decrypted payload.
     * Observers read its status and message. For the profile-change calls, they also read the
     * value that was sent, which is put into its data field.
     */
    public MutableLiveData<BaseBean> smsBeanResult = new MutableLiveData<>();
    public MutableLiveData<LoginBean> loginBeanResult = new MutableLiveData<>();
    public MutableLiveData<LoginBean> registerBeanResult = new MutableLiveData<>();
    public MutableLiveData<FindPwdBean> findPwdBeanResult = new MutableLiveData<>();
    public MutableLiveData<UserInfoBean> userInfoBeanResult = new MutableLiveData<>();
    public MutableLiveData<SignBean> signBeanResult = new MutableLiveData<>();
    public MutableLiveData<WalletBean> walletBeanResult = new MutableLiveData<>();
    public MutableLiveData<BaseBean> changePwdBeanResult = new MutableLiveData<>();
    public MutableLiveData<CupWithdrawBean> withdrawBeanResult = new MutableLiveData<>();
    public MutableLiveData<CupGoldHistoryBean> historyListBeanResult = new MutableLiveData<>();
    public MutableLiveData<VodCommentBean> vodCommentBeanResult = new MutableLiveData<>();
    public MutableLiveData<VodCommentAddBean> vodCommentAddBeanResult = new MutableLiveData<>();
    public MutableLiveData<BaseBean> vodUpBeanResult = new MutableLiveData<>();
    public MutableLiveData<BaseBean> vodDownBeanResult = new MutableLiveData<>();
    public MutableLiveData<BaseBean> nicknameBeanResult = new MutableLiveData<>();
    public MutableLiveData<BaseBean> userSexBeanResult = new MutableLiveData<>();
    public MutableLiveData<BaseBean> userAvatarBeanResult = new MutableLiveData<>();
    public MutableLiveData<BaseBean> vodCollectBeanResult = new MutableLiveData<>();
    public MutableLiveData<BaseBean> vodDelCollectBeanResult = new MutableLiveData<>();
    public MutableLiveData<BaseBean> vodLookBeanResult = new MutableLiveData<>();
    public MutableLiveData<BaseBean> vodDownloadBeanResult = new MutableLiveData<>();
    public MutableLiveData<BaseBean> reportDownloadAdBeanResult = new MutableLiveData<>();
    public MutableLiveData<BaseBean> reportLookVodAdBeanResult = new MutableLiveData<>();
    public MutableLiveData<GoldExchangeBean> mGoldExchangeBeanResult = new MutableLiveData<>();
    public MutableLiveData<ExchangePointsBean> mExchangePointsBeanResult = new MutableLiveData<>();
    public MutableLiveData<List<TaskListBean>> mTaskListBeanResult = new MutableLiveData<>();
    public MutableLiveData<BaseBean> mFeedBackBeanResult = new MutableLiveData<>();
    public MutableLiveData<MemberExchangeBean> mMemberExchangeBeanResult = new MutableLiveData<>();
    public MutableLiveData<ExchangeVipBean> mExchangeVipBeanResult = new MutableLiveData<>();
    /**
     * Filled by getVodHistory in the order of the ids the caller passed in, not in the order of
     * the server's reply.
     */
    public MutableLiveData<List<VodDetailsBean>> vodHistoryDetailsBeanResult = new MutableLiveData<>();
    public MutableLiveData<VodFavHistoryBean> vodFavHistoryBeanResult = new MutableLiveData<>();
    public MutableLiveData<CupShareInfoBean> shareInfoBeanResult = new MutableLiveData<>();
    public MutableLiveData<CupShareMoneyBean> shareMoneyBeanResult = new MutableLiveData<>();
    /**
     * A flat list of day entries built from the year, month and day nesting of the reply, with
     * flags that mark where a new year or month starts.
     */
    public MutableLiveData<List<NetflixBean>> netflixBeanResult = new MutableLiveData<>();
    public MutableLiveData<AbsSortXml> sortResult = new MutableLiveData<>();
    public MutableLiveData<AbsXml> listResult = new MutableLiveData<>();
    public MutableLiveData<AbsXml> searchResult = new MutableLiveData<>();
    public MutableLiveData<AbsXml> quickSearchResult = new MutableLiveData<>();
    public MutableLiveData<AbsXml> detailResult = new MutableLiveData<>();
    /**
     * Filled by getPlay without any network call. It holds a JSONObject describing how to play one
     * URL.
     */
    public MutableLiveData<JSONObject> playResult = new MutableLiveData<>();
    /**
     * The number of the latest channel and discover list requests. An answer to an earlier one
     * (a filter or sort tapped while a page was on its way) is dropped, as the list no longer
     * shows what it asked for.
     */
    private int channelVodListRequest;
    private int discoverVodListRequest;


    /**
     * Asks the update endpoint about the running build. On top of the common fields it sends the
     * version name and code, a type value, the channel and a uni_id. Re-putting version,
     * versionCode and channel only overwrites the same values buildParams already set. The decoded
     * UpdateBean, or null on any failure, goes to updateBeanResult.
     */
    public void getUpDate() {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/updata";
            // buildParams returns a fresh map on each call, so adding request-specific keys here
            // never leaks into another request.
            Map<String, String> postData = buildParams();
            postData.put("version", VersionUtils.getVersionName(App.getInstance()));
            postData.put("versionCode", VersionUtils.getVersionCode(App.getInstance()) + "");
            postData.put("type", "1101");
            postData.put("channel", ChannelUtils.getChannelId(App.getInstance()));
            postData.put("uni_id", "YOUR_UNI_APP_ID");
            // The whole parameter map is serialized to one JSON string and encrypted. The server
            // receives a single "data" form field instead of one field per parameter.
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            // OkGo runs the request asynchronously and this method returns right away. The result
            // arrives only through the callback and then through updateBeanResult.
            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        // The reply is first read as a plain BaseBean envelope. Its data field
                        // holds the encrypted payload, which decryptIv turns back into the JSON
                        // for UpdateBean.
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);

                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);

                        // There is no empty-payload toast in this method. If the decrypted text is
                        // null or empty, Gson returns null, and observers get null just as they
                        // would on a failure.
                        UpdateBean updateBean = new Gson().fromJson(dataStr, UpdateBean.class);
                        updateBeanResult.postValue(updateBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        updateBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    // OkGo calls onError for network failures and for exceptions thrown in
                    // convertResponse. The super call keeps the library's default handling before
                    // null is posted.
                    super.onError(response);
                    updateBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            updateBeanResult.postValue(null);
        }
    }

    /**
     * Fetches the startup configuration using only the common fields. On success the result is
     * stored globally, posted, and handed to ApiConfig for parsing.
     */
    public void getInitBean() {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/init";
            Map<String, String> postData = buildParams();
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        // An empty payload shows the envelope's message as a toast but doesn't
                        // stop the method. Gson then gives null for the empty text, and the null
                        // result ends up on initBeanResult.
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }

                        InitBean initBean = new Gson().fromJson(dataStr, InitBean.class);
                        // Stored in GlobalVariable before posting, so code that reads the global
                        // from an observer of initBeanResult already finds the new value there.
                        GlobalVariable.initBean = initBean;
                        initBeanResult.postValue(initBean);
                        initBean.getShare();//分享模板数据
                        // Runs after postValue. When this callback runs on the main thread, the
                        // posted value is delivered only after the callback returns, so
                        // parseConfig has already finished when observers run.
                        ApiConfig.get().parseConfig(initBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        // If the posted bean was null, the calls after postValue throw and null is
                        // posted again here. LiveData keeps only the latest pending post, so
                        // observers see a single null.
                        initBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    initBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            initBeanResult.postValue(null);
        }
    }

    /**
     * Loads the home screen by GET. The common fields go in the query string built by
     * buildStringParams, and the parsed HomeBean, or null, goes to homeBeanResult.
     */
    public void getHomeBean() {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/home";
            String stringParams = buildStringParams();

            OkGo.<String>get(url + stringParams).execute(new AbsCallback<String>() {

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        // Writes the raw reply and the decrypted payload to standard output, which
                        // shows up in logcat on Android.
                        System.out.println("9999-----" + sourceRes);
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        System.out.println("9999-----" + dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        HomeBean homeBean = new Gson().fromJson(dataStr, HomeBean.class);
                        homeBeanResult.postValue(homeBean);
                    } catch (Throwable th) {
                        homeBeanResult.postValue(null);
                        th.printStackTrace();
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    homeBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            homeBeanResult.postValue(null);
        }
    }

    /**
     * Loads slideshow entries for the given type. The type value is appended as one more query
     * parameter after the common ones, without URL escaping.
     */
    public void getSlideShow(String type){

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/slideshow";
            String stringParams = buildStringParams();
            stringParams = stringParams + "&type="+type;
            OkGo.<String>get(url + stringParams).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();

                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);

                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        // A TypeToken keeps the List element type at runtime. Without it, Gson
                        // would see only a raw List because of type erasure and could not build
                        // SlideshowBean elements.
                        java.lang.reflect.Type listtype = new com.google.gson.reflect.TypeToken<List<SlideshowBean>>() {
                        }.getType();
                        List<SlideshowBean> slideshowBeanList = new Gson().fromJson(dataStr, listtype);
                        slideShowBeanList.postValue(slideshowBeanList);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        slideShowBeanList.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    slideShowBeanList.postValue(null);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            slideShowBeanList.postValue(null);
        }
    }

    /**
     * Loads a release calendar and flattens its three levels of year, month and day into one list
     * of NetflixBean entries for netflixBeanResult.
     */
    public void getNetflixBean() {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/vod/netflix";
            String stringParams = buildStringParams();

            OkGo.<String>get(url + stringParams).execute(new AbsCallback<String>() {

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        // 数据按 年 -> 月 -> 日 三层嵌套
                        JSONObject jsonObject = new JSONObject(dataStr);
                        // Entries come out in the iteration order of each JSONObject's keys, so
                        // the list order follows how the reply's keys are iterated.
                        Iterator<String> keys = jsonObject.keys();
                        List<NetflixBean> netflixBeanList = new ArrayList<>();
                        while (keys.hasNext()){
                            String year = keys.next();
                            // optJSONObject returns null when a year maps to something other than
                            // an object. The keys() call that follows then throws, and the catch
                            // posts null instead of a partial list.
                            JSONObject months = jsonObject.optJSONObject(year);
                            Iterator<String> monthKeys = months.keys();
                            // showyear is true only until the first day entry of this year has
                            // been added. For a year with months m1 (days d1, d2) and m2 (day d3),
                            // the entries get year/month flags of true/true, false/false and
                            // false/true. A month with no days consumes neither flag, so the year
                            // flag carries on to the next month's first day.
                            boolean showyear = true;
                            while (monthKeys.hasNext()){
                                // Reset for each month, so the first day entry under every month
                                // is marked to show the month heading.
                                boolean showmonth = true;
                                String month = monthKeys.next();
                                JSONObject days = months.optJSONObject(month);
                                Iterator<String> dayKeys = days.keys();
                                while (dayKeys.hasNext()){
                                    String day = dayKeys.next();
                                    JSONObject dayEntry = days.optJSONObject(day);
                                    // optString returns an empty string when "count" is missing,
                                    // so the count is always a string, never null.
                                    String count = dayEntry.optString("count");
                                    // If "list" is a JSON array, optString returns it
                                    // re-serialized as JSON text, which Gson then parses. If
                                    // "list" is missing, the text is empty, Gson yields null, and
                                    // the entry gets a null list.
                                    String list = dayEntry.optString("list");

                                    java.lang.reflect.Type getlistType = new com.google.gson.reflect.TypeToken<List<NetflixBean.VodList>>() {}.getType();
                                    List<NetflixBean.VodList> vodList = new Gson().fromJson(list, getlistType);
                                    NetflixBean netflixBean = new NetflixBean();
                                    netflixBean.setYear(year);
                                    netflixBean.setMonth(month);
                                    netflixBean.setDay(day);
                                    netflixBean.setShowYearFlag(showyear);
                                    netflixBean.setShowMonthFlag(showmonth);
                                    netflixBean.setCount(count);
                                    netflixBean.setList(vodList);
                                    netflixBeanList.add(netflixBean);
                                    // Cleared after each day entry is added, so only the first
                                    // entry of a month or year carries the heading flag.
                                    showmonth = false;
                                    showyear = false;
                                }
                            }
                        }
                        netflixBeanResult.postValue(netflixBeanList);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        netflixBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    netflixBeanResult.postValue(null);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            netflixBeanResult.postValue(null);
        }
    }

    /**
     * Fetches one page of videos for a type by POST to the same vodList endpoint that
     * getChannelVodList calls by GET. The page number is sent as a string.
     */
    public void getVodList(String type, int page) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/vodList";
            Map<String, String> postData = buildParams();
            postData.put("type", type);
            postData.put("page", page + "");
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        VodListBean vodListBean = new Gson().fromJson(dataStr, VodListBean.class);
                        vodListBeanResult.postValue(vodListBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        vodListBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    vodListBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            vodListBeanResult.postValue(null);
        }
    }

    /**
     * Fetches index list data for a type by POST and posts the parsed IndexListBean or null.
     */
    public void getIndexList(String type) {
        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/indexList";
            Map<String, String> postData = buildParams();
            postData.put("type", type);
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        IndexListBean indexListBean = new Gson().fromJson(dataStr, IndexListBean.class);
                        indexListBeanResult.postValue(indexListBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        indexListBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    indexListBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            indexListBeanResult.postValue(null);
        }
    }

    /**
     * Fetches the topic index for a type by GET while a loading dialog covers the current
     * activity. Every exit path closes the dialog, including a parse failure, a network error and
     * an exception while building the request.
     */
    public void getTopicIndexList(String type) {

        try {
            LogUtils.d("12121212","getTopicIndexList   1   ---  type:"+type);
            String url = ApiHelper.getBaseUrl() + "/api/app/topicIndexList";
            String stringParams = buildStringParams();
            stringParams = stringParams + "&type="+type;
            // Shown before the request starts, on whatever activity AppManager reports as current
            // at that moment.
            LoadingDialogUtil.getInstance().showLoadingDialog(AppManager.getInstance().currentActivity());
            OkGo.<String>get(url + stringParams).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        LogUtils.d("12121212","getTopicIndexList   2   ---  type:"+type);

                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        TopicIndexListBean topicIndexListBean = new Gson().fromJson(dataStr, TopicIndexListBean.class);
                        // The dialog is closed after parsing has succeeded but before posting. A
                        // parse failure skips this line and closes the dialog in the catch below
                        // instead.
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        LogUtils.d("12121212","getTopicIndexList   3   ---  type:"+type);
                        topicIndexListBeanResult.postValue(topicIndexListBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        topicIndexListBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                    topicIndexListBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialogUtil.getInstance().closeLoadingDialog();
            topicIndexListBeanResult.postValue(null);
        }
    }

    /**
     * Fetches one page of a topic's videos by GET. The page size is fixed at 10 in the query, so
     * callers choose only the topic id and the page number.
     */
    public void getTopicDetail(String id, int page) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/topicDetails";
            String stringParams = buildStringParams();
            stringParams = stringParams + "&id="+id+"&page="+page+"&limit=10";
            OkGo.<String>get(url + stringParams).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);

                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);

                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        TopicDetailBean topicDetailBean = new Gson().fromJson(dataStr, TopicDetailBean.class);
                        topicDetailBeanResult.postValue(topicDetailBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        topicDetailBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    topicDetailBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            topicDetailBeanResult.postValue(null);
        }
    }

    /**
     * Fetches a page of channel topics by GET and posts the parsed ChannelVodTopic or null.
     */
    public void getChannelVodTopic(int page) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/topic";
            String stringParams = buildStringParams();
            stringParams = stringParams + "&page="+page;
            OkGo.<String>get(url + stringParams).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);

                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);

                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }

                        ChannelVodTopic channelVodTopic = new Gson().fromJson(dataStr, ChannelVodTopic.class);
                        channelVodTopicBeanResult.postValue(channelVodTopic);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        channelVodTopicBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    channelVodTopicBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            channelVodTopicBeanResult.postValue(null);
        }
    }

    /**
     * Fetches a page of notices with type "1". getNoticeSystemList calls the same endpoint with an
     * empty type, and each posts to its own LiveData so the two lists never mix.
     */
    public void getNoticeMsgList(int page) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/noticeList";
            Map<String, String> postData = buildParams();
            postData.put("type", "1");
            postData.put("page", page + "");
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        NoticeListBean noticeListBean = new Gson().fromJson(dataStr, NoticeListBean.class);
                        noticeMsgListBeanResult.postValue(noticeListBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        noticeMsgListBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    noticeMsgListBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            noticeMsgListBeanResult.postValue(null);
        }
    }

    /**
     * Same request as getNoticeMsgList except that the type is an empty string. Results go to
     * noticeSystemListBeanResult.
     */
    public void getNoticeSystemList(int page) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/noticeList";
            Map<String, String> postData = buildParams();
            postData.put("type", "");
            postData.put("page", page + "");
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);

                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        NoticeListBean noticeListBean = new Gson().fromJson(dataStr, NoticeListBean.class);
                        noticeSystemListBeanResult.postValue(noticeListBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        noticeSystemListBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    noticeSystemListBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            noticeSystemListBeanResult.postValue(null);
        }
    }

    /**
     * Fetches the category data used for the channel filters by GET, with only the common query
     * fields.
     */
    public void getChannelVodClass() {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/vodClass";
            String queryString = buildStringParams();

            OkGo.<String>get(url + queryString).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        VodClassBean vodClassBean = new Gson().fromJson(dataStr, VodClassBean.class);
                        channelVodClassBeanResult.postValue(vodClassBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        channelVodClassBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    channelVodClassBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            channelVodClassBeanResult.postValue(null);
        }
    }

    /**
     * Fetches one filtered, sorted page of channel videos by GET. Replies to anything but the
     * newest call are dropped, so quick filter changes can't show an older page after a newer one.
     */
    public void getChannelVodList(String type, String typePid, String vodClass, String area, String year, String lang, String sort, int page) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/vodList";
            String queryString = buildStringParams();
            // Filter values are appended as given, without URL escaping. A null argument is
            // written as the text "null".
            queryString
                    = queryString  + "&type=" + type + "&type_pid=" + typePid
                    + "&area=" + area + "&year=" + year + "&class=" + vodClass
                    + "&lang=" + lang + "&sort=" + sort + "&page=" + page;
            // Takes the next request number and captures it in the callback. For example, calls
            // numbered 3 and then 4 are both in flight; when the reply to 3 arrives, 3 no longer
            // matches the field's 4, so that reply is ignored.
            final int request = ++channelVodListRequest;
            OkGo.<String>get(url + queryString).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    // A stale reply returns before parsing, so it neither posts a value nor shows
                    // a toast.
                    if (request != channelVodListRequest) {
                        return;
                    }
                    try {

                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }

                        VodListBean vodListBean = new Gson().fromJson(dataStr, VodListBean.class);
                        channelVodListBeanResult.postValue(vodListBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        channelVodListBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    // Stale errors are dropped too. Otherwise a late failure of an old request
                    // would post null over a newer page that had already arrived.
                    if (request != channelVodListRequest) {
                        return;
                    }
                    channelVodListBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            // Fails before the request number is used, so this null is posted without the
            // staleness check.
            e.printStackTrace();
            channelVodListBeanResult.postValue(null);
        }
    }

    /**
     * Fetches a page of the hot list by GET with a loading dialog. Like the channel list, a
     * request number makes sure only the newest call's reply is posted.
     */
    public void getDiscoverHotVodList(String hot, String sort, int page) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/hotList";
            String queryString = buildStringParams();
            queryString = queryString + "&type=" + hot + "&sort=" + sort + "&page=" + page;
            // Each call shows the dialog again. Closing it is left to the callback of the latest
            // request, since stale callbacks return before reaching any close call.
            LoadingDialogUtil.getInstance().showLoadingDialog(AppManager.getInstance().currentActivity());
            final int request = ++discoverVodListRequest;
            OkGo.<String>get(url + queryString).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    // A stale reply returns here without closing the dialog or posting. The
                    // current request's own success or error path closes the dialog.
                    if (request != discoverVodListRequest) {
                        return;
                    }
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }

                        VodListBean vodListBean = new Gson().fromJson(dataStr, VodListBean.class);
                        // The dialog is closed only after the payload has parsed. A parse failure
                        // closes it in the catch instead.
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        disCoverVodListBeanResult.postValue(vodListBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        disCoverVodListBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    if (request != discoverVodListRequest) {
                        return;
                    }
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                    disCoverVodListBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialogUtil.getInstance().closeLoadingDialog();
            disCoverVodListBeanResult.postValue(null);
        }
    }

    /**
     * Asks the server to send a verification code to the phone for the given type. The envelope is
     * posted undecrypted, so observers judge success from its status and message.
     */
    public void sendSmsCode(String phone, String type) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/sendMsg";
            Map<String, String> postData = buildParams();
            postData.put("phone", phone);
            postData.put("type", type);
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);

                        smsBeanResult.postValue(baseBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        smsBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    smsBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            smsBeanResult.postValue(null);
        }
    }

    /**
     * Logs in with phone and password. Both travel inside the encrypted data field, not as plain
     * form fields. The decrypted LoginBean, or null, goes to loginBeanResult.
     */
    public void login(String phone, String pwd) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/login";
            Map<String, String> postData = buildParams();
            postData.put("phone", phone);
            postData.put("password", pwd);
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        LoginBean loginBean = new Gson().fromJson(dataStr, LoginBean.class);
                        loginBeanResult.postValue(loginBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        loginBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    loginBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            loginBeanResult.postValue(null);
        }
    }

    /**
     * Registers with phone, SMS code, password and invite value, all inside the encrypted data
     * field. The reply parses as a LoginBean, but it is posted to registerBeanResult, not
     * loginBeanResult.
     */
    public void register(String phone, String code, String pwd, String invite) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/register";
            Map<String, String> postData = buildParams();
            postData.put("phone", phone);
            postData.put("code", code);
            postData.put("password", pwd);
            postData.put("invite", invite);
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);

                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        LoginBean loginBean = new Gson().fromJson(dataStr, LoginBean.class);
                        registerBeanResult.postValue(loginBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        registerBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    registerBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            registerBeanResult.postValue(null);
        }
    }

    /**
     * Checks a phone and SMS code for password recovery and posts the parsed FindPwdBean. A token
     * from that bean can later be passed to changeUserPwd as resetToken.
     */
    public void findPwd(String phone, String code) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/findPassword";
            Map<String, String> postData = buildParams();
            postData.put("phone", phone);
            postData.put("code", code);
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);

                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        FindPwdBean findPwdBean = new Gson().fromJson(dataStr, FindPwdBean.class);
                        findPwdBeanResult.postValue(findPwdBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        findPwdBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    findPwdBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            findPwdBeanResult.postValue(null);
        }
    }

    /**
     * Fetches the signed-in user's profile. Identity comes only from the user_token that
     * buildParams adds, so a missing token means the server gets no user.
     */
    public void getUserInfo() {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/info";
            Map<String, String> postData = buildParams();
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        UserInfoBean userInfoBean = new Gson().fromJson(dataStr, UserInfoBean.class);
                        userInfoBeanResult.postValue(userInfoBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        userInfoBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    userInfoBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            userInfoBeanResult.postValue(null);
        }
    }

    /**
     * Sends a sign-in request for the current user, identified by the common user_token, and posts
     * the parsed SignBean or null.
     */
    public void sign() {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/sign";
            Map<String, String> postData = buildParams();
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);

                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        SignBean signBean = new Gson().fromJson(dataStr, SignBean.class);
                        signBeanResult.postValue(signBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        signBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    signBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            signBeanResult.postValue(null);
        }
    }

    /**
     * Fetches the current user's wallet and posts the parsed WalletBean or null.
     */
    public void userWallet() {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/wallet";
            Map<String, String> postData = buildParams();
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        WalletBean walletBean = new Gson().fromJson(dataStr, WalletBean.class);
                        walletBeanResult.postValue(walletBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        walletBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    walletBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            walletBeanResult.postValue(null);
        }
    }

    /**
     * Changes the password. It sends the old password, the new one and a reset token together, and
     * which of them the server checks is up to the server. Only the envelope is posted, for its
     * status and message.
     */
    public void changeUserPwd(String oldPwd, String pwd, String resetToken) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/password";
            Map<String, String> postData = buildParams();
            postData.put("old_pwd", oldPwd);
            postData.put("pwd", pwd);
            postData.put("reset_token", resetToken);
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);

                        changePwdBeanResult.postValue(baseBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        changePwdBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    changePwdBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            changePwdBeanResult.postValue(null);
        }
    }

    /**
     * Requests a cash withdrawal of an integer amount to the named account. The amount is sent as
     * its decimal string, so 50 becomes "50".
     */
    public void withdrawMoney(int money, String name, String account) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/cash";
            Map<String, String> postData = buildParams();
            postData.put("money", money + "");
            postData.put("name", name);
            postData.put("account", account);
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);

                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        CupWithdrawBean withdrawBean = new Gson().fromJson(dataStr, CupWithdrawBean.class);
                        withdrawBeanResult.postValue(withdrawBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        withdrawBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    withdrawBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            withdrawBeanResult.postValue(null);
        }
    }

    /**
     * Fetches one page of the user's coin history by POST and posts the parsed CupGoldHistoryBean
     * or null.
     */
    public void getGoldList(int page) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/clogList";
            Map<String, String> postData = buildParams();
            postData.put("page", page + "");
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();

                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        CupGoldHistoryBean goldListBean = new Gson().fromJson(dataStr, CupGoldHistoryBean.class);
                        historyListBeanResult.postValue(goldListBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        historyListBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    historyListBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            historyListBeanResult.postValue(null);
        }
    }

    /**
     * Fetches one page of comments for the item identified by id together with mid. mid is an int
     * and is sent as its decimal string.
     */
    public void getCommentList(String id, int mid, int page) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/commentList";
            Map<String, String> postData = buildParams();
            postData.put("id", id);
            postData.put("mid", mid + "");
            postData.put("page", page + "");
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        VodCommentBean vodCommentBean = new Gson().fromJson(dataStr, VodCommentBean.class);
                        vodCommentBeanResult.postValue(vodCommentBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        vodCommentBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    vodCommentBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            vodCommentBeanResult.postValue(null);
        }
    }

    /**
     * Posts a comment on the item identified by id and mid. The decrypted reply is parsed into
     * VodCommentAddBean so the screen can show the new comment.
     */
    public void sendComment(String id, int mid, String content) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/addComment";
            Map<String, String> postData = buildParams();
            postData.put("id", id);
            postData.put("mid", mid + "");
            postData.put("content", content);
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        VodCommentAddBean vodCommentAddBean = new Gson().fromJson(dataStr, VodCommentAddBean.class);
                        vodCommentAddBeanResult.postValue(vodCommentAddBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        vodCommentAddBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    vodCommentAddBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            vodCommentAddBeanResult.postValue(null);
        }
    }

    /**
     * Sends a vote to the updateDig endpoint, with ac telling the server which vote it is.
     * updateDownDig sends the very same request, and the two differ only in which LiveData
     * receives the envelope.
     */
    public void updateUpDig(String id, int mid, String ac) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/updateDig";
            Map<String, String> postData = buildParams();
            postData.put("id", id);
            postData.put("mid", mid + "");
            postData.put("ac", ac);
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        vodUpBeanResult.postValue(baseBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        vodUpBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    vodUpBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            vodUpBeanResult.postValue(null);
        }
    }

    /**
     * Identical request to updateUpDig, but the envelope goes to vodDownBeanResult, so up and down
     * buttons can observe their own results.
     */
    public void updateDownDig(String id, int mid, String ac) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/updateDig";
            Map<String, String> postData = buildParams();
            postData.put("id", id);
            postData.put("mid", mid + "");
            postData.put("ac", ac);
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);

                        vodDownBeanResult.postValue(baseBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        vodDownBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    vodDownBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            vodDownBeanResult.postValue(null);
        }
    }

    /**
     * Changes one profile field through the shared change endpoint, naming the field nick_name.
     * changeUserSex and changeUserAvatar use the same endpoint with other field names.
     */
    public void changeNickname(String nickname) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/change";
            Map<String, String> postData = buildParams();
            postData.put("field", "nick_name");
            postData.put("value", nickname);
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        // Replaces the envelope's data with the nickname that was sent, so
                        // observers read the new value from getData without another request.
                        baseBean.setData(nickname);
                        nicknameBeanResult.postValue(baseBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        nicknameBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    nicknameBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            nicknameBeanResult.postValue(null);
        }
    }

    public void changeUserSex(String sex) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/change";
            Map<String, String> postData = buildParams();
            postData.put("field", "sex");
            postData.put("value", sex);
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        // As with the nickname, the sent value is put into the envelope's data for
                        // observers.
                        baseBean.setData(sex);

                        userSexBeanResult.postValue(baseBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        userSexBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    userSexBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            userSexBeanResult.postValue(null);
        }
    }

    /**
     * headPath is sent as the value of the portrait field. Uploading any image is left to the
     * caller, and only this path string is sent.
     */
    public void changeUserAvatar(String headPath) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/change";
            Map<String, String> postData = buildParams();
            postData.put("field", "portrait");
            postData.put("value", headPath);
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        // The path that was sent is put into the envelope's data so the screen can
                        // show the new avatar at once.
                        baseBean.setData(headPath);
                        userAvatarBeanResult.postValue(baseBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        userAvatarBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    userAvatarBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            userAvatarBeanResult.postValue(null);
        }
    }

    /**
     * Asks the exchange endpoint for membership options by adding type "vip". getGoldExchangeInfo
     * calls the same endpoint without a type and posts to a different field.
     */
    public void getMemberExchangeInfo() {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/exchange";
            Map<String, String> postData = buildParams();
            postData.put("type", "vip");
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }

                        MemberExchangeBean memberExchangeBean = new Gson().fromJson(dataStr, MemberExchangeBean.class);
                        mMemberExchangeBeanResult.postValue(memberExchangeBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        mMemberExchangeBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    mMemberExchangeBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mMemberExchangeBeanResult.postValue(null);
        }
    }

    /**
     * Exchanges for the membership option with the given id. The int id is sent as a string, and
     * the parsed ExchangeVipBean, or null, goes to mExchangeVipBeanResult.
     */
    public void exchangeVip(int id) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/exchangeVip";
            Map<String, String> postData = buildParams();
            postData.put("id", id+"");
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }

                        ExchangeVipBean exchangeVipBean = new Gson().fromJson(dataStr, ExchangeVipBean.class);
                        mExchangeVipBeanResult.postValue(exchangeVipBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        mExchangeVipBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    mExchangeVipBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mExchangeVipBeanResult.postValue(null);
        }
    }

    /**
     * Same endpoint as getMemberExchangeInfo but without a type field. The reply is parsed as
     * GoldExchangeBean instead.
     */
    public void getGoldExchangeInfo() {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/exchange";
            Map<String, String> postData = buildParams();
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }

                        GoldExchangeBean goldExchangeBean = new Gson().fromJson(dataStr, GoldExchangeBean.class);
                        mGoldExchangeBeanResult.postValue(goldExchangeBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        mGoldExchangeBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    mGoldExchangeBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mGoldExchangeBeanResult.postValue(null);
        }
    }

    /**
     * Exchanges num units of the given type. The count is sent as its decimal string, and the
     * parsed ExchangePointsBean, or null, is posted.
     */
    public void exchangePoints(String type, int num) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/exchangePoints";
            Map<String, String> postData = buildParams();
            postData.put("type", type);
            postData.put("num", num + "");
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);

                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }

                        ExchangePointsBean exchangePointsBean = new Gson().fromJson(dataStr, ExchangePointsBean.class);
                        mExchangePointsBeanResult.postValue(exchangePointsBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        mExchangePointsBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    mExchangePointsBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mExchangePointsBeanResult.postValue(null);
        }
    }

    /**
     * Fetches the task list, which arrives as a JSON object keyed by task. The keys are dropped,
     * and each value becomes one TaskListBean in the posted list.
     */
    public void getTaskList() {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/taskList";
            Map<String, String> postData = buildParams();
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);

                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        // JsonUtil turns the payload into a map. The list order then follows that
                        // map's key-set iteration.
                        Map<String, Object> map = JsonUtil.json2Map(dataStr);
                        Set<String> keys = map.keySet();
                        List<TaskListBean> taskListBeanList = new ArrayList<>();
                        for (String key : keys) {
                            Object object = map.get(key);
                            // Each value is written back to JSON and parsed again with Gson, so a
                            // value that is not an object makes this throw, and the whole list
                            // becomes null.
                            TaskListBean taskListBean = new Gson().fromJson(JsonUtil.obj2json(object), TaskListBean.class);
                            taskListBeanList.add(taskListBean);
                        }
                        mTaskListBeanResult.postValue(taskListBeanList);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        mTaskListBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    mTaskListBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mTaskListBeanResult.postValue(null);
        }
    }

    /**
     * Sends feedback with type, content, an image value and an id. Only the envelope is posted,
     * for its status and message.
     */
    public void feedback(String type, String content, String img, String id) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/gbook";
            Map<String, String> postData = buildParams();
            postData.put("type", type);
            postData.put("content", content);
            postData.put("img", img);
            postData.put("id", id);
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        mFeedBackBeanResult.postValue(baseBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        mFeedBackBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    mFeedBackBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mFeedBackBeanResult.postValue(null);
        }
    }

    /**
     * Fetches one video's details by GET. A fixed cache=1 parameter is appended after the id, and
     * the parsed VodDetailsBean, or null, goes to vodDetailsBeanResult.
     */
    public void getVodDetails(String id) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/vod/details";
            String queryString = buildStringParams();
            queryString = queryString + "&id=" + id + "&cache=1";
            OkGo.<String>get(url + queryString).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        LogUtils.d("ceshi", "getVodDetails--start2");
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        VodDetailsBean vodDetailsBean = new Gson().fromJson(dataStr, VodDetailsBean.class);
                        vodDetailsBeanResult.postValue(vodDetailsBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        vodDetailsBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    vodDetailsBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            vodDetailsBeanResult.postValue(null);
        }
    }

    /**
     * Requests a play address for a video and player. index is not sent to the server. It is kept
     * by the callback and stored in the result.
     */
    public void getVodPlay(String id, String player, int index) {
        try {
            LogUtils.d("ceshi", "getVodPlay--start1");
            String url = ApiHelper.getBaseUrl() + "/api/vod/play";
            Map<String, String> postData = buildParams();
            postData.put("id", id);
            postData.put("player", player);

            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        LogUtils.d("ceshi", "getVodPlay--end");
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        VodDetailsBean.VodPlayUrl vodDetailsPlayUrlBean = new Gson().fromJson(dataStr, VodDetailsBean.VodPlayUrl.class);
                        // Stores the caller's index on the parsed result. Calling with index 3
                        // therefore yields a VodPlayUrl carrying 3, even when several requests are
                        // in flight.
                        vodDetailsPlayUrlBean.setIndex(index);
                        vodDetailsPlayUrlBeanResult.postValue(vodDetailsPlayUrlBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        vodDetailsPlayUrlBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    vodDetailsPlayUrlBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            vodDetailsPlayUrlBeanResult.postValue(null);
        }
    }

    /**
     * Sets a video's favourite status using the status value the caller passes. Only the envelope
     * is posted to vodCollectBeanResult.
     */
    public void addVodFav(String id, String status) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/favVod";
            Map<String, String> postData = buildParams();
            postData.put("id", id);
            postData.put("status", status);

            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();

                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);

                        vodCollectBeanResult.postValue(baseBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        vodCollectBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    vodCollectBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            vodCollectBeanResult.postValue(null);
        }
    }

    /**
     * Removes favourites. ids is sent as a single string, exactly as the caller formats it.
     */
    public void delVodFav(String ids) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/delFav";
            Map<String, String> postData = buildParams();
            postData.put("ids", ids);

            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();

                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        vodDelCollectBeanResult.postValue(baseBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        vodDelCollectBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    vodDelCollectBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            vodDelCollectBeanResult.postValue(null);
        }
    }

    /**
     * Reports that a video is being watched with a given player, and posts the envelope to
     * vodLookBeanResult.
     */
    public void lookVod(String id, String player) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/lookVod";
            Map<String, String> postData = buildParams();
            postData.put("id", id);
            postData.put("player", player);

            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);

                        vodLookBeanResult.postValue(baseBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        vodLookBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    vodLookBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            vodLookBeanResult.postValue(null);
        }
    }

    /**
     * Reports a download of the video with this id, and posts the envelope to
     * vodDownloadBeanResult.
     */
    public void downVod(String id) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/downVod";
            Map<String, String> postData = buildParams();
            postData.put("id", id);

            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        vodDownloadBeanResult.postValue(baseBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        vodDownloadBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    vodDownloadBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            vodDownloadBeanResult.postValue(null);
        }
    }

    /**
     * Fetches details for a list of video ids, such as watch history, and posts them in the order
     * the caller gave. ids and limit go into the query string unescaped.
     */
    public void getVodHistory(String ids, String limit) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/vodHistory";
            String queryString = buildStringParams();
            queryString = queryString + "&ids=" + ids + "&limit=" + limit;
            OkGo.<String>get(url + queryString).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);

                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }

                        // A missing or empty payload is read as no videos, so observers get an
                        // empty list.
                        if (TextUtils.isEmpty(dataStr)) dataStr = "{}";
                        // 按传入的 id 顺序取出结果
                        JSONObject jsonObject = new JSONObject(dataStr);
                        // Each comma-separated id is looked up in the reply object. For ids
                        // "12,7,30" and a reply holding only 7 and 12, the list is [12, 7]. An id
                        // repeated in ids is added once for each time it appears.
                        String[] split = ids.split(",");
                        List<VodDetailsBean> vodDetailsBeanList = new ArrayList<>();
                        for (String key : split){
                            JSONObject value = jsonObject.optJSONObject(key);
                            // Ids with no object in the reply are skipped, so the list can be
                            // shorter than ids, and empty in the worst case.
                            if (value == null) continue;
                            VodDetailsBean vodDetailsBean = new Gson().fromJson(value.toString(), VodDetailsBean.class);
                            vodDetailsBeanList.add(vodDetailsBean);
                        }
                        vodHistoryDetailsBeanResult.postValue(vodDetailsBeanList);

                    } catch (Throwable th) {
                        th.printStackTrace();
                        vodHistoryDetailsBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    vodHistoryDetailsBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            vodHistoryDetailsBeanResult.postValue(null);
        }
    }

    /**
     * Fetches one page of the user's favourites and posts the parsed VodFavHistoryBean or null.
     */
    public void getVodCollect(int page) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/favHistory";
            Map<String, String> postData = buildParams();
            postData.put("page", page + "");
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        VodFavHistoryBean vodFavHistoryBean = new Gson().fromJson(dataStr, VodFavHistoryBean.class);
                        vodFavHistoryBeanResult.postValue(vodFavHistoryBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        vodFavHistoryBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    vodFavHistoryBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            vodFavHistoryBeanResult.postValue(null);
        }
    }

    /**
     * Fetches the user's share details and posts the parsed CupShareInfoBean or null.
     */
    public void getShareInfo() {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/user/shareInfo";
            Map<String, String> postData = buildParams();
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        CupShareInfoBean shareInfoBean = new Gson().fromJson(dataStr, CupShareInfoBean.class);
                        shareInfoBeanResult.postValue(shareInfoBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        shareInfoBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    shareInfoBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            shareInfoBeanResult.postValue(null);
        }
    }

    /**
     * Fetches share earnings from the app path, not the user path, and posts the parsed
     * CupShareMoneyBean or null.
     */
    public void getShareMoney() {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/shareMoney";
            Map<String, String> postData = buildParams();
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        CupShareMoneyBean shareMoneyBean = new Gson().fromJson(dataStr, CupShareMoneyBean.class);
                        shareMoneyBeanResult.postValue(shareMoneyBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        shareMoneyBeanResult.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    shareMoneyBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            shareMoneyBeanResult.postValue(null);
        }
    }

    //运行日志上报
    public void reportLogDebug(String debugLog){

        // Nothing is sent unless the stored debug flag is on, so in normal use this returns at
        // once.
        if (!UserInfoManager.getIsDebugStatus()) return;

        try {
            // The host comes from HostSettings.logHost, which takes a built-in default, and not
            // from the API base URL used everywhere else.
            String url = HostSettings.logHost("https://log.example") + "/api/log/debug";
            Map<String, String> postData = buildParams();
            postData.put("log", debugLog);
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    // The reply is read and then discarded. No LiveData is posted for log uploads,
                    // so callers get no confirmation.
                    try {
                        String sourceRes = response.body();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }

                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches by keyword for one page of results. The request is tagged "search" so callers can
     * cancel pending searches by tag through OkGo.
     */
    public void getSearchResult(String wd, int page) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/searchList";
            String queryString = buildStringParams();
            // The keyword is URL-encoded as UTF-8, so "a b" is sent as "a+b". String.valueOf turns
            // a null keyword into the text "null" instead of throwing.
            queryString = queryString + "&wd=" + URLEncoder.encode(String.valueOf(wd), "UTF-8") + "&page=" + page;

            OkGo.<String>get(url + queryString).tag("search").execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }

                        VodListBean vodListBean = new Gson().fromJson(dataStr, VodListBean.class);
                        searchResultList.postValue(vodListBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        searchResultList.postValue(null);
                    }
                }
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    searchResultList.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            searchResultList.postValue(null);
        }
    }

    public void getSearchHot(){

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/hotSearch";
            String stringParams = buildStringParams();

            // Tagged "searchHot" so this request can be cancelled on its own, separately from
            // keyword searches.
            OkGo.<String>get(url + stringParams).tag("searchHot").execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();

                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }
                        // TypeToken keeps the element type so Gson builds HotSearchBean items and
                        // not generic maps.
                        java.lang.reflect.Type listtype = new com.google.gson.reflect.TypeToken<List<HotSearchBean>>() {}.getType();
                        List<HotSearchBean> hotSearchBeans = new Gson().fromJson(dataStr, listtype);
                        searchHotList.postValue(hotSearchBeans);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        searchHotList.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    searchHotList.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            searchHotList.postValue(null);
        }
    }

    public void getSearchHotTopic(){

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/hotTopic";
            String stringParams = buildStringParams();

            // Tagged "searchHotTopic". The reply parses into a list of HotSearchTopicBean, again
            // through a TypeToken.
            OkGo.<String>get(url + stringParams).tag("searchHotTopic").execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        String dataStr = baseBean.getData();
                        dataStr = AesEncryptUtils.decryptIv(dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            ToastUtils.show(baseBean.getMsg());
                        }

                        java.lang.reflect.Type listtype = new com.google.gson.reflect.TypeToken<List<HotSearchTopicBean>>() {}.getType();
                        List<HotSearchTopicBean> hotSearchTopicBeans = new Gson().fromJson(dataStr, listtype);
                        searchHotTopicList.postValue(hotSearchTopicBeans);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        searchHotTopicList.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    searchHotTopicList.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            searchHotTopicList.postValue(null);
        }
    }

    /**
     * Reports that a rewarded ad for downloading has finished, using only the common fields, and
     * posts the envelope.
     */
    public void reportDownLoadAdFinish() {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/advRewardDown";
            Map<String, String> postData = buildParams();
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        reportDownloadAdBeanResult.postValue(baseBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        reportDownloadAdBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    reportDownloadAdBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            reportDownloadAdBeanResult.postValue(null);
        }
    }

    /**
     * Reports that an ad watched to unlock the video with this id has finished, and posts the
     * envelope to reportLookVodAdBeanResult.
     */
    public void reportLookVodAdFinish(String id) {

        try {
            String url = ApiHelper.getBaseUrl() + "/api/app/advUnlockVod";
            Map<String, String> postData = buildParams();
            postData.put("id", id);
            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        String sourceRes = response.body();
                        BaseBean baseBean = new Gson().fromJson(sourceRes, BaseBean.class);
                        reportLookVodAdBeanResult.postValue(baseBean);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        reportLookVodAdBeanResult.postValue(null);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    reportLookVodAdBeanResult.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            reportLookVodAdBeanResult.postValue(null);
        }
    }

    public void reportPlayError(String vid, String vname, String pid, String nid, String pname, String src){

        try {
            String playerr = GlobalVariable.playErrorUrl;
            // Reports go to the URL held in GlobalVariable.playErrorUrl, not the base URL. Nothing is
            // sent when that value is empty or doesn't begin with "http", and the prefix test lets
            // both http and https through.
            if (TextUtils.isEmpty(playerr) || !playerr.startsWith("http")) return;
            // From here on the request is built like the others. The six playback fields are added
            // to the common ones, encrypted and sent.
            String url = playerr;
            Map<String, String> postData = buildParams();
            postData.put("vid", vid);
            postData.put("vname", vname);
            postData.put("pid", pid);
            postData.put("nid", nid);
            postData.put("pname", pname);
            postData.put("src", src);

            String json = new Gson().toJson(postData);
            String data = AesEncryptUtils.encrypt(json);

            // The reply body is read and then ignored. No LiveData is posted, so the report has no
            // visible result either way.
            OkGo.<String>post(url).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String sourceRes = response.body();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the fields that every POST carries. Because the map is a HashMap, the key order in
     * the serialized JSON is not fixed. It is static and package-private, so other classes in this
     * package can build the same fields.
     */
    static Map<String, String> buildParams(){

        Map<String, String> map = new HashMap<>();
        // The token comes from UserInfoManager on each call, so a login or logout takes effect
        // with the next request without rebuilding anything.
        map.put("user_token", UserInfoManager.getUserToken());
        map.put("user_uuid", DeviceIdUtils.getUniqueIdIdMd5(App.getInstance()));
        map.put("platform", "1101");
        map.put("appid", "YOUR_UNI_APP_ID");
        map.put("channel", ChannelUtils.getChannelId(App.getInstance()));
        map.put("version", VersionUtils.getVersionName(App.getInstance()));
        map.put("versionCode", VersionUtils.getVersionCode(App.getInstance())+"");

        return map;
    }

    /**
     * Builds the same fields as buildParams, for GET requests, as a query string that starts with
     * "?". Callers append their own parameters with "&". The values are joined without URL
     * escaping.
     */
    private String buildStringParams(){
        String userToken = UserInfoManager.getUserToken();
        String uuid = DeviceIdUtils.getUniqueIdIdMd5(App.getInstance());
        String platform = "1101";
        String appId = "YOUR_UNI_APP_ID";
        String channel = ChannelUtils.getChannelId(App.getInstance());
        String version = VersionUtils.getVersionName(App.getInstance());
        String versionCode = VersionUtils.getVersionCode(App.getInstance())+"";

        // The order of the query fields is fixed here, unlike the JSON from buildParams.
        return "?user_token="+userToken+"&user_uuid="+uuid+"&platform="+platform+"&appid="+appId+"&channel="+channel+"&version="+version+"&versionCode="+versionCode;

    }

    /**
     * Builds a play descriptor for a URL without a network call and posts it to playResult. The
     * "parse" key is 0 when DefaultConfig says the URL is a direct video format and 1 otherwise.
     * The URL itself is stored the same way in both cases.
     */
    public void getPlay(String sourceKey, String playFlag, String progressKey, String url, String subtitleKey) {
        JSONObject result = new JSONObject();
        try {
            result.put("key", url);
            // For example, a URL that isVideoFormat accepts gets parse 0. Any other URL gets parse
            // 1, for the observer to resolve.
            if (DefaultConfig.isVideoFormat(url)) {
                result.put("parse", 0);//嗅探
                result.put("url", url);
            } else { // 解析
                result.put("parse", 1);
                result.put("url", url);
            }

            // org.json drops a key whose value is null, so a null progressKey or subtitleKey
            // leaves proKey or subtKey out of the object entirely.
            result.put("proKey", progressKey);
            result.put("subtKey", subtitleKey);
            // playUrl always starts empty in this descriptor. Only key and url carry the address.
            result.put("playUrl", "");
            result.put("flag", playFlag);
            // postValue is used even though everything here is synchronous, so observers get the
            // descriptor on a later main-thread pass and not during this call.
            playResult.postValue(result);
        } catch (Throwable th) {
            th.printStackTrace();
            playResult.postValue(null);
        }
    }

    /**
     * Adds nothing to ViewModel's own clearing. Requests started by this model are not cancelled
     * here.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
