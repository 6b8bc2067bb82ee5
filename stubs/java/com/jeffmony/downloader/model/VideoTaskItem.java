// Stand-in for the app's patched JeffMony VideoTaskItem: one download task, its state and progress, plus the app's own row fields.
package com.jeffmony.downloader.model;

import java.util.Locale;

public class VideoTaskItem {
    // the app's own fields, carried through the downloader's callbacks
    public int id;
    public long updateTime;
    public String vodId;
    public String name;
    public String filePath;
    public String playFlag;
    public String playUrl;
    public String playNote;
    public boolean is_checked;
    public boolean isNewAdded;

    private final String mUrl;
    private final String mTitle;
    private volatile int mTaskState = VideoTaskState.DEFAULT;
    private volatile float mPercent;
    private volatile float mSpeed;
    private volatile long mDownloadSize;
    private volatile int mCurTs;
    private volatile int mTotalTs;
    private volatile int mErrorCode;
    private volatile String mErrorMsg;

    /**
     * The cover URL and group name are dropped in this stub, unlike the downloader's
     * VideoTaskItem, which keeps both and returns them from getters that this class lacks.
     */
    public VideoTaskItem(String url, String coverUrl, String title, String groupName) {
        mUrl = url;
        mTitle = title;
    }

    public String getUrl() { return mUrl; }
    public String getFilePath() { return filePath; }
    public int getTaskState() { return mTaskState; }
    public float getPercent() { return mPercent; }
    public String getPercentString() { return String.format(Locale.US, "%.2f%%", mPercent); }
    public int getCurTs() { return mCurTs; }
    public int getTotalTs() { return mTotalTs; }
    public int getErrorCode() { return mErrorCode; }
    public String getErrorMsg() { return mErrorMsg; }

    public String getSpeedString() {
        float s = mSpeed;
        if (s >= 1024 * 1024) return String.format(Locale.US, "%.2fMB/s", s / 1024 / 1024);
        if (s >= 1024) return String.format(Locale.US, "%.2fKB/s", s / 1024);
        return String.format(Locale.US, "%.0fB/s", s);
    }

    // set by the downloader
    public void setTaskState(int state) { mTaskState = state; }
    public void setPercent(float percent) { mPercent = percent; }
    public void setSpeed(float bytesPerSecond) { mSpeed = bytesPerSecond; }
    public long getDownloadSize() { return mDownloadSize; }
    public void setDownloadSize(long size) { mDownloadSize = size; }
    public void setCurTs(int curTs) { mCurTs = curTs; }
    public void setTotalTs(int totalTs) { mTotalTs = totalTs; }
    public void setErrorCode(int code) { mErrorCode = code; }
    public void setErrorMsg(String msg) { mErrorMsg = msg; }

    public boolean isInitialTask() { return mTaskState == VideoTaskState.DEFAULT; }
    public boolean isPendingTask() { return mTaskState == VideoTaskState.PENDING || mTaskState == VideoTaskState.PREPARE; }
    public boolean isRunningTask() { return mTaskState == VideoTaskState.START || mTaskState == VideoTaskState.DOWNLOADING; }
    public boolean isInterruptTask() { return mTaskState == VideoTaskState.PAUSE || mTaskState == VideoTaskState.ENOSPC; }
    public boolean isErrorState() { return mTaskState == VideoTaskState.ERROR; }
    public boolean isSuccessState() { return mTaskState == VideoTaskState.SUCCESS; }

    @Override
    public String toString() {
        return "VideoTaskItem[url=" + mUrl + ", title=" + mTitle + ", state=" + mTaskState + ", percent=" + getPercentString() + "]";
    }
}
