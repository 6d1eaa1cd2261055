/*
 * Checks that, with no log-in stored, the home screen's avatar starts LogInActivity.
 */
package com.training.xdjc_demo.MVC.View;

import android.content.Intent;

import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.MVC.View.LogIn.LogInActivity;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsLoggedOutAndTheAvatarOpensLogIn() throws Exception {
        // Must run before home opens, since it points the app at the backend and resets its data.
        TestBackend.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.headImg).performClick();
        // Takes the intent the click pushed onto the activity's started stack.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
    }
}
