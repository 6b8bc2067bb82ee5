/*
 * Binds the rows of a topic list to views: each row bean carries an item type, and convert sends
 * it to one of seven refresh methods. One method fills an advert banner row, and six fill rows of
 * videos laid out in different ways. The advert row either builds a local picture carousel or
 * hands its container to an SDK banner, and it uses the container's tag to avoid rebuilding the
 * same local carousel. Style 1 fetches its covers over HTTP as Base64 text and decodes them
 * through Glide, tagging each request with the holder so it can be cancelled on rebind and on
 * recycle. Styles 2 to 6 each put a fresh inner adapter on a nested RecyclerView. Row clicks go
 * through jumpActivity to a module or detail page, while banner clicks open a browser link.
 */
package com.lorvivo.tv.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.AdvPics;
import com.lorvivo.tv.bean.BannerAdv;
import com.lorvivo.tv.bean.TopicIndexListBean;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.ui.activity.CupDetailActivity;
import com.lorvivo.tv.ui.activity.CupModuleDetailActivity;
import com.lorvivo.tv.util.AdUtils;
import com.lorvivo.tv.util.LogUtils;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.ReportEventUtils;
import com.lorvivo.tv.widget.RoundImageView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylezo.ad.AdManage;
import com.sylezo.ad.listener.NativeListener;
import com.sylezo.ad.utils.ScreenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import okhttp3.Response;

/**
 * Each Index bean supplies its own item type, which the base adapter uses as the view type, so a
 * bean's type must match one of the constants registered in the constructor to be bound by
 * convert.
 */
public class CupCommonModuleListAdapter extends BaseMultiItemQuickAdapter<TopicIndexListBean.Index, BaseViewHolder> {

    /**
     * View type codes. Each one is paired with a layout in the constructor and with a case in
     * convert, so adding a style means touching all three places.
     */
    public static final int TYPE_ITEM_AD = 0x0001;
    public static final int TYPE_ITEM_STYLE_1 = 0x0002;
    public static final int TYPE_ITEM_STYLE_2 = 0x0003;
    public static final int TYPE_ITEM_STYLE_3 = 0x0004;
    public static final int TYPE_ITEM_STYLE_4 = 0x0005;
    public static final int TYPE_ITEM_STYLE_5 = 0x0006;
    public static final int TYPE_ITEM_STYLE_6 = 0x0007;

    /**
     * Starts with an empty list, and each type is mapped to its layout before any row is bound.
     */
    public CupCommonModuleListAdapter() {
        super(new ArrayList<>());
        addItemType(TYPE_ITEM_AD, R.layout.layout_ad_banner_container);
        addItemType(TYPE_ITEM_STYLE_1, R.layout.layout_home_module_style_1);
        addItemType(TYPE_ITEM_STYLE_2, R.layout.layout_home_module_style_2);
        addItemType(TYPE_ITEM_STYLE_3, R.layout.layout_home_module_style_3);
        addItemType(TYPE_ITEM_STYLE_4, R.layout.layout_home_module_style_4);
        addItemType(TYPE_ITEM_STYLE_5, R.layout.layout_home_module_style_5);
        addItemType(TYPE_ITEM_STYLE_6, R.layout.layout_home_module_style_6);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicIndexListBean.Index index) {
        // A null holder or bean is skipped rather than bound, so the row keeps whatever an earlier
        // bind put in its views.
        if (helper == null) return;
        if (index == null) return;

        // The default case leaves any unregistered type untouched.
        switch (helper.getItemViewType()) {
            case TYPE_ITEM_AD:
                refreshItemAd(helper, index);
                break;
            case TYPE_ITEM_STYLE_1:
                refreshItemStyle1(helper, index);
                break;
            case TYPE_ITEM_STYLE_2:
                refreshItemStyle2(helper, index);
                break;
            case TYPE_ITEM_STYLE_3:
                refreshItemStyle3(helper, index);
                break;
            case TYPE_ITEM_STYLE_4:
                refreshItemStyle4(helper, index);
                break;
            case TYPE_ITEM_STYLE_5:
                refreshItemStyle5(helper, index);
                break;
            case TYPE_ITEM_STYLE_6:
                refreshItemStyle6(helper, index);
                break;
            default:
                break;
        }
    }

