/*
 * Binds home-page video entries into item_home_vod_style5 cards with a name, remarks, a score
 * line, a hot tag and a cover. The cover arrives from OkGo as Base64 text, tagged with the view
 * holder; it is decoded to bytes and drawn by Glide. The tag lets both the next bind and
 * onViewRecycled cancel a cover request the holder has not finished.
 */
package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.bean.TopicIndexListBean;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * desc:  视频
 */

public class HomeVodStyle5Adapter extends BaseQuickAdapter<TopicIndexListBean.Index.Vod, BaseViewHolder> {
    public HomeVodStyle5Adapter() {
        super(R.layout.item_home_vod_style5, new ArrayList<TopicIndexListBean.Index.Vod>());
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the unfinished cover request of a row being recycled; convert tags each request
        // with its holder.
        OkGo.getInstance().cancelTag(holder);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicIndexListBean.Index.Vod item) {
        // 名称
        helper.setText(R.id.tv_vod_name, item.getVodName());
        // 描述
        helper.setText(R.id.tv_vod_mark, item.getVodRemarks());
        // The score sits between fixed text and a unit: a score of 9.1 shows as 豆瓣：9.1分, and null
        // shows as null.
        helper.setText(R.id.tv_vod_score, String.format("豆瓣：%s%s", item.getVodScore(), "分"));
        // The hot tag is visible only when getIsHot converts to 1; setGone here takes a visible
        // flag, so any other value hides the tag.
        helper.setGone(R.id.tv_vod_hot, NumberUtils.toInt(item.getIsHot()) == 1);
        // 图片
        RoundImageView iv_vod_cover = helper.getView(R.id.iv_vod_cover);
        iv_vod_cover.setRadius(16);
        // Placeholder first, so a recycled card shows no stale cover while the new one is fetched.
        iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        // Cancels any request this holder still has from a previous item before tagging a new one
        // with it.
        OkGo.getInstance().cancelTag(helper);
        String pic = item.getVodPic();
        if (!TextUtils.isEmpty(pic)) {
            OkGo.<String>get(pic.trim()).tag(helper)
                    .execute(new AbsCallback<String>() {
                        @Override
                        public String convertResponse(Response response) throws Throwable {
                            // The body is taken whole as a string, since onSuccess decodes it from
                            // Base64.
                            return response.body().string();
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            try {
                                // Text that is not valid Base64 throws here; the catch leaves the
                                // placeholder set before the request.
                                byte[] bytes = Base64.decode(response.body(), Base64.DEFAULT);
                                Glide.with(App.getInstance())
                                        .asBitmap()
                                        .placeholder(R.drawable.img_loading_placeholder)
                                        .centerCrop()
                                        .load(bytes)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存全尺寸和转换后的图片
                                        .into(iv_vod_cover);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }


                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                            // When the request fails, the placeholder is restored once the base
                            // class has handled the error.
                            iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
                        }


                    });
        } else {
            iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
