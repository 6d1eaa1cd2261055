package com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CkyishangcheActivityTest {
    private JsonObject order;
    private CkyishangcheActivity cky;

    @Before
    public void setUp() throws Exception {
        Backend backend = TestBackend.start();
        TestBackend.logIn("1");
        order = backend.find("car_orders", "id", "1001");
        order.addProperty("driver_id", "1");
        order.addProperty("order_status", "2");
        order.addProperty("ride_status", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CkyishangcheActivity.class);
        cky = Robolectric.buildActivity(CkyishangcheActivity.class, intent.putExtra("order_id", "1001").putExtra("user_id", "1")).setup().get();
    }

    private String text(int id) {
        return ((TextView) cky.findViewById(id)).getText().toString();
    }

    private int background(int id) {
        android.graphics.drawable.Drawable d = cky.findViewById(id).getBackground();
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void showsThePassengerAndStartsTheTripWithThemOnBoard() {
        TestBackend.waitFor(() -> text(R.id.name_ysc).equals("王女士"));
        assertEquals("手机尾号：0101", text(R.id.sjh_ysc));
        assertEquals("评分：4.5", text(R.id.pingfen_ysc));
        TestBackend.locate(39.8950, 116.3216);
        cky.findViewById(R.id.cksc_ckysc).performClick();
        Intent trip = TestBackend.nextStarted(cky);
        assertEquals(TheTripActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("1001 1", trip.getStringExtra("order_id") + " " + trip.getStringExtra("user_id"));
        assertEquals("2", Backend.str(order, "ride_status"));
    }

    @Test
    public void theBridgeRequestShowsThePassengersAnswer() {
        View up = cky.findViewById(R.id.qiaoshang);
        up.performClick();
        TestBackend.waitFor(() -> "操作成功，等待乘客应答".equals(ShadowToast.getTextOfLatestToast()));
        order.addProperty("qiao_answer", "1");
        TestBackend.locate(39.8950, 116.3216);
        TestBackend.waitFor(() -> background(R.id.qiaoshang) == R.drawable.qiaoshang_true);
        up.performClick();
        assertEquals("用户已同意上桥", ShadowToast.getTextOfLatestToast());
    }
}
