/*
 * Maps one task object from JSON through Gson into nine String fields, keyed by the names in
 * @SerializedName. Nothing is converted or checked. A missing key leaves null and a JSON number is
 * kept as its text, so counts and amounts must be parsed before use.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

public class TaskListBean {

    @SerializedName("task_id")
    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @SerializedName("task_name")
    private String taskName;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    @SerializedName("task_coin")
    private String taskCoin;

    public String getTaskCoin() {
        return taskCoin;
    }

    public void setTaskCoin(String taskCoin) {
        this.taskCoin = taskCoin;
    }

    @SerializedName("task_type")
    private String taskType;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    /**
     * This class never relates this value to task_finish_num. Comparing the two needs both parsed
     * first, since as strings "10" sorts before "9".
     */
    @SerializedName("task_num")
    private String taskNum;

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    /**
     * Kept as raw text. A JSON boolean here would be stored as "true" or "false", because Gson's
     * string reading also accepts booleans.
     */
    @SerializedName("task_free_time")
    private String taskFreeTime;

    public String getTaskFreeTime() {
        return taskFreeTime;
    }

    public void setTaskFreeTime(String taskFreeTime) {
        this.taskFreeTime = taskFreeTime;
    }

    @SerializedName("task_status")
    private String taskStatus;

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    @SerializedName("task_finish")
    private String taskFinish;

    public String getTaskFinish() {
        return taskFinish;
    }

    public void setTaskFinish(String taskFinish) {
        this.taskFinish = taskFinish;
    }

    @SerializedName("task_finish_num")
    private String taskFinishNum;

    public String getTaskFinishNum() {
        return taskFinishNum;
    }

    public void setTaskFinishNum(String taskFinishNum) {
        this.taskFinishNum = taskFinishNum;
    }
}
