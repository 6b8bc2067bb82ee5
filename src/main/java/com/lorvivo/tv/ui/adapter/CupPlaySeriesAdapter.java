/*
 * Shows episode names and colours the selected episode differently. The selected flag is read from
 * each item, so changing the selection means updating the items and rebinding them.
 */
package com.lorvivo.tv.ui.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.VodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CupPlaySeriesAdapter extends BaseQuickAdapter<VodInfo.VodSeries, BaseViewHolder> {

    public CupPlaySeriesAdapter() {
        super(R.layout.item_cup_series, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, VodInfo.VodSeries item) {
        //集数
        TextView tvNum = helper.getView(R.id.tvSeries);
        // Both branches set the colour, so a reused holder never keeps the selected colour of an
        // earlier item.
        if (item.selected) {
            tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.color_09A96A));
        } else {
            tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF_85));
        }
        helper.setText(R.id.tvSeries, item.name);
    }
}
