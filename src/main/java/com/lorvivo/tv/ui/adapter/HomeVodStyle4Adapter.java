/*
 * Binds home-page video entries into item_home_vod_style4 cards with a name, remarks, a score line
 * and a cover. OkGo downloads the cover as Base64 text, tagged with the view holder; onSuccess
 * decodes it to bytes and Glide draws it. The holder tag lets a rebind and onViewRecycled cancel a
 * request that has not yet finished.
 */
package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.bean.TopicIndexListBean;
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

public class HomeVodStyle4Adapter extends BaseQuickAdapter<TopicIndexListBean.Index.Vod, BaseViewHolder> {
    public HomeVodStyle4Adapter() {
        super(R.layout.item_home_vod_style4, new ArrayList<TopicIndexListBean.Index.Vod>());
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the cover request still pending for a recycled holder; each request is tagged
        // with the holder in convert.
        OkGo.getInstance().cancelTag(holder);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicIndexListBean.Index.Vod item) {
        // 名称
        helper.setText(R.id.tv_vod_name, item.getVodName());
        // 描述
        helper.setText(R.id.tv_vod_mark, item.getVodRemarks());
        // Builds the score text from fixed parts around the score: 7.9 gives 豆瓣：7.9分, and a null
        // score is printed as null.
        helper.setText(R.id.tv_vod_score, String.format("豆瓣：%s%s", item.getVodScore(), "分"));

        // 图片
        RoundImageView iv_vod_cover = helper.getView(R.id.iv_vod_cover);
        iv_vod_cover.setRadius(16);
        // Cleared to the placeholder first, so a reused card does not keep another item's cover
        // while this one downloads.
        iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        // A holder serves many items over time; this drops any request it still has open from an
        // earlier bind.
        OkGo.getInstance().cancelTag(helper);
        String pic = item.getVodPic();
        if (!TextUtils.isEmpty(pic)) {
            OkGo.<String>get(pic.trim()).tag(helper)
                    .execute(new AbsCallback<String>() {
                        @Override
                        public String convertResponse(Response response) throws Throwable {
                            // Reads the whole response as text for onSuccess to Base64-decode.
                            return response.body().string();
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            try {
                                // Invalid Base64 throws and is caught below, so the card keeps the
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
                            // After the base error handling, a failed download shows the
                            // placeholder again.
                            iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
                        }


                    });
        } else {
            iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
