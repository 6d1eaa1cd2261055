/*
 * Covers the order list opened from the home drawer and the two detail screens it leads to. open()
 * navigates through TestBackend.drawer, keeps the screen in the orders field and waits until the
 * adapter holds the expected number of orders. The detail screens are then opened from whatever
 * orders started. One test checks that location listeners do not outlive the detail screens, and
 * others cover an order without a fare and a driver with no orders, the latter made by editing the
 * backend before opening.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Context;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.training.xdjc_demo.TestBackend.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private Backend backend;
    /**
     * Set by open() and read afterwards to start detail screens and to check the empty-list views.
     */
    private OrderActivity orders;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    /** The driver's orders, opened from the home screen's drawer, once the list has {@code n} of them. */
    private RecyclerView open(String driver, int n) {
        orders = TestBackend.open(OrderActivity.class, TestBackend.drawer(driver, R.id.my_dingdan)).get();
        RecyclerView list = orders.findViewById(R.id.order_rv);
        // Waits on the adapter count rather than on laid-out children, so the count covers every
        // loaded order, not just visible rows.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == n);
        return list;
    }

    @Test
    public void theDriversOrdersOpenTheirDetails() {
        // Driver "1" has seven orders; rows 0 and 3 are city routes, row 4 a private car, each
        // checked through the same six views.
        RecyclerView list = open("1", 7);
        int[] row = {R.id.type_order_item, R.id.starts, R.id.jiage_order_item, R.id.shijian_order_item,
                R.id.qidian_order_item, R.id.zhongdian_order_item};
        View city = TestBackend.row(list, 0);
        assertEquals("城际专线 司机已接单 160.00 2026-12-09 18:00:00 北京南站 天津站", texts(city, row));
        assertEquals("城际专线 已取消 80.00 2026-12-09 18:00:00 西直门 天津站", texts(TestBackend.row(list, 3), row));
        View car = TestBackend.row(list, 4);
        assertEquals("专车 已完成 42.50 2026-12-08 09:40:00 国贸 北京西站", texts(car, row));
        // A row with a fare shows its price layout; anOrderWithoutAFareShowsNoPrice covers the
        // hidden case.
        assertEquals(View.VISIBLE, car.findViewById(R.id.jiage_order_itemly).getVisibility());

        car.performClick();
        // The detail screen is built from the intent orders started on the click, then read
        // through its decor view.
        View carXq = TestBackend.open(CarXqActivity.class, orders).get().getWindow().getDecorView();
        // Details load in the background, so the passenger name is awaited before the other fields
        // are compared.
        TestBackend.waitFor(() -> texts(carXq, R.id.name_orderCarXq).equals("赵先生"));
        assertEquals("赵先生 手机尾号：13900000102 42.50 国贸 北京西站", texts(carXq, R.id.name_orderCarXq,
                R.id.sjh_orderCarXq, R.id.jine_orderCarXq, R.id.qidian_orderCarXq, R.id.zhongdian_orderCarXq));

        // The city row opens a different detail screen than the car row.
        city.performClick();
        View cityXq = TestBackend.open(CityCarXqActivity.class, orders).get().getWindow().getDecorView();
        TestBackend.waitFor(() -> texts(cityXq, R.id.jine_orderCityCarXq).equals("160.00"));
        assertEquals("北京南站 天津站", texts(cityXq, R.id.qidian_orderCityCarXq, R.id.zhongdian_orderCityCarXq));
    }

    @Test
    public void theDetailsLeftTakeNoMoreLocationFixes() {
        RecyclerView list = open("1", 7);
        LocationManager location = (LocationManager) orders.getSystemService(Context.LOCATION_SERVICE);
        // The count is taken before any details open, so the check at the end covers only
        // listeners left by those screens.
        int listeners = shadowOf(location).getLocationUpdateListeners().size();
        TestBackend.row(list, 4).performClick();
        // Driving the screen through pause, stop and destroy is what should remove its location
        // listener.
        TestBackend.open(CarXqActivity.class, orders).pause().stop().destroy();
        TestBackend.row(list, 0).performClick();
        TestBackend.open(CityCarXqActivity.class, orders).pause().stop().destroy();
        assertEquals(listeners, shadowOf(location).getLocationUpdateListeners().size());
    }

    @Test
    public void anOrderWithoutAFareShowsNoPrice() {
        // Driver "2" has a single order, which has no fare.
        View row = TestBackend.row(open("2", 1), 0);
        assertEquals("专车 司机已接单 国贸", texts(row, R.id.type_order_item, R.id.starts, R.id.qidian_order_item));
        assertEquals(View.GONE, row.findViewById(R.id.jiage_order_itemly).getVisibility());
    }

    @Test
    public void noOrdersShowTheEmptyPicture() {
        // Clearing the driver on order 1002 before opening leaves driver "2" with no orders, so
        // the adapter count is 0.
        backend.find("car_orders", "id", "1002").addProperty("driver_id", "");
        open("2", 0);
        TestBackend.waitFor(() -> orders.findViewById(R.id.kong_order_list).getVisibility() == View.VISIBLE);
        // When empty, the list itself is hidden, not just left with no rows.
        assertEquals(View.GONE, orders.findViewById(R.id.order_rv).getVisibility());
    }
}
