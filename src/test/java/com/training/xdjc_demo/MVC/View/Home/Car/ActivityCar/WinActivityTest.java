package com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.MVC.View.Home.Messages.MessagePageActivity;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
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

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn("1");
        order = backend.find("car_orders", "id", "1001");
        order.addProperty("driver_id", "1");
        order.addProperty("order_status", "2");
        order.addProperty("ride_status", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinActivity.class).putExtra("order_id", "1001")
                .putExtra("user_id", "1").putExtra("userName", "王女士").putExtra("userPhone", "0101")
                .putExtra("userAvatar", backend.url() + "files/avatar.png").putExtra("userPf", "4.5").putExtra("ck_id", "101");
        win = Robolectric.buildActivity(WinActivity.class, intent).setup().get();
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Where the map's marker with this title is, as "lat,lng" to 4 places. */
    private String marker(String title) throws Exception {
        for (Object m : (List<?>) field(((MapView) win.findViewById(R.id.map_Win)).getMap(), "markers")) {
            Object p = field(m, "position");
            if (title.equals(field(m, "title")) && p != null) {
                return String.format("%.4f,%.4f", (Double) field(p, "latitude"), (Double) field(p, "longitude"));
            }
        }
        return null;
    }

    private void waitForMarker(String title, String at) {
        TestBackend.waitFor(() -> {
            try {
                return at.equals(marker(title));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsThePickupAndThePassengerToCallAndWriteTo() {
        order.addProperty("user_lat", "39.8960");
        order.addProperty("user_lng", "116.3230");
        TestBackend.locate(39.9087, 116.3975);
        waitForMarker("上车点", "39.8949,116.3215");
        waitForMarker("乘客位置", "39.8960,116.3230");
        assertEquals("王女士", ((TextView) win.findViewById(R.id.name_win)).getText().toString());
        assertEquals("评分：4.5", ((TextView) win.findViewById(R.id.pingfen_win)).getText().toString());
        TestBackend.waitFor(() -> "tel:13900000101".equals(click(win, R.id.dianhua_win).getDataString()));
        Intent chat = click(win, R.id.goutong_win);
        assertEquals(MessagePageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001 1 101", chat.getStringExtra("order_id") + " " + chat.getStringExtra("type") + " " + chat.getStringExtra("user_id"));
    }

    @Test
    public void cancellingReopensTheOrderAndGoesHome() {
        win.findViewById(R.id.quxiao_win).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qx_qx_qx).performClick();
        assertEquals(HomeActivity.class.getName(), TestBackend.nextStarted(win).getComponent().getClassName());
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("1 ", Backend.str(order, "order_status") + " " + Backend.str(order, "driver_id"));
    }

    @Test
    public void navigationOpensTheChosenMapAppOrSaysItIsMissing() {
        waitForMarker("上车点", "39.8949,116.3215");
        win.findViewById(R.id.kadh_win).performClick();
        TextView gaode = ShadowDialog.getLatestDialog().findViewById(R.id.gddt);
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
        Intent next = TestBackend.nextStarted(win);
        assertEquals(CkyishangcheActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001 1", next.getStringExtra("order_id") + " " + next.getStringExtra("user_id"));
        assertEquals("1", Backend.str(order, "ride_status"));
    }

    @Test
    public void thePassengerCancellingSendsTheDriverHome() {
        order.addProperty("order_status", "4");
        TestBackend.locate(39.9087, 116.3975);
        assertEquals(HomeActivity.class.getName(), TestBackend.nextStarted(win).getComponent().getClassName());
        assertEquals("乘客已取消订单，请重新抢单", ShadowToast.getTextOfLatestToast());
    }
}
