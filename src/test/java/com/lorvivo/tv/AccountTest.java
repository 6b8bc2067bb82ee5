/*
 * Robolectric tests that drive the account screens through their real views against the server set
 * up by TestEnv.useServer. They check toasts, the session state kept by UserInfoManager, and the
 * activities each screen starts. Most tests first create an account with UserFlows.register, which
 * leaves that account logged in, as the later clearUserInfo calls show. They then work on screens
 * opened through UserFlows.open or built directly with Robolectric. setUp resets the stored user
 * and GlobalVariable.initBean before each test, and tearDown calls TestEnv.settle after it.
 */
package com.lorvivo.tv;

import static com.lorvivo.tv.UserFlows.PWD;
import static com.lorvivo.tv.UserFlows.click;
import static com.lorvivo.tv.UserFlows.idle;
import static com.lorvivo.tv.UserFlows.started;
import static com.lorvivo.tv.UserFlows.toastOf;
import static com.lorvivo.tv.UserFlows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.ui.activity.CupAccountAndSecurityActivity;
import com.lorvivo.tv.ui.activity.CupChangePwdActivity;
import com.lorvivo.tv.ui.activity.CupHomeActivity;
import com.lorvivo.tv.ui.activity.CupPhoneLoginActivity;
import com.lorvivo.tv.ui.activity.CupPrivacyAgreementActivity;
import com.lorvivo.tv.ui.activity.CupPwdRecoveryActivity;
import com.lorvivo.tv.ui.activity.CupSettingsActivity;
import com.lorvivo.tv.ui.activity.CupTaskCenterActivity;
import com.lorvivo.tv.ui.activity.CupUserAgreementActivity;
import com.lorvivo.tv.ui.fragment.CupMineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Register, login, password, account and security, settings, mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        TestEnv.useServer();
        // Each test starts as a visitor; without this, a test would inherit the previous test's
        // login.
        UserInfoManager.clearUserInfo();
        GlobalVariable.initBean = null;
    }

    @After
    public void tearDown() {
        TestEnv.settle();
    }

    @Test
    public void registerOnTheEmailTabWithAnInviteCodeCountsForTheInviter() {
        // The inviter's account comes first, and its invitation code is read while it is still the
        // stored user.
        String inviter = UserFlows.register("");
        String invite = UserInfoManager.getInvitationCode();
        // This same view is read again at the end, after the invitee registers and the inviter
        // logs back in.
        TextView upgrade = UserFlows.tab(R.id.menu_mine, CupMineFragment.class).getView().findViewById(R.id.tv_level_upgrade_desc);
        // A new inviter is expected to be 5 invites short of the next level; idle is given that
        // exact text as its condition.
        idle(() -> "距离升级还差5人".equals(upgrade.getText().toString()));
        // Logging out lets the form below create a second, separate account.
        UserInfoManager.clearUserInfo();
        // A fresh number from UserFlows.newPhone makes the email unique for this run.
        String email = "u" + UserFlows.newPhone() + "@mail.example.com";
        // With the type extra "0" the register fields are used, while the login test builds the
        // screen without the extra and uses the login fields.
        CupPhoneLoginActivity a = Robolectric.buildActivity(CupPhoneLoginActivity.class, new Intent().putExtra("type", "0")).setup().get();
        TabLayout tabs = a.findViewById(R.id.stl_paper);
        // Tab index 1 holds the email field; before switching, registerFormRefusesBadInput uses
        // the phone field.
        tabs.selectTab(tabs.getTabAt(1));
        type(a, R.id.edt_register_email, email);
        assertEquals("验证码已发送", toastOf(() -> click(a, R.id.tv_register_get_code)));
        TextView getCode = a.findViewById(R.id.tv_register_get_code);
        // During the countdown the button refuses clicks and its label ends in "s".
        assertFalse(getCode.isClickable());
        assertTrue(getCode.getText().toString().endsWith("s"));
        // Advancing the main looper by 60 seconds runs the whole countdown, so the label and
        // clickability reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());
        // Registration passes "1" to smsCode, and the recovery test passes "2".
        type(a, R.id.edt_register_phone_code, UserFlows.smsCode(email, "1"));
        type(a, R.id.edt_register_pwd, PWD);
        type(a, R.id.edt_register_invite_code, invite);
        ((CheckBox) a.findViewById(R.id.cb_register)).setChecked(true);
        click(a, R.id.tv_register);
        // The screen finishing is the sign that registration succeeded.
        idle(a::isFinishing);
        assertTrue(UserInfoManager.getIsLogin());
        // A stored session token is expected to be 32 characters long.
        assertEquals(32, UserInfoManager.getUserToken().length());
        UserFlows.login(inviter, PWD);
        // Logging the inviter back in refreshes the same mine view, which should now need one
        // fewer invite: 5 becomes 4.
        idle(() -> "距离升级还差4人".equals(upgrade.getText().toString()));
    }

    @Test
    public void registerFormRefusesBadInput() {
        // Each toast appears only once the earlier fields pass, so fixing one field at a time
        // walks through phone, code, password length at both ends, the agreement box and then
        // email.
        CupPhoneLoginActivity a = Robolectric.buildActivity(CupPhoneLoginActivity.class, new Intent().putExtra("type", "0")).setup().get();
        type(a, R.id.edt_register_phone, "1234");
        // "1234" is too short to be a phone number, so even asking for a code is refused.
        assertEquals("请输入正确的手机号~!", toastOf(() -> click(a, R.id.tv_register_get_code)));
        type(a, R.id.edt_register_phone, "13800000000");
        assertEquals("请输入正确的验证码~!", toastOf(() -> click(a, R.id.tv_register)));
        type(a, R.id.edt_register_phone_code, "123456");
        // Both 5 characters and 17 characters fail, which brackets the allowed range of 6 to 16.
        type(a, R.id.edt_register_pwd, "12345");
        assertEquals("密码必须是6-16位~!", toastOf(() -> click(a, R.id.tv_register)));
        type(a, R.id.edt_register_pwd, "12345678901234567");
        assertEquals("密码必须是6-16位~!", toastOf(() -> click(a, R.id.tv_register)));
        type(a, R.id.edt_register_pwd, PWD);
        // With valid fields, the unticked agreement box is the last thing that blocks
        // registration.
        assertEquals("请查看并勾选隐私协议和用户协议！", toastOf(() -> click(a, R.id.tv_register)));
        TabLayout tabs = a.findViewById(R.id.stl_paper);
        tabs.selectTab(tabs.getTabAt(1));
        // On the email tab, an address with no domain after "@" is refused.
        type(a, R.id.edt_register_email, "name@");
        assertEquals("请输入正确的邮箱地址~!", toastOf(() -> click(a, R.id.tv_register)));
    }

    @Test
    public void loginSavesTheSessionAndLogoutClearsIt() {
        // The returned phone number is the login name used below.
        String phone = UserFlows.register("");
        // Clearing the stored user makes the following login the only source of the session.
        UserInfoManager.clearUserInfo();
        UserFlows.login(phone, PWD);
        assertTrue(UserInfoManager.getIsLogin());
        assertEquals(32, UserInfoManager.getUserToken().length());
        View mine = UserFlows.tab(R.id.menu_mine, CupMineFragment.class).getView();
        idle(() -> mine.findViewById(R.id.layout_user_info_login).getVisibility() == View.VISIBLE);

        // Tapping the avatar on the mine tab opens account and security.
        CupAccountAndSecurityActivity account = UserFlows.open(mine.findViewById(R.id.iv_avatar), CupAccountAndSecurityActivity.class);
        click(account, R.id.layout_login_out);
        assertFalse(UserInfoManager.getIsLogin());
        assertEquals("", UserInfoManager.getUserToken());
        // Logging out restarts home with tab_to_select set to tab_id_mine.
        assertEquals("tab_id_mine", started(account, CupHomeActivity.class).getStringExtra("tab_to_select"));
        // The same mine view is expected to switch to its visitor layout.
        idle(() -> mine.findViewById(R.id.layout_user_info_visitor).getVisibility() == View.VISIBLE);
    }

    @Test
    public void loginFormRefusesBadInput() {
        String phone = UserFlows.register("");
        // Built without the type extra, so the login fields are the ones in use.
        CupPhoneLoginActivity a = Robolectric.buildActivity(CupPhoneLoginActivity.class).setup().get();
        type(a, R.id.edt_login_phone, "abc");
        // "abc" is neither a phone number nor an email address.
        assertEquals("请输入正确的手机号/邮箱~!", toastOf(() -> click(a, R.id.tv_login)));
        type(a, R.id.edt_login_phone, phone);
        type(a, R.id.edt_login_pwd, "123");
        assertEquals("密码必须是6-16位~!", toastOf(() -> click(a, R.id.tv_login)));
        // "wrong-pass" passes the length check, so the agreement box stops it first; once the box
        // is ticked, the server rejects the wrong password.
        type(a, R.id.edt_login_pwd, "wrong-pass");
        assertEquals("请查看并勾选隐私协议和用户协议！", toastOf(() -> click(a, R.id.tv_login)));
        ((CheckBox) a.findViewById(R.id.cb_login)).setChecked(true);
        assertEquals("账号或密码错误", toastOf(() -> click(a, R.id.tv_login)));
        // A failed login leaves the screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void recoveredPasswordReplacesTheOldOne() {
        String phone = UserFlows.register("");
        UserInfoManager.clearUserInfo();
        CupPhoneLoginActivity login = Robolectric.buildActivity(CupPhoneLoginActivity.class).setup().get();
        // The lost-password link on the login screen opens recovery.
        CupPwdRecoveryActivity recovery = UserFlows.open(login.findViewById(R.id.tv_lose_pwd), CupPwdRecoveryActivity.class);
        type(recovery, R.id.edt_phone, phone);
        assertEquals("验证码已发送", toastOf(() -> click(recovery, R.id.tv_get_code)));
        type(recovery, R.id.edt_phone_code, UserFlows.smsCode(phone, "2"));
        click(recovery, R.id.tv_next);
        // A one-slot array lets the lambda hand back the started intent, because a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        idle(() -> (next[0] = shadowOf(recovery).getNextStartedActivity()) != null);

        // Built from the recovery intent, the change screen hides the old-password field.
        CupChangePwdActivity change = Robolectric.buildActivity(CupChangePwdActivity.class, next[0]).setup().get();
        assertEquals(View.GONE, change.findViewById(R.id.layout_old_pwd).getVisibility());
        type(change, R.id.edt_new_pwd, "newpass99");
        type(change, R.id.edt_confirm_pwd, "newpass99");
        assertEquals("密码修改成功", toastOf(() -> click(change, R.id.tv_submit)));
        started(change, CupHomeActivity.class);
        // Logging in with the new password proves it replaced the old one.
        UserFlows.login(phone, "newpass99");
        assertTrue(UserInfoManager.getIsLogin());
    }

    @Test
    public void changePasswordChecksThenLogsOut() {
        UserFlows.register("");
        CupAccountAndSecurityActivity account = Robolectric.buildActivity(CupAccountAndSecurityActivity.class).setup().get();
        CupChangePwdActivity a = UserFlows.open(account.findViewById(R.id.layout_change_pwd), CupChangePwdActivity.class);
        // Submitting the empty form first asks for the old password.
        assertEquals("请输入原密码~!", toastOf(() -> click(a, R.id.tv_submit)));
        type(a, R.id.edt_old_pwd, PWD);
        // "short" has 5 characters, one below the minimum of 6.
        type(a, R.id.edt_new_pwd, "short");
        assertEquals("新密码必须是6-16位~!", toastOf(() -> click(a, R.id.tv_submit)));
        type(a, R.id.edt_new_pwd, "another77");
        // A confirmation that differs by one character is refused.
        type(a, R.id.edt_confirm_pwd, "another78");
        assertEquals("两次密码不一致~!", toastOf(() -> click(a, R.id.tv_submit)));
        type(a, R.id.edt_confirm_pwd, "another77");
        assertEquals("密码修改成功", toastOf(() -> click(a, R.id.tv_submit)));
        // A successful change ends the session instead of keeping the user logged in.
        assertFalse(UserInfoManager.getIsLogin());
        assertEquals("tab_id_mine", started(a, CupHomeActivity.class).getStringExtra("tab_to_select"));
    }

    @Test
    public void accountScreenChangesSexAvatarAndNickname() {
        UserFlows.register("");
        View mine = UserFlows.tab(R.id.menu_mine, CupMineFragment.class).getView();
        CupAccountAndSecurityActivity a = UserFlows.open(mine.findViewById(R.id.iv_avatar), CupAccountAndSecurityActivity.class);
        click(a, R.id.tv_woman);
        // Choosing woman is expected to store sex value 2.
        idle(() -> UserInfoManager.getUserSex() == 2);

        click(a, R.id.layout_avatar);
        // The avatar picker is a popup window, reached through the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_avatar_list);
        // The popup's list is measured and laid out by hand, 1080 wide and at most 1920 high, so
        // that it has child views to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Index 2 is the third avatar, which maps to 3.png in the woman set chosen above.
        list.getChildAt(2).performClick();
        idle(() -> "/static/avatar/woman/3.png".equals(UserInfoManager.getAvatarUrl()));

        click(a, R.id.layout_nickname);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edt_nickname)).setText("A");
        // One character is below the nickname minimum of 2.
        assertEquals("昵称必须是2-16位中文、英文和数字的组合~!", toastOf(() -> dialog.findViewById(R.id.tv_positive).performClick()));
        click(a, R.id.layout_nickname);
        // The dialog was reopened, so the newest dialog is fetched again rather than reusing the
        // old one.
        Dialog again = ShadowDialog.getLatestDialog();
        ((TextView) again.findViewById(R.id.edt_nickname)).setText("新名字Ab1");
        again.findViewById(R.id.tv_positive).performClick();
        idle(() -> "新名字Ab1".equals(UserInfoManager.getUserNickName()));
        // Both the stored value and the account screen's label must show the new nickname.
        assertEquals("新名字Ab1", ((TextView) a.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void destroyAccountAfterConfirmLogsOut() {
        UserFlows.register("");
        CupAccountAndSecurityActivity a = Robolectric.buildActivity(CupAccountAndSecurityActivity.class).setup().get();
        click(a, R.id.layout_destroy_account);
        // Confirming the dialog destroys the account and ends the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        assertFalse(UserInfoManager.getIsLogin());
        started(a, CupHomeActivity.class);
    }

    @Test
    public void settingsShowVersionAndOpenTheirPages() {
        // Run as a visitor, so account and security leads to the login screen instead.
        View mine = UserFlows.tab(R.id.menu_mine, CupMineFragment.class).getView();
        CupSettingsActivity a = UserFlows.open(mine.findViewById(R.id.iv_settings), CupSettingsActivity.class);
        assertEquals("6.0.6", ((TextView) a.findViewById(R.id.tv_current_version)).getText().toString());
        click(a, R.id.layout_account_security);
        started(a, CupPhoneLoginActivity.class);
        CupUserAgreementActivity u = UserFlows.open(a.findViewById(R.id.layout_user_agreement), CupUserAgreementActivity.class);
        // Both agreement pages show their full text from string resources.
        assertEquals(u.getString(R.string.user_agreement), ((TextView) u.findViewById(R.id.tv_content)).getText().toString());
        CupPrivacyAgreementActivity p = UserFlows.open(a.findViewById(R.id.layout_privacy_agreement), CupPrivacyAgreementActivity.class);
        assertEquals(p.getString(R.string.privacy_agreement), ((TextView) p.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void mineTabShowsTheUserAndSignsInOncePerDay() {
        String phone = UserFlows.register("");
        CupMineFragment mine = UserFlows.tab(R.id.menu_mine, CupMineFragment.class);
        View v = mine.getView();
        TextView name = v.findViewById(R.id.tv_user_name);
        // The user name shown is the phone number returned by register.
        idle(() -> phone.equals(name.getText().toString()));
        assertEquals(UserInfoManager.getInvitationCode(), ((TextView) v.findViewById(R.id.tv_invite_code)).getText().toString());
        // A new account is expected to need 5 invites to upgrade.
        assertEquals("距离升级还差5人", ((TextView) v.findViewById(R.id.tv_level_upgrade_desc)).getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_bbs1).getVisibility());

        TextView sign = v.findViewById(R.id.tv_sign_status);
        // The first tap signs in; a second tap on the same day only shows a toast.
        v.findViewById(R.id.layout_sign_in).performClick();
        idle(() -> "已签到".equals(sign.getText().toString()));
        assertEquals("今天已签到~!", toastOf(() -> v.findViewById(R.id.layout_sign_in).performClick()));

        // A logged-in user reaches the task center directly.
        v.findViewById(R.id.layout_task).performClick();
        started(mine.requireActivity(), CupTaskCenterActivity.class);
    }

    @Test
    public void mineTabSendsVisitorsToLogin() {
        CupMineFragment mine = UserFlows.tab(R.id.menu_mine, CupMineFragment.class);
        View v = mine.getView();
        // Without a session, both the task tap and the sign-in tap go to login instead.
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_user_info_visitor).getVisibility());
        v.findViewById(R.id.layout_task).performClick();
        started(mine.requireActivity(), CupPhoneLoginActivity.class);
        v.findViewById(R.id.layout_sign_in).performClick();
        started(mine.requireActivity(), CupPhoneLoginActivity.class);
    }
}
