/*
 * Binds a list of VodListBean.VodBean items that mixes video rows and advert banner rows, with
 * each item's type choosing the layout. Video rows fill their text and fetch the cover URL as a
 * Base64 text body, which is decoded and handed to Glide. The request is tagged with the view
 * holder, so a rebind or a recycle cancels the stale one. Advert rows show either an SDK banner or
 * a locally configured picture carousel. The carousel is built once per BannerAdv object and
 * remembered through the container's tag, which the SDK path clears so that a later local banner
 * is rebuilt.
 */
package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.CompositePageTransformer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.bean.AdvPics;
import com.lorvivo.tv.bean.BannerAdv;
import com.lorvivo.tv.bean.VodListBean;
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
import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

import okhttp3.Response;

public class CupChannelCategoryVodAdapter extends BaseMultiItemQuickAdapter<VodListBean.VodBean, BaseViewHolder> {
    /**
     * View type values matched in convert. The constructor binds each one to its layout, and an
     * item's own type picks which one it gets.
     */
    public static final int TYPE_ITEM_AD = 1;
    public static final int TYPE_ITEM_CONTENT = 2;

    /**
     * The adapter starts with an empty list. The ad type uses the banner container layout and the
     * content type uses the video row layout.
     */
    public CupChannelCategoryVodAdapter() {
        super(new ArrayList<>());

        addItemType(TYPE_ITEM_AD, R.layout.layout_ad_banner_container_topic);
        addItemType(TYPE_ITEM_CONTENT, R.layout.item_channel_category_vod);
    }

    @Override
    protected void convert(BaseViewHolder helper, VodListBean.VodBean item) {
        if (helper == null) return;
        if (item == null) return;
        // A view type other than the two registered ones leaves the holder untouched.
        switch (helper.getItemViewType()) {
            case TYPE_ITEM_AD:
                refreshItemAd(helper, item);
                break;
            case TYPE_ITEM_CONTENT:
                refreshItemContent(helper, item);
                break;
        }
    }

