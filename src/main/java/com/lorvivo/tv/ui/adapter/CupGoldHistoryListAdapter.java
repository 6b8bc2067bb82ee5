/*
 * Shows a gold-coin history entry as a row with a source name, a coin amount and a formatted time.
 * The time field arrives in seconds and is turned into milliseconds before formatting.
 */
package com.lorvivo.tv.ui.adapter;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.CupGoldHistoryBean;
import com.lorvivo.tv.util.DateUtils;
import com.lorvivo.tv.util.NumberUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CupGoldHistoryListAdapter extends BaseQuickAdapter<CupGoldHistoryBean.History, BaseViewHolder> {

    public CupGoldHistoryListAdapter() {
        super(R.layout.item_gold_history_list, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, CupGoldHistoryBean.History item) {
        // Null items are skipped and leave the reused row's old text in place.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_gold_origin_name, item.getClogName());
        helper.setText(R.id.tv_gold_num, item.getClogCoin());
        // Seconds are parsed as a long and multiplied by 1000L, so 60 becomes 60000 ms before
        // DateUtils formats it.
        String times = DateUtils.getTimestampToDate(NumberUtils.toLong(item.getClogTime()) * 1000L);
        helper.setText(R.id.tv_gold_time, times);
    }
}
