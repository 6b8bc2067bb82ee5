/*
 * Shows notices as rows with a title, content, link label and formatted time. The time field is
 * parsed as seconds and converted to milliseconds for DateUtils.
 */
package com.lorvivo.tv.ui.adapter;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.NoticeListBean;
import com.lorvivo.tv.util.DateUtils;
import com.lorvivo.tv.util.NumberUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CupNoticeListAdapter extends BaseQuickAdapter<NoticeListBean.Notice, BaseViewHolder> {

    public CupNoticeListAdapter() {
        super(R.layout.item_notice_list, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeListBean.Notice item) {
        // A null item returns early, so the recycled row keeps whatever it showed before.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_notice_title, item.getNoticeTitle());
        helper.setText(R.id.tv_notice_content, item.getNoticeContent());
        helper.setText(R.id.tv_notice_link_name, item.getNoticeLinkName());
        // The int seconds value is multiplied by 1000L, which promotes it to long before
        // multiplying. For example, 120 becomes 120000 ms.
        String times = DateUtils.getTimestampToDate(NumberUtils.toInt(item.getNoticeTime()) * 1000L);
        helper.setText(R.id.tv_notice_time, times);
    }
}
