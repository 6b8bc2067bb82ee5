/*
 * Binds watch-history entries into item_vod_history rows: name, note, relative time, an optional
 * check icon and a cover. The cover is fetched with OkGo as text, Base64-decoded into bytes and
 * handed to Glide. Each request is tagged with its view holder, so both a rebind and
 * onViewRecycled can cancel it. The manage flag is shared by all rows, and toggling it redraws
 * them.
 */
package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.bean.VodDetailsBean;
import com.lorvivo.tv.util.DateUtils;
import com.lorvivo.tv.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * desc:  视频观看历史
 */

public class CupVodHistoryAdapter extends BaseQuickAdapter<VodDetailsBean, BaseViewHolder> {
    /**
     * Shared by all rows; true shows each row's check icon, whose image follows that entry's
     * is_checked.
     */
    private boolean isManageStatus;

    public boolean isManageStatus() {
        return isManageStatus;
    }

    public void setManageStatus(boolean manageStatus) {
        isManageStatus = manageStatus;
        // Forces every row to rebind so the change shows immediately rather than only on rows
        // bound later.
        notifyDataSetChanged();
    }

    public CupVodHistoryAdapter() {
        super(R.layout.item_vod_history, new ArrayList<VodDetailsBean>());
    }

    /**
     * Cancels a cover request still pending under this holder's tag, the holder itself, which
     * convert attaches to the request.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // 取消该行尚未完成的封面请求
        OkGo.getInstance().cancelTag(holder);
    }

    /**
     * item.time goes to getDynamicPassTime as is, with no scaling, unlike the favorites list,
     * which multiplies by 1000.
     */
    @Override
    protected void convert(BaseViewHolder helper, VodDetailsBean item) {
        // 名称
        helper.setText(R.id.tv_vod_name, item.getVodName());
        // 备注
        helper.setText(R.id.tv_vod_note, item.note);
        // 时间
        helper.setText(R.id.tv_vod_time, DateUtils.getDynamicPassTime(item.time));
        // 对勾
        ImageView iv_check = helper.getView(R.id.iv_check);
        iv_check.setVisibility(isManageStatus ? View.VISIBLE : View.GONE);
        iv_check.setImageResource(item.is_checked ? R.drawable.icon_history_checkbox_y : R.drawable.icon_history_checkbox_n);
        // 图片
        RoundImageView iv_vod_cover = helper.getView(R.id.iv_vod_cover);
        iv_vod_cover.setRadius(16);
        // The placeholder goes in before the request so a recycled row never shows the last
        // entry's cover while this one is fetched.
        iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        // A holder is reused for many items; cancelling its tag first drops any cover request
        // still pending from an earlier bind, so only this bind's request stays open for the row.
        OkGo.getInstance().cancelTag(helper);
        String pic = item.getVodPic();
        if (!TextUtils.isEmpty(pic)) {
            pic = pic.trim();
            // The trimmed URL is requested with the holder as tag, which ties it to the cancel
            // calls here and in onViewRecycled.
            OkGo.<String>get(pic)
                    .tag(helper)
                    .execute(new AbsCallback<String>() {
                        @Override
                        public String convertResponse(Response response) throws Throwable {
                            // Reads the whole body as one string, which onSuccess treats as Base64
                            // text rather than raw image bytes.
                            return response.body().string();
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            try {
                                // Base64.DEFAULT accepts line breaks in the text; input that is
                                // not valid Base64 throws, is caught below, and leaves the
                                // placeholder set before the request.
                                byte[] bytes = Base64.decode(response.body(), Base64.DEFAULT);
                                // Glide is bound to the application instance rather than a screen,
                                // and draws the decoded bytes as a center-cropped bitmap into the
                                // cover view captured from this bind.
                                Glide.with(App.getInstance())
                                        .asBitmap()
                                        .placeholder(R.drawable.img_loading_placeholder)
                                        .centerCrop()
                                        .load(bytes)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存全尺寸和转换后的图片
                                        .into(iv_vod_cover);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }


                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                            // A failed download restores the placeholder after the base class has
                            // handled the error.
                            iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
                        }


                    });
        } else {
            iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
