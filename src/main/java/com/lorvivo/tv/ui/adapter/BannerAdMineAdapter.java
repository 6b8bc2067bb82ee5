/*
 * Supplies rounded image pages for a youth banner from a list of BannerAdv items. Each page is a
 * single RoundImageView, built in onCreateHolder to fill the banner and center-crop, and filled in
 * onBindView with the item's advImage via Glide, or with a placeholder drawable when the string is
 * null or empty.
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
import com.lorvivo.tv.bean.BannerAdv;
import com.lorvivo.tv.widget.RoundImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerAdMineAdapter extends BannerAdapter<BannerAdv, BannerAdMineAdapter.BannerViewHolder> {
    private Context mContext;

    /**
     * The list goes to BannerAdapter, which then hands its entries to onBindView one at a time.
     */
    public BannerAdMineAdapter(Context context, List<BannerAdv> listDatas) {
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
    public void onBindView(BannerViewHolder holder, BannerAdv data, int position, int size) {
        if (!TextUtils.isEmpty(data.getAdvImage())) {
            // Glide loads with the application instance as its context, so the load is not tied to
            // the lifecycle of the screen showing the banner.
            Glide.with(App.getInstance()).load(data.getAdvImage()).into(holder.imageView);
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
