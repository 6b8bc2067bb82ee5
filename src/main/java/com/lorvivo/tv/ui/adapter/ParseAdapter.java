/*
 * Lists parse options by name, colouring the default one so it stands apart from the rest.
 */
package com.lorvivo.tv.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.ParseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class ParseAdapter extends BaseQuickAdapter<ParseBean, BaseViewHolder> {

    public ParseAdapter() {
        super(R.layout.item_play_parse, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, ParseBean item) {
        TextView tvParse = helper.getView(R.id.tvParse);
        
        // Visibility is reset on each bind so a recycled row is shown.
        tvParse.setVisibility(View.VISIBLE);


        // isDefault is read per bind, so moving the default needs both affected rows rebound
        // before the colour moves.
        if(item.isDefault()) {
            tvParse.setTextColor(mContext.getResources().getColor(R.color.color_02F8E1));
        } else {
            tvParse.setTextColor(Color.WHITE);
        }
        tvParse.setText(item.getName());
    }
}
