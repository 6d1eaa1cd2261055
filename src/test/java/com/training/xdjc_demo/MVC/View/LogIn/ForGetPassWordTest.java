/*
 * Tests the forgotten-password screen under Robolectric against a fresh test backend. Each test
 * opens the screen from the login screen, requests a code for phone 13800000002, and then submits
 * a code with the new password 654321. The login activity built in setUp stays alive, so the
 * success test can type the new password into it and see Home start. The other tests check that a
 * wrong code or an offline backend leaves the screen open. For the wrong code, they also check
 * that the stored password is unchanged.
 */
package com.training.xdjc_demo.MVC.View.LogIn;

import android.content.Intent;
import android.widget.EditText;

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

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ForGetPassWordTest {
    private Backend backend;
    private LogInActivity logIn;
    private ForGetPassWordActivity reset;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // The reset screen is built from the intent this click starts, so the click must come
        // before the builder below.
        logIn.findViewById(R.id.forgetPassword_LogIn).performClick();
        reset = Robolectric.buildActivity(ForGetPassWordActivity.class, TestBackend.nextStarted(logIn)).setup().get();
        ((EditText) reset.findViewById(R.id.phoneNum_ForGetPassWord)).setText("13800000002");
        reset.findViewById(R.id.getYzm_ForGetPassWord).performClick();
        // Setup returns only after the code-request toast shows, so every test starts with the
        // code request already answered.
        TestBackend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Both password fields get the same value, so the code alone decides whether the reset is
     * accepted.
     */
    private void submit(String code) {
        ((EditText) reset.findViewById(R.id.yZm_ForGetPassWord)).setText(code);
        ((EditText) reset.findViewById(R.id.passWord__ForGetPassWord)).setText("654321");
        ((EditText) reset.findViewById(R.id.passWord2_ForGetPassWord)).setText("654321");
        reset.findViewById(R.id.btn_ForGetPassWord).performClick();
    }

    @Test
    public void aDriverResetsThePasswordAndLogsInWithIt() {
        submit(TestBackend.smsTo("13800000002"));
        // Success needs the toast and the screen finishing, and the reply may come later, so the
        // test waits for both together.
        TestBackend.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && reset.isFinishing());

        ((EditText) logIn.findViewById(R.id.phoneNum_LogIn)).setText("13800000002");
        ((EditText) logIn.findViewById(R.id.passWord_LogIn)).setText("654321");
        logIn.findViewById(R.id.btn_LogIn).performClick();
        Intent next = TestBackend.nextStarted(logIn);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefused() {
        submit("000000");
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code must leave driver 2's stored password at 123456, which proves the reset
        // wrote nothing.
        assertEquals("123456", Backend.str(backend.find("drivers", "id", "2"), "password"));
        assertFalse(reset.isFinishing());
    }

    @Test
    public void offlineTheResetSaysTheNetworkFailed() {
        TestBackend.offline();
        submit(TestBackend.smsTo("13800000002"));
        // Only the network-failure toast counts here, so a refusal from the server would not
        // satisfy the wait.
        TestBackend.waitFor(() -> Urls.NET_FAIL.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
    }
}
