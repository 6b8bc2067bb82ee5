/*
 * Shows a list of NetflixBean items from SourceViewModel in a RecyclerView. init first sets up the
 * list and adapter, then gets the view model and observes netflixBeanResult, and then initData
 * shows a loading dialog and asks the view model for data. initData calls into sourceViewModel, so
 * it must follow initViewModel. The observer closes the dialog and, when the result is non-empty,
 * hands the list to the adapter.
 */
package com.lorvivo.tv.ui.fragment;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseLazyFragment;
import com.lorvivo.tv.bean.NetflixBean;
import com.lorvivo.tv.ui.adapter.NetflixListAdapter;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.sylezo.umeng.helper.TraceEventUtils;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NetflixFragment extends BaseLazyFragment implements View.OnClickListener {
    private RecyclerView tvNetflixList;
    private NetflixListAdapter mNetflixListAdapter;
    private SourceViewModel sourceViewModel;
    private List<NetflixBean> mNetflixBeanList = new ArrayList<>();

    public static NetflixFragment newInstance() {
        return new NetflixFragment();
    }

    @Override
    protected void init() {
        initView();
        initViewModel();
        initData();
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        TraceEventUtils.eventBeginPage(mContext,"netflix");
    }

    private void initView() {
        tvNetflixList = findViewById(R.id.tvNetflixList);
        mNetflixListAdapter = new NetflixListAdapter();
        tvNetflixList.setAdapter(mNetflixListAdapter);
        tvNetflixList.setLayoutManager(new V7LinearLayoutManager(mContext));
        addListener();
    }

    private void addListener() {
    }

    private void initViewModel() {
        // The guard keeps repeated calls from adding a second observer on the same LiveData.
        if (sourceViewModel != null) {
            return;
        }
        // Scoped to this fragment, and the fragment is also the lifecycle owner, so updates stop
        // when it is destroyed.
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        sourceViewModel.netflixBeanResult.observe(this, new Observer<List<NetflixBean>>() {
            @Override
            public void onChanged(List<NetflixBean> netflixBeans) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                // The dialog is closed before this check, so a null or empty result still ends
                // loading but leaves the current list unchanged.
                if (netflixBeans == null || netflixBeans.size() == 0) {
                    return;
                }
                mNetflixListAdapter.setNewData(netflixBeans);

            }
        });
    }

    private void initData(){
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
        sourceViewModel.getNetflixBean();
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_netflix;
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        TraceEventUtils.eventEndPage(mContext,"netflix");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
