/*
 * Exercises the account-and-security flows using TestBackend's static helpers. Each phone or
 * password change takes two screens. The first verifies a code sent to the current phone, and the
 * second sets the new phone or password. On success the second screen finishes and starts Home,
 * and the driver must then log in with the new credentials. The refusal tests step through empty
 * fields, codes with an extra leading character and mismatched passwords. They then assert that
 * driver 1's stored phone or password is unchanged.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.app.Activity;

import com.training.xdjc_demo.MVC.Entity.Urls;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.MVC.View.LogIn.LogInActivity;
import com.training.xdjc_demo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.training.xdjc_demo.TestBackend.*;
import static org.junit.Assert.assertEquals;

/** Account and security, from Home's drawer through Settings: changing the phone and the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSecurityTest {
    private Backend backend;
    private AccountAndSecurityActivity account;

    @Before
    public void setUp() throws Exception {
        backend = start();
        // Each screen is opened from the intent the previous click produced, so Settings and then
        // Account and security follow the app's own navigation.
        SettingActivity setting = open(SettingActivity.class, drawer("1", R.id.my_shezhi)).get();
        account = open(AccountAndSecurityActivity.class, clicked(setting, R.id.zhyaq_Setting)).get();
    }

    /**
     * Returns the screen it typed into, so typing can be nested inside a click or inside another
     * typed call.
     */
    private static <T extends Activity> T typed(T screen, int field, String text) {
        type(screen, field, text);
        return screen;
    }

    /** The toast the click brings, at once or on the stand-in's answer. */
    private static String toastOf(Activity screen, int button) {
        // Resetting first means the wait ends only on a toast raised by this click, not one left
        // over from an earlier step. It works whether the toast is immediate or comes with the
        // reply.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the phone, has the stand-in send it a code, and returns the code. */
    private static String smsCode(Activity screen, int phoneField, int button, String phone) {
        // The code request must succeed before the code is read, so a failed request fails here
        // rather than at a later comparison.
        assertEquals("验证码已发送", toastOf(typed(screen, phoneField, phone), button));
        return smsTo(phone);
    }

    /** The screen finished and opened Home; the driver then logs in with the phone and password. */
    private static void homeThenLogsIn(Activity screen, String phone, String password) {
        // Success may arrive with a later reply, so the test waits for the screen to finish before
        // reading the started intent.
        waitFor(screen::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // A fresh login screen proves that the backend now accepts the new phone or password.
        assertEquals("登录成功", toastOf(typed(typed(logIn, R.id.phoneNum_LogIn, phone), R.id.passWord_LogIn, password), R.id.btn_LogIn));
    }

    @Test
    public void theDriverChangesThePhoneAndLogsInWithTheNewOne() {
        SetPhone1Activity old = open(SetPhone1Activity.class, clicked(account, R.id.ghsjh_AccountAndSecurity)).get();
        typed(old, R.id.yzm_SetPhone1, smsCode(old, R.id.phoneNum_SetPhone1, R.id.getYzm_SetPhone1, "13800000001"));
        SetPhone2Activity now = open(SetPhone2Activity.class, clicked(old, R.id.next_SetPhone1)).get();
        typed(now, R.id.yzm_SetPhone2, smsCode(now, R.id.phoneNum_SetPhone2, R.id.getYzm_SetPhone2, "13900000009"));
        assertEquals("修改成功", toastOf(now, R.id.ok_SetPhone2));
        // Only the phone changed, so the original password 123456 must still work.
        homeThenLogsIn(now, "13900000009", "123456");
    }

    @Test
    public void changingThePhoneRefusesEmptyFieldsAndWrongCodes() {
        SetPhone1Activity old = open(SetPhone1Activity.class, clicked(account, R.id.ghsjh_AccountAndSecurity)).get();
        assertEquals("请输入原手机号", toastOf(old, R.id.next_SetPhone1));
        String code = smsCode(old, R.id.phoneNum_SetPhone1, R.id.getYzm_SetPhone1, "13800000001");
        assertEquals("请输入验证码", toastOf(old, R.id.next_SetPhone1));
        // A leading x keeps the field non-empty but makes the code wrong, so the server's code
        // check is reached instead of the empty-field toast.
        assertEquals("验证码错误", toastOf(typed(old, R.id.yzm_SetPhone1, "x" + code), R.id.next_SetPhone1));
        // Retyping the real code replaces the wrong one and lets the first step advance.
        SetPhone2Activity now = open(SetPhone2Activity.class, clicked(typed(old, R.id.yzm_SetPhone1, code), R.id.next_SetPhone1)).get();
        typed(now, R.id.yzm_SetPhone2, "x" + smsCode(now, R.id.phoneNum_SetPhone2, R.id.getYzm_SetPhone2, "13900000009"));
        assertEquals("验证码错误", toastOf(now, R.id.ok_SetPhone2));
        // Neither wrong code changed anything, so driver 1 keeps its original phone.
        assertEquals("13800000001", Backend.str(backend.find("drivers", "id", "1"), "phone"));
    }

    @Test
    public void theDriverChangesThePasswordAndLogsInWithTheNewOne() {
        SetPassWord1Activity check = open(SetPassWord1Activity.class, clicked(account, R.id.xgmm_AccountAndSecurity)).get();
        typed(check, R.id.yzm_SetPassWord1, smsCode(check, R.id.phoneNum_SetPassWord1, R.id.getYzm_SetPassWord1, "13800000001"));
        SetPassWord2Activity set = open(SetPassWord2Activity.class, clicked(check, R.id.next_SetPassWord1)).get();
        typed(typed(set, R.id.newPassword_SetPassWord2, "654321"), R.id.newPassword2_SetPassWord2, "654321");
        assertEquals("修改成功", toastOf(set, R.id.ok_SetPassWord2));
        homeThenLogsIn(set, "13800000001", "654321");
    }

    @Test
    public void changingThePasswordRefusesAWrongCodeAndEmptyOrDifferentPasswords() {
        SetPassWord1Activity check = open(SetPassWord1Activity.class, clicked(account, R.id.xgmm_AccountAndSecurity)).get();
        String code = smsCode(check, R.id.phoneNum_SetPassWord1, R.id.getYzm_SetPassWord1, "13800000001");
        assertEquals("验证码错误", toastOf(typed(check, R.id.yzm_SetPassWord1, "x" + code), R.id.next_SetPassWord1));
        SetPassWord2Activity set = open(SetPassWord2Activity.class, clicked(typed(check, R.id.yzm_SetPassWord1, code), R.id.next_SetPassWord1)).get();
        // Each refusal fills one more field: first nothing, then only the new password, then a
        // confirmation that differs in its last digit.
        assertEquals("请输入新密码", toastOf(set, R.id.ok_SetPassWord2));
        assertEquals("请再次输入新密码", toastOf(typed(set, R.id.newPassword_SetPassWord2, "654321"), R.id.ok_SetPassWord2));
        assertEquals("两次密码不一致", toastOf(typed(set, R.id.newPassword2_SetPassWord2, "654320"), R.id.ok_SetPassWord2));
        // None of the refused submits may write the password, so it stays at 123456.
        assertEquals("123456", Backend.str(backend.find("drivers", "id", "1"), "password"));
    }

    @Test
    public void checkingThePhoneOfflineSaysTheNetworkFailed() {
        SetPhone1Activity old = open(SetPhone1Activity.class, clicked(account, R.id.ghsjh_AccountAndSecurity)).get();
        typed(old, R.id.yzm_SetPhone1, smsCode(old, R.id.phoneNum_SetPhone1, R.id.getYzm_SetPhone1, "13800000001"));
        // Going offline only after the code is sent makes the first step's verification request
        // the one that fails.
        offline();
        assertEquals(Urls.NET_FAIL, toastOf(old, R.id.next_SetPhone1));
    }
}
