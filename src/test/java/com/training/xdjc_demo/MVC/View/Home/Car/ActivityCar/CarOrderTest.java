package com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;
import java.util.List;

import backend.Backend;

import static com.training.xdjc_demo.TestBackend.describe;
import static com.training.xdjc_demo.TestBackend.launch;
import static com.training.xdjc_demo.TestBackend.locate;
import static com.training.xdjc_demo.TestBackend.nextStarted;
import static com.training.xdjc_demo.TestBackend.texts;
import static com.training.xdjc_demo.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.callConstructor;
import static org.robolectric.util.ReflectionHelpers.getField;

/** A special-car order from its details to the rating: DetailsActivity, WinActivity, CkyishangcheActivity, TheTripActivity, PayPageActivity, CarPingJiaActivity. */
@RunWith(RobolectricTestRunner.class)
public class CarOrderTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn("1");
    }

    private String order(String key) {
        return Backend.str(backend.find("car_orders", "id", "1001"), key);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Where the driver is as the stand-in keeps it (seeded 39.9087). */
    private String driverLat() {
        return Backend.str(backend.find("drivers", "id", "1"), "lat");
    }

    /** The centre of a screen's map: set by its first fix. */
    private static Object center(Activity screen) {
        return getField(getField(screen, "tencentMap"), "center");
    }

    /** {@code screen} at order 1001 (as the screen before it opens it), left before a fix came: a fix must reach it no more. */
    private void followsNoFixOnceLeft(Class<? extends Activity> screen) throws InterruptedException {
        TestBackend.take("1001", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("order_id", "1001").putExtra("user_id", "1");
        // The screen is created and destroyed before any fix comes. A later fix must neither
        // centre its map nor change the driver's stored lat of 39.9087.
        Activity left = Robolectric.buildActivity(screen, intent).setup().destroy().get();
        locate(40.0535, 116.6137);
        TestBackend.settle();
        assertNull(center(left));
        assertEquals("39.9087", driverLat());
    }

    @Test
    public void detailsLeftFollowNoFix() throws InterruptedException {
        followsNoFixOnceLeft(DetailsActivity.class);
    }

    @Test
    public void winLeftFollowsNoFix() throws InterruptedException {
        followsNoFixOnceLeft(WinActivity.class);
    }

    @Test
    public void pickupLeftFollowsNoFix() throws InterruptedException {
        followsNoFixOnceLeft(CkyishangcheActivity.class);
    }

    @Test
    public void tripLeftFollowsNoFix() throws InterruptedException {
        followsNoFixOnceLeft(TheTripActivity.class);
    }

    @Test
    public void payPageLeftFollowsNoFix() throws InterruptedException {
        followsNoFixOnceLeft(PayPageActivity.class);
    }

    // ---- DetailsActivity, as CarFragment opens it ----

    @Test
    public void detailsShowTheOrderAndThePassengersRatingsAndGrabIt() {
        Activity details = launch(DetailsActivity.class, "order_id", "1001", "user_id", "1");
        // Waits for the passenger's 2 ratings to load before reading the text fields.
        waitFor(() -> ((RecyclerView) details.findViewById(R.id.list_pj)).getAdapter().getItemCount() == 2);
        assertEquals("北京西站 首都机场T3 时间：2026-12-10 18:30 手机尾号：0101 王女士 评分：4.5", texts(details, R.id.start_place_detail,
                R.id.end_place_detail, R.id.make_time_detail, R.id.user_phone_detail, R.id.user_name_detail, R.id.pf_Car));
        details.findViewById(R.id.qd_btn_Qdxq).performClick();
        // Grabbing starts WinActivity with the order, the passenger details shown here and ck_id
        // 101.
        assertEquals("WinActivity 1001 1 王女士 0101 4.5 101", describe(nextStarted(details),
                "order_id", "user_id", "userName", "userPhone", "userPf", "ck_id"));
        assertEquals("抢单成功 1", toast() + " " + order("driver_id"));
    }

    @Test
    public void anOrderAlreadyTakenIsRefused() {
        Activity details = launch(DetailsActivity.class, "order_id", "1002", "user_id", "1");
        details.findViewById(R.id.qd_btn_Qdxq).performClick();
        waitFor(() -> "手慢了，该订单已被抢".equals(toast()));
        assertNull(shadowOf(details).getNextStartedActivity());
        assertFalse(details.isFinishing());
    }

    // ---- WinActivity, as DetailsActivity starts it ----

    private Activity win() {
        TestBackend.take("1001", "0");
        return launch(WinActivity.class, "order_id", "1001", "user_id", "1", "userName", "王女士", "userPhone", "0101",
                "userAvatar", backend.url() + "files/avatar.png", "userPf", "4.5", "ck_id", "101");
    }

    /** Where WinActivity's map shows the marker with this title, as "lat,lng" to 4 places. */
    private static String marker(Activity win, String title) {
        for (Object m : (List<?>) getField(((MapView) win.findViewById(R.id.map_Win)).getMap(), "markers")) {
            Object p = getField(m, "position");
            if (title.equals(getField(m, "title")) && p != null) {
                // Rounding to four places keeps the comparison free of floating point noise, e.g.
                // 39.8949,116.3215.
                return String.format("%.4f,%.4f", getField(p, "latitude"), getField(p, "longitude"));
            }
        }
        return null;
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void wonOrderShowsThePickupAndThePassengerToCallAndWriteTo() {
        backend.find("car_orders", "id", "1001").addProperty("user_lat", "39.8960");
        backend.find("car_orders", "id", "1001").addProperty("user_lng", "116.3230");
        Activity win = win();
        locate(39.9087, 116.3975);
        // The pickup marker (39.8949,116.3215) and the passenger marker (39.8960,116.3230) are
        // checked separately. The passenger marker follows the user_lat and user_lng set on the
        // order.
        waitFor(() -> "39.8949,116.3215".equals(marker(win, "上车点")) && "39.8960,116.3230".equals(marker(win, "乘客位置")));
        assertEquals("王女士 0101 评分：4.5", texts(win, R.id.name_win, R.id.sjh_win, R.id.pingfen_win));
        waitFor(() -> "tel:13900000101".equals(click(win, R.id.dianhua_win).getDataString()));
        assertEquals("MessagePageActivity 1001 1 101", describe(click(win, R.id.goutong_win), "order_id", "type", "user_id"));
    }

    @Test
    public void cancellingAWonOrderReopensItAndGoesHome() {
        Activity win = win();
        win.findViewById(R.id.quxiao_win).performClick();
        // Confirming in the cancel dialog reopens the order: order_status becomes "1" and
        // driver_id becomes empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.qx_qx_qx).performClick();
        assertEquals("HomeActivity", describe(nextStarted(win)));
        assertEquals("订单已取消 1 ", toast() + " " + order("order_status") + " " + order("driver_id"));
    }

    @Test
    public void navigationOpensTheChosenMapAppOrSaysItIsMissing() {
        Activity win = win();
        waitFor(() -> marker(win, "上车点") != null);
        win.findViewById(R.id.kadh_win).performClick();
        View gaode = ShadowDialog.getLatestDialog().findViewById(R.id.gddt);
        gaode.performClick();
        // Without the map app installed, the tap only shows a toast and starts nothing.
        assertEquals("尚未安装高德地图,请选择已安装的地图App", toast());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.autonavi.minimap";
        shadowOf(win.getPackageManager()).installPackage(app);
        gaode.performClick();
        Intent map = shadowOf(win).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", map.getPackage());
        // Once the package is installed, the same tap opens it, with the pickup 39.8949,116.3215
        // as the destination.
        assertTrue(map.getDataString(), map.getDataString().contains("dlat=39.8949&dlon=116.3215"));
    }

    @Test
    public void reachingThePickupOpensThePassengerScreen() {
        Activity win = win();
        // A fix at 39.8950,116.3216, about 0.0001° from the pickup, counts as reaching it and sets
        // ride_status to "1".
        locate(39.8950, 116.3216);
        assertEquals("CkyishangcheActivity 1001 1", describe(nextStarted(win), "order_id", "user_id"));
        assertEquals("1", order("ride_status"));
    }

    @Test
    public void thePassengerCancellingSendsTheDriverHome() {
        Activity win = win();
        // A cancellation made on the server is noticed at the next fix, which sends the driver
        // home with a toast.
        backend.find("car_orders", "id", "1001").addProperty("order_status", "4");
        locate(39.9087, 116.3975);
        assertEquals("HomeActivity", describe(nextStarted(win)));
        assertEquals("乘客已取消订单，请重新抢单", toast());
    }

    /** A fix that failed (as the location stand-in gives one without the permission) is neither shown nor sent. */
    @Test
    public void aFailedFixIsNeitherShownNorSent() throws InterruptedException {
        // A fix with error 2 must leave the map centre null and the stored lat at 39.9087 on both
        // screens.
        TencentLocation failed = callConstructor(TencentLocation.class, ClassParameter.from(double.class, 0d), ClassParameter.from(double.class, 0d));
        for (Activity screen : new Activity[]{win(), launch(CkyishangcheActivity.class, "order_id", "1001", "user_id", "1")}) {
            ((TencentLocationListener) screen).onLocationChanged(failed, 2, "no location permission");
            TestBackend.settle();
            assertNull(center(screen));
            assertEquals("39.9087", driverLat());
        }
    }

    // ---- CkyishangcheActivity, as WinActivity starts it at the pickup ----

    @Test
    public void atThePickupThePassengerBoardsAndTheTripStarts() {
        TestBackend.take("1001", "1");
        Activity cky = launch(CkyishangcheActivity.class, "order_id", "1001", "user_id", "1");
        waitFor(() -> texts(cky, R.id.name_ysc, R.id.sjh_ysc, R.id.pingfen_ysc).equals("王女士 手机尾号：0101 评分：4.5"));
        // Boarding sends the current fix, so a fix is given before the tap.
        locate(39.8950, 116.3216);
        cky.findViewById(R.id.cksc_ckysc).performClick();
        assertEquals("TheTripActivity 1001 1", describe(nextStarted(cky), "order_id", "user_id"));
        assertEquals("2", order("ride_status"));
    }

    @Test
    public void theBridgeRequestShowsThePassengersAnswer() {
        TestBackend.take("1001", "1");
        Activity cky = launch(CkyishangcheActivity.class, "order_id", "1001", "user_id", "1");
        View up = cky.findViewById(R.id.qiaoshang);
        up.performClick();
        waitFor(() -> "操作成功，等待乘客应答".equals(toast()));
        // The passenger's answer is changed on the server. The button switches to qiaoshang_true
        // only after the next fix.
        backend.find("car_orders", "id", "1001").addProperty("qiao_answer", "1");
        locate(39.8950, 116.3216);
        waitFor(() -> {
            Drawable d = up.getBackground();
            return d != null && shadowOf(d).getCreatedFromResId() == R.drawable.qiaoshang_true;
        });
        up.performClick();
        assertEquals("用户已同意上桥", toast());
    }

    // ---- TheTripActivity, as CkyishangcheActivity starts it, to PayPageActivity and CarPingJiaActivity ----

    private static String plus(String fare, int tip) {
        // Totals are fare plus tip to 2 places, e.g. fare "36.50" with tip 3 gives "39.50".
        return String.format("%.2f", Float.parseFloat(fare) + tip);
    }

    @Test
    public void theTripEndsTheFareTakesATipAndThePassengerIsRated() {
        TestBackend.take("1001", "2");
        Activity trip = launch(TheTripActivity.class, "order_id", "1001", "user_id", "1");
        waitFor(() -> texts(trip, R.id.name_Trip, R.id.phone_Trip, R.id.zhongdian_Trip).equals("王女士 尾号：0101 目的地：首都机场T3"));
        locate(40.0535, 116.6137);
        trip.findViewById(R.id.daoda_Trip).performClick();
        Activity pay = TestBackend.open(PayPageActivity.class, trip).get();
        assertEquals("已到达目的地", toast());

        locate(40.0535, 116.6137);
        String fare = order("order_price");
        waitFor(() -> texts(pay, R.id.jine_pay, R.id.name_pay).equals(fare + " 王女士"));
        // erShiY is tapped twice, and the second tap unchecks it, so the tip drops to 0. Each box
        // replaces the tip rather than adding to it: 5, 20, 0, 10.
        int[] boxes = {R.id.wuY, R.id.erShiY, R.id.erShiY, R.id.shiY};
        int[] tips = {5, 20, 0, 10};
        for (int i = 0; i < boxes.length; i++) {
            pay.findViewById(boxes[i]).performClick();
            assertEquals(plus(fare, tips[i]), texts(pay, R.id.zongY_pay));
        }
        // Typing a custom tip of 3 unchecks the ten box, and the total then uses 3.
        TestBackend.type(pay, R.id.qitaY, "3");
        assertEquals(plus(fare, 3), texts(pay, R.id.zongY_pay));
        assertFalse(((CheckBox) pay.findViewById(R.id.shiY)).isChecked());
        pay.findViewById(R.id.qr_price_btn).performClick();
        Activity rate = TestBackend.open(CarPingJiaActivity.class, pay).get();
        assertEquals("感谢费已添加，车费共" + plus(fare, 3) + "元，等待乘客支付", toast());

        RecyclerView tags = rate.findViewById(R.id.rv_pJia);
        // Waits for the 4 rating tags; tags 0 and 2 are chosen.
        waitFor(() -> tags.getChildCount() == 4);
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        ((RatingBar) rate.findViewById(R.id.xing_pJia)).setRating(4);
        TestBackend.type(rate, R.id.content_pJia, "很准时");
        rate.findViewById(R.id.add_pJia).performClick();
        Uri picture = Uri.parse(new java.io.File("stubs/files/avatar.png").getAbsolutePath());
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        // The picked picture resolves to a file path through the DATA column of this cursor. The
        // test waits until that file is stored on the server.
        cursor.setResults(new Object[][]{{picture.getPath()}});
        shadowOf(rate.getContentResolver()).setCursor(picture, cursor);
        shadowOf(rate).receiveResult(shadowOf(rate).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
        waitFor(() -> backend.stored(getField(rate, "pj_img")));
        ((CheckBox) rate.findViewById(R.id.laheita)).setChecked(true);
        rate.findViewById(R.id.btn_pJia).performClick();
        assertEquals("HomeActivity", describe(nextStarted(rate)));
        assertEquals("评价成功", toast());
        JsonObject comment = backend.find("comments", "order_id", "1001");
        // Star 4, the typed text, the two chosen tags joined by a comma, and anonymous "1".
        assertEquals("4 很准时 准时守约,爱护车内卫生 1", comment.get("driver_star") + " " + Backend.str(comment, "content") + " "
                + Backend.str(comment, "upt_label") + " " + Backend.str(comment, "anonymous"));
        assertEquals("101", Backend.str(backend.list("blacklist").get(0).getAsJsonObject(), "user_id"));
    }

    @Test
    public void theTotalTakesATipBeforeTheFareAndTheFareWhenItComes() {
        TestBackend.take("1001", "3");
        Activity pay = launch(PayPageActivity.class, "order_id", "1001", "user_id", "1");
        pay.findViewById(R.id.shiY).performClick();
        // Before the fare arrives the total is the tip alone, 10.00. A lone "." as the custom tip
        // counts as 0.00.
        assertEquals("10.00", texts(pay, R.id.zongY_pay));
        TestBackend.type(pay, R.id.qitaY, ".");
        assertEquals("0.00", texts(pay, R.id.zongY_pay));
        TestBackend.type(pay, R.id.qitaY, "3");
        locate(40.0535, 116.6137);
        waitFor(() -> !texts(pay, R.id.jine_pay).isEmpty());
        // Once the fare arrives, the total is fare plus the typed tip of 3.
        assertEquals(plus(texts(pay, R.id.jine_pay), 3), texts(pay, R.id.zongY_pay));
    }

    /** A picked picture the picker gives no file path for (a null path, no such column, no row) is not sent, and the screen stays. */
    @Test
    public void aPictureWithoutAPathIsNotSent() {
        Activity rate = launch(CarPingJiaActivity.class, "order_id", "1001", "user_id", "1");
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        for (int i = 0; i < 3; i++) {
            // Each URI gets its own fragment (#0, #1, #2) so it has a distinct cursor: a null DATA
            // value, a cursor without DATA, and no cursor at all.
            Uri picture = Uri.parse(new java.io.File("stubs/files/avatar.png").getAbsolutePath() + "#" + i);
            if (i < columns.length) {
                RoboCursor cursor = new RoboCursor();
                cursor.setColumnNames(Collections.singletonList(columns[i]));
                cursor.setResults(new Object[][]{{null}});
                shadowOf(rate.getContentResolver()).setCursor(picture, cursor);
            }
            rate.findViewById(R.id.add_pJia).performClick();
            shadowOf(rate).receiveResult(shadowOf(rate).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
        }
        // None of the three pictures may be kept, and the screen must stay open.
        assertNull(getField(rate, "pj_img"));
        assertFalse(rate.isFinishing());
    }
}
