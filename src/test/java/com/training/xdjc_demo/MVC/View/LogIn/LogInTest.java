package com.training.xdjc_demo.MVC.View.LogIn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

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
        Intent next = TestBackend.nextStarted(logIn);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        SharedPreferences userInfo = logIn.getSharedPreferences("userInfo", 0);
        assertEquals("1", userInfo.getString("id", null));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TextView name = home.findViewById(R.id.my_name);
        TestBackend.waitFor(() -> name.getText().toString().equals("张师傅"));
    }

    @Test
    public void anEmptyPasswordIsRefusedWithoutARequest() throws Exception {
        submit("13800000001", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        TestBackend.waitFor(() -> true);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(logIn.getSharedPreferences("userInfo", 0).getBoolean("login", false));
        assertNull(shadowOf(logIn).getNextStartedActivity());
    }
}
