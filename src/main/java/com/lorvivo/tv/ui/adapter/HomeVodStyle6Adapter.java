/*
 * Binds vod cards for a home row: name, remarks, score and a hot badge come from the bean, and the
 * cover is fetched over HTTP as Base64 text, decoded to bytes and drawn by Glide. Each cover
 * request is tagged with its view holder, and that tag is cancelled both before a new request on
 * rebind and when the holder is recycled.
 */
package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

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

public class HomeVodStyle6Adapter extends BaseQuickAdapter<TopicIndexListBean.Index.Vod, BaseViewHolder> {

    public HomeVodStyle6Adapter() {
        super(R.layout.item_home_vod_style6, new ArrayList<>());
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops a cover request still running for this holder once the holder is recycled.
        OkGo.getInstance().cancelTag(holder);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicIndexListBean.Index.Vod vod) {
        helper.setText(R.id.tv_vod_name, vod.getVodName());
        helper.setText(R.id.tv_vod_mark, vod.getVodRemarks());
        helper.setText(R.id.tv_vod_score, "豆瓣："+vod.getVodScore());

        // setGone shows the badge only when isHot converts to 1 through NumberUtils.toInt; any
        // other value hides it.
        helper.setGone(R.id.tv_vod_hot, NumberUtils.toInt(vod.getIsHot()) == 1);
        RoundImageView targetView = helper.getView(R.id.iv_vod_cover);
        targetView.setRadius(16);
        // Set first because a reused holder may still show the previous item's cover.
        targetView.setImageResource(R.drawable.img_loading_placeholder);
        // Drops any request this holder started for its previous item before the holder is reused
        // as the tag of a new one.
        OkGo.getInstance().cancelTag(helper);
        String vodPic = vod.getVodPic();
        if (!TextUtils.isEmpty(vodPic)) {
            OkGo.<String>get(vodPic.trim()).tag(helper)
                .execute(new AbsCallback<String>() {
                    @Override
                    public String convertResponse(Response response) throws Throwable {
                        // The whole body is read as text, and this string is what onSuccess
                        // decodes.
                        return response.body().string();
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        try {
                            String body = response.body();
                            // If the body is not valid Base64, decode throws and the catch below
                            // logs it, so the placeholder stays.
                            byte[] result = Base64.decode(body, Base64.DEFAULT);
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
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        targetView.setImageResource(R.drawable.img_loading_placeholder);
                    }
                });
        } else {
            targetView.setImageResource(R.drawable.img_loading_placeholder);
        }
    }

}