    //Banner广告代码
    private void refreshItemAd(BaseViewHolder helper, TopicIndexListBean.Index index) {
        // Both lists are read up front because the SDK list also serves as the fallback when local
        // slots are missing.
        List<BannerAdv> sdkBannerAdv1s = index.getSDKBannerAdv1s();
        List<BannerAdv> localBannerAdv1s = index.getLocalBannerAdv1s();

        RelativeLayout bannerContainer = helper.getView(R.id.layout_banner_container);

        // In SDK mode the SDK banner always wins. Otherwise the local carousel is used, falling
        // back to the SDK banner only when the local list is null or empty. For example, with SDK
        // mode off and no local slots, an SDK slot is still shown.
        if (AdUtils.isSdkAd()) {
            handleSdkAdBannerView(bannerContainer, sdkBannerAdv1s);
        } else {
            if (localBannerAdv1s == null || localBannerAdv1s.size() == 0) {
                handleSdkAdBannerView(bannerContainer, sdkBannerAdv1s);
            } else {
                handleLocalAdBannerView(bannerContainer, localBannerAdv1s);
            }
        }
    }

    /**
     * Builds the carousel from the first local slot only, and any later slots in the list are
     * ignored. Only advert type "4", which holds a list of pictures, and type "0", which holds one
     * image and link, produce pages.
     */
    private void handleLocalAdBannerView(RelativeLayout layout_banner_container, List<BannerAdv> localBannerAdv1s) {
        if (localBannerAdv1s == null || localBannerAdv1s.size() == 0) {
            return;
        }
        BannerAdv adv = localBannerAdv1s.get(0);
        // A rebound row that already shows this slot keeps its banner, so no second one stacks up.
        if (layout_banner_container.getTag() == adv) {
            return;
        }
        // Clearing and tagging happen before the picture check. For a slot of any other type the
        // container stays empty, and because the tag now matches, later binds of that same bean
        // also return early.
        layout_banner_container.removeAllViews();
        layout_banner_container.setTag(adv);
        BannerAdv.AdvSize advSize = adv.getAdvSize();
        String height = null;
        String width = null;
        if (advSize != null) {
            height = advSize.getHeight();
            width = advSize.getWidth();
        }
        List<AdvPics> advPicsList = new ArrayList<>();
        String advType = adv.getAdvType();
        String advId = adv.getAdvId();

        // Type "4" copies the slot's picture list. Type "0" wraps its single image and link into
        // one AdvPics, so both types feed the same banner adapter.
        if (TextUtils.equals("4", advType)) {
            advPicsList.addAll(adv.getAdvPics());
        } else if (TextUtils.equals("0", advType)) {
            String advImage = adv.getAdvImage();
            String advLink = adv.getAdvLink();
            AdvPics advPics = new AdvPics();
            advPics.setLink(advLink);
            advPics.setImage(advImage);
            advPicsList.add(advPics);
        }
        if (advPicsList.size() == 0) {
            return;
        }

        // Inflating with no parent drops the root's own layout attributes, so the container
        // supplies the size when the view is added below.
        View bannerView = LayoutInflater.from(mContext).inflate(R.layout.layout_ad_banner_local_container, null);
        Banner banner = bannerView.findViewById(R.id.adv_banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Banner width is the screen width less 32dp. The height keeps the slot's height-to-width
        // ratio, or 240:1036 when no positive width is given. For example, on a 1080px screen at
        // density 3 the width is 1080 - 96 = 984. With no width, the height is 984*240/1036 = 227
        // after integer division. With a 690x300 size, the height is 300*984/690 = 427.
        int bannerWidth = ScreenUtils.getScreenWidth(mContext) - AutoSizeUtils.dp2px(mContext, 32);
        int heightValue = NumberUtils.toInt(height);
        int widthValue = NumberUtils.toInt(width);
        if (widthValue <= 0) {
            layoutParams.height = (bannerWidth * (240)) / (1036);
        } else {
            layoutParams.height = (heightValue * bannerWidth) / widthValue;
        }
        layoutParams.width = bannerWidth;
        banner.setLayoutParams(layoutParams);
        BannerAdCommonAdapter advAdapter = new BannerAdCommonAdapter(mContext, advPicsList);
        banner.setAdapter(advAdapter);
        banner.addPageTransformer(new CompositePageTransformer());
        banner.setScrollTime(300);
        banner.setLoopTime(5000L);
        // The context is cast to LifecycleOwner so the banner can follow the host's lifecycle.
        // Binding from a context that is not a LifecycleOwner throws ClassCastException here.
        banner.addBannerLifecycleObserver((LifecycleOwner) mContext);
        // A single page neither auto-loops nor accepts swipes. Two or more pages rotate every 5000
        // ms with a 300 ms scroll.
        banner.isAutoLoop(advPicsList.size() > 1);
        banner.setUserInputEnabled(advPicsList.size() > 1);
        // A click on a type "4" page reports event "2" with that page's id before opening its
        // link. A type "0" page opens its link without a report. A page with no link stops after
        // the report step and opens nothing.
        banner.setOnBannerListener(new OnBannerListener<AdvPics>() {
            @Override
            public void OnBannerClick(AdvPics bean, int position) {
                if (bean == null) return;

                if (TextUtils.equals("4", advType)) {
                    String id = bean.getId();
                    ReportEventUtils.reportAdvLog(advId, id, "2");
                }
                String link = bean.getLink();
                if (TextUtils.isEmpty(link)) return;
                FuncRouterUtils.openBrowser(mContext, link);
            }
        });

        // The scrolled and state callbacks only log.
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.d("****", "onPageScrolled  position: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d("****", "onPageSelected position: " + position);
                // Every page change reports the page at the given position with event "1". The
                // position indexes advPicsList, the same list the banner adapter was given.
                String id = advPicsList.get(position).getId();
                ReportEventUtils.reportAdvLog(advId, id, "1");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.d("****", "onPageScrollStateChanged state: " + state);
            }
        });

