/*
 * Binds task rows: a title, a progress count, a button whose text and background show whether the
 * task is finished, and an icon chosen by task id. The button is registered as a child click
 * target, so taps go to the adapter's child-click listener and are not handled here.
 */
package com.lorvivo.tv.ui.adapter;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.TaskListBean;
import com.lorvivo.tv.util.NumberUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CupTaskListAdapter extends BaseQuickAdapter<TaskListBean, BaseViewHolder> {
    public CupTaskListAdapter() {
        super(R.layout.item_cup_task, new ArrayList<TaskListBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListBean item) {
        if (item == null) {
            return;
        }
        // Finished count and total are joined, then wrapped in parentheses; for example, 3 done of
        // 5 gives "(3/5)".
        String taskProgress = item.getTaskFinishNum() + "/" + item.getTaskNum();
        taskProgress = "(" + taskProgress + ")";
        int taskFinishStatus = NumberUtils.toInt(item.getTaskFinish());


        helper.setText(R.id.tv_task_title, item.getTaskName());
        helper.setText(R.id.tv_task_progress, taskProgress);
        // Only status 1 counts as finished; any other value shows the to-do label and the normal
        // background.
        helper.setText(R.id.tv_task_btn, taskFinishStatus == 1 ? "已完成" : "去完成");
        helper.setBackgroundRes(R.id.tv_task_btn, taskFinishStatus == 1 ? R.drawable.shape_bg_task_btn_finished : R.drawable.shape_bg_task_btn);
        helper.addOnClickListener(R.id.tv_task_btn);

        int taskId = NumberUtils.toInt(item.getTaskId());
        int resId = R.drawable.icon_task;
        // Ids 1 to 5 have their own icons; any other id keeps the generic icon set just above.
        switch (taskId) {
            case 1:
                resId = R.drawable.icon_task_1;
                break;
            case 2:
                resId = R.drawable.icon_task_2;
                break;
            case 3:
                resId = R.drawable.icon_task_3;
                break;
            case 4:
                resId = R.drawable.icon_task_4;
                break;
            case 5:
                resId = R.drawable.icon_task_5;
                break;
        }
        helper.setImageResource(R.id.iv_task, resId);
    }
}
