package com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.google.gson.JsonObject;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WinActivityTest {
    private Backend backend;
    private JsonObject order;
    private WinActivity win;

    /** Order 1001 just grabbed: WinActivity as DetailsActivity starts it. */
    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn("1");
        order = TestBackend.take("1001", "0");
        win = TestBackend.launch(WinActivity.class, "order_id", "1001", "user_id", "1", "userName", "王女士", "userPhone", "0101",
                "userAvatar", backend.url() + "files/avatar.png", "userPf", "4.5", "ck_id", "101");
    }

    /** Where the map shows the marker with this title, as "lat,lng" to 4 places. */
    private String marker(String title) {
        for (Object m : (List<?>) TestBackend.field(((MapView) win.findViewById(R.id.map_Win)).getMap(), "markers")) {
            Object p = TestBackend.field(m, "position");
            if (title.equals(TestBackend.field(m, "title")) && p != null) {
                return String.format("%.4f,%.4f", TestBackend.field(p, "latitude"), TestBackend.field(p, "longitude"));
            }
        }
        return null;
    }

    private Intent click(int id) {
        win.findViewById(id).performClick();
        return shadowOf(win).getNextStartedActivity();
    }

    @Test
    public void showsThePickupAndThePassengerToCallAndWriteTo() {
        order.addProperty("user_lat", "39.8960");
        order.addProperty("user_lng", "116.3230");
        TestBackend.locate(39.9087, 116.3975);
        TestBackend.waitFor(() -> "39.8949,116.3215".equals(marker("上车点")) && "39.8960,116.3230".equals(marker("乘客位置")));
        assertEquals("王女士 0101 评分：4.5", TestBackend.texts(win, R.id.name_win, R.id.sjh_win, R.id.pingfen_win));
        TestBackend.waitFor(() -> "tel:13900000101".equals(click(R.id.dianhua_win).getDataString()));
        assertEquals("MessagePageActivity 1001 1 101", TestBackend.describe(click(R.id.goutong_win), "order_id", "type", "user_id"));
    }

    @Test
    public void cancellingReopensTheOrderAndGoesHome() {
        win.findViewById(R.id.quxiao_win).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qx_qx_qx).performClick();
        assertEquals("HomeActivity", TestBackend.describe(TestBackend.nextStarted(win)));
        assertEquals("订单已取消 1 ", ShadowToast.getTextOfLatestToast() + " " + Backend.str(order, "order_status") + " " + Backend.str(order, "driver_id"));
    }

    @Test
    public void navigationOpensTheChosenMapAppOrSaysItIsMissing() {
        TestBackend.waitFor(() -> marker("上车点") != null);
        win.findViewById(R.id.kadh_win).performClick();
        View gaode = ShadowDialog.getLatestDialog().findViewById(R.id.gddt);
        gaode.performClick();
        assertEquals("尚未安装高德地图,请选择已安装的地图App", ShadowToast.getTextOfLatestToast());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.autonavi.minimap";
        shadowOf(win.getPackageManager()).installPackage(app);
        gaode.performClick();
        Intent map = shadowOf(win).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", map.getPackage());
        assertTrue(map.getDataString(), map.getDataString().contains("dlat=39.8949&dlon=116.3215"));
    }

    @Test
    public void reachingThePickupOpensThePassengerScreen() {
        TestBackend.locate(39.8950, 116.3216);
        assertEquals("CkyishangcheActivity 1001 1", TestBackend.describe(TestBackend.nextStarted(win), "order_id", "user_id"));
        assertEquals("1", Backend.str(order, "ride_status"));
    }

    @Test
    public void thePassengerCancellingSendsTheDriverHome() {
        order.addProperty("order_status", "4");
        TestBackend.locate(39.9087, 116.3975);
        assertEquals("HomeActivity", TestBackend.describe(TestBackend.nextStarted(win)));
        assertEquals("乘客已取消订单，请重新抢单", ShadowToast.getTextOfLatestToast());
    }
}