    /**
     * Cancels the cover request tagged with this holder, the tag refreshItemContent uses. A late
     * reply from an earlier binding is then dropped rather than landing on the reused image view.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        OkGo.getInstance().cancelTag(holder);
    }

    private void refreshItemContent(BaseViewHolder helper, VodListBean.VodBean item) {
        helper.setText(R.id.tv_vod_name, item.getVodName());
        helper.setText(R.id.tv_vod_score, String.format("豆瓣：%s%s", item.getVodScore(), "分"));
        helper.setText(R.id.tv_vod_mark, item.getVodRemarks());
        String isHot = item.getIsHot();
        // The hot label's visibility follows whether isHot is exactly "1"; a null or any other
        // value gives false.
        boolean visibility = isHot != null && Objects.equals(item.getIsHot(), "1");
        helper.setGone(R.id.tv_vod_hot, visibility);

        RoundImageView iv_vod_cover = helper.getView(R.id.iv_vod_cover);
        iv_vod_cover.setRadius(16);
        // Resetting to the placeholder first keeps a reused row from showing the previous item's
        // cover while the new one loads.
        iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder); // 加载默认图
        // Cancels any request still in flight for this holder from its previous binding, so only
        // the newest reply can set the cover.
        OkGo.getInstance().cancelTag(helper);

        String vodPic = item.getVodPic();
        // An empty or null URL keeps the placeholder and sends no request.
        if (TextUtils.isEmpty(vodPic)) {
            iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
            return;
        }
        // Must match the tag onViewRecycled cancels.
        // 封面接口返回 Base64 编码的图片数据
        OkGo.<String>get(vodPic.trim())
                .tag(helper)
                .execute(new AbsCallback<String>() {
                    @Override
                    public String convertResponse(Response response) throws Throwable {
                        // Reads the whole body as one string, which onSuccess treats as Base64
                        // text.
                        return response.body().string();
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        String body = response.body();
                        try {
                            // Malformed Base64 or a null body throws here and is caught below,
                            // which leaves the placeholder in place.
                            byte[] decode = Base64.decode(body, Base64.DEFAULT);
                            // The bitmap is decoded at 120 by 156 dp converted to pixels, and
                            // centerCrop fills that box.
                            int coverWidth = AutoSizeUtils.dp2px(mContext, 120F);
                            int coverHeight = AutoSizeUtils.dp2px(mContext, 156F);
                            // Glide is bound to the application object, so the load is not tied to
                            // the hosting screen's lifecycle.
                            Glide.with(App.getInstance())
                                    .asBitmap()
                                    .placeholder(R.drawable.img_loading_placeholder)
                                    .centerCrop()
                                    .override(coverWidth, coverHeight)
                                    .load(decode)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_vod_cover);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        // A failed request falls back to the placeholder.
                        iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
                    }
                });
    }


    private void refreshItemAd(BaseViewHolder helper, VodListBean.VodBean item) {
        List<BannerAdv> sdkClasslistBannerAdv1s = item.getSDKClasslistBannerAdv1s();
        List<BannerAdv> localClasslistBannerAdv1s = item.getLocalClasslistBannerAdv1s();
        RelativeLayout view = helper.getView(R.id.layout_banner_container);
        // In SDK mode the SDK list is always used. Otherwise the local list wins when it has
        // entries, and the SDK list is the fallback.
        if (AdUtils.isSdkAd()) {
            handleSdkAdBannerView(view, sdkClasslistBannerAdv1s);
        } else {
            boolean show = localClasslistBannerAdv1s != null && localClasslistBannerAdv1s.size() != 0;
            if (show) {
                handleLocalAdBannerView(view, localClasslistBannerAdv1s);
            } else {
                handleSdkAdBannerView(view, sdkClasslistBannerAdv1s);
            }
        }
    }

    /**
     * 本地广告位
     */
    private void handleLocalAdBannerView(RelativeLayout layoutBannerContainer, List<BannerAdv> localBannerAdv1s) {
        if (localBannerAdv1s == null || localBannerAdv1s.size() == 0) return;
        // Only the first BannerAdv of the list is shown.
        BannerAdv bannerAdv = localBannerAdv1s.get(0);
        // A rebound row that already shows this slot keeps its banner, so no second one stacks up.
        if (layoutBannerContainer.getTag() == bannerAdv) return;
        // The old banner is removed and the new BannerAdv is recorded as the tag before the type
        // check. A type that yields no pictures therefore leaves the container empty, and later
        // rebinds with that same object return early.
        layoutBannerContainer.removeAllViews();
        layoutBannerContainer.setTag(bannerAdv);
        BannerAdv.AdvSize advSize = bannerAdv.getAdvSize();
        String height = null;
        String width = null;
        if (advSize != null) {
            height = advSize.getHeight();
            width = advSize.getWidth();
        }
        String advType = bannerAdv.getAdvType();
        String advId = bannerAdv.getAdvId();

        List<AdvPics> advPicsList = new ArrayList<>();
        // Type "4" shows every configured picture, and type "0" wraps its single image and link
        // into one AdvPics. Any other type gives an empty list, so nothing is built.
        if (TextUtils.equals("4", advType)) {
            List<AdvPics> pics = bannerAdv.getAdvPics();
            advPicsList.addAll(pics);
        } else if (TextUtils.equals("0", advType)) {
            String advImage = bannerAdv.getAdvImage();
            String advLink = bannerAdv.getAdvLink();
            AdvPics advPics = new AdvPics();
            advPics.setLink(advLink);
            advPics.setImage(advImage);
            advPicsList.add(advPics);
        }
        if (advPicsList.size() == 0) return;
        View bannerAdView = LayoutInflater.from(mContext).inflate(R.layout.layout_ad_banner_local_container, null);
        Banner<AdvPics, BannerAdCommonAdapter> banner = bannerAdView.findViewById(R.id.adv_banner);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // The banner width is the screen width minus 32 dp of margin.
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int margin = AutoSizeUtils.dp2px(mContext, 32F);
        int advBannerWith = screenWidth - margin;
        int heightInt = NumberUtils.toInt(height);
        int widthInt = NumberUtils.toInt(width);
        // The height keeps the configured aspect ratio, multiplying before dividing so integer
        // division loses less. With a 984 px banner and a 690 by 300 size, 984 * 300 / 690 = 427;
        // with no positive width, 984 * 240 / 1036 = 227.
        if (widthInt <= 0) {
            params.height = advBannerWith * 240 / 1036; // 未配置宽度时使用默认比例
        } else {
            params.height = advBannerWith * heightInt / widthInt;
        }
        params.width = advBannerWith;
        banner.setLayoutParams(params);
        banner.setAdapter(new BannerAdCommonAdapter(mContext, advPicsList));
        CompositePageTransformer transformer = new CompositePageTransformer();
        banner.addPageTransformer(transformer);
        banner.setScrollTime(300);
        banner.setLoopTime(5000);
        // The adapter's context must be a LifecycleOwner, or this cast throws; the banner then
        // follows that owner's lifecycle.
        banner.addBannerLifecycleObserver((LifecycleOwner) mContext);
        // A single picture neither loops nor accepts swipes.
        banner.isAutoLoop(advPicsList.size() > 1);
        banner.setUserInputEnabled(advPicsList.size() > 1);
        banner.setOnBannerListener(new OnBannerListener<AdvPics>() {
            @Override
            public void OnBannerClick(AdvPics bean, int position) {
                // Clicks on type "4" pictures report "2" with the picture id. For any type, an
                // empty link ends the click without opening a browser.
                if (bean == null) return;
                if (TextUtils.equals("4", advType)) {
                    String bannerId = bean.getId();
                    ReportEventUtils.reportAdvLog(advId, bannerId, "2");
                }
                String link = bean.getLink();
                if (TextUtils.isEmpty(link)) return;
                FuncRouterUtils.openBrowser(mContext, link);
            }
        });
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.d("****", "onPageScrolled  position: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d("****", "onPageSelected position: " + position);
                // Runs on each page change and reports "1" with that picture's id.
                String bannerId = advPicsList.get(position).getId();
                ReportEventUtils.reportAdvLog(advId, bannerId, "1");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.d("****", "onPageScrollStateChanged state: " + state);
            }
        });
        // The inflated banner is added only after all setup is done, and it fills the container's
        // width.
        layoutBannerContainer.addView(bannerAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The first picture of a type "4" banner shows without a page change, so its "1" report
        // is sent once here.
        if (TextUtils.equals("4", advType)) {
            String bannerId = advPicsList.get(0).getId();
            ReportEventUtils.reportAdvLog(advId, bannerId, "1");
        }
    }

    /**
     * Sdk 广告位
     */
    private void handleSdkAdBannerView(RelativeLayout layoutBannerContainer, List<BannerAdv> sdkBannerAdv1s) {
        // This runs on every SDK bind. Clearing the tag means a later local banner for the same
        // object is not skipped by the identity check in handleLocalAdBannerView.
        layoutBannerContainer.removeAllViews();
        layoutBannerContainer.setTag(null);
        if (sdkBannerAdv1s == null || sdkBannerAdv1s.size() == 0) return;
        // Only the first entry is used, and width and height stay 0 when no size is configured.
        BannerAdv bannerAdv = sdkBannerAdv1s.get(0);
        String advAdpid = bannerAdv.getAdvAdpid();
        int width = 0;
        int height = 0;
        BannerAdv.AdvSize advSize = bannerAdv.getAdvSize();
        if (advSize != null) {
            width = NumberUtils.toInt(advSize.getWidth());
            height = NumberUtils.toInt(advSize.getHeight());
        }
        String advShowType = bannerAdv.getAdvShowType();
        int advShowTypeInt = NumberUtils.toInt(advShowType);
        // isBanner is set only when advShowType parses to 1.
        boolean isBanner = advShowTypeInt == 1;
        // The banner is placed into the cleared container. Every listener callback is empty, so
        // this adapter takes no action on load, failure, show or click.
        AdManage.showBannerAd(mContext, advAdpid, layoutBannerContainer, width, height, isBanner,false,new NativeListener() {
            @Override
            public void onAdLoaded() {
                // do nothing
            }

            @Override
            public void onAdFailed(int code, String message) {
                // do nothing
            }
            @Override
            public void onAdStartRequest() {
                // do nothing
            }

            @Override
            public void onAdDismissed() {
                // do nothing
            }

            @Override
            public void onAdShow() {
                // do nothing
            }

            @Override
            public void onAdClicked() {
                // do nothing
            }
        });
    }

}
