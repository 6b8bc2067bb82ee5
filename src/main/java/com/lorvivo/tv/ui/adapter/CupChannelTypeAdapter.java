/*
 * Shows VodClassBean.Type names as selectable chips that share the class filter's layout. The chip
 * at currentPosition gets the selected colour and background.
 */
package com.lorvivo.tv.ui.adapter;

import androidx.core.content.ContextCompat;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.VodClassBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CupChannelTypeAdapter extends BaseQuickAdapter<VodClassBean.Type, BaseViewHolder> {
    /**
     * Position of the highlighted type. It defaults to 0, so the first chip is highlighted until
     * setCurrentPosition runs.
     */
    private int currentPosition;

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // A full data-set refresh redraws both the old selection and the new one.
        notifyDataSetChanged();
    }

    public CupChannelTypeAdapter() {
        super(R.layout.item_cup_channel_class, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, VodClassBean.Type item) {
        int color = ContextCompat.getColor(mContext, R.color.color_333333);
        // A holder is styled as selected only when its layout position matches currentPosition;
        // otherwise the normal text colour and shape stay.
        int p = helper.getLayoutPosition();
        int res;
        if (currentPosition == p) {
            color = ContextCompat.getColor(mContext, R.color.color_0FB579);
            res = R.drawable.shape_channel_category_class_selected;
        } else {
            res = R.drawable.shape_channel_category_class_normal;
        }
        helper.setText(R.id.tv_vod_class, item.getName());
        helper.setTextColor(R.id.tv_vod_class, color);
        helper.setBackgroundRes(R.id.tv_vod_class, res);
    }
}
