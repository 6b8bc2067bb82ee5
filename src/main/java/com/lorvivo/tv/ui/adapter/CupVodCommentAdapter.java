package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.VodCommentBean;
import com.lorvivo.tv.util.DefaultConfig;
import com.lorvivo.tv.util.NumberUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CupVodCommentAdapter extends BaseQuickAdapter<VodCommentBean.CommentList, BaseViewHolder> {
    public CupVodCommentAdapter() {
        super(R.layout.item_vod_comment, new ArrayList<VodCommentBean.CommentList>());
    }


    @Override
    protected void convert(BaseViewHolder helper, VodCommentBean.CommentList commentList) {
        helper.setText(R.id.tv_user_name, commentList.getUserName());
        helper.setText(R.id.tv_user_comment, commentList.getCommentContent());
        // The top tag shows only when isTop converts to 1; GONE also frees its space.
        helper.getView(R.id.tv_user_top_tag).setVisibility(NumberUtils.toInt(commentList.getIsTop()) == 1 ? View.VISIBLE : View.GONE);
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        String avatar = commentList.getUserPortrait();
        if (!TextUtils.isEmpty(avatar)) {
            // The trimmed URL goes through checkReplaceProxy before Picasso loads it.
            // The same image is used for placeholder and error, so a failed avatar looks like a
            // pending one.
            Picasso.get().load(DefaultConfig.checkReplaceProxy(avatar.trim())).placeholder(R.drawable.icon_avatar_man_1).noFade()
                    .error(R.drawable.icon_avatar_man_1)
                    .into(iv_avatar);
        } else {
            // The earlier load is cancelled and the image set explicitly, so a recycled view never
            // keeps or later gets another user's avatar.
            Picasso.get().cancelRequest(iv_avatar);
            iv_avatar.setImageResource(R.drawable.icon_avatar_man_1);
        }
    }
}
