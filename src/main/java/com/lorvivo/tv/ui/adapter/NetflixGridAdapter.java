/*
 * Binds the cards of one horizontal row: the score label is hidden when empty, name and remarks
 * are set, and the cover is downloaded as Base64 text, decoded to bytes and drawn by Glide. Each
 * cover request carries the holder as its tag, and both rebinding and recycling cancel by that
 * tag.
 */
package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.bean.NetflixBean;
import com.lorvivo.tv.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.ArrayList;

import okhttp3.Response;

public class NetflixGridAdapter extends BaseQuickAdapter<NetflixBean.VodList, BaseViewHolder> {

    public NetflixGridAdapter() {
        super(R.layout.item_netflix_grid, new ArrayList<>());
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops this holder's pending cover download when the view is recycled.
        OkGo.getInstance().cancelTag(holder);
    }

    @Override
    protected void convert(BaseViewHolder helper, NetflixBean.VodList vodList) {
        TextView tvScore = helper.getView(R.id.tvScore);
        // An empty or null score hides the label; otherwise a score of 8.5 is put between the
        // fixed prefix and the unit suffix and the label is made visible again, since a recycled
        // holder may have it hidden.
        if (TextUtils.isEmpty(vodList.getVodScore())) {
            tvScore.setVisibility(View.GONE);
        } else {
            tvScore.setText(String.format("豆瓣:%s分", vodList.getVodScore()));
            tvScore.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tvName, vodList.getVodName());

        helper.setText(R.id.tvNote, vodList.getVodRemarks());
        RoundImageView targetView = helper.getView(R.id.ivThumb);
        targetView.setRadius(16);
        // Reset before loading because the reused view may still hold an earlier cover.
        targetView.setImageResource(R.drawable.img_loading_placeholder);
        // Cancels the previous item's request before the holder becomes the new request's tag.
        OkGo.getInstance().cancelTag(helper);
        String vodPic = vodList.getVodPic();
        if (!TextUtils.isEmpty(vodPic)) {
            // trim strips surrounding whitespace from the URL before the GET.
            OkGo.<String>get(vodPic.trim()).tag(helper)
                    .execute(new AbsCallback<String>() {
                        @Override
                        public String convertResponse(Response response) throws Throwable {
                            return response.body().string();
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            try {
                                String body = response.body();
                                // Malformed Base64 or a null body throws here; the catch logs it
                                // and the placeholder stays.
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
                            // A failed download shows the placeholder again instead of an earlier
                            // image.
                            targetView.setImageResource(R.drawable.img_loading_placeholder);
                        }
                    });
        } else {
            targetView.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
