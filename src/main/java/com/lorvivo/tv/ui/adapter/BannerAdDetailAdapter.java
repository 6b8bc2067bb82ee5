/*
 * Builds banner pages for BannerAdv items: each page is a RoundImageView that fills the banner,
 * and binding loads the item's advImage with Glide or sets a placeholder drawable when the string
 * is null or empty. The youth banner library sets the call order, creating holders through
 * onCreateHolder and then binding item data into them through onBindView.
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

public class BannerAdDetailAdapter extends BannerAdapter<BannerAdv, BannerAdDetailAdapter.BannerViewHolder> {
    private Context mContext;

    public BannerAdDetailAdapter(Context context, List<BannerAdv> listDatas) {
        super(listDatas);
        mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // One image view serves as the whole page, so the holder keeps it directly instead of
        // looking up children.
        RoundImageView roundImageView = new RoundImageView(parent.getContext());
        roundImageView.setRadius(16);
        roundImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(roundImageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerAdv data, int position, int size) {
        if (!TextUtils.isEmpty(data.getAdvImage())) {
            Glide.with(App.getInstance()).load(data.getAdvImage()).into(holder.imageView);
        } else {
            // Setting the drawable explicitly also replaces whatever image a reused holder showed
            // for an earlier item.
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
