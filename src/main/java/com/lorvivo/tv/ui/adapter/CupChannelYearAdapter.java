/*
 * Shows a list of year chips and highlights the one at currentPosition with a selected text color
 * and background, while all others use the normal style.
 */
package com.lorvivo.tv.ui.adapter;

import androidx.core.content.ContextCompat;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.VodClassBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CupChannelYearAdapter extends BaseQuickAdapter<VodClassBean.Year, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is highlighted until a position is set.
     */
    private int currentPosition;
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // A full rebind restyles both the previously selected row and the newly selected one.
        notifyDataSetChanged();
    }


    public CupChannelYearAdapter() {
        super(R.layout.item_cup_channel_class, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, VodClassBean.Year item) {
        int textColor = ContextCompat.getColor(mContext, R.color.color_333333);
        int drawable = R.drawable.shape_channel_category_class_normal;
        int layoutPosition = helper.getLayoutPosition();
        // The holder's layout position is compared with currentPosition to choose the style.
        if (currentPosition == layoutPosition) {
            textColor = ContextCompat.getColor(mContext, R.color.color_0FB579);
            drawable = R.drawable.shape_channel_category_class_selected;
        }
        helper.setText(R.id.tv_vod_class, item.getName());
        helper.setTextColor(R.id.tv_vod_class, textColor);
        helper.setBackgroundRes(R.id.tv_vod_class, drawable);
    }
}
