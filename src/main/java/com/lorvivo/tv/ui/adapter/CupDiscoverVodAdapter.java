/*
 * Fills a mixed list of banner-ad rows and video rows, picking the layout and bind path from each
 * bean's item type. Ad rows show either a local picture carousel or an SDK banner in the same
 * container. A container tag records which local slot is shown, and the SDK path clears that tag.
 * Video rows fill text, an order icon and class chips, then fetch the cover as Base64 text with
 * OkGo. The fetched cover is decoded and handed to Glide. Each cover request is tagged with its
 * holder and cancelled both before a rebind and on recycle.
 */
package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CupDiscoverVodAdapter extends BaseMultiItemQuickAdapter<VodListBean.VodBean, BaseViewHolder> {

  /**
   * Each bean's item type chooses which of these registered layouts inflates it and which refresh
   * path convert runs.
   */
  public static final int TYPE_ITEM_AD = 1;
  public static final int TYPE_ITEM_CONTENT = 2;

  public CupDiscoverVodAdapter() {
    super(new ArrayList<>());
    addItemType(TYPE_ITEM_AD, R.layout.layout_ad_banner_container_topic);
    addItemType(TYPE_ITEM_CONTENT, R.layout.item_discover_vod);
  }

  @Override
  protected void convert(BaseViewHolder helper, VodListBean.VodBean bean) {
    if (helper == null) {
      return;
    }
    if (bean == null) {
      return;
    }

    // A view type matching neither constant falls through the switch and the row is left unbound.
    int type = helper.getItemViewType();
    switch (type) {
      case TYPE_ITEM_AD:
        refreshItemAd(helper, bean);
        break;
      case TYPE_ITEM_CONTENT:
        refreshItemContent(helper, bean);
        break;
    }
  }

  //广告
  private void refreshItemAd(BaseViewHolder helper, VodListBean.VodBean bean) {
    List<BannerAdv> sdk_bannerAdv1s = bean.getSDKToplistBannerAdv1s();
    List<BannerAdv> local_bannerAdv1s = bean.getLocalToplistBannerAdv1s();
    RelativeLayout layout_banner_container = helper.getView(R.id.layout_banner_container);
    // In SDK mode the SDK list is always used. Otherwise the local list wins, and the SDK list is
    // the fallback when the local one is null or empty.
    if (AdUtils.isSdkAd()) {
      handleSdkAdBannerView(layout_banner_container, sdk_bannerAdv1s);
    } else {
      if (local_bannerAdv1s == null || local_bannerAdv1s.size() == 0) {
        handleSdkAdBannerView(layout_banner_container, sdk_bannerAdv1s);
      } else {
        handleLocalAdBannerView(layout_banner_container, local_bannerAdv1s);
      }
    }
  }

  private void handleLocalAdBannerView(RelativeLayout layout_banner_container, List<BannerAdv> localBannerAdv1s) {
    if (localBannerAdv1s == null || localBannerAdv1s.size() == 0) {
      return;
    }

    // Only the first local slot is used; any others in the list are ignored.
    BannerAdv bannerAdv = localBannerAdv1s.get(0);
    // A rebound row that already shows this slot keeps its banner, so no second one stacks up.
    if (layout_banner_container.getTag() == bannerAdv) {
      return;
    }
    // The container is cleared and tagged before the pictures are checked. A slot that yields no
    // pictures therefore leaves an empty container, and rebinding the same object returns early at
    // the tag check instead of retrying.
    layout_banner_container.removeAllViews();
    layout_banner_container.setTag(bannerAdv);
    BannerAdv.AdvSize advSize = bannerAdv.getAdvSize();
    String adv_height = null;
    String adv_width = null;
    if (advSize != null) {
      adv_height = advSize.getHeight();
      adv_width = advSize.getWidth();
    }
    List<AdvPics> advPicsList = new ArrayList<>();
    String advType = bannerAdv.getAdvType();
    String advId = bannerAdv.getAdvId();
    // Type "4" supplies its own picture list. Type "0" gets a single picture built from its image
    // and link. Any other type produces no pictures, and the method returns below.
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
    View adv_banner_container = LayoutInflater.from(mContext).inflate(R.layout.layout_ad_banner_local_container, null);
    Banner banner = adv_banner_container.findViewById(R.id.adv_banner);
    //调整Banner尺寸
    ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
    // The width is the screen width minus 32dp of margin. With a 1080px screen where 32dp is 76px,
    // bannerWidth is 1004.
    int bannerWidth = ScreenUtils.getScreenWidth(mContext) - AutoSizeUtils.dp2px(mContext, 32);
    int imageHeight = NumberUtils.toInt(adv_height);
    int imageWidth = NumberUtils.toInt(adv_width);
    // Without a usable width the fallback ratio is 240:1036, so a 1004px banner gets 1004*240/1036
    // = 232px of height (integer division). With a 750x300 image the height is 300*1004/750 =
    // 401px.
    if (imageWidth <= 0) {
      layoutParams.height = (bannerWidth * 240) / 1036;
    } else {
      layoutParams.height = imageHeight * bannerWidth / imageWidth;
    }
    layoutParams.width = bannerWidth;
    banner.setLayoutParams(layoutParams);

    //设置适配器
    banner.setAdapter(new BannerAdCommonAdapter(mContext, advPicsList));

    CompositePageTransformer transformer = new CompositePageTransformer();
    banner.addPageTransformer(transformer);
    // Page scroll and auto-loop intervals are in milliseconds. The banner then registers with
    // mContext as a LifecycleOwner, so this adapter needs a context that is one, or the cast
    // throws ClassCastException.
    banner.setScrollTime(300);
    banner.setLoopTime(5000);
    //绑定生命周期
    banner.addBannerLifecycleObserver((LifecycleOwner) mContext);
    //多于一张时自动轮播
    banner.isAutoLoop(advPicsList.size() > 1);
    // Swiping follows the same rule as auto-loop: a lone picture can neither loop nor be swiped.
    banner.setUserInputEnabled(advPicsList.size() > 1);
    //设置点击事件，下标是从0开始
    banner.setOnBannerListener(new OnBannerListener<AdvPics>() {
      // For type "4", a click first reports the picture id with code "2". Then, for any type, it
      // opens the picture's link in a browser if the link is non-empty.
      @Override
      public void OnBannerClick(AdvPics bean, int position) {
        if (bean == null) {
          return;
        }

        if (TextUtils.equals("4", advType)) {
          String picsId = bean.getId();
          ReportEventUtils.reportAdvLog(advId, picsId, "2");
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
        LogUtils.d("****", "onPageScrolled  position: " + position);
      }

      @Override
      public void onPageSelected(int position) {
        LogUtils.d("****", "onPageSelected position: " + position);
        // Every page selection reports code "1" for the picture at that index. The first picture's
        // report is sent separately, after the banner is added.
        AdvPics item = advPicsList.get(position);
        String picsId = item.getId();
        ReportEventUtils.reportAdvLog(advId, picsId, "1");
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        LogUtils.d("****", "onPageScrollStateChanged state: " + state);
      }
    });
    // The carousel is added only after all setup is done, so the container never shows a
    // half-configured banner.
    layout_banner_container.addView(adv_banner_container,
        new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    //首张图不经翻页显示，在此上报一次展示
    if (TextUtils.equals("4", advType)) {
      // The first picture's report is limited to type "4" with its picture id, matching the click
      // report above.
      AdvPics item = advPicsList.get(0);
      String picsId = item.getId();
      ReportEventUtils.reportAdvLog(advId, picsId, "1");
    }
  }

  private void handleSdkAdBannerView(RelativeLayout layout_banner_container, List<BannerAdv> sdk_bannerAdv1s) {
    // The SDK path always empties the container and drops the local tag. Without this, a later
    // local bind on this recycled holder could match a stale tag and skip drawing.
    layout_banner_container.removeAllViews();
    layout_banner_container.setTag(null);
    if (sdk_bannerAdv1s == null || sdk_bannerAdv1s.size() == 0) {
      return;
    }
    // Only the first SDK slot is used. Missing size fields become 0, and a show type of exactly 1
    // sets the first boolean flag passed to showBannerAd.
    BannerAdv bannerAdv = sdk_bannerAdv1s.get(0);
    String adv_adpid = bannerAdv.getAdvAdpid();
    BannerAdv.AdvSize adSize = bannerAdv.getAdvSize();
    int adWidth = 0;
    int adHeight = 0;
    if (adSize != null) {
      adWidth = NumberUtils.toInt(adSize.getWidth());
      adHeight = NumberUtils.toInt(adSize.getHeight());
    }
    int advShowType = NumberUtils.toInt(bannerAdv.getAdvShowType());
    AdManage.showBannerAd(mContext, adv_adpid,
        layout_banner_container, adWidth, adHeight, advShowType == 1, false, new NativeListener() {

          @Override
          public void onAdStartRequest() {

          }

          @Override
          public void onAdLoaded() {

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

          @Override
          public void onAdShow() {

          }
        });
  }

  @Override
  public void onViewRecycled(BaseViewHolder holder) {
    super.onViewRecycled(holder);
    // Cancels the cover request that was tagged with this holder at bind time.
    OkGo.getInstance().cancelTag(holder);
  }

  //内容
  private void refreshItemContent(BaseViewHolder helper, VodListBean.VodBean bean) {
    // The play count is the raw hits string followed by a fixed suffix; the value is not parsed.
    helper.setText(R.id.tv_vod_name, bean.getVodName());
    helper.setText(R.id.tv_vod_actor, bean.getVodActor());
    helper.setText(R.id.tv_vod_desc, bean.getVodBlurb());
    helper.setText(R.id.tv_vod_play_count, String.format("%s次播放", bean.getVodHits()));
    ImageView iv_order_flag = helper.getView(R.id.iv_order_flag);
    // Flags "1", "2" and "3" each show their own icon, and an empty or any other value hides it.
    // Visibility is set on every path because holders are reused.
    String indexFlag = bean.getIndexFlag();
    if (TextUtils.isEmpty(indexFlag)) {
      iv_order_flag.setVisibility(View.GONE);
    } else {
      switch (indexFlag) {
        case "1":
          iv_order_flag.setVisibility(View.VISIBLE);
          iv_order_flag.setImageResource(R.drawable.icon_order_flag_1);
          break;
        case "3":
          iv_order_flag.setVisibility(View.VISIBLE);
          iv_order_flag.setImageResource(R.drawable.icon_order_flag_3);
          break;
        case "2":
          iv_order_flag.setVisibility(View.VISIBLE);
          iv_order_flag.setImageResource(R.drawable.icon_order_flag_2);
          break;
        default:
          iv_order_flag.setVisibility(View.GONE);
          break;
      }
    }

    RoundImageView iv_vod_cover = helper.getView(R.id.iv_vod_cover);
    RecyclerView recyclerView = helper.getView(R.id.rv_vod_class);
    List<String> vod_class = bean.getVodClass();
    //过滤数据
    for (int i = vod_class == null ? -1 : vod_class.size() - 1; i >= 0; i--) {
      String type = vod_class.get(i);
      if (TextUtils.isEmpty(type)) {
        vod_class.remove(type);
      }
    }
    // INVISIBLE rather than GONE keeps the chip row's space, so rows with and without classes keep
    // the same layout.
    if (vod_class == null || vod_class.size() == 0) {
      recyclerView.setVisibility(View.INVISIBLE);
    } else {
      recyclerView.setVisibility(View.VISIBLE);
    }

    // Each bind builds a fresh horizontal chip adapter and hands it the filtered list, which may
    // be null.
    VodClassFlagAdapter mVideoClassAdapter = new VodClassFlagAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
    recyclerView.setAdapter(mVideoClassAdapter);
    mVideoClassAdapter.setNewData(vod_class);

    // The placeholder is set and any earlier request tagged with this holder is cancelled first.
    // This stops a late response from painting a previous item's cover onto the reused view.
    iv_vod_cover.setRadius(16);
    iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
    OkGo.getInstance().cancelTag(helper);

    String vodPic = bean.getVodPic();
    if (!TextUtils.isEmpty(vodPic)) {
      // The response body is read as plain text and treated as Base64. The decoded bytes are
      // loaded by Glide with the app context.
      GetRequest<String> request = OkGo.<String>get(vodPic.trim()).tag(helper);
      request.execute(new AbsCallback<String>() {
        @Override
        public String convertResponse(okhttp3.Response response) throws Throwable {
          return response.body().string();
        }

        @Override
        public void onSuccess(Response<String> response) {
          try {
            // A decode or load failure is caught and logged, leaving the placeholder in place.
            String body = response.body();
            //解码
            byte[] decode = Base64.decode(body, Base64.DEFAULT);
            Glide.with(App.getInstance())
                .asBitmap().placeholder(R.drawable.img_loading_placeholder)
                .centerCrop()
                .load(decode)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_vod_cover);
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onError(Response<String> response) {
          super.onError(response);
          // A failed request restores the placeholder, in case the view held another image.
          iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        }
      });
    } else {
      iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
    }
  }
}
