/*
 * Checks grabbing car orders against the test backend. Driver 1 takes open order 1001, then is
 * refused order 1002, which driver 2 already holds.
 */
package com.training.xdjc_demo.MVC.Model;

import com.training.xdjc_demo.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CarQiangDanTest {

    @Test
    public void grabsAnOpenOrderAndRefusesOneAlreadyTaken() throws Exception {
        Backend backend = TestBackend.start();
        final List<String> answers = new ArrayList<>();
        // Each answer is recorded as "code info", e.g. "1 抢单成功", in the order the answers arrive.
        CarQiangDan.CarQiangDanI callback = (code, info) -> answers.add(code + " " + info);

        new CarQiangDan(callback).qiangDan("1", "1001");
        // The request answers asynchronously, so the test waits for the answer before asserting.
        TestBackend.waitFor(() -> answers.size() == 1);
        assertEquals("1 抢单成功", answers.get(0));
        assertEquals("1", Backend.str(backend.find("car_orders", "id", "1001"), "driver_id"));
        // A successful grab also changes the driver's user_type to "3".
        assertEquals("3", Backend.str(backend.find("drivers", "id", "1"), "user_type"));

        new CarQiangDan(callback).qiangDan("1", "1002");
        TestBackend.waitFor(() -> answers.size() == 2);
        assertEquals("0 手慢了，该订单已被抢", answers.get(1));
        // The refused grab leaves the order assigned to driver 2.
        assertEquals("2", Backend.str(backend.find("car_orders", "id", "1002"), "driver_id"));
    }
}
