/*
 * Tests the WeChat login paths under Robolectric. The umeng.openid system property supplies the
 * account that the login button receives. An openid already stored on driver 2 logs straight into
 * Home, saving id 2 and the login flag. An unknown openid, tapped from the register screen,
 * creates a driver holding it and opens the phone-binding screen, which needs a correct code
 * before it goes to Home. tearDown clears the property so that it cannot carry into another test,
 * such as the one expecting authorization to fail.
 */
package com.training.xdjc_demo.MVC.View.LogIn;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatLogInTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("umeng.openid");
    }

    @Test
    public void aWeChatAccountWithAPhoneLogsInToHome() {
        // Gives driver 2 the same openid that the property below supplies, so the login matches
        // that driver.
        backend.find("drivers", "id", "2").addProperty("openid", "wx-openid-0002");
        System.setProperty("umeng.openid", "wx-openid-0002");
        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
        logIn.findViewById(R.id.weixin_LogIn).performClick();
        Intent next = TestBackend.nextStarted(logIn);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Both the id and the login flag must be saved on this path, just as on the password
        // login.
        assertEquals("2", logIn.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("id", null));
        assertTrue(logIn.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("login", false));
    }

    @Test
    public void aNewWeChatAccountBindsAPhoneThenGoesHome() {
        System.setProperty("umeng.openid", "wx-openid-0001");
        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
        logIn.findViewById(R.id.registered_LogIn).performClick();
        RegisteredActivity registered = Robolectric.buildActivity(RegisteredActivity.class,
                shadowOf(logIn).getNextStartedActivity()).setup().get();
        registered.findViewById(R.id.weixin_Registered).performClick();
        Intent next = TestBackend.nextStarted(registered);
        assertEquals(BdPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the id of the driver created for the openid before any phone is bound.
        String id = next.getStringExtra("user_id");
        assertEquals("wx-openid-0001", Backend.str(backend.find("drivers", "id", id), "openid"));

        BdPhoneActivity bd = Robolectric.buildActivity(BdPhoneActivity.class, next).setup().get();
        ((EditText) bd.findViewById(R.id.phoneNum_BdPhone)).setText("13900000009");
        bd.findViewById(R.id.getYzm_BdPhone).performClick();
        TestBackend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        EditText code = bd.findViewById(R.id.yzm_BdPhone);
        // A wrong code is tried first. It must be refused and start nothing, and the same screen
        // then accepts the real code.
        code.setText("000000");
        bd.findViewById(R.id.ok_BdPhone).performClick();
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(bd).getNextStartedActivity());
        code.setText(TestBackend.smsTo("13900000009"));
        bd.findViewById(R.id.ok_BdPhone).performClick();
        Intent home = TestBackend.nextStarted(bd);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Binding writes the phone onto the driver that was created for the openid, not onto a new
        // row.
        assertEquals("13900000009", Backend.str(backend.find("drivers", "id", id), "phone"));

        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        TextView name = homeActivity.findViewById(R.id.my_name);
        // Home fills the name from a request, so the test waits for it.
        TestBackend.waitFor(() -> name.getText().toString().equals("微信用户小陈"));
    }

    @Test
    public void withoutAWeChatAccountAuthorizationFails() {
        // No property is set here, so the button has no account. It refuses at once, and no
        // activity is started.
        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
        logIn.findViewById(R.id.weixin_LogIn).performClick();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(logIn).getNextStartedActivity());
    }
}
