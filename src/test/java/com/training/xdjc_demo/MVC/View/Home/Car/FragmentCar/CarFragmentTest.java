/*
 * Robolectric tests of the car tab that HomeActivity shows by default, run against a backend
 * started anew for each test. Each test logs a driver in or leaves them logged out, opens Home and
 * places the device. It then works the list, banner, order opening, location fixes or activity
 * lifecycle. Checks cover views, toasts, dialogs, started activities and the backend's records.
 * Later fixes come from the shadow LocationManager, with elapsed times stepped 6 seconds apart,
 * and the main looper is advanced by hand where timing matters.
 */
package com.training.xdjc_demo.MVC.View.Home.Car.FragmentCar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.training.xdjc_demo.MVC.MyApplication;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.MVC.View.Home.RlsbActivity;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import backend.Backend;

import static com.training.xdjc_demo.TestBackend.describe;
import static com.training.xdjc_demo.TestBackend.locate;
import static com.training.xdjc_demo.TestBackend.nextStarted;
import static com.training.xdjc_demo.TestBackend.texts;
import static com.training.xdjc_demo.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class CarFragmentTest {
    private Backend backend;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private XRecyclerView list;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Set before every test, so each test starts with the flag off.
        MyApplication.isShowDialog = false;
    }

    /** Home (whose default tab this is) at a position near Tiananmen, where two open orders are near. */
    private void open() {
        // setup runs create, start and resume, so the tab is live before the position is given.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Clears what Home started while opening, so later checks see only activities the test
        // itself causes.
        shadowOf(home).clearNextStartedActivities();
        list = home.findViewById(R.id.xrv_carF);
        locate(39.9087, 116.3975);
    }

    /** A fix {@code seconds} after open()'s (a listener gets none sooner than its interval after the last), for the main looper to hand on. */
    private void locateAfter(int seconds, double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The multiplication is done in long: 12 seconds gives 12,000,000,000 ns, which is past
        // the int range.
        fix.setElapsedRealtimeNanos(seconds * 1_000_000_000L);
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Where the stand-in keeps driver 1 (seeded and opened at 39.9087): the order list sends it. */
    private String driverLat() {
        return Backend.str(backend.find("drivers", "id", "1"), "lat");
    }

    private void pull() {
        long t = SystemClock.uptimeMillis();
        // A down at y 10 and an up at y 300, both at time t, drag the list 290 pixels downward.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300, 0));
    }

    @Test
    public void listsTheOpenOrdersNearThePositionWithTheBanner() {
        TestBackend.logIn("1");
        open();
        // The rows arrive asynchronously after the position is sent, so the test waits for them.
        waitFor(() -> list.getChildCount() == 2);
        // Child 1's four texts are compared as one string: start, end, time and phone tail.
        assertEquals("北京西站 首都机场T3 时间：2026-12-10 18:30 手机尾号0101",
                texts(list.getChildAt(1), R.id.start_place_car, R.id.end_place_car, R.id.make_time_car, R.id.user_phone_car));
        assertEquals(View.GONE, home.findViewById(R.id.carKong).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.carDian).getVisibility());
        Object car = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CarFragment).findFirst().get();
        // The fragment's private soundPool is read by reflection to confirm that R.raw.ddll was
        // played.
        assertTrue(shadowOf((SoundPool) getField(car, "soundPool")).wasResourcePlayed(R.raw.ddll));

        Banner banner = home.findViewById(R.id.car_banner);
        TestBackend.waitForPicture((ImageView) banner.getChildAt(0));
        // Advances the main looper 3 seconds before the banner is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        banner.performClick();
        // The banner click must open the ad screen with the backend's files/ad.html address in its
        // url extra.
        assertEquals("GuangGaoActivity " + backend.url() + "files/ad.html", describe(nextStarted(home), "url"));
    }

    @Test
    public void withNoOrderNearItShowsTheEmptyPicture() {
        TestBackend.logIn("1");
        // Index 2 is removed before index 0, so the first removal does not shift the order that
        // the second one targets.
        backend.list("car_orders").remove(2);
        backend.list("car_orders").remove(0);
        open();
        waitFor(() -> home.findViewById(R.id.carKong).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void pullingToRefreshKeepsTheList() {
        TestBackend.logIn("1");
        open();
        waitFor(() -> list.getChildCount() == 2);
        pull();
        // Gives the refresh 2 seconds on the main looper before the rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The refresh reloads the same two orders, so the count stays at 2.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void loggedOutPullingAsksToLogIn() {
        open();
        pull();
        assertEquals("请先点击头像进行登录", ShadowToast.getTextOfLatestToast());
    }

    /** Driver 1, with {@code key} of their record set to {@code value}, opens the second order near them (1001). */
    private Intent openOrder(String key, String value) {
        TestBackend.logIn("1");
        // addProperty replaces the key on the driver's stored record, changing what the order
        // check sees.
        backend.find("drivers", "id", "1").addProperty(key, value);
        open();
        waitFor(() -> list.getChildCount() == 2);
        // Clicks the second row, which is order 1001.
        list.getChildAt(1).performClick();
        // Each variant ends differently, with a started activity, a toast or a dialog, so the wait
        // accepts any of the three.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null
                || ShadowDialog.getLatestDialog() != null);
        // Returns null when the outcome was a toast or a dialog.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void aListeningCertifiedDriverOpensTheOrder() {
        // user_type "2" lets the driver through to DetailsActivity with order 1001 and user 1.
        assertEquals("DetailsActivity 1001 1", describe(openOrder("user_type", "2"), "order_id", "user_id"));
    }

    @Test
    public void aRestingDriverIsRefused() {
        openOrder("user_type", "1");
        assertEquals("您当前工作状态为休息中，不可接单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBannedDriverSeesTheBan() {
        openOrder("is_del", "1");
        // Confirming the ban dialog only dismisses it.
        ShadowDialog.getLatestDialog().findViewById(R.id.qr_fenhao).performClick();
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
    }

    @Test
    public void underReviewIsRefused() {
        openOrder("rz_status", "1");
        assertEquals("您已提交认证信息，后台审核中，请耐心等待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUncertifiedDriverIsSentToCertify() {
        openOrder("rz_status", "0");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("未认证，请先认证", texts(dialog.getWindow().getDecorView(), R.id.rz_text));
        dialog.findViewById(R.id.rz_btn).performClick();
        assertEquals("CertificationActivityLxxG", describe(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void aDueFaceCheckTakesAPhotoAndClearsIt() {
        openOrder("overtime", "1");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sb).performClick();
        Intent face = shadowOf(home).getNextStartedActivity();
        // rz 1 marks the face-check intent; -1 is what getIntExtra returns when the extra is
        // absent.
        assertEquals(1, face.getIntExtra("rz", -1));

        Activity rlsb = Robolectric.buildActivity(RlsbActivity.class, face).setup().get();
        rlsb.findViewById(R.id.qd_pz).performClick();
        // Confirming before any photo is taken is refused with a toast.
        assertEquals("照片上传中，请稍后再次点击", ShadowToast.getTextOfLatestToast());
        rlsb.findViewById(R.id.xj_pz).performClick();
        // Returns a result to the screen RlsbActivity started, carrying a local image file path
        // under "path".
        shadowOf(rlsb).receiveResult(shadowOf(rlsb).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("path", new File("stubs/files/avatar.png").getAbsolutePath()));
        // strImg is read by reflection; it is set once the photo has been handled.
        waitFor(() -> getField(rlsb, "strImg") != null);
        rlsb.findViewById(R.id.qd_pz).performClick();
        waitFor(rlsb::isFinishing);
        // Success shows the toast and sets the driver's overtime to "2".
        assertEquals("人脸识别成功 2", ShadowToast.getTextOfLatestToast() + " " + Backend.str(backend.find("drivers", "id", "1"), "overtime"));
    }

    /** Home left (paused, as under a screen it opens) and back. */
    @Test
    public void leftItFollowsNoFixAndBackItFollowsAgain() throws InterruptedException {
        TestBackend.logIn("1");
        open();
        waitFor(() -> list.getChildCount() == 2);
        // The tab is only paused, not destroyed, before the fix arrives.
        controller.pause();
        // The fix comes 6 s after open's fix, so the interval does not hold it back.
        locateAfter(6, 40.0535, 116.6137);
        // After settling, the record still has the opening latitude, which shows the paused tab
        // sent nothing.
        TestBackend.settle();
        assertEquals("39.9087", driverLat());
        controller.resume();
        // The fix comes at 12 s, another interval later, after the resume.
        locateAfter(12, 40.0535, 116.6137);
        // The new latitude reaching the backend shows the tab follows fixes again.
        waitFor(() -> "40.0535".equals(driverLat()));
    }

    /** Home left while a pulled refresh is still to come: its answer reaches the tab after it was detached. */
    @Test
    public void anAnswerAfterHomeWasLeftCrashesNothing() throws InterruptedException {
        TestBackend.logIn("1");
        open();
        waitFor(() -> list.getChildCount() == 2);
        pull();
        // Home is destroyed while the pulled refresh is still pending.
        controller.pause().stop().destroy();
        // Runs the 2 seconds in which the refresh answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestBackend.settle();
        // The late answer must reach the detached tab without throwing.
        TestBackend.assertNothingCrashed();
    }

    private static long restDialogs() {
        // Counts the dialogs still showing that contain the qd_fpl view.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.qd_fpl) != null).count();
    }

    @Test
    public void aTiredDriverGetsOneRestDialogNotOneAFix() throws InterruptedException {
        TestBackend.logIn("1");
        open();
        waitFor(() -> list.getChildCount() == 2);
        // Lets the opening requests finish before the driver is marked tired.
        TestBackend.settle();
        // fatigue "2" on the record is what the next fix's answer acts on.
        backend.find("drivers", "id", "1").addProperty("fatigue", "2");
        locateAfter(6, 39.9087, 116.3975);
        waitFor(() -> restDialogs() == 1);
        locateAfter(12, 40.0535, 116.6137);
        // The second fix reaching the backend proves it was handled, so the single dialog is not
        // due to a missing fix.
        waitFor(() -> "40.0535".equals(driverLat()));
        TestBackend.settle();
        // A second tired answer must not stack another rest dialog on the first.
        assertEquals(1, restDialogs());
    }

    /** The answer reaches the list on the main thread, where the list is told of it, not while it shows the old rows. */
    @Test
    public void theListChangesOnTheMainThreadOnly() throws InterruptedException {
        TestBackend.logIn("1");
        open();
        waitFor(() -> list.getChildCount() == 2);
        backend.list("car_orders").remove(2);
        backend.list("car_orders").remove(0);
        locateAfter(6, 39.9087, 116.3975);
        // Runs one main-thread task, so the fix is handed on but the answer is not yet applied.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The 300 ms pause lets the background request finish.
        Thread.sleep(300);
        // The answer waits for the main thread, so the adapter still has the old two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        // Once the main thread runs, the emptied answer reaches the adapter.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}