        // The banner is attached only after it has been sized and configured. It is added at the
        // container's full width and at content height.
        layout_banner_container.addView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The first type "4" picture shows without a page change, so its "1" report is sent once
        // here. The list is never empty here because of the earlier size check.
        if (TextUtils.equals("4", advType)) {
            ReportEventUtils.reportAdvLog(advId, advPicsList.get(0).getId(), "1");
        }
    }

    /**
     * The container is cleared and its tag reset on every SDK bind, so a later switch back to a
     * local slot always rebuilds its carousel instead of returning early. Only the first SDK slot
     * is used.
     */
    private void handleSdkAdBannerView(RelativeLayout layout_banner_container, List<BannerAdv> sdkBannerAdv1s) {
        layout_banner_container.removeAllViews();
        layout_banner_container.setTag(null);
        if (sdkBannerAdv1s == null || sdkBannerAdv1s.size() == 0) {
            return;
        }
        BannerAdv bannerAdv = sdkBannerAdv1s.get(0);
        String advAdpid = bannerAdv.getAdvAdpid();
        // Width and height stay 0 when the slot has no size object, and are passed on exactly as
        // parsed.
        int width = 0;
        int height = 0;
        BannerAdv.AdvSize advSize = bannerAdv.getAdvSize();
        if (advSize != null) {
            width = NumberUtils.toInt(advSize.getWidth());
            height = NumberUtils.toInt(advSize.getHeight());
        }
        // The show type is parsed to an int, and only the value 1 turns on the sixth argument of
        // showBannerAd. The seventh argument is always false.
        int advShowType = NumberUtils.toInt(bannerAdv.getAdvShowType());
        // Every listener callback is empty, so this adapter keeps no state about the SDK banner
        // and does nothing on load failure.
        AdManage.showBannerAd(mContext, advAdpid, layout_banner_container, width, height, advShowType == 1, false, new NativeListener() {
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
            public void onAdDismissed() {
            }

            @Override
            public void onAdFailed(int code, String msg) {
            }
        });
    }

    /**
     * Cancels the style-1 cover requests tagged with this holder; nested loads and banners are
     * not released here.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        OkGo.getInstance().cancelTag(holder);
    }

    //推荐模块1
    private void refreshItemStyle1(BaseViewHolder helper, TopicIndexListBean.Index index) {
        // Shows one featured entry: a large cover, plus the first video's cover, name, remarks and
        // score.
        TextView tvModuleName, tvModuleMore;
        tvModuleName = helper.getView(R.id.tv_module_name);
        tvModuleMore = helper.getView(R.id.tv_module_more);
        LinearLayout layoutVodInfoContainer;
        RoundImageView iv_topic_cover, iv_vod_cover;
        TextView tvVodName, tvVodMark, tvVodScore;

        layoutVodInfoContainer = helper.getView(R.id.layout_vod_info_container);
        iv_topic_cover = helper.getView(R.id.iv_topic_cover);
        iv_vod_cover = helper.getView(R.id.iv_vod_cover);
        tvVodName = helper.getView(R.id.tv_vod_name);
        tvVodMark = helper.getView(R.id.tv_vod_mark);
        tvVodScore = helper.getView(R.id.tv_vod_score);

        iv_topic_cover.setRadius(16);//设置圆角
        iv_vod_cover.setRadius(16);//设置圆角

        // Holders are reused, so both covers and the vod texts are reset, and the holder's earlier
        // cover requests cancelled, before the async loads. Otherwise a reused row would keep
        // showing the previous row's images and texts.
        iv_topic_cover.setImageResource(R.drawable.img_loading_placeholder);
        iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        tvVodName.setText("");
        tvVodMark.setText("");
        tvVodScore.setText("");
        OkGo.getInstance().cancelTag(helper);

        tvModuleName.setText(index.getTopicName());

        // topicPicUrl is the first video's picture when the list has any videos, and the topic
        // picture otherwise. When videos are present, both requests below fetch the same URL.
        String topicPicUrl;
        String vodPic;

        final List<TopicIndexListBean.Index.Vod> vodList = index.getVodList();

        if (vodList == null || vodList.size() <= 0) {
            topicPicUrl = index.getTopicPic();
        } else {
            vodPic = vodList.get(0).getVodPic();
            topicPicUrl = vodPic;
        }
        // The picture endpoints return Base64-encoded image data
        if (!TextUtils.isEmpty(topicPicUrl)) {
            // convertResponse returns the raw body text, and onSuccess Base64-decodes it. A
            // malformed body makes Base64.decode throw IllegalArgumentException, which the catch
            // swallows, leaving the placeholder in place.
            OkGo.<String>get(topicPicUrl.trim()).tag(helper).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String res = response.body();
                        byte[] bytes = Base64.decode(res, Base64.DEFAULT);
                        // Glide is bound to the application rather than the activity, so this load
                        // is not cancelled by the activity's lifecycle. The decoded bytes are
                        // loaded as a center-cropped bitmap.
                        Glide.with(App.getInstance()).asBitmap()
                                .placeholder(R.drawable.img_loading_placeholder).centerCrop()
                                .load(bytes)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_topic_cover);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    // A failed request puts the placeholder back, so the cover is never left
                    // blank.
                    iv_topic_cover.setImageResource(R.drawable.img_loading_placeholder);
                }
            });
        } else {
            iv_topic_cover.setImageResource(R.drawable.img_loading_placeholder);
        }
        // The vod cover and texts are filled only when the first video exists and is non-null.
        // Otherwise they keep the empty values set above.
        if (vodList != null && vodList.size() > 0) {
            TopicIndexListBean.Index.Vod vod = vodList.get(0);
            if (vod != null) {
                vodPic = vod.getVodPic();
                if (!TextUtils.isEmpty(vodPic)) {
                    // This request and the topic-cover request above are tagged with the holder,
                    // so OkGo can cancel both by that tag.
                    OkGo.<String>get(vodPic.trim()).tag(helper).
                            execute(new AbsCallback<String>() {
                                @Override
                                public String convertResponse(Response response) throws Throwable {
                                    return response.body().string();
                                }

                                @Override
                                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                                    try {
                                        String res = response.body();
                                        byte[] bytes = Base64.decode(res, Base64.DEFAULT);
                                        Glide.with(App.getInstance()).asBitmap()
                                                .placeholder(R.drawable.img_loading_placeholder).centerCrop()
                                                .load(bytes)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_vod_cover);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(com.lzy.okgo.model.Response<String> response) {
                                    super.onError(response);
                                    iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
                                }
                            });
                } else {
                    iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
                }
                tvVodName.setText(vod.getVodName());
                tvVodMark.setText(vod.getVodRemarks());
                // The score is shown with its label and unit. For example, a score of "8.5" shows
                // as 豆瓣：8.5分.
                tvVodScore.setText(String.format("豆瓣：%s%s", vod.getVodScore(), "分"));
            }
        }
        // Listeners are replaced on every bind, so they capture the current bean and not the one a
        // reused holder showed before.
        tvModuleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", index.getTopicName());
                bundle.putString("topicId", index.getTopicId());
                jumpActivity(CupModuleDetailActivity.class, bundle);
            }
        });

        // The click checks the captured list again, so an empty list or a null first entry opens
        // nothing.
        layoutVodInfoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vodList == null || vodList.size() == 0) return;
                TopicIndexListBean.Index.Vod vod = vodList.get(0);
                if (vod == null) return;
                //跳转到Vod详情页
                Bundle bundle = new Bundle();
                bundle.putString("id", vod.getVodId());
                jumpActivity(CupDetailActivity.class, bundle);
            }
        });

    }

    //推荐模块2
    private void refreshItemStyle2(BaseViewHolder helper, TopicIndexListBean.Index index) {
        // A horizontal strip of the topic's videos. A new layout manager and HomeVodStyle2Adapter
        // are created on every bind, so no inner state carries over from a reused holder.
        TextView tvModuleName, tvModuleMore;
        RecyclerView rvVodList;
        tvModuleName = helper.getView(R.id.tv_module_name);
        tvModuleMore = helper.getView(R.id.tv_module_more);
        rvVodList = helper.getView(R.id.rvVodList);

        tvModuleName.setText(index.getTopicName());
        tvModuleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", index.getTopicName());
                bundle.putString("topicId", index.getTopicId());
                jumpActivity(CupModuleDetailActivity.class, bundle);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL,
                false);
        rvVodList.setLayoutManager(linearLayoutManager);
        HomeVodStyle2Adapter adapter = new HomeVodStyle2Adapter();
        rvVodList.setAdapter(adapter);
        // The bean's list is passed on as it is, with no trimming or copying.
        adapter.setNewData(index.getVodList());

        // The adapter parameter here is the inner one. A null item from getItem ends the click
        // without opening anything.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicIndexListBean.Index.Vod item = (TopicIndexListBean.Index.Vod) adapter.getItem(position);
                if (item == null) return;
                //跳转到Vod详情页
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getVodId());
                jumpActivity(CupDetailActivity.class, bundle);
            }
        });

    }

    //推荐模块3
    private void refreshItemStyle3(BaseViewHolder helper, TopicIndexListBean.Index index) {
        // Same header and "more" handling as the other styles, with the videos in a grid.
        TextView tvModuleName, tvModuleMore;
        RecyclerView rvVodList;
        tvModuleName = helper.getView(R.id.tv_module_name);
        tvModuleMore = helper.getView(R.id.tv_module_more);
        rvVodList = helper.getView(R.id.rvVodList);

        tvModuleName.setText(index.getTopicName());
        tvModuleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", index.getTopicName());
                bundle.putString("topicId", index.getTopicId());
                jumpActivity(CupModuleDetailActivity.class, bundle);
            }
        });
        // A span count of 3 with horizontal orientation lays the videos out in three rows that
        // scroll sideways, filled column by column. For example, 7 videos fill three columns
        // holding 3, 3 and 1 items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,
                3);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVodList.setLayoutManager(gridLayoutManager);
        HomeVodStyle3Adapter adapter = new HomeVodStyle3Adapter();
        rvVodList.setAdapter(adapter);
        adapter.setNewData(index.getVodList());

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicIndexListBean.Index.Vod item = (TopicIndexListBean.Index.Vod) adapter.getItem(position);
                if (item == null) return;
                //跳转到Vod详情页
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getVodId());
                jumpActivity(CupDetailActivity.class, bundle);
            }
        });
    }

    //推荐模块4
    private void refreshItemStyle4(BaseViewHolder helper, TopicIndexListBean.Index index) {
        // Same horizontal strip as style 2, differing only in the item adapter and the row layout.
        TextView tvModuleName, tvModuleMore;
        RecyclerView rvVodList;
        tvModuleName = helper.getView(R.id.tv_module_name);
        tvModuleMore = helper.getView(R.id.tv_module_more);
        rvVodList = helper.getView(R.id.rvVodList);

        tvModuleName.setText(index.getTopicName());
        tvModuleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", index.getTopicName());
                bundle.putString("topicId", index.getTopicId());
                jumpActivity(CupModuleDetailActivity.class, bundle);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL,
                false);
        rvVodList.setLayoutManager(linearLayoutManager);
        HomeVodStyle4Adapter adapter = new HomeVodStyle4Adapter();
        rvVodList.setAdapter(adapter);
        adapter.setNewData(index.getVodList());

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicIndexListBean.Index.Vod item = (TopicIndexListBean.Index.Vod) adapter.getItem(position);
                if (item == null) return;
                //跳转到Vod详情页
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getVodId());
                jumpActivity(CupDetailActivity.class, bundle);
            }
        });
    }

    //推荐模块5
    private void refreshItemStyle5(BaseViewHolder helper, TopicIndexListBean.Index index) {
        // Again a horizontal strip. Only HomeVodStyle5Adapter and the row layout set this style
        // apart.
        TextView tvModuleName, tvModuleMore;
        RecyclerView rvVodList;
        tvModuleName = helper.getView(R.id.tv_module_name);
        tvModuleMore = helper.getView(R.id.tv_module_more);
        rvVodList = helper.getView(R.id.rvVodList);

        tvModuleName.setText(index.getTopicName());
        tvModuleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", index.getTopicName());
                bundle.putString("topicId", index.getTopicId());
                jumpActivity(CupModuleDetailActivity.class, bundle);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL,
                false);
        rvVodList.setLayoutManager(linearLayoutManager);
        HomeVodStyle5Adapter adapter = new HomeVodStyle5Adapter();
        rvVodList.setAdapter(adapter);
        adapter.setNewData(index.getVodList());

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicIndexListBean.Index.Vod item = (TopicIndexListBean.Index.Vod) adapter.getItem(position);
                if (item == null) return;
                //跳转到Vod详情页
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getVodId());
                jumpActivity(CupDetailActivity.class, bundle);
            }
        });
    }

    //推荐模块6
    private void refreshItemStyle6(BaseViewHolder helper, TopicIndexListBean.Index index) {
        TextView tvModuleName, tvModuleMore;
        RecyclerView rvVodList;
        tvModuleName = helper.getView(R.id.tv_module_name);
        tvModuleMore = helper.getView(R.id.tv_module_more);
        rvVodList = helper.getView(R.id.rvVodList);

        tvModuleName.setText(index.getTopicName());
        tvModuleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", index.getTopicName());
                bundle.putString("topicId", index.getTopicId());
                jumpActivity(CupModuleDetailActivity.class, bundle);
            }
        });
        // A two-span grid from the TV RecyclerView library. It is rebuilt on every bind like the
        // other styles.
        V7GridLayoutManager v7GridLayoutManager = new V7GridLayoutManager(mContext,
                2);
        rvVodList.setLayoutManager(v7GridLayoutManager);
        HomeVodStyle6Adapter adapter = new HomeVodStyle6Adapter();
        rvVodList.setAdapter(adapter);

        // Show at most four items
        List<TopicIndexListBean.Index.Vod> vodList = index.getVodList();
        // subList returns a view backed by the bean's list, not a copy, so the inner adapter holds
        // the first four entries of that same list. A null list, or one with four or fewer items,
        // passes through unchanged.
        if (vodList != null && vodList.size() > 4) {
            vodList = vodList.subList(0, 4);
        }
        adapter.setNewData(vodList);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicIndexListBean.Index.Vod item = (TopicIndexListBean.Index.Vod) adapter.getItem(position);
                if (item == null) return;
                //跳转到Vod详情页
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getVodId());
                jumpActivity(CupDetailActivity.class, bundle);
            }
        });
    }

    /**
     * The shared launcher for all row clicks copies the bundle into an explicit intent and starts
     * it from the adapter's context. Module pages receive "title" and "topicId", and detail pages
     * receive "id".
     */
    public void jumpActivity(Class<? extends BaseActivity> clz, Bundle bundle) {
        Intent intent = new Intent(mContext, clz);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
