package com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trip under way to its end, the fare with the thanks fee, and the rating of the passenger. */
@RunWith(RobolectricTestRunner.class)
public class TheTripActivityTest {

    private static String plus(String fare, int tip) {
        return String.format("%.2f", Float.parseFloat(fare) + tip);
    }

    @Test
    public void theTripEndsTheFareTakesATipAndThePassengerIsRated() throws Exception {
        Backend backend = TestBackend.start();
        TestBackend.logIn("1");
        JsonObject order = TestBackend.take("1001", "2");
        Activity trip = TestBackend.launch(TheTripActivity.class, "order_id", "1001", "user_id", "1");
        TestBackend.waitFor(() -> TestBackend.texts(trip, R.id.name_Trip, R.id.phone_Trip, R.id.zhongdian_Trip).equals("王女士 尾号：0101 目的地：首都机场T3"));
        TestBackend.locate(40.0535, 116.6137);
        trip.findViewById(R.id.daoda_Trip).performClick();
        Activity pay = TestBackend.open(PayPageActivity.class, trip).get();
        assertEquals("已到达目的地", ShadowToast.getTextOfLatestToast());

        TestBackend.locate(40.0535, 116.6137);
        String fare = Backend.str(order, "order_price");
        TestBackend.waitFor(() -> TestBackend.texts(pay, R.id.jine_pay, R.id.name_pay).equals(fare + " 王女士"));
        int[] boxes = {R.id.wuY, R.id.erShiY, R.id.erShiY, R.id.shiY};
        int[] totals = {5, 20, 0, 10};
        for (int i = 0; i < boxes.length; i++) {
            pay.findViewById(boxes[i]).performClick();
            assertEquals(plus(fare, totals[i]), TestBackend.texts(pay, R.id.zongY_pay));
        }
        TestBackend.type(pay, R.id.qitaY, "3");
        assertEquals(plus(fare, 3), TestBackend.texts(pay, R.id.zongY_pay));
        assertFalse(((CheckBox) pay.findViewById(R.id.shiY)).isChecked());
        pay.findViewById(R.id.qr_price_btn).performClick();
        Activity rate = TestBackend.open(CarPingJiaActivity.class, pay).get();
        assertEquals("感谢费已添加，车费共" + plus(fare, 3) + "元，等待乘客支付", ShadowToast.getTextOfLatestToast());

        RecyclerView tags = rate.findViewById(R.id.rv_pJia);
        TestBackend.waitFor(() -> tags.getChildCount() == 4);
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        ((RatingBar) rate.findViewById(R.id.xing_pJia)).setRating(4);
        TestBackend.type(rate, R.id.content_pJia, "很准时");
        rate.findViewById(R.id.add_pJia).performClick();
        Uri picture = Uri.parse(new File("stubs/files/avatar.png").getAbsolutePath());
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{picture.getPath()}});
        shadowOf(rate.getContentResolver()).setCursor(picture, cursor);
        shadowOf(rate).receiveResult(shadowOf(rate).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
        TestBackend.waitFor(() -> backend.stored((String) TestBackend.field(rate, "pj_img")));
        ((CheckBox) rate.findViewById(R.id.laheita)).setChecked(true);
        rate.findViewById(R.id.btn_pJia).performClick();
        assertEquals("HomeActivity", TestBackend.describe(TestBackend.nextStarted(rate)));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject comment = backend.find("comments", "order_id", "1001");
        assertEquals("4 很准时 准时守约,爱护车内卫生 1", comment.get("driver_star") + " " + Backend.str(comment, "content") + " "
                + Backend.str(comment, "upt_label") + " " + Backend.str(comment, "anonymous"));
        assertTrue(backend.stored(Backend.str(comment, "pj_img")));
        assertEquals("101", Backend.str(backend.list("blacklist").get(0).getAsJsonObject(), "user_id"));
    }
}
