/*
 * Renders episode buttons: each video's selected flag chooses between the selected colour and
 * background and the normal ones, and the video's name becomes the label. The adapter keeps no
 * selection of its own, so moving the highlight means changing the flags on the items and
 * rebinding the affected rows.
 */
package com.lorvivo.tv.ui.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.VodDetailsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CupSeriesAdapter extends BaseQuickAdapter<VodDetailsBean.VodPlayUrl.Video, BaseViewHolder> {

    public CupSeriesAdapter() {
        super(R.layout.item_cup_series, new ArrayList<VodDetailsBean.VodPlayUrl.Video>());
    }

    @Override
    protected void convert(BaseViewHolder helper, VodDetailsBean.VodPlayUrl.Video item) {
        TextView textView = helper.getView(R.id.tvSeries);
        if (item.selected) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_09A96A));
            textView.setBackgroundResource(R.drawable.shape_cup_series_selected);
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_1A1A2A));
            textView.setBackgroundResource(R.drawable.shape_cup_series_normal);
        }
        helper.setText(R.id.tvSeries, item.getName());
    }
}
