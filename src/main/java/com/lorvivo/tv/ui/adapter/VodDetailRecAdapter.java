/*
 * Binds recommended vod cards: name, score, remarks and a hot badge come from the bean, and the
 * cover arrives as Base64 text that is decoded to bytes and drawn by Glide. A rebind resets the
 * cover to the placeholder, drops the holder's earlier request and starts a new one only for a
 * non-empty URL; an empty URL keeps the placeholder.
 */
package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.bean.VodDetailsBean;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

/**
 * Recommended vods on the detail page. Each cover request is tagged with its view holder so it can
 * be cancelled on recycle or rebind.
 */
public class VodDetailRecAdapter extends BaseQuickAdapter<VodDetailsBean.HotList, BaseViewHolder> {

    public VodDetailRecAdapter() {
        super(R.layout.item_vod_detail_rec, new ArrayList<>());
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Recycling cancels the cover download still running for this holder.
        OkGo.getInstance().cancelTag(holder);
    }

    @Override
    protected void convert(BaseViewHolder helper, VodDetailsBean.HotList hotList) {
        helper.setText(R.id.tv_vod_name, hotList.getVodName());
        // The score sits between a fixed prefix and a unit suffix, so 7.9 becomes the prefix, 7.9,
        // then the suffix; a null score is printed as null.
        helper.setText(R.id.tv_vod_score, String.format("豆瓣：%s%s", hotList.getVodScore(), "分"));
        helper.setText(R.id.tv_vod_mark, hotList.getVodRemarks());
        // The badge is visible only when isHot converts to 1 through NumberUtils.toInt.
        helper.setGone(R.id.tv_vod_hot, NumberUtils.toInt(hotList.getIsHot()) == 1);
        RoundImageView targetView = helper.getView(R.id.iv_vod_cover);
        // 初始化
        targetView.setRadius(16);
        // Replaces whatever cover the reused holder showed before.
        targetView.setImageResource(R.drawable.img_loading_placeholder);

        OkGo.getInstance().cancelTag(helper);
        String vodPic = hotList.getVodPic();
        if (!TextUtils.isEmpty(vodPic)) {
            // This tag is the one onViewRecycled passes to cancelTag.
            OkGo.<String>get(vodPic.trim())
                    .tag(helper)
                    .execute(new AbsCallback<String>() {

                        @Override
                        public String convertResponse(okhttp3.Response response) throws Throwable {
                            // Reads the full body as one string, which onSuccess receives as
                            // response.body().
                            return response.body().string();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                String body = response.body();
                                // Invalid Base64 makes decode throw; the catch logs it and the
                                // placeholder remains.
                                byte[] result = Base64.decode(body, Base64.DEFAULT);
                                // Glide is started from the application instance, so the load is
                                // not bound to an activity's lifecycle.
                                Glide.with(App.getInstance()).asBitmap()
                                        .placeholder(R.drawable.img_loading_placeholder)
                                        .centerCrop()
                                        .load(result)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(targetView);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A failed request puts the placeholder back.
                            targetView.setImageResource(R.drawable.img_loading_placeholder);
                        }
                    });

        } else {
            targetView.setImageResource(R.drawable.img_loading_placeholder);
        }
    }

}
