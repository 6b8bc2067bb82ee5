/*
 * Lists the user's tasks in a vertical RecyclerView and sends the user to the right part of the
 * app when a task button is tapped. init starts page tracking, binds the list and its adapter,
 * subscribes to mTaskListBeanResult, and then requests the task list behind a loading dialog. Each
 * result replaces the whole adapter contents. The task button either shows a "done" toast or
 * routes to the mine tab or the home screen, depending on the task's finish flag and type. Page
 * tracking ends in onDestroy under the same label used in init.
 */
package com.lorvivo.tv.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.TaskListBean;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.ui.adapter.CupTaskListAdapter;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylezo.umeng.helper.TraceEventUtils;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class CupTaskCenterActivity extends BaseActivity {

    private RelativeLayout layout_back;
    private TextView tv_title;
    private RecyclerView rv_task;

    private SourceViewModel sourceViewModel;

    private CupTaskListAdapter taskListAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_task_center;
    }

    @Override
    protected void init() {
        //沉浸式状态栏
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);

        // This label must equal the one passed to eventEndPage in onDestroy so the page-time
        // events pair up.
        TraceEventUtils.eventBeginPage(mContext, "任务页");

        initParams();
        initView();
        initViewModel();
        initData();
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        intent.getExtras();
    }

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);

        rv_task = findViewById(R.id.rv_task);
        // The adapter is created and attached here, before addListener, because addListener
        // registers its click handler on this adapter.
        rv_task.setLayoutManager(new LinearLayoutManager(mContext));
        taskListAdapter = new CupTaskListAdapter();
        rv_task.setAdapter(taskListAdapter);

        tv_title.setText("任务中心");

        addListener();
    }

    private void addListener() {
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only taps on a row's child views arrive here, and the only one handled is tv_task_btn. A
        // row with no item at that position is ignored.
        taskListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TaskListBean taskListBean = (TaskListBean) adapter.getItem(position);
                if (taskListBean == null) {
                    return;
                }
                int id = view.getId();
                if (id == R.id.tv_task_btn) {
                    // The finish flag is a string passed through NumberUtils.toInt, and only the
                    // value 1 counts as finished.
                    if (NumberUtils.toInt(taskListBean.getTaskFinish()) == 1) {
                        ToastUtils.show("任务已完成~!");
                    } else {
                        // TextUtils.equals is null-safe, so a missing task type falls through to
                        // the home screen, the same as any type other than "1".
                        if (TextUtils.equals(taskListBean.getTaskType(), "1")) {
                            FuncRouterUtils.jumpHomeMine(mContext);
                        } else {
                            FuncRouterUtils.jumpHome(mContext);
                        }
                    }
                }
            }
        });
    }

    private void initViewModel() {
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);

        sourceViewModel.mTaskListBeanResult.observe(this, new Observer<List<TaskListBean>>() {
            @Override
            public void onChanged(List<TaskListBean> taskListBeanList) {
                // The loading dialog is closed before the null check, so a null result dismisses
                // it and leaves the current list in place.
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (taskListBeanList == null) {
                    return;
                }
                // setNewData swaps the entire list, so a repeated delivery shows the latest list
                // rather than adding to the old one.
                taskListAdapter.setNewData(taskListBeanList);
            }
        });
    }

    private void initData() {
        // The dialog opened here is closed only by the mTaskListBeanResult observer.
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
        sourceViewModel.getTaskList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TraceEventUtils.eventEndPage(mContext, "任务页");
    }

}
