/*
 * Checks the password login screen under Robolectric, with a fresh test backend started for each
 * test. submit types a phone and a password and taps the login button. Each test then reads the
 * latest toast, the userInfo shared preferences and the next started activity to tell success from
 * refusal. Success must store driver 1's id and start Home, which then shows the driver's name.
 * Empty fields are refused on the device, while a wrong password or an offline backend is refused
 * after the request. The last test covers the show-password toggle and the clear-phone button.
 */
package com.training.xdjc_demo.MVC.View.LogIn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.Urls;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogInTest {
    private LogInActivity logIn;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
    }

    private void submit(String phone, String password) {
        ((EditText) logIn.findViewById(R.id.phoneNum_LogIn)).setText(phone);
        ((EditText) logIn.findViewById(R.id.passWord_LogIn)).setText(password);
        logIn.findViewById(R.id.btn_LogIn).performClick();
    }

    @Test
    public void aDriverLogsInAndHomeShowsTheName() {
        submit("13800000001", "123456");
        // The Home intent returned here is used again below to build Home itself.
        Intent next = TestBackend.nextStarted(logIn);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        SharedPreferences userInfo = logIn.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The stored id ties these preferences to driver 1 after a successful login.
        assertEquals("1", userInfo.getString("id", null));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TextView name = home.findViewById(R.id.my_name);
        // The name appears only after Home's own request is answered, so the test waits instead of
        // reading the view at once.
        TestBackend.waitFor(() -> name.getText().toString().equals("张师傅"));
    }

    @Test
    public void anEmptyPasswordIsRefusedWithoutARequest() throws Exception {
        submit("13800000001", "");
        refusedWithoutARequest("密码不能为空");
    }

    @Test
    public void anEmptyPhoneIsRefusedWithoutARequest() throws Exception {
        submit("", "123456");
        refusedWithoutARequest("手机号不能为空");
    }

    /**
     * An empty-field refusal must happen before any request. The toast is checked, the backend is
     * settled, and the toast is checked again, so a server reply that arrived late and replaced
     * the toast would fail the test.
     */
    private void refusedWithoutARequest(String toast) throws Exception {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        TestBackend.settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // With false as the default, the login flag must be missing or false.
        assertFalse(logIn.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("login", false));
        assertNull(shadowOf(logIn).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordIsRefusedAndStaysLoggedOut() {
        submit("13800000001", "654321");
        TestBackend.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        SharedPreferences userInfo = logIn.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // With true as the default, this passes only if the flag was written as false, not merely
        // left out.
        assertFalse(userInfo.getBoolean("login", true));
        assertNull(userInfo.getString("id", null));
        assertNull(shadowOf(logIn).getNextStartedActivity());
    }

    @Test
    public void offlineTheLogInSaysTheNetworkFailed() {
        TestBackend.offline();
        submit("13800000001", "123456");
        TestBackend.waitFor(() -> Urls.NET_FAIL.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(logIn.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("login", false));
    }

    @Test
    public void theEyeShowsAndHidesThePasswordAndTheCrossClearsThePhone() {
        EditText password = logIn.findViewById(R.id.passWord_LogIn);
        // The first tap switches the field to visible text and the second tap masks it again, so
        // the order of the two asserts matters.
        logIn.findViewById(R.id.passWordGb_LogIn).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        logIn.findViewById(R.id.passWordGb_LogIn).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        EditText phone = logIn.findViewById(R.id.phoneNum_LogIn);
        phone.setText("13800000001");
        // The cross must empty the phone field completely, leaving an empty string.
        logIn.findViewById(R.id.phoneNumGb_LogIn).performClick();
        assertEquals("", phone.getText().toString());
    }
}
