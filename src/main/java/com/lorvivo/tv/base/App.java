/*
 * Initializes the HTTP, toast, storage, image and download libraries once per process, then tracks
 * activities. Each created activity is added to AppManager and removed when destroyed. A
 * started-activity count detects a return from the background, which is posted on the default
 * EventBus. The class also holds one shared VodInfo for screens to pass along.
 */
package com.lorvivo.tv.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.jeffmony.downloader.VideoDownloadManager;
import com.lorvivo.tv.bean.VodInfo;
import com.lorvivo.tv.eventBus.MessageEvent;
import com.lorvivo.tv.eventBus.MessageType;
import com.lorvivo.tv.util.AppManager;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * The application: sets up the libraries the screens use, keeps the open activities in
 * AppManager and posts MSG_TYPE_CHANGE_FOREGROUND when the app comes back to the foreground.
 */
public class App extends Application {

    /**
     * Set in onCreate; getInstance returns null before the application object has been created.
     */
    private static App instance;
    private VodInfo vodInfo;
    private int startedCount = 0;
    private boolean wentBackground = false;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkGo.getInstance().init(this);
        ToastUtils.init(this);
        Hawk.init(this).build();
        try {
            // setSingletonInstance throws if a singleton already exists, so that case is swallowed
            // and the existing instance stays.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // Already set up by an earlier start in this process.
        }
        File downloadRoot = getExternalFilesDir("Download");
        VideoDownloadManager.getInstance().initConfig(new VideoDownloadManager.Build(this)
                .setCacheRoot((downloadRoot != null ? downloadRoot : new File(getFilesDir(), "Download")).getAbsolutePath())
                .buildConfig());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                AppManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Example: the first screen starts (0→1, flag false, no event); the user leaves,
                // so it stops (1→0, flag set); the user returns (0→1), so the event is posted and
                // the flag cleared.
                if (startedCount++ == 0 && wentBackground) {
                    wentBackground = false;
                    MessageEvent event = new MessageEvent();
                    event.setMsgType(MessageType.MSG_TYPE_CHANGE_FOREGROUND);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // When the last activity stops while finishing, the app is closing rather than
                // going to the background, so the flag stays false and the next start posts
                // nothing.
                if (--startedCount == 0 && !activity.isFinishing()) {
                    wentBackground = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                AppManager.getInstance().removeActivity(activity);
            }
        });
    }

    /**
     * A single slot: each call replaces the previous VodInfo.
     */
    public void setVodInfo(VodInfo vodInfo) {
        this.vodInfo = vodInfo;
    }

    public VodInfo getVodInfo() {
        return vodInfo;
    }
}
