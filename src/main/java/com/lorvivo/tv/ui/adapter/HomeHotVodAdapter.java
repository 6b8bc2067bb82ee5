/*
 * Binds hot-video entries into item_user_hot_vod cards with a rating label, an optional note, a
 * title and a rounded, center-cropped thumbnail loaded by Picasso. The type passed to the
 * constructor is the same for every row. It selects whether the label shows fixed text or is
 * hidden.
 */
package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.Movie;
import com.lorvivo.tv.picasso.RoundTransformation;
import com.lorvivo.tv.util.DefaultConfig;
import com.lorvivo.tv.util.MD5;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HomeHotVodAdapter extends BaseQuickAdapter<Movie.Video, BaseViewHolder> {
    /**
     * Fixed at construction: 0 sets the label's text, and any other value hides the label on every
     * row.
     */
    private int type;

    public HomeHotVodAdapter(int type) {
        super(R.layout.item_user_hot_vod, new ArrayList<>());
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, Movie.Video item) {
        TextView tvRate = helper.getView(R.id.tvRate);
        //设置为豆瓣
        if (type == 0) {
            tvRate.setText("豆瓣热播");
        } else {
            tvRate.setVisibility(View.GONE);
        }
        //备注
        TextView tvNote = helper.getView(R.id.tvNote);
        // A null or empty note hides the view instead of leaving a blank line in the card.
        if (item.note != null && !item.note.isEmpty()) {
            tvNote.setText(item.note);
            tvNote.setVisibility(View.VISIBLE);
        } else {
            tvNote.setVisibility(View.GONE);
        }
        //标题
        helper.setText(R.id.tvName, item.name);

        //图片
        ImageView ivThumb = helper.getView(R.id.ivThumb);
        if (!TextUtils.isEmpty(item.pic)) {
            // The trimmed URL is written back into the item, so later binds of the same item use
            // it as is; its MD5 is what RoundTransformation receives.
            item.pic = item.pic.trim();
            // The thumbnail is sized to 300 by 400 mm and given a 10 mm corner radius, each
            // converted to pixels for this screen by AutoSizeUtils; an empty URL or a failed load
            // shows the placeholder.
            Picasso.get()
                    .load(DefaultConfig.checkReplaceProxy(item.pic))
                    .transform(new RoundTransformation(MD5.string2MD5(item.pic)).centerCorp(true)
                            .override(AutoSizeUtils.mm2px(mContext, 300.0F), AutoSizeUtils.mm2px(mContext, 400.0F))
                            .roundRadius(AutoSizeUtils.mm2px(mContext, 10.0F), 0))
                    .placeholder(R.drawable.img_loading_placeholder)
                    .noFade()
                    .error(R.drawable.img_loading_placeholder)
                    .into(ivThumb);
        } else {
            ivThumb.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
