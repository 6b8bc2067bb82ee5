/*
 * Shows each vod class string in its own row.
 */
package com.lorvivo.tv.ui.adapter;

import com.lorvivo.tv.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class VodClassFlagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public VodClassFlagAdapter() {
        super(R.layout.item_vod_class_flag, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, String vodClass) {
        // The string is set as it is; a null value leaves the text view empty.
        helper.setText(R.id.tv_vod_class, vodClass);
    }

}
