// Stand-in for the hjq ToastUtils library's ToastUtils: only the members this app calls.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static Application sApplication;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        sApplication = application;
    }

    /** Shows a short toast on the main thread; callable from any thread once init has run. */
    public static void show(CharSequence text) {
        MAIN.post(() -> Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show());
    }
}
