/*
 * Binds favorite-video entries into item_vod_fav_history rows, showing the name, remarks, a
 * relative time and a cover loaded by Picasso. One manage flag, shared by all rows, decides
 * whether each row shows a check icon. The icon's image comes from the entry's own is_checked
 * value. Setting the flag redraws every row.
 */
package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.VodFavHistoryBean;
import com.lorvivo.tv.util.DateUtils;
import com.lorvivo.tv.util.DefaultConfig;
import com.lorvivo.tv.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * desc:  视频收藏历史观看
 */
public class CupVodFavHistoryAdapter extends BaseQuickAdapter<VodFavHistoryBean.VodFav, BaseViewHolder> {
    /**
     * Shared by every row and read in convert; true makes each row's check icon visible.
     */
    private boolean isManageStatus;

    public boolean isManageStatus() {
        return isManageStatus;
    }

    public void setManageStatus(boolean manageStatus) {
        isManageStatus = manageStatus;
        // Rebinds all rows so the check icons appear or hide at once; without it, rows already
        // bound would keep their old state until scrolled.
        notifyDataSetChanged();
    }

    public CupVodFavHistoryAdapter() {
        super(R.layout.item_vod_fav_history, new ArrayList<VodFavHistoryBean.VodFav>());
    }

    @Override
    protected void convert(BaseViewHolder helper, VodFavHistoryBean.VodFav item) {
        // A null item or a null data block returns before any view is touched, so the holder's
        // views keep what they showed from their last bind.
        if (item == null) return;
        VodFavHistoryBean.VodFav.Data data = item.getData();
        // The favorite time is multiplied by 1000L before formatting, so a stored 90 becomes 90000
        // ms; the L suffix makes the product a long.
        if (data == null) return;
        // 名称
        helper.setText(R.id.tv_vod_name, data.getVodName());
        // 备注
        helper.setText(R.id.tv_vod_remarks, data.getVodRemarks());
        // 时间
        helper.setText(R.id.tv_vod_time, DateUtils.getDynamicPassTime(item.getFavTime() * 1000L));
        // 对勾
        ImageView iv_check = helper.getView(R.id.iv_check);
        iv_check.setVisibility(isManageStatus ? View.VISIBLE : View.GONE);
        iv_check.setImageResource(item.is_checked ? R.drawable.icon_history_checkbox_y : R.drawable.icon_history_checkbox_n);
        // 图片
        RoundImageView iv_vod_cover = helper.getView(R.id.iv_vod_cover);
        iv_vod_cover.setRadius(16);
        // Reset to the placeholder first so a reused row does not keep the previous entry's cover
        // while the new one loads; Picasso replaces any earlier request on the same view when into
        // is called.
        iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        String pic = data.getVodPic();
        if (!TextUtils.isEmpty(pic)) {
            // Surrounding whitespace is removed before the URL goes through
            // DefaultConfig.checkReplaceProxy; an empty URL or a failed load both end on the same
            // placeholder.
            pic = pic.trim();
            Picasso.get()
                    .load(DefaultConfig.checkReplaceProxy(pic))
                    .placeholder(R.drawable.img_loading_placeholder)
                    .noFade()
                    .error(R.drawable.img_loading_placeholder)
                    .into(iv_vod_cover);
        } else {
            iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
