/*
 * Binds VodCollect records into item_grid cells through BaseQuickAdapter's convert. Each bind sets
 * the name, shows or hides the score label, and toggles a delete overlay from the static
 * HawkConfig.hotVodDelete flag. It also loads a rounded, center-cropped poster with Picasso,
 * falling back to a placeholder drawable while loading, on error, or when pic is null or empty.
 */
package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.cache.VodCollect;
import com.lorvivo.tv.picasso.RoundTransformation;
import com.lorvivo.tv.util.DefaultConfig;
import com.lorvivo.tv.util.HawkConfig;
import com.lorvivo.tv.util.MD5;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CollectAdapter extends BaseQuickAdapter<VodCollect, BaseViewHolder> {
    public CollectAdapter() {
        super(R.layout.item_grid, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, VodCollect item) {
        FrameLayout frameLayout = helper.getView(R.id.delFrameLayout);
        // The flag is read on each bind, so a change shows only in rows bound afterwards.
        if (HawkConfig.hotVodDelete) {
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
        helper.setText(R.id.tvName, item.name);
        TextView tvScore = helper.getView(R.id.tvScore);
        String score = item.score;
        // A null or empty score hides the label; otherwise the score fills a fixed label format.
        if (TextUtils.isEmpty(score)) {
            tvScore.setVisibility(View.GONE);
        } else {
            tvScore.setText(String.format("豆瓣:%s分", score));
            tvScore.setVisibility(View.VISIBLE);
        }
        ImageView ivThumb = helper.getView(R.id.ivThumb);
        if (!TextUtils.isEmpty(item.pic)) {
            // The transformation is given an MD5 of pic plus name, and the size of 300 by 400 and
            // the radius of 10 are mm values converted to pixels by AutoSizeUtils.
            Picasso.get()
                    .load(DefaultConfig.checkReplaceProxy(item.pic))
                    .transform(new RoundTransformation(MD5.string2MD5(item.pic + item.name))
                            .centerCorp(true)
                            .override(AutoSizeUtils.mm2px(mContext, 300), AutoSizeUtils.mm2px(mContext, 400))
                            .roundRadius(AutoSizeUtils.mm2px(mContext, 10), 0))
                    .placeholder(R.drawable.img_loading_placeholder)
                    .noFade()
                    .error(R.drawable.img_loading_placeholder)
                    .into(ivThumb);
        } else {
            ivThumb.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
