/*
 * Shows a topic screen whose list has two kinds of row: ad banner rows and topic rows that list up
 * to three videos with covers. convert sends each bound holder to one branch by view type. Ad rows
 * pick between an SDK banner and a locally configured picture banner. Content rows fill in names
 * and fetch covers over the network. Cover requests are tagged with the holder, so a rebind or
 * recycle of that row cancels pending ones. The local banner container is tagged with its topic,
 * so rebinding the same topic keeps the banner already built, and the SDK path clears that tag.
 */
package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.CompositePageTransformer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.bean.AdvPics;
import com.lorvivo.tv.bean.ChannelVodTopic;
import com.lorvivo.tv.bean.InitBean;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.util.AdUtils;
import com.lorvivo.tv.util.LogUtils;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.ReportEventUtils;
import com.lorvivo.tv.widget.RoundImageView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylezo.ad.AdManage;
import com.sylezo.ad.listener.NativeListener;
import com.sylezo.ad.utils.ScreenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import okhttp3.Response;

public class CupChannelVodTopicAdapter extends BaseMultiItemQuickAdapter<ChannelVodTopic.TopicList, BaseViewHolder> {

    /**
     * View type constants for the two row kinds; each TopicList's item type picks the layout
     * registered below and the branch taken in convert.
     */
    public static final int TYPE_ITEM_AD = 1;
    public static final int TYPE_ITEM_CONTENT = 2;

    public CupChannelVodTopicAdapter() {
        // Starts with an empty backing list, and each item type is mapped to its own row layout.
        super(new ArrayList<>());
        addItemType(TYPE_ITEM_AD, R.layout.layout_ad_banner_container_topic);
        addItemType(TYPE_ITEM_CONTENT, R.layout.item_channel_vod_topic);

    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelVodTopic.TopicList item) {
        if (helper == null) {
            return;
        }
        if (item == null) {
            return;
        }
        // A holder of any other view type binds nothing.
        switch (helper.getItemViewType()) {
            case TYPE_ITEM_AD:
                refreshItemAd(helper, item);
                break;

            case TYPE_ITEM_CONTENT:
                refreshItemContent(helper, item);
                break;

            default:
                break;
        }
    }

    private void refreshItemAd(BaseViewHolder helper, ChannelVodTopic.TopicList item) {
        List<InitBean.Advconf.Topic> sdkBannerAdv1s = item.getSDKBannerAdv1s();
        List<InitBean.Advconf.Topic> localBannerAdv1s = item.getLocalBannerAdv1s();
        RelativeLayout view = helper.getView(R.id.layout_banner_container);
        // In SDK mode the SDK banner is always used. Otherwise the local banner is used when local
        // topics exist, falling back to the SDK banner when the local list is null or empty.
        if (AdUtils.isSdkAd()) {
            handleSdkAdBannerView(view, sdkBannerAdv1s);
        } else {
            if (localBannerAdv1s == null || localBannerAdv1s.size() == 0) {
                handleSdkAdBannerView(view, sdkBannerAdv1s);
            } else {
                handleLocalAdBannerView(view, localBannerAdv1s);
            }
        }
    }

