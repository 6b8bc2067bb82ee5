/*
 * Runs the app's launcher activity under Robolectric and follows it screen by screen. A polling
 * loop advances the main looper and gathers the visible texts of the current activity and of any
 * showing dialog. It prints them when they change and launches any activity the current one
 * starts. The loop stops once the home activity has gone 5 seconds without change or the time
 * limit runs out, and save then draws the last activity into a PNG file.
 */
package com.lorvivo.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start: runs the app under Robolectric, its host, from the manifest's launcher
 * activity against the server replacement, follows each screen it opens, prints what each screen
 * shows, and saves a picture of the home screen. It does the host's part only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        System.out.println("[start] server replacement at " + TestEnv.server().baseUrl());
        // Picasso's provider is set up before any screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        String shown = "";
        long changed = System.currentTimeMillis();
        // The limit comes from the start.seconds system property, 60 by default;
        // -Dstart.seconds=120 allows two minutes.
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 60) * 1000;
        while (System.currentTimeMillis() < end) {
            // Each pass advances the main looper by 100 ms of its clock and then sleeps 20 ms of
            // real time, so work on other threads can post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            String now = texts(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                now += " || dialog: " + texts(dialog.getWindow().getDecorView());
            }
            // Only changes are printed, and changed records when the screen last changed.
            if (!now.equals(shown)) {
                shown = now;
                changed = System.currentTimeMillis();
                System.out.println("[screen] " + activity.getClass().getSimpleName() + ": " + now);
            }
            // Any started activity with an explicit component becomes the current one; clearing
            // shown makes sure its first screen is printed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
                shown = "";
            } else if (activity.getClass().getSimpleName().equals("CupHomeActivity")
                    && System.currentTimeMillis() - changed > 5000) {
                // Only the home screen ends the loop early, after 5 seconds with no visible
                // change; any other screen keeps polling until the limit.
                break;
            }
        }
        // The output path comes from start.picture, target/home.png by default.
        save(activity, System.getProperty("start.picture", "target/home.png"));
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Only the component's class name chooses the activity, and the intent itself is passed on
        // unchanged.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("[start] " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String texts(View view) {
        // Texts are joined in depth-first order, so two labels "Home" and "Mine" give "Home |
        // Mine".
        List<String> out = new ArrayList<>();
        collect(view, out);
        return String.join(" | ", out);
    }

    private static void collect(View view, List<String> out) {
        // A hidden view and its whole subtree are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are flattened so each screen prints on one line.
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void save(Activity activity, String file) {
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out has width 0, and createBitmap refuses a zero size,
        // so nothing is saved.
        if (root.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("[start] picture of " + activity.getClass().getSimpleName() + " saved to " + file);
        } catch (Exception e) {
            System.out.println("[start] no picture: " + e);
        }
    }
}
