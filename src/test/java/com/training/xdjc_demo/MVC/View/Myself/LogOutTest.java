/*
 * Checks both ways a logged-in driver can log out: the settings screen's button, which returns to
 * home, and the account-and-security screen's button, which opens log-in. setUp starts the backend
 * and logs driver "1" in. It then reaches SettingActivity by clicking home's my_shezhi and
 * building the activity from the intent home started. Each test clicks one logout button, and
 * assertLoggedOut reads the "userInfo" preferences to prove the session values are gone.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.MVC.View.LogIn.LogInActivity;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogOutTest {
    /**
     * Rebuilt before every test, so each test starts from a freshly opened settings screen with
     * driver "1" logged in.
     */
    private SettingActivity setting;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.logIn("1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.my_shezhi).performClick();
        // Passing the intent home recorded starts SettingActivity with whatever extras the click
        // put there, as a real navigation would.
        setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads the preferences through the settings activity, whose package shares the same
     * "userInfo" file that the logout code writes.
     */
    private void assertLoggedOut() {
        SharedPreferences userInfo = setting.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The default is true, the opposite of the expected value, so a missing "login" key fails
        // instead of passing by accident.
        assertFalse(userInfo.getBoolean("login", true));
        // With a null default this passes whether the key was removed or never written, but not if
        // any id is left behind.
        assertNull(userInfo.getString("id", null));
        assertNull(userInfo.getString("nickname", null));
    }

    @Test
    public void settingsLogOutReturnsHomeLoggedOut() {
        setting.findViewById(R.id.tcdl_btn_Setting).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertLoggedOut();
        // Rebuilding home from the returned intent checks that home itself now treats the user as
        // logged out: tapping headImg must lead to LogInActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        home.findViewById(R.id.headImg).performClick();
        assertEquals(LogInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountAndSecurityLogOutOpensLogIn() {
        setting.findViewById(R.id.zhyaq_Setting).performClick();
        AccountAndSecurityActivity account = Robolectric.buildActivity(AccountAndSecurityActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        account.findViewById(R.id.zx_btn_AccountAndSecurity).performClick();
        assertEquals(LogInActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // Checked after the click, so it proves this second logout path clears the same three
        // preference values as the settings button.
        assertLoggedOut();
    }
}
