/*
 * Drives BaoCheDetailsActivity under Robolectric against a backend started fresh for each test,
 * with driver 1 logged in, and checks what the screen shows and what it writes to order 2003 in
 * city_orders. Every test reaches the screen through open(), which returns only after the seat
 * field shows the charter label. This ensures later assertions see a loaded order. Edits to order
 * 2003 must therefore come before open() to change what is loaded. After opening, tests tap
 * buttons and read toasts, started intents and the backend record.
 */
package com.training.xdjc_demo.MVC.View.Home.CityCar.ActivityCityCar;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.training.xdjc_demo.MVC.Entity.Urls;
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

import backend.Backend;

import static com.training.xdjc_demo.TestBackend.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A charter line: its order and passenger, accepting it, and navigation to the pickup. */
@RunWith(RobolectricTestRunner.class)
public class BaoCheDetailsActivityTest {
    /**
     * Tests read and edit records in this backend directly, both to preset order 2003 and to check
     * what the screen wrote to it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Logs in the same driver that open() names in its user_id extra.
        TestBackend.logIn("1");
    }

    /** The charter line as CityCarFragment opens it, once its order is shown. */
    private BaoCheDetailsActivity open() {
        // The same extras the line list sends for its charter row in CityCarFragmentTest: user_id
        // 1 and line_id 2.
        Intent intent = new Intent().putExtra("user_id", "1").putExtra("line_id", "2");
        BaoCheDetailsActivity charter = Robolectric.buildActivity(BaoCheDetailsActivity.class, intent).setup().get();
        // Returning right after setup would race the order request, because the seat field shows
        // the charter label only once the line's data is bound.
        TestBackend.waitFor(() -> texts(charter, R.id.zuowei_BaoCheXq).equals("包车"));
        return charter;
    }

    @Test
    public void theDriverAcceptsACharterAndThenArrivesAtThePassenger() {
        BaoCheDetailsActivity charter = open();
        // texts joins the seven fields in the order given, and the phone shows only as a masked
        // suffix.
        assertEquals("北京 保定 赵先生 尾号：0102 中关村 保定东站 无", texts(charter, R.id.qidian_BaoCheXq, R.id.zhongdian_BaoCheXq,
                R.id.name_Baoche, R.id.phone_BaoCheXq, R.id.userQidian_BaoCheXq, R.id.userZhongdian_BaoCheXq, R.id.beizhu_BaoCheXq));

        // Accepting opens CityCgActivity and sets order 2003's order_status to 2 in the backend.
        charter.findViewById(R.id.ljks_BaoCheXq).performClick();
        CityCgActivity heading = TestBackend.open(CityCgActivity.class, charter).get();
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", Backend.str(backend.find("city_orders", "id", "2003"), "order_status"));

        // Arriving opens CityDdActivity and sets ride_status to 1, the same value CityTripTest
        // presets to open the waiting screen directly.
        heading.findViewById(R.id.daoda_CityCg).performClick();
        TestBackend.open(CityDdActivity.class, heading);
        assertEquals("已到达上车点", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Backend.str(backend.find("city_orders", "id", "2003"), "ride_status"));
    }

    @Test
    public void aCharterWithoutPassengersSaysSoAndCannotBeStarted() {
        // order_status 4 is what a confirmed cancel writes in CityTripTest, and here it makes the
        // line load with no passenger: a toast appears and the passenger block is GONE.
        backend.find("city_orders", "id", "2003").addProperty("order_status", "4");
        BaoCheDetailsActivity charter = open();
        assertEquals("当前订单暂无乘客", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, charter.findViewById(R.id.userData_Baoche).getVisibility());

        // The accept request still goes out, but the backend refuses it with a toast and no screen
        // is started.
        charter.findViewById(R.id.ljks_BaoCheXq).performClick();
        TestBackend.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(charter).getNextStartedActivity());
    }

    @Test
    public void navigationOpensTheMapAppThatIsInstalled() {
        BaoCheDetailsActivity charter = open();
        charter.findViewById(R.id.ksdh_qw).performClick();
        Dialog maps = ShadowDialog.getLatestDialog();
        // With no Amap package installed, choosing it only toasts.
        maps.findViewById(R.id.gddt).performClick();
        assertEquals("尚未安装高德地图,请选择已安装的地图App", ShadowToast.getTextOfLatestToast());

        // Registering the Tencent Maps package with Robolectric's package manager makes the second
        // choice start an intent aimed at that package, carrying the pickup coordinates in its
        // URI.
        PackageInfo tencent = new PackageInfo();
        tencent.packageName = "com.tencent.map";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tencent);
        maps.findViewById(R.id.txdt).performClick();
        Intent navigation = shadowOf(charter).getNextStartedActivity();
        assertEquals("com.tencent.map", navigation.getPackage());
        // Passing the data string as the message shows the full URI if the coordinate check fails.
        assertTrue(navigation.getDataString(), navigation.getDataString().contains("tocoord=39.9834,116.3162"));
    }

    @Test
    public void acceptingOfflineSaysTheNetworkFailedAndStays() {
        BaoCheDetailsActivity charter = open();
        // Going offline after open() lets the order load, so only the accept request fails.
        TestBackend.offline();
        charter.findViewById(R.id.ljks_BaoCheXq).performClick();
        TestBackend.waitFor(() -> Urls.NET_FAIL.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(charter).getNextStartedActivity());
    }

    @Test
    public void withoutAPassengerNavigationOffersNoMap() {
        // With order_status 4 there is no passenger, and the navigation tap creates no dialog, so
        // getLatestDialog() stays null in this test.
        backend.find("city_orders", "id", "2003").addProperty("order_status", "4");
        open().findViewById(R.id.ksdh_qw).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
