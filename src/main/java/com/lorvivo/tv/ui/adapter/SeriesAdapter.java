/*
 * Lists episodes by name and colours the one whose selected flag is set.
 */
package com.lorvivo.tv.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.VodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class SeriesAdapter extends BaseQuickAdapter<VodInfo.VodSeries, BaseViewHolder> {

    public SeriesAdapter() {
        super(R.layout.item_series, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, VodInfo.VodSeries item) {
        TextView tvSeries = helper.getView(R.id.tvSeries);
        // The colour follows the item's own selected field, so the caller flips the flags and
        // rebinds the rows; two items flagged selected would both be coloured.
        if(item.selected)
            tvSeries.setTextColor(mContext.getResources().getColor(R.color.color_A2ABFF));
        else
            tvSeries.setTextColor(Color.WHITE);

        helper.setText(R.id.tvSeries, item.name);
    }
}
