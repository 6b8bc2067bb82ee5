/*
 * Renders grouped hot-search lists: each outer row shows a group name and builds its own nested
 * vertical list of titles from that group's list. On every bind, convert makes a fresh
 * CupSearchHotAdapter and layout manager, wires a click that opens CupDetailActivity for the
 * tapped title, and only then hands the list to it.
 */
package com.lorvivo.tv.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.HotSearchBean;
import com.lorvivo.tv.ui.activity.CupDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CupSearchHotListAdapter extends BaseQuickAdapter<HotSearchBean, BaseViewHolder> {
    public CupSearchHotListAdapter() {
        super(R.layout.item_cup_search_hot_list, new ArrayList<HotSearchBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearchBean item) {
        helper.setText(R.id.tv_hot_type_name, item.getName());
        RecyclerView rv_hot = helper.getView(R.id.rv_hot);
        List<HotSearchBean.VodBean> hotList = item.getList();
        // INVISIBLE rather than GONE, so an empty group keeps the row's space for the nested list.
        if (hotList == null || hotList.size() == 0) {
            //不显示热搜
            rv_hot.setVisibility(View.INVISIBLE);
        } else {
            rv_hot.setVisibility(View.VISIBLE);
        }
        // A new child adapter on each bind means its click listener always belongs to the row's
        // current group.
        CupSearchHotAdapter hotAdapter = new CupSearchHotAdapter();
        rv_hot.setLayoutManager(new LinearLayoutManager(mContext));
        rv_hot.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotSearchBean.VodBean vodItem = (HotSearchBean.VodBean) adapter.getItem(position);
                if (null == vodItem) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The detail screen receives only the tapped title's vod id, under the key "id";
                // nothing else from the item is passed.
                bundle.putString("id", vodItem.getVodId());
                Intent intent = new Intent(mContext, CupDetailActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        hotAdapter.setNewData(hotList);
    }
}
