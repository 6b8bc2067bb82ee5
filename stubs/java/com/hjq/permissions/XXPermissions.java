// Stand-in for the XXPermissions library's XXPermissions: only the members this app calls.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions through ActivityCompat/ActivityResult. MANAGE_EXTERNAL_STORAGE is the all-files
 * access of API 30+ (its settings screen); below 30 it stands for READ/WRITE_EXTERNAL_STORAGE.
 */
public class XXPermissions {
    private static final String MANAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static int sRequestCount;
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) if (!granted(context, p)) return false;
        return true;
    }

    private static boolean granted(Context context, String permission) {
        if (MANAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= 30) return Environment.isExternalStorageManager();
            return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE) && granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the missing permissions (from an Activity), then reports granted and denied ones. */
    public void request(OnPermissionCallback callback) {
        if (!(context instanceof ComponentActivity) || isGranted(context, permissions.toArray(new String[0]))) {
            answer(callback);
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        String key = "XXPermissions#" + (sRequestCount++);
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        // With MANAGE_EXTERNAL_STORAGE on API 30+, this stub only opens the all-files settings
        // screen and never asks for the other listed permissions, which the library requests as
        // well; they are reported in whatever state they already had.
        if (permissions.contains(MANAGE) && Build.VERSION.SDK_INT >= 30) {
            ActivityResultLauncher<Intent> l = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.StartActivityForResult(), result -> {
                        launcher[0].unregister();
                        answer(callback);
                    });
            launcher[0] = l;
            l.launch(settingsIntent(activity, true));
            return;
        }
        List<String> asked = new ArrayList<>();
        for (String p : permissions) {
            if (MANAGE.equals(p)) {
                asked.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                asked.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                asked.add(p);
            }
        }
        ActivityResultLauncher<String[]> l = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    answer(callback);
                });
        launcher[0] = l;
        l.launch(asked.toArray(new String[0]));
    }

    private void answer(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : permissions) {
            if (granted(context, p)) {
                granted.add(p);
            } else {
                denied.add(p);
                never |= MANAGE.equals(p) || !(context instanceof Activity)
                        || !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, p);
            }
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }

    /** Opens the settings screen where the user can grant these permissions. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        activity.startActivity(settingsIntent(activity, permissions.contains(MANAGE) && Build.VERSION.SDK_INT >= 30));
    }

    private static Intent settingsIntent(Context context, boolean allFilesAccess) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        return new Intent(allFilesAccess ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                : Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }
}
