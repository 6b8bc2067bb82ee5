/*
 * Binds one dated group of vods: year and month headers are shown per flag, day and count are set,
 * and a horizontal child grid receives that group's list. Clicking a grid card opens the detail
 * screen when the card has an id and the search screen otherwise, passing id and title as extras
 * through jumpActivity.
 */
package com.lorvivo.tv.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.NetflixBean;
import com.lorvivo.tv.ui.activity.CupDetailActivity;
import com.lorvivo.tv.ui.activity.CupSearchActivity;
import com.lorvivo.tv.util.FastClickCheckUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;

public class NetflixListAdapter extends BaseQuickAdapter<NetflixBean, BaseViewHolder> {

    public NetflixListAdapter() {
        super(R.layout.item_netflix_list, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, NetflixBean netflixBean) {
        // setGone shows the year block only when the flag is true; the month block works the same
        // way, so each row can hide either header.
        helper.setGone(R.id.layoutYear, netflixBean.getShowYearFlag());
        helper.setText(R.id.tvYear, netflixBean.getYear() + "年");
        helper.setGone(R.id.layoutMonth, netflixBean.getShowMonthFlag());
        helper.setText(R.id.tvMonth, netflixBean.getMonth() + "月");
        helper.setText(R.id.tvDay, netflixBean.getDay() + "日");
        // A count of 12 is shown as [12部].
        helper.setText(R.id.tvResCount, "[" + netflixBean.getCount() + "部]");
        RecyclerView mGridView=helper.getView(R.id.mGridView);
        // A new child adapter and layout manager are created on each bind. The click listener uses
        // this row's adapter.
        NetflixGridAdapter mAdapter = new NetflixGridAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setLayoutManager(new V7LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FastClickCheckUtil.check(view);
                // position indexes this row's child list, which setNewData below supplies.
                NetflixBean.VodList bean = mAdapter.getData().get(position);
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getVodId());
                    bundle.putString("title", bean.getVodName());
                    // A null or empty id falls back to the search screen, which still receives the
                    // title extra.
                    if(bean.getVodId()!=null&&!bean.getVodId().isEmpty()){
                        jumpActivity(CupDetailActivity.class, bundle);
                    }else{
                        jumpActivity(CupSearchActivity.class, bundle);
                    }
                }
            }
        });
        // The child data is set last, once the adapter, layout manager and click listener are in
        // place.
        mAdapter.setNewData(netflixBean.getList());
    }

    /**
     * Starts the given screen from the adapter's context with the bundle copied into the intent
     * extras.
     */
    public void jumpActivity(Class<? extends BaseActivity> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
