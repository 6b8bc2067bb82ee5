/*
 * Shows AdvPics items as pages of a youth banner, one rounded image per item. The banner creates
 * each page through onCreateHolder as a RoundImageView filling the banner, then binds it through
 * onBindView, which loads the item's image string with Glide or uses a placeholder drawable when
 * it is null or empty.
 */
package com.lorvivo.tv.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.bean.AdvPics;
import com.lorvivo.tv.widget.RoundImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerAdTopicAdapter extends BannerAdapter<AdvPics, BannerAdTopicAdapter.BannerViewHolder> {
    private Context mContext;

    public BannerAdTopicAdapter(Context context, List<AdvPics> listDatas) {
        super(listDatas);
        mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The image view is the page's root, so no layout is inflated and the holder keeps a
        // direct reference to it.
        RoundImageView roundImageView = new RoundImageView(parent.getContext());
        roundImageView.setRadius(16);
        roundImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(roundImageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, AdvPics data, int position, int size) {
        if (!TextUtils.isEmpty(data.getImage())) {
            // Using the application instance with Glide keeps the request off any Activity or
            // Fragment lifecycle.
            Glide.with(App.getInstance()).load(data.getImage()).into(holder.imageView);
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
