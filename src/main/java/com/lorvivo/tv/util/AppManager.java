/*
 * A process-wide singleton list of activities in the order they were added, guarded by the
 * instance's lock. currentActivity returns the newest entry, and finishAllActivity finishes every
 * live one and empties the list, which appExit follows by killing the process.
 */
package com.lorvivo.tv.util;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (App adds and removes them) so the app can reach the top one or
 * close them all.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    /**
     * The last element is the most recently added activity.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized Activity currentActivity() {
        // Null when no activity is registered.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized void finishAllActivity() {
        // A copy is iterated, so removals made while finishing cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Closes every screen and ends the process.
     */
    public void appExit(int code) {
        finishAllActivity();
        // Finishing is asked for first, but the process is killed right away, so code after this
        // call never runs.
        Process.killProcess(Process.myPid());
    }
}
