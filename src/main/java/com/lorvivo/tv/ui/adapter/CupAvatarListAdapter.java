/*
 * Fills item_cup_avatar_list rows from AvatarBean items, setting each row's image view to the
 * drawable resource whose id the item carries.
 */
package com.lorvivo.tv.ui.adapter;

import android.widget.ImageView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.AvatarBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CupAvatarListAdapter extends BaseQuickAdapter<AvatarBean, BaseViewHolder> {

    public CupAvatarListAdapter() {
        super(R.layout.item_cup_avatar_list, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, AvatarBean item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // The id is used as a local resource, so no image loading library is involved.
        ivAvatar.setImageResource(item.getAvatarId());
    }
}
