package com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trip under way to its end, the fare with the thanks fee, and the rating of the passenger. */
@RunWith(RobolectricTestRunner.class)
public class TheTripActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String plus(String fare, int tip) {
        return String.format("%.2f", Float.parseFloat(fare) + tip);
    }

    @Test
    public void theTripEndsThePassengerPaysWithATipAndIsRated() throws Exception {
        Backend backend = TestBackend.start();
        TestBackend.logIn("1");
        JsonObject order = backend.find("car_orders", "id", "1001");
        order.addProperty("driver_id", "1");
        order.addProperty("order_status", "2");
        order.addProperty("ride_status", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TheTripActivity.class);
        Activity trip = Robolectric.buildActivity(TheTripActivity.class, intent.putExtra("order_id", "1001").putExtra("user_id", "1")).setup().get();
        TestBackend.waitFor(() -> text(trip, R.id.name_Trip).equals("王女士"));
        assertEquals("尾号：0101", text(trip, R.id.phone_Trip));
        assertEquals("目的地：首都机场T3", text(trip, R.id.zhongdian_Trip));
        TestBackend.locate(40.0535, 116.6137);
        trip.findViewById(R.id.daoda_Trip).performClick();
        Intent next = TestBackend.nextStarted(trip);
        assertEquals("已到达目的地", ShadowToast.getTextOfLatestToast());

        Activity pay = Robolectric.buildActivity(PayPageActivity.class, next).setup().get();
        TestBackend.locate(40.0535, 116.6137);
        String fare = Backend.str(order, "order_price");
        TestBackend.waitFor(() -> text(pay, R.id.jine_pay).equals(fare) && text(pay, R.id.name_pay).equals("王女士"));
        pay.findViewById(R.id.wuY).performClick();
        assertEquals(plus(fare, 5), text(pay, R.id.zongY_pay));
        pay.findViewById(R.id.erShiY).performClick();
        assertEquals(plus(fare, 20), text(pay, R.id.zongY_pay));
        pay.findViewById(R.id.erShiY).performClick();
        assertEquals(plus(fare, 0), text(pay, R.id.zongY_pay));
        pay.findViewById(R.id.shiY).performClick();
        ((EditText) pay.findViewById(R.id.qitaY)).setText("3");
        assertEquals(plus(fare, 3), text(pay, R.id.zongY_pay));
        assertTrue(!((CheckBox) pay.findViewById(R.id.shiY)).isChecked());
        pay.findViewById(R.id.qr_price_btn).performClick();
        next = TestBackend.nextStarted(pay);
        assertEquals("感谢费已添加，车费共" + plus(fare, 3) + "元，等待乘客支付", ShadowToast.getTextOfLatestToast());
        assertEquals("1001 1", next.getStringExtra("order_id") + " " + next.getStringExtra("user_id"));

        CarPingJiaActivity rate = Robolectric.buildActivity(CarPingJiaActivity.class, next).setup().get();
        RecyclerView tags = rate.findViewById(R.id.rv_pJia);
        TestBackend.waitFor(() -> tags.getChildCount() == 4);
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        ((RatingBar) rate.findViewById(R.id.xing_pJia)).setRating(4);
        ((EditText) rate.findViewById(R.id.content_pJia)).setText("很准时");
        rate.findViewById(R.id.add_pJia).performClick();
        Uri picture = Uri.parse(new File("stubs/files/avatar.png").getAbsolutePath());
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{picture.getPath()}});
        shadowOf(rate.getContentResolver()).setCursor(picture, cursor);
        shadowOf(rate).receiveResult(shadowOf(rate).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
        Field img = CarPingJiaActivity.class.getDeclaredField("pj_img");
        img.setAccessible(true);
        TestBackend.waitFor(() -> {
            try {
                return backend.stored((String) img.get(rate));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ((CheckBox) rate.findViewById(R.id.laheita)).setChecked(true);
        rate.findViewById(R.id.btn_pJia).performClick();
        assertEquals(HomeActivity.class.getName(), TestBackend.nextStarted(rate).getComponent().getClassName());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject comment = backend.find("comments", "order_id", "1001");
        assertEquals("4 很准时 准时守约,爱护车内卫生 1", comment.get("driver_star") + " " + Backend.str(comment, "content") + " "
                + Backend.str(comment, "upt_label") + " " + Backend.str(comment, "anonymous"));
        assertTrue(backend.stored(Backend.str(comment, "pj_img")));
        assertEquals("101", Backend.str(backend.list("blacklist").get(0).getAsJsonObject(), "user_id"));
    }
}
