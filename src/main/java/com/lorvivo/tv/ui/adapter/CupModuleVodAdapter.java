/*
 * Binds a topic's video list item to name, first class, year/area, actor, a score shown as text
 * and as stars, and a cover. The cover is fetched as Base64 text with OkGo and drawn by Glide. The
 * request is tagged with the holder so a rebind or recycle can cancel it.
 */
package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.util.Base64;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.bean.TopicDetailBean;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

public class CupModuleVodAdapter extends BaseQuickAdapter<TopicDetailBean.VodList, BaseViewHolder> {

  public CupModuleVodAdapter() {
    super(R.layout.item_module_vod, new ArrayList<>());
  }

  @Override
  public void onViewRecycled(BaseViewHolder holder) {
    super.onViewRecycled(holder);
    // Cancels the cover request that was tagged with this holder at bind time.
    OkGo.getInstance().cancelTag(holder);
  }

  @Override
  protected void convert(BaseViewHolder helper, TopicDetailBean.VodList vodList) {
    // No null check guards vodList here, unlike the other adapters in this package.
    helper.setText(R.id.tv_vod_name, vodList.getVodName());
    // Shows only the first class; a missing or empty class list shows none.
    List<String> vodClass = vodList.getVodClass();
    helper.setText(R.id.tv_vod_class, vodClass == null || vodClass.isEmpty() ? "" : vodClass.get(0));
    helper.setText(R.id.tv_vod_time_area, vodList.getVodYear() + "/" + vodList.getVodArea());
    helper.setText(R.id.tv_vod_actor, vodList.getVodActor());
    // The raw score string is wrapped with a fixed prefix and suffix and is not parsed.
    helper.setText(R.id.tv_vod_score, String.format("豆瓣：%s%s", vodList.getVodScore(), "分"));
    RoundImageView iv_vod_cover = helper.getView(R.id.iv_vod_cover);
    iv_vod_cover.setRadius(16);
    iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
    // Clearing this holder's earlier request before starting a new one keeps a slow response for a
    // previous item off this cover.
    OkGo.getInstance().cancelTag(helper);

    RatingBar rat_vod_score = helper.getView(R.id.rat_vod_score);
    // A ten-point score is halved for the stars, so "8.4" sets a rating of 4.2.
    rat_vod_score.setRating(NumberUtils.toFloat(vodList.getVodScore()) / 2);

    String vodPic = vodList.getVodPic();
    if (!TextUtils.isEmpty(vodPic)) {
      // The response is Base64 text and is decoded in onSuccess. The tag is the holder,
      // matching the cancel in onViewRecycled.
      GetRequest<String> request = OkGo.<String>get(vodPic.trim()).tag(helper);
      request.execute(new AbsCallback<String>() {
        @Override
        public String convertResponse(okhttp3.Response response) throws Throwable {
          return response.body().string();
        }

        @Override
        public void onSuccess(Response<String> response) {
          try {
            // Any decode or load error is caught and logged, and the placeholder stays.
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
          // A failed request puts the placeholder back.
          iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        }
      });
    } else {
      // No cover URL means no request; only the placeholder is shown.
      iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
    }
  }
}
