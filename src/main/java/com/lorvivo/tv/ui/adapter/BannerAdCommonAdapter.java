/*
 * Feeds a youth banner carousel with one rounded image page per AdvPics item. onCreateHolder
 * builds each page as a full-size, center-cropped RoundImageView, and onBindView loads the item's
 * image string through Glide or shows a placeholder drawable when it is null or empty.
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

public class BannerAdCommonAdapter extends BannerAdapter<AdvPics, BannerAdCommonAdapter.BannerViewHolder> {
    private Context mContext;

    public BannerAdCommonAdapter(Context context, List<AdvPics> listDatas) {
        super(listDatas);
        mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The radius of 16 and the MATCH_PARENT size are fixed for every page, so changing them
        // here changes all pages of this banner.
        RoundImageView roundImageView = new RoundImageView(parent.getContext());
        roundImageView.setRadius(16);
        roundImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(roundImageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, AdvPics data, int position, int size) {
        // TextUtils.isEmpty treats null and "" alike, so either one skips Glide and goes straight
        // to the placeholder.
        if (!TextUtils.isEmpty(data.getImage())) {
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