    private void handleLocalAdBannerView(RelativeLayout layout_banner_container, List<InitBean.Advconf.Topic> localBannerAdv1s) {
        if (localBannerAdv1s == null || localBannerAdv1s.size() == 0) {
            return;
        }
        // Only the first local topic is shown; any later entries are ignored.
        InitBean.Advconf.Topic topic = localBannerAdv1s.get(0);
        // A rebound row that already shows this slot keeps its banner, so no second one stacks up.
        if (layout_banner_container.getTag() == topic) {
            return;
        }
        // The tag is set before the pictures are checked, so a topic with no usable pictures
        // leaves the container empty but tagged, and later rebinds of that topic return early.
        layout_banner_container.removeAllViews();
        layout_banner_container.setTag(topic);
        //显示尺寸
        InitBean.Advconf.Topic.AdvSize advSize = topic.getAdvSize();
        String height = null;
        String width = null;
        if (advSize != null) {
            height = advSize.getHeight();
            width = advSize.getWidth();
        }
        //待显示的广告
        List<AdvPics> advPicsList = new ArrayList<>();
        // Type "4" takes the topic's whole picture list and type "0" wraps the single image and
        // link into one AdvPics. Any other type leaves the list empty and the method returns
        // below.
        String advType = topic.getAdvType();//0静态图片或者static类型 4广告系统动态类型
        String advId = topic.getAdvId();
        if (TextUtils.equals("4", advType)) {
            //广告系统动态图
            List<AdvPics> advPics = topic.getAdvPics();
            advPicsList.addAll(advPics);
        } else if (TextUtils.equals("0", advType)) {
            String advImage = topic.getAdvImage();//图片url
            String advLink = topic.getAdvLink();
            AdvPics advPic = new AdvPics();
            advPic.setLink(advLink);
            advPic.setImage(advImage);
            advPicsList.add(advPic);
        }
        if (advPicsList.size() == 0) {
            return;
        }
        View adView = LayoutInflater.from(mContext).inflate(R.layout.layout_ad_banner_local_container, null);
        Banner mAdBanner = adView.findViewById(R.id.adv_banner);
        //设置Banner尺寸
        ViewGroup.LayoutParams mLayoutParams = mAdBanner.getLayoutParams();
        // The banner spans the screen width minus 32dp, converted to pixels.
        int bannerWidth = ScreenUtils.getScreenWidth(mContext) - AutoSizeUtils.dp2px(mContext, 32);
        int intHeight = NumberUtils.toInt(height);
        int intWidth = NumberUtils.toInt(width);
        // With no usable width, a fixed 240:1036 ratio is used, otherwise the configured
        // height:width ratio. For example, a bannerWidth of 984 gives 984 * 240 / 1036 = 227 with
        // integer division, and a size of 300x1000 gives 300 * 984 / 1000 = 295.
        if (intWidth <= 0) {
            mLayoutParams.height = bannerWidth * 240 / 1036;
        } else {
            mLayoutParams.height = intHeight * bannerWidth / intWidth;
        }
        mLayoutParams.width = bannerWidth;
        mAdBanner.setLayoutParams(mLayoutParams);
        mAdBanner.setAdapter(new BannerAdTopicAdapter(mContext, advPicsList));
        mAdBanner.addPageTransformer(new CompositePageTransformer());
        mAdBanner.setScrollTime(300);
        mAdBanner.setLoopTime(5000);//自动轮播时间
        // The cast requires mContext to be a LifecycleOwner, otherwise it throws
        // ClassCastException.
        mAdBanner.addBannerLifecycleObserver((LifecycleOwner) mContext); //添加生命周期观察者 banner跟随页面销毁
        // A single picture neither auto-loops nor responds to swipes; two or more do both.
        mAdBanner.isAutoLoop(advPicsList.size() > 1);
        mAdBanner.setUserInputEnabled(advPicsList.size() > 1);
        mAdBanner.setOnBannerListener(new OnBannerListener<AdvPics>() {
            @Override
            public void OnBannerClick(AdvPics bean, int position) {
                if (bean == null) {
                    return;
                }
                // Clicks are reported with code "2" only for type "4" ads. The browser then opens
                // only when the clicked picture has a non-empty link.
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
        // Exposure (code "1") is reported once per page change, for the page at that position.
        mAdBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.d("****", "onPageScrolled " + " position: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d("****", "onPageSelected position: " + position);
                // position indexes advPicsList directly, the same list handed to the banner
                // adapter.
                String id = advPicsList.get(position).getId();
                //上报广告曝光
                ReportEventUtils.reportAdvLog(advId, id, "1");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.d("****", "onPageScrollStateChanged state: " + state);
            }
        });
        // The inflated banner is added to the container at full width, with its height set by the
        // layout params computed above.
        layout_banner_container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The first picture shows without a page change, so its exposure is reported once here.
        // The list holds at least one entry because the empty case returned above.
        if (TextUtils.equals("4", advType)) {
            ReportEventUtils.reportAdvLog(advId, advPicsList.get(0).getId(), "1");
        }
    }


    /**
     * Only the first SDK topic is used. A missing size passes 0 x 0 to the SDK, and show type 1
     * asks for a banner ad rather than a native one.
     */
    private void handleSdkAdBannerView(RelativeLayout layout_banner_container, List<InitBean.Advconf.Topic> sdkBannerAdv1s) {
        // The container is cleared and untagged on every SDK bind, so a later local bind cannot
        // match a stale topic and rebuilds its banner.
        layout_banner_container.removeAllViews();
        layout_banner_container.setTag(null);
        if (sdkBannerAdv1s == null || sdkBannerAdv1s.size() == 0) {
            return;
        }
        InitBean.Advconf.Topic topic = sdkBannerAdv1s.get(0);

        // advAdpid is passed to AdManage as the ad position to request.
        String advAdpid = topic.getAdvAdpid();
        //显示尺寸
        InitBean.Advconf.Topic.AdvSize advSize = topic.getAdvSize();
        int adWidth = 0;
        int adHeight = 0;
        if (advSize != null) {
            adWidth = NumberUtils.toInt(advSize.getWidth());
            adHeight = NumberUtils.toInt(advSize.getHeight());
        }
        int advShowType = NumberUtils.toInt(topic.getAdvShowType());
        boolean isBanner = advShowType == 1;

        // The container and the size from the topic's configuration go to AdManage.showBannerAd;
        // none of the listener callbacks below do anything.
        AdManage.showBannerAd(mContext, advAdpid, layout_banner_container,
                adWidth, adHeight, isBanner, false, new NativeListener() {
                    @Override
                    public void onAdStartRequest() {

                    }

                    @Override
                    public void onAdFailed(int code, String msg) {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
    }

    /**
     * Cancels cover requests for this row, which refreshItemContent tags with the holder.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Runs after the base class recycles the holder, so covers still loading for a row that
        // has left the screen are dropped.
        OkGo.getInstance().cancelTag(holder);
    }

    private void refreshItemContent(BaseViewHolder helper, ChannelVodTopic.TopicList item) {
        //专题名称
        helper.setText(R.id.tv_topic_name, item.getTopicName());
        //专题底下的视频列表
        List<ChannelVodTopic.TopicList.VodList> vodList = item.getVodList();
        // Views are reused, so the names are cleared, all three covers hidden and their requests
        // cancelled before the current row's videos are filled in.
        helper.setText(R.id.tv_vod_name1, "");
        helper.setText(R.id.tv_vod_name2, "");
        helper.setText(R.id.tv_vod_name3, "");
        helper.setText(R.id.tv_vod_name4, "");
        helper.setGone(R.id.iv_vod_cover1, false);
        helper.setGone(R.id.iv_vod_cover2, false);
        helper.setGone(R.id.iv_vod_cover3, false);
        // Cancelling here stops a late response from an earlier binding from drawing another row's
        // cover into these reused views.
        OkGo.getInstance().cancelTag(helper);
        // With a null video list the row keeps only the topic name, with blank slots and hidden
        // covers.
        if (vodList == null) {
            return;
        }

        if (vodList.size() > 0) {
            ChannelVodTopic.TopicList.VodList vodList1 = vodList.get(0);
            // The first three videos are numbered "1.", "2." and "3." in their own name slots.
            helper.setText(R.id.tv_vod_name1, "1." + vodList1.getVodName());
            RoundImageView iv_vod_cover1 = helper.getView(R.id.iv_vod_cover1);
            iv_vod_cover1.setVisibility(View.VISIBLE);
            // The placeholder stays visible until a decoded cover replaces it.
            iv_vod_cover1.setImageResource(R.drawable.img_loading_placeholder);
            String vodPic = vodList1.getVodPic();
            if (!TextUtils.isEmpty(vodPic)) {
                vodPic = vodPic.trim();
                // Tagged with the holder so that cancelTag on rebind or recycle finds this
                // request.
                OkGo.<String>get(vodPic).tag(helper).execute(new AbsCallback<String>() {

                    @Override
                    public String convertResponse(Response response) throws Throwable {
                        // The body is read as text, which onSuccess decodes from Base64 into image
                        // bytes.
                        return response.body().string();
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        try {
                            // Base64.decode throws IllegalArgumentException on malformed input.
                            // The catch below then leaves the placeholder in place.
                            byte[] decode = Base64.decode(response.body(), Base64.DEFAULT);
                            // Loads through the application context, so the load is not tied to
                            // the hosting page's lifecycle, and Glide caches it on disk.
                            Glide.with(App.getInstance())
                                    .asBitmap()
                                    .placeholder(R.drawable.img_loading_placeholder)
                                    .centerCrop()
                                    .load(decode)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_vod_cover1);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        // A failed request puts the placeholder back.
                        iv_vod_cover1.setImageResource(R.drawable.img_loading_placeholder);
                    }
                });

            } else {
                // With an empty cover URL no request is made and the placeholder stays.
                iv_vod_cover1.setImageResource(R.drawable.img_loading_placeholder);
            }
        }

        // The second slot follows the same steps as the first, with its own name, cover view and
        // request.
        if (vodList.size() > 1) {
            ChannelVodTopic.TopicList.VodList vodList2 = vodList.get(1);
            helper.setText(R.id.tv_vod_name2, "2." + vodList2.getVodName());
            RoundImageView iv_vod_cover2 = helper.getView(R.id.iv_vod_cover2);
            iv_vod_cover2.setVisibility(View.VISIBLE);
            iv_vod_cover2.setImageResource(R.drawable.img_loading_placeholder);
            String vodPic = vodList2.getVodPic();
            if (!TextUtils.isEmpty(vodPic)) {
                vodPic = vodPic.trim();
                OkGo.<String>get(vodPic).tag(helper).execute(new AbsCallback<String>() {

                    @Override
                    public String convertResponse(Response response) throws Throwable {
                        return response.body().string();
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        try {
                            byte[] decode = Base64.decode(response.body(), Base64.DEFAULT);
                            Glide.with(App.getInstance())
                                    .asBitmap()
                                    .placeholder(R.drawable.img_loading_placeholder)
                                    .centerCrop()
                                    .load(decode)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_vod_cover2);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        iv_vod_cover2.setImageResource(R.drawable.img_loading_placeholder);
                    }
                });        } else {
                iv_vod_cover2.setImageResource(R.drawable.img_loading_placeholder);
            }
        }

        // The third slot repeats the same steps for the third video.
        if (vodList.size() > 2) {
            ChannelVodTopic.TopicList.VodList vodList3 = vodList.get(2);
            helper.setText(R.id.tv_vod_name3, "3." + vodList3.getVodName());
            RoundImageView iv_vod_cover3 = helper.getView(R.id.iv_vod_cover3);
            iv_vod_cover3.setVisibility(View.VISIBLE);

            iv_vod_cover3.setImageResource(R.drawable.img_loading_placeholder);
            String vodPic = vodList3.getVodPic();
            if (!TextUtils.isEmpty(vodPic)) {
                vodPic = vodPic.trim();
                OkGo.<String>get(vodPic).tag(helper).execute(new AbsCallback<String>() {

                    @Override
                    public String convertResponse(Response response) throws Throwable {
                        return response.body().string();
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        try {
                            byte[] decode = Base64.decode(response.body(), Base64.DEFAULT);
                            Glide.with(App.getInstance())
                                    .asBitmap()
                                    .placeholder(R.drawable.img_loading_placeholder)
                                    .centerCrop()
                                    .load(decode)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_vod_cover3);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        iv_vod_cover3.setImageResource(R.drawable.img_loading_placeholder);
                    }
                });
            } else {
                iv_vod_cover3.setImageResource(R.drawable.img_loading_placeholder);
            }
        }


        // More than three videos show "..." in the fourth name slot. For example, five videos give
        // three numbered names plus "...", while exactly three leave the slot blank.
        if (vodList.size() > 3) {
            helper.setText(R.id.tv_vod_name4, "...");
        }


    }

}
