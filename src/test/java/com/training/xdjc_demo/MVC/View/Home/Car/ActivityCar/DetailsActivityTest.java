package com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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

    private String text(int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private void open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        details = Robolectric.buildActivity(DetailsActivity.class, intent.putExtra("order_id", orderId).putExtra("user_id", "1")).setup().get();
        TestBackend.waitFor(() -> !text(R.id.pf_Car).isEmpty());
    }

    @Test
    public void showsTheOrderAndThePassengersRatingsAndGrabsIt() {
        open("1001");
        assertEquals("北京西站", text(R.id.start_place_detail));
        assertEquals("首都机场T3", text(R.id.end_place_detail));
        assertEquals("时间：2026-12-10 18:30", text(R.id.make_time_detail));
        assertEquals("手机尾号：0101", text(R.id.user_phone_detail));
        assertEquals("王女士", text(R.id.user_name_detail));
        assertEquals("评分：4.5", text(R.id.pf_Car));
        TestBackend.waitFor(() -> ((RecyclerView) details.findViewById(R.id.list_pj)).getAdapter().getItemCount() == 2);

        details.findViewById(R.id.qd_btn_Qdxq).performClick();
        Intent win = TestBackend.nextStarted(details);
        assertEquals(WinActivity.class.getName(), win.getComponent().getClassName());
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1001 1 王女士 0101 4.5 101", win.getStringExtra("order_id") + " " + win.getStringExtra("user_id") + " "
                + win.getStringExtra("userName") + " " + win.getStringExtra("userPhone") + " "
                + win.getStringExtra("userPf") + " " + win.getStringExtra("ck_id"));
        assertEquals("1", Backend.str(backend.find("car_orders", "id", "1001"), "driver_id"));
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
