/*
 * Feeds a youth banner with SlideshowBean items, one rounded full-size image page each.
 * onCreateHolder builds a center-cropped RoundImageView per page. onBindView loads the item's pic
 * with Picasso after trimming it and passing it through DefaultConfig.checkReplaceProxy, shows a
 * placeholder drawable while loading, and sets that drawable directly when pic is null or empty.
 */
package com.lorvivo.tv.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.SlideshowBean;
import com.lorvivo.tv.util.DefaultConfig;
import com.lorvivo.tv.widget.RoundImageView;
import com.squareup.picasso.Picasso;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerHomeAdapter extends BannerAdapter<SlideshowBean, BannerHomeAdapter.BannerViewHolder> {
    private Context mContext;

    public BannerHomeAdapter(Context context, List<SlideshowBean> listDatas) {
        super(listDatas);

        mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundImageView roundImageView = new RoundImageView(parent.getContext());
        roundImageView.setRadius(16);
        roundImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(roundImageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, SlideshowBean data, int position, int size) {
        // The pic string is trimmed of surrounding whitespace before it reaches
        // DefaultConfig.checkReplaceProxy, so " a.jpg " is handled as "a.jpg".
        if (!TextUtils.isEmpty(data.getPic())) {
            // The placeholder shows until Picasso delivers the image, and noFade makes the image
            // appear without the fade-in animation.
            Picasso.get().load(DefaultConfig.checkReplaceProxy(data.getPic().trim()))
                    .placeholder(R.drawable.img_loading_placeholder)
                    .noFade()
                    .into(holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.img_loading_placeholder);
        }
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
