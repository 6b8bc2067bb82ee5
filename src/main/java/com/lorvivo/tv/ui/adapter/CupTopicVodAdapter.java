/*
 * Binds rows of a topic's video list: name, first class, year and area, actor and blurb as text,
 * and a rounded cover fetched over HTTP. The cover body is Base64 text, decoded to bytes and given
 * to Glide. The view holder tags the OkGo request, so a rebind or onViewRecycled cancels any
 * request still running. Each failure path leaves the loading placeholder in place.
 */
package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.bean.TopicDetailBean;
import com.lorvivo.tv.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class CupTopicVodAdapter extends BaseQuickAdapter<TopicDetailBean.VodList, BaseViewHolder> {
    public CupTopicVodAdapter() {
        super(R.layout.item_topic_vod, new ArrayList<TopicDetailBean.VodList>());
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
    protected void convert(BaseViewHolder helper, TopicDetailBean.VodList item) {
        helper.setText(R.id.tv_vod_name, item.getVodName());
        // Only the first class is shown; a missing or empty class list shows none.
        List<String> vodClass = item.getVodClass();
        helper.setText(R.id.tv_vod_class, vodClass == null || vodClass.isEmpty() ? "" : vodClass.get(0));
        // Year and area share one label, joined by a slash.
        helper.setText(R.id.tv_vod_time_area, item.getVodYear() + "/" + item.getVodArea());
        helper.setText(R.id.tv_vod_actor, item.getVodActor());
        helper.setText(R.id.tv_vod_desc, item.getVodBlurb());

        RoundImageView iv_vod_cover = helper.getView(R.id.iv_vod_cover);
        iv_vod_cover.setRadius(16);
        // The placeholder comes first, so a recycled row does not show the previous video's cover
        // while the new request runs.
        iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        // Cancelling before the new request stops a late response for the row's old item from
        // overwriting this cover.
        OkGo.getInstance().cancelTag(helper);
        String vodPic = item.getVodPic();
        if (!TextUtils.isEmpty(vodPic)) {
            // The tag lets onViewRecycled cancel the request; the body is Base64 text, not image
            // bytes.
            OkGo.<String>get(vodPic.trim()).tag(helper).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(Response response) throws Throwable {
                    // Reads the whole body as a string, which onSuccess then Base64-decodes.
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String body = response.body();
                        // Invalid Base64 makes decode throw IllegalArgumentException; the catch
                        // below logs it and the placeholder stays.
                        byte[] decode = Base64.decode(body, Base64.DEFAULT);

                        // Glide uses the application, so the load does not follow a screen's
                        // lifecycle; DiskCacheStrategy.ALL lets it cache both the source bytes and
                        // the decoded bitmap on disk.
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
                    // The placeholder is set again here, so the error path also ends on a known
                    // image, even if something changed the cover since convert.
                    iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
                }
            });
        } else {
            iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
