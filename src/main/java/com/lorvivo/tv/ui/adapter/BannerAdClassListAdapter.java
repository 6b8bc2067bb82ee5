/*
 * Feeds a youth banner carousel with one rounded image page per BannerAdv item. The banner calls
 * onCreateHolder to build each page view and onBindView to show the item's advImage through Glide,
 * falling back to a placeholder drawable when that string is null or empty.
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

public class BannerAdClassListAdapter extends BannerAdapter<BannerAdv, BannerAdClassListAdapter.BannerViewHolder> {
    private Context mContext;

    public BannerAdClassListAdapter(Context context, List<BannerAdv> listDatas) {
        super(listDatas);

        mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Pages are created in code rather than inflated: a RoundImageView with radius 16 that
        // fills the banner and center-crops, so an image of any aspect ratio covers the page.
        RoundImageView roundImageView = new RoundImageView(parent.getContext());
        roundImageView.setRadius(16);
        roundImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(roundImageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerAdv data, int position, int size) {
        if (!TextUtils.isEmpty(data.getAdvImage())) {
            // Glide is given the application instance, so the request follows the app's lifecycle
            // rather than a screen's.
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
