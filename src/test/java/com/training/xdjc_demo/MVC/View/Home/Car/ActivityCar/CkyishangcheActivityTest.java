package com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar;

import android.graphics.drawable.Drawable;

import com.google.gson.JsonObject;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CkyishangcheActivityTest {
    private JsonObject order;
    private CkyishangcheActivity cky;

    /** At the pickup of order 1001: the screen as WinActivity starts it. */
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.logIn("1");
        order = TestBackend.take("1001", "1");
        cky = TestBackend.launch(CkyishangcheActivity.class, "order_id", "1001", "user_id", "1");
    }

    @Test
    public void showsThePassengerAndStartsTheTripWithThemOnBoard() {
        TestBackend.waitFor(() -> TestBackend.texts(cky, R.id.name_ysc, R.id.sjh_ysc, R.id.pingfen_ysc)
                .equals("王女士 手机尾号：0101 评分：4.5"));
        TestBackend.locate(39.8950, 116.3216);
        cky.findViewById(R.id.cksc_ckysc).performClick();
        assertEquals("TheTripActivity 1001 1", TestBackend.describe(TestBackend.nextStarted(cky), "order_id", "user_id"));
        assertEquals("2", Backend.str(order, "ride_status"));
    }

    @Test
    public void theBridgeRequestShowsThePassengersAnswer() {
        cky.findViewById(R.id.qiaoshang).performClick();
        TestBackend.waitFor(() -> "操作成功，等待乘客应答".equals(ShadowToast.getTextOfLatestToast()));
        order.addProperty("qiao_answer", "1");
        TestBackend.locate(39.8950, 116.3216);
        TestBackend.waitFor(() -> {
            Drawable d = cky.findViewById(R.id.qiaoshang).getBackground();
            return d != null && shadowOf(d).getCreatedFromResId() == R.drawable.qiaoshang_true;
        });
        cky.findViewById(R.id.qiaoshang).performClick();
        assertEquals("用户已同意上桥", ShadowToast.getTextOfLatestToast());
    }
}
