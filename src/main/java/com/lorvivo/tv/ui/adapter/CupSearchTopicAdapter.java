/*
 * Binds search-topic rows: name and blurb as text, and a rounded cover fetched over HTTP. The
 * cover response body is Base64 text, which is decoded to bytes and handed to Glide as a bitmap.
 * The view holder is also the OkGo request tag, so a rebind or onViewRecycled can cancel a request
 * still in flight before it paints the wrong row. Every path that cannot show a cover leaves the
 * loading placeholder.
 */
package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.bean.HotSearchTopicBean;
import com.lorvivo.tv.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.ArrayList;

import okhttp3.Response;

public class CupSearchTopicAdapter extends BaseQuickAdapter<HotSearchTopicBean, BaseViewHolder> {

    public CupSearchTopicAdapter() {
        super(R.layout.item_search_topic, new ArrayList<HotSearchTopicBean>());
    }

    /**
     * Cancels the cover request that convert tagged with this holder.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        OkGo.getInstance().cancelTag(holder);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearchTopicBean item) {
        helper.setText(R.id.tv_topic_name, item.getTopicName());
        helper.setText(R.id.tv_topic_desc, item.getTopicBlurb());
        RoundImageView iv_vod_cover = helper.getView(R.id.iv_topic_cover);
        iv_vod_cover.setRadius(16);
        // The placeholder goes in before any request starts, so a recycled row does not show the
        // previous topic's cover while the new one loads.
        iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        // Cancels this holder's earlier request first; otherwise a slow response for the row's old
        // item could land later and overwrite the new cover.
        OkGo.getInstance().cancelTag(helper);
        String vodPic = item.getTopicPic();
        if (!TextUtils.isEmpty(vodPic)) {
            OkGo.<String>get(vodPic.trim()).tag(helper).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String body = response.body();
                        // Text that is not valid Base64 makes decode throw
                        // IllegalArgumentException, caught below, so the placeholder stays.
                        byte[] decode = Base64.decode(body, Base64.DEFAULT);

                        // Glide is bound to the application rather than the row's context, so the
                        // load does not follow a screen's lifecycle.
                        Glide.with(App.getInstance())
                                .asBitmap()
                                .placeholder(R.drawable.img_loading_placeholder)
                                .centerCrop()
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
                    iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
                }
            });
        } else {
            iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
