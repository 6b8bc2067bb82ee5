/*
 * Binds topic entries into item_home_topic_vod rows with a name, a description and a cover. The
 * cover URL is fetched with OkGo as Base64 text, decoded to bytes and drawn by Glide. Every
 * request carries the view holder as its tag, so a new bind and onViewRecycled can both cancel
 * whatever is still pending for that holder.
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
 * desc:  首页专题
 */

public class HomeTopicVodAdapter extends BaseQuickAdapter<TopicIndexListBean.Topic, BaseViewHolder> {
    public HomeTopicVodAdapter() {
        super(R.layout.item_home_topic_vod, new ArrayList<TopicIndexListBean.Topic>());
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Drops the cover request of a row leaving the screen; convert tags each request with this
        // same holder.
        OkGo.getInstance().cancelTag(holder);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicIndexListBean.Topic item) {
        // 名称
        helper.setText(R.id.tv_topic_name, item.getTopicName());
        // 描述
        helper.setText(R.id.tv_topic_desc, item.getTopicBlurb());

        // 图片
        RoundImageView iv_topic_cover = helper.getView(R.id.iv_topic_cover);
        iv_topic_cover.setRadius(16);
        // Placeholder first, so a reused holder does not show the previous topic's cover during
        // the download.
        iv_topic_cover.setImageResource(R.drawable.img_loading_placeholder);
        // Cancels anything this holder requested for an earlier topic before a new request starts
        // under the same tag.
        OkGo.getInstance().cancelTag(helper);
        String pic = item.getTopicPic();
        // A null or empty URL skips the network and leaves only the placeholder.
        if (!TextUtils.isEmpty(pic)) {
            OkGo.<String>get(pic.trim()).tag(helper)
                    .execute(new AbsCallback<String>() {
                        @Override
                        public String convertResponse(Response response) throws Throwable {
                            // Returns the full body as one string for onSuccess to decode.
                            return response.body().string();
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            try {
                                // Text that is not valid Base64 throws here and is caught below,
                                // so the placeholder set before the request stays.
                                byte[] bytes = Base64.decode(response.body(), Base64.DEFAULT);
                                Glide.with(App.getInstance())
                                        .asBitmap()
                                        .placeholder(R.drawable.img_loading_placeholder)
                                        .centerCrop()
                                        .load(bytes)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存全尺寸和转换后的图片
                                        .into(iv_topic_cover);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }


                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                            // On a failed request the cover falls back to the placeholder once the
                            // base class has handled the error.
                            iv_topic_cover.setImageResource(R.drawable.img_loading_placeholder);
                        }


                    });
        } else {
            iv_topic_cover.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
