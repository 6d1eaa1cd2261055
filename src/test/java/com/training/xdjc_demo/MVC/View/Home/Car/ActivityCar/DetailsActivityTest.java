package com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar;

import android.support.v7.widget.RecyclerView;

import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    private Backend backend;
    private DetailsActivity details;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn("1");
    }

    private void open(String orderId) {
        details = TestBackend.launch(DetailsActivity.class, "order_id", orderId, "user_id", "1");
        TestBackend.waitFor(() -> !TestBackend.texts(details, R.id.pf_Car).isEmpty());
    }

    @Test
    public void showsTheOrderAndThePassengersRatingsAndGrabsIt() {
        open("1001");
        assertEquals("北京西站 首都机场T3 时间：2026-12-10 18:30 手机尾号：0101 王女士 评分：4.5",
                TestBackend.texts(details, R.id.start_place_detail, R.id.end_place_detail,
                        R.id.make_time_detail, R.id.user_phone_detail, R.id.user_name_detail, R.id.pf_Car));
        TestBackend.waitFor(() -> ((RecyclerView) details.findViewById(R.id.list_pj)).getAdapter().getItemCount() == 2);

        details.findViewById(R.id.qd_btn_Qdxq).performClick();
        assertEquals("WinActivity 1001 1 王女士 0101 4.5 101", TestBackend.describe(TestBackend.nextStarted(details),
                "order_id", "user_id", "userName", "userPhone", "userPf", "ck_id"));
        assertEquals("抢单成功 1", ShadowToast.getTextOfLatestToast() + " " + Backend.str(backend.find("car_orders", "id", "1001"), "driver_id"));
    }

    @Test
    public void anOrderAlreadyTakenIsRefused() {
        open("1002");
        details.findViewById(R.id.qd_btn_Qdxq).performClick();
        TestBackend.waitFor(() -> "手慢了，该订单已被抢".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(details).getNextStartedActivity());
        assertFalse(details.isFinishing());
    }
}
