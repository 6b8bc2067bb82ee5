/*
 * Renders VodClassBean.Area items as class labels and highlights one of them. setCurrentPosition
 * stores the chosen row and rebinds every row. convert compares each row's layout position with
 * that value and applies the selected color and background on a match, or the normal ones
 * otherwise.
 */
package com.lorvivo.tv.ui.adapter;

import androidx.core.content.ContextCompat;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.VodClassBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CupChannelAreaAdapter extends BaseQuickAdapter<VodClassBean.Area, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted before any call to setCurrentPosition.
     */
    private int currentPosition;

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public CupChannelAreaAdapter() {
        super(R.layout.item_cup_channel_class, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, VodClassBean.Area item) {
        int textColor = ContextCompat.getColor(mContext, R.color.color_333333);
        int background = R.drawable.shape_channel_category_class_normal;
        int layoutPosition = helper.getLayoutPosition();
        // For example, after setCurrentPosition(2) only the row at layout position 2 gets
        // color_0FB579 and the selected shape.
        if(currentPosition == layoutPosition){
            textColor = ContextCompat.getColor(mContext, R.color.color_0FB579);
            background = R.drawable.shape_channel_category_class_selected;
        }
        helper.setText(R.id.tv_vod_class, item.getName());
        helper.setTextColor(R.id.tv_vod_class, textColor);
        helper.setBackgroundRes(R.id.tv_vod_class, background);
    }
}
