/*
 * Tests XuanZuoActivity and provides static helpers that CityTripTest reuses to reach the ride
 * screens. open() logs in the intent's driver and builds the activity, then returns only once the
 * passenger list has rows. depart() taps the first row's depart button and hands back the same
 * activity, so callers can take the intent it started. The tests check the header text, seat
 * drawables by resource id, passenger and parcel rows, and which ride screen depart opens for each
 * ride_status.
 */
package com.training.xdjc_demo.MVC.View.Home.CityCar.ActivityCityCar;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.training.xdjc_demo.TestBackend.row;
import static com.training.xdjc_demo.TestBackend.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A carpool line: its time, seats and passengers, and "depart" on a passenger by where the ride is. */
@RunWith(RobolectricTestRunner.class)
public class XuanZuoActivityTest {

    /** The line as CityCarFragment opens it (extras user_id, line_id, carModel), once its passengers are known. */
    static XuanZuoActivity open(Intent line) {
        TestBackend.logIn(line.getStringExtra("user_id"));
        XuanZuoActivity seats = Robolectric.buildActivity(XuanZuoActivity.class, line).setup().get();
        // Because of this wait, depart() can tap row 0 knowing it exists. A line that yields no
        // rows would block here forever, which is why the carModel test uses TestBackend.launch
        // instead.
        TestBackend.waitFor(() -> passengers(seats).getAdapter().getItemCount() > 0);
        return seats;
    }

    static XuanZuoActivity open(String driver, String line, String carModel) {
        // carModel 1 gives the five-seat layout and 2 the seven-seat one in the tests below.
        return open(new Intent().putExtra("user_id", driver).putExtra("line_id", line).putExtra("carModel", carModel));
    }

    static RecyclerView passengers(XuanZuoActivity seats) {
        return seats.findViewById(R.id.yhxx_Rv);
    }

    /** Taps "depart" on the line's first passenger. */
    static XuanZuoActivity depart(XuanZuoActivity seats) {
        // The same activity is returned so callers can read the screen it started through
        // shadowOf(...).getNextStartedActivity().
        row(passengers(seats), 0).findViewById(R.id.ljcf_cityData).performClick();
        return seats;
    }

    /** Departs to the first passenger of driver 1's carpool line (line 1, a 5-seat car): 王女士, order 2001. */
    static XuanZuoActivity depart() {
        return depart(open("1", "1", "1"));
    }

    private static int seat(XuanZuoActivity seats, int id) {
        View view = seats.findViewById(id);
        // A seat with no background reads as 0. Otherwise it reads as the resource id its drawable
        // came from, so a taken seat equals R.mipmap.zuoweixuanzhong.
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void aFiveSeatLineShowsItsTimeSeatsAndPassengers() throws Exception {
        TestBackend.start();
        XuanZuoActivity seats = open("1", "1", "1");
        assertEquals("时间：2026-12-11 08:00 剩余座位：2", texts(seats, R.id.shijian_XuanZuo, R.id.shengyu_XuanZuo));
        // Order 2001's taken seats are the front passenger seat and third-row right, while
        // third-row middle has no background.
        assertEquals(R.mipmap.zuoweixuanzhong, seat(seats, R.id.fjs_XuanZuo));
        assertEquals(R.mipmap.zuoweixuanzhong, seat(seats, R.id.sanpaiyou_XuanZuo));
        assertEquals(0, seat(seats, R.id.sanpaizhong_XuanZuo));
        // In the five-seat layout the second-row right seat is hidden.
        assertEquals(View.GONE, seats.findViewById(R.id.erpaiyou_XuanZuo).getVisibility());
        View passenger = row(passengers(seats), 0);
        assertEquals("王女士 尾号：0101 北京南站 天津站 人数：2 备注：有一个行李箱", texts(passenger, R.id.userName_cityData,
                R.id.userPhone_cityData, R.id.qidian_cityData, R.id.zhongdian_cityData, R.id.renshu_cityData, R.id.beizhu_cityData));
        // A nested list inside the passenger row names the booked seats, and its second item is
        // second-row right.
        assertEquals("二排右", texts(row(passenger.findViewById(R.id.xzrv_cityData), 1), R.id.text_zuoweiZhanshi));
        // The second row is a parcel order, shown with a recipient instead of seats.
        assertEquals("赵先生 尾号：0102（寄货） 收件人：刘先生", texts(row(passengers(seats), 1), R.id.userName_Jihuo,
                R.id.userPhone_Jihuo, R.id.shouHuoRen_Jihuo));
    }

    @Test
    public void aSevenSeatLineMarksItsSeats() throws Exception {
        TestBackend.start().list("city_orders").add(JsonParser.parseString("{id:'2005',line_id:'3',order_type:'1',user_id:'101',"
                + "ride_status:'0',order_status:'2',start_place:'望京',end_place:'石家庄站',seat:'3,6',people:'2'}"));
        XuanZuoActivity seats = open("2", "3", "2");
        assertEquals("剩余座位：4", texts(seats, R.id.shengyu_XuanZuo));
        assertEquals(R.mipmap.zuoweixuanzhong, seat(seats, R.id.sanpaiyou_XuanZuo));
        assertEquals(R.mipmap.zuoweixuanzhong, seat(seats, R.id.erpaizuo_XuanZuo));
        assertEquals(0, seat(seats, R.id.fjs_XuanZuo));
        // In the seven-seat layout these seats show labels instead of being hidden.
        assertEquals("二排右 三排右", texts(seats, R.id.erpaiyou_XuanZuo, R.id.sanpaiyou_XuanZuo));
    }

    @Test
    public void departOpensTheScreenForWhereTheRideIs() throws Exception {
        JsonObject order = TestBackend.start().find("city_orders", "id", "2001");
        // Indexed by ride_status: 0 heading to the passenger, 1 waiting at the pickup, 2 on the
        // trip.
        Class<?>[] screens = {CityCgActivity.class, CityDdActivity.class, CityScActivity.class};
        for (int status = 0; status < 3; status++) {
            order.addProperty("ride_status", String.valueOf(status));
            // Each pass opens a fresh line, so the status set just before it is the one loaded
            // when depart taps.
            Activity next = TestBackend.open(screens[status].asSubclass(Activity.class), depart()).get();
            // The order id travels inside a bundle extra named "bundle".
            assertEquals("2001", next.getIntent().getBundleExtra("bundle").getString("order_id"));
        }
        order.addProperty("ride_status", "3");
        // Status 3 starts no screen and only toasts that the order is done.
        assertNull(shadowOf(depart()).getNextStartedActivity());
        assertEquals("此单已完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLineOpenedWithoutTheCarModelOpensWithoutPassengers() throws Exception {
        TestBackend.start();
        // launch bypasses open(), whose wait for rows would never end without carModel.
        XuanZuoActivity seats = TestBackend.launch(XuanZuoActivity.class, "user_id", "1", "line_id", "1");
        TestBackend.settle();
        assertEquals(0, passengers(seats).getAdapter().getItemCount());
    }
}
