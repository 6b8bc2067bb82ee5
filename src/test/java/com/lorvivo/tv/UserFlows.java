/*
 * Shared steps for Robolectric tests that drive the app through its own screens. A static block
 * copies System.out into a buffer, so smsCode can read the verification codes the stub server
 * prints, and newPhone hands out numbers from a counter seeded by the clock. register and login
 * fill in CupPhoneLoginActivity and wait until it finishes. launch starts the manifest's launcher
 * activity and builds the home screen it starts, while home and tab skip the splash through
 * TestEnv.useServer. shown searches fragment managers recursively for the visible fragment of a
 * type.
 */
package com.lorvivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorvivo.tv.ui.activity.CupHomeActivity;
import com.lorvivo.tv.ui.activity.CupPhoneLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Lookup;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Steps the tests share: the app opened from its icon, the home screen's tabs, the screens a tap opens, and a user registered and logged in through the app's own screens. */
final class UserFlows {
    static final String PWD = "secret123";
    /**
     * Holds every complete [sms] line seen so far, newline included; writes and the reads in
     * smsCode both lock on it.
     */
    private static final StringBuilder SMS = new StringBuilder();
    /**
     * Seeded with the clock modulo 100,000,000, so each test JVM starts at a different point and
     * then counts up.
     */
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis() % 100_000_000L);

    static {
        // The server replacement writes each SMS code to its output, where the user reads it.
        PrintStream console = System.out;
        // Bytes of the line being written, reset at each newline; it is decoded only when whole,
        // so a multi-byte UTF-8 character split across write calls stays intact.
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                // Every byte goes on to the real console first, so the output stays visible.
                console.write(b);
                synchronized (SMS) {
                    line.write(b);
                    if (b == '\n') {
                        String text = line.toString(StandardCharsets.UTF_8);
                        // Only lines that begin with [sms] are kept; all others are dropped at
                        // their newline.
                        if (text.startsWith("[sms]")) SMS.append(text);
                        line.reset();
                    }
                }
            }
        }, true));
    }

    private UserFlows() {
    }

    static String newPhone() {
        // Eleven digits: "13", then the counter modulo 1,000,000,000 padded to nine digits; for
        // example, counter 1234 gives 13000001234.
        return "13" + String.format("%09d", NEXT.incrementAndGet() % 1_000_000_000L);
    }

    static void idle(BooleanSupplier condition) {
        TestEnv.idleUntil(condition, 15000);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The toast the action shows (client checks show theirs at once, server replies a little later). */
    static String toastOf(Runnable action) {
        // Reset first, so a toast from an earlier step can't satisfy the wait.
        ShadowToast.reset();
        action.run();
        idle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The verification code the server sent to this account for this purpose ("1" register, "2" recovery). */
    static String smsCode(String account, String type) {
        // The account is quoted, so characters such as + in it match literally.
        Pattern p = Pattern.compile("\\[sms] to " + Pattern.quote(account) + " \\(type " + type + "\\): verification code (\\d{6})");
        String[] code = new String[1];
        idle(() -> {
            synchronized (SMS) {
                // All lines are scanned and the last match is kept, so a code resent for the same
                // account and type wins over an earlier one.
                Matcher m = p.matcher(SMS);
                while (m.find()) code[0] = m.group(1);
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Registers a new phone account on the register form (with an invite code if not empty); the session is saved. */
    static String register(String invite) {
        String phone = newPhone();
        CupPhoneLoginActivity a = Robolectric.buildActivity(CupPhoneLoginActivity.class,
                new Intent().putExtra("type", "0")).setup().get();
        type(a, R.id.edt_register_phone, phone);
        click(a, R.id.tv_register_get_code);
        // The code request has gone out with the click above; smsCode runs the looper until the
        // server has printed the code for this phone with type 1.
        type(a, R.id.edt_register_phone_code, smsCode(phone, "1"));
        type(a, R.id.edt_register_pwd, PWD);
        type(a, R.id.edt_register_invite_code, invite);
        ((CheckBox) a.findViewById(R.id.cb_register)).setChecked(true);
        click(a, R.id.tv_register);
        // Success is taken to be the screen finishing; if registration fails, the screen stays
        // open and the wait ends in an AssertionError after 15 s.
        idle(a::isFinishing);
        return phone;
    }

    /** Logs in on the login form and waits for the screen to close. */
    static void login(String account, String pwd) {
        CupPhoneLoginActivity a = Robolectric.buildActivity(CupPhoneLoginActivity.class).setup().get();
        type(a, R.id.edt_login_phone, account);
        type(a, R.id.edt_login_pwd, pwd);
        ((CheckBox) a.findViewById(R.id.cb_login)).setChecked(true);
        click(a, R.id.tv_login);
        idle(a::isFinishing);
    }

    /** Opens the app from its launcher icon as a device does (on the server that the settings name), in a new process (no DNS answer cached), and builds the home that the splash starts once it has closed. */
    static ActivityController<CupHomeActivity> launch() throws Exception {
        // dnsjava's default IN cache is static, so without this, answers from earlier tests in
        // this JVM would be reused.
        Lookup.getDefaultCache(DClass.IN).clearCache();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is read from the manifest rather than named here.
        Intent icon = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(icon.getComponent().getClassName()).asSubclass(Activity.class), icon).setup().get();
        Intent[] next = new Intent[1];
        // Waits up to 30 s, twice the 15 s of idle(). The assignment inside the condition keeps
        // the intent that was found.
        TestEnv.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 30000);
        assertEquals(CupHomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The home screen is built from the splash's own intent, so it gets the same extras.
        return Robolectric.buildActivity(CupHomeActivity.class, next[0]).setup();
    }

    /** The home screen, for tests that start past the splash. */
    static ActivityController<CupHomeActivity> home() {
        // config_url is set first, because the splash that would find it is skipped.
        TestEnv.useServer();
        return Robolectric.buildActivity(CupHomeActivity.class).setup();
    }

    /** Taps a bottom tab of a new home screen; returns the fragment of this type that then shows. */
    static <F extends Fragment> F tab(int menuId, Class<F> type) {
        return tab(home().get(), menuId, type);
    }

    static <F extends Fragment> F tab(CupHomeActivity home, int menuId, Class<F> type) {
        home.findViewById(menuId).performClick();
        return shown(home, type);
    }

    /** The fragment of this type that the screen shows (resumed, not hidden), a tab or a page inside one, once it shows. */
    static <F extends Fragment> F shown(FragmentActivity screen, Class<F> type) {
        Fragment[] found = new Fragment[1];
        // The search is repeated each round, because the transaction that shows the fragment may
        // still be pending.
        idle(() -> (found[0] = shown(screen.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    private static Fragment shown(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            // A fragment that is not resumed, is hidden or has no view is skipped along with all
            // its children.
            if (!f.isResumed() || f.isHidden() || f.getView() == null) continue;
            // Depth-first: a match at this level wins, otherwise the search goes into its child
            // manager; the first hit in list order is returned.
            Fragment inner = type.isInstance(f) ? f : shown(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Taps the view and builds the screen that the tap starts, from the started intent. */
    static <A extends Activity> A open(View tap, Class<A> screen) {
        tap.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taken from the application's record of started activities; null means the tap started
        // nothing.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tap started no screen", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The activity the screen started last, checked by class; returns its intent. */
    static Intent started(Activity from, Class<?> expected) {
        // getNextStartedActivity consumes the intent, so a second call returns the one started
        // after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
