/*
 * Follows carpool order 2001 through the three ride screens, entering each one from the line
 * screen via XuanZuoActivityTest.depart(), which picks the screen from the order's ride_status.
 * Tests preset ride_status and other fields on the live order record before opening. They then tap
 * buttons and dialogs and check toasts, started intents and the order's fields. Map marker
 * positions are read by reflection through at(). Device fixes are fed with TestBackend.locate, and
 * the backend's driver record is checked both while a screen is open and after it is destroyed.
 */
package com.training.xdjc_demo.MVC.View.Home.CityCar.ActivityCityCar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.training.xdjc_demo.MVC.Entity.Urls;
import com.training.xdjc_demo.MVC.View.Home.Messages.MessagePageActivity;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static backend.Backend.str;
import static com.training.xdjc_demo.MVC.View.Home.CityCar.ActivityCityCar.XuanZuoActivityTest.depart;
import static com.training.xdjc_demo.TestBackend.texts;
import static com.training.xdjc_demo.TestBackend.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** A carpool passenger's ride: heading to them (CityCg), waiting at the pickup (CityDd), the trip (CitySc). */
@RunWith(RobolectricTestRunner.class)
public class CityTripTest {
    private Backend backend;
    /**
     * The live backend record for order 2001: the screens' next requests see edits made to it, and
     * assertions read it after actions.
     */
    private JsonObject order;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        order = backend.find("city_orders", "id", "2001");
    }

    /** Where a marker of the screen's map stands, "lat,lng" as floats (the stand-in's answer's precision). */
    private static String at(Activity screen, String marker) {
        // Reads the named marker field, such as marker or markerck, and its position by
        // reflection. A marker not yet placed yields null, so waitFor conditions on it simply stay
        // false.
        Object position = getField(getField(screen, marker), "position");
        // (double) unboxes the reflected Double and (float) trims it, so 39.9 prints as "39.9" and
        // matches the expected string.
        return position == null ? null : (float) (double) getField(position, "latitude") + "," + (float) (double) getField(position, "longitude");
    }

    @Test
    public void headingToThePassengerTheDriverIsSeenAndCallsChatsOrCancels() {
        // The passenger's pickup, which the heading screen places as markerck.
        order.addProperty("user_lat", "39.87");
        order.addProperty("user_lng", "116.38");
        CityCgActivity heading = TestBackend.open(CityCgActivity.class, depart()).get();
        // A fix at 39.9,116.39 moves the driver's own marker there, and the same pair ends up in
        // the driver record.
        TestBackend.locate(39.9, 116.39);
        assertEquals("39.9,116.39", at(heading, "marker"));
        // The test waits for both the passenger marker and a non-empty remind_time on the order
        // before it reads the driver record.
        waitFor(() -> "39.87,116.38".equals(at(heading, "markerck")) && !str(order, "remind_time").isEmpty());
        JsonObject driver = backend.find("drivers", "id", "1");
        assertEquals("39.9,116.39", str(driver, "lat") + "," + str(driver, "lng"));

        // Waiting for user_Phone makes the dial intent carry the loaded number, tel:13900000101.
        waitFor(() -> getField(heading, "user_Phone") != null);
        heading.findViewById(R.id.dianhua_CityCg).performClick();
        assertEquals("tel:13900000101", shadowOf(heading).getNextStartedActivity().getDataString());
        heading.findViewById(R.id.goutong_CityCg).performClick();
        Intent chat = TestBackend.open(MessagePageActivity.class, heading).get().getIntent();
        // Chat opens with the order id, type 2 and the passenger's user id 101.
        assertEquals("2001 2 101", chat.getStringExtra("order_id") + " " + chat.getStringExtra("type") + " " + chat.getStringExtra("user_id"));

        heading.findViewById(R.id.quxiao_CityCg).performClick();
        // qx_qx_qx confirms the cancel, whereas zxx_zxx_zxx in the last test closes the dialog
        // without cancelling.
        ShadowDialog.getLatestDialog().findViewById(R.id.qx_qx_qx).performClick();
        // Cancelling returns to the line screen. With order_status now 4, only one row, the parcel
        // order, is left there.
        XuanZuoActivity line = XuanZuoActivityTest.open(TestBackend.nextStarted(heading));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", str(order, "order_status"));
        assertEquals(1, XuanZuoActivityTest.passengers(line).getAdapter().getItemCount());
    }

    /** At the pickup (CityDd, as the line opens it), the driver says the passenger is on board. */
    private CityDdActivity onBoard() {
        // ride_status 1 makes depart() open CityDdActivity directly.
        order.addProperty("ride_status", "1");
        CityDdActivity waiting = TestBackend.open(CityDdActivity.class, depart()).get();
        // Waiting for the passenger's name makes the boarding tap act on a loaded order.
        waitFor(() -> texts(waiting, R.id.name_CityDd).equals("王女士"));
        waiting.findViewById(R.id.sc_CityDd).performClick();
        return waiting;
    }

    @Test
    public void thePassengerOnBoardStartsTheTrip() {
        // With user_confirm 1, boarding succeeds, ride_status moves to 2 and the trip screen
        // opens.
        order.addProperty("user_confirm", "1");
        CityScActivity trip = TestBackend.open(CityScActivity.class, onBoard()).get();
        assertEquals("乘客已上车", ShadowToast.getTextOfLatestToast());
        assertEquals("2", str(order, "ride_status"));
        assertEquals("王女士 尾号：0101 目的地：天津站", texts(trip, R.id.name_CitySc, R.id.phone_CitySc, R.id.zhongdian_CitySc));
    }

    @Test
    public void aPassengerNotOnBoardKeepsTheDriverWaiting() {
        CityDdActivity waiting = onBoard();
        // Without user_confirm, two toasts come in turn. The latest is the keep-waiting advice,
        // and showedToast still finds the earlier one.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("乘客尚未确认上车"));
        assertEquals("乘客未上车，请继续等待或取消订单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(waiting).getNextStartedActivity());
        assertEquals("1", str(order, "ride_status"));
    }

    @Test
    public void arrivalEndsTheOrderAndTheLineShowsItDone() {
        // ride_status 2 makes depart() open the trip screen.
        order.addProperty("ride_status", "2");
        CityScActivity trip = TestBackend.open(CityScActivity.class, depart()).get();
        trip.findViewById(R.id.daoda_CitySc).performClick();
        XuanZuoActivity line = XuanZuoActivityTest.open(TestBackend.nextStarted(trip));
        assertEquals("已到达目的地", ShadowToast.getTextOfLatestToast());
        assertEquals("3", str(order, "ride_status"));
        // Departing again on the same line now meets ride_status 3, so it only toasts that the
        // order is done.
        assertNull(shadowOf(depart(line)).getNextStartedActivity());
        assertEquals("此单已完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineAtThePickupBoardingAndCancellingSayTheNetworkFailed() {
        order.addProperty("ride_status", "1");
        CityDdActivity waiting = TestBackend.open(CityDdActivity.class, depart()).get();
        waitFor(() -> texts(waiting, R.id.name_CityDd).equals("王女士"));
        // Going offline after the name has loaded makes only the boarding and cancel requests
        // fail.
        TestBackend.offline();
        waiting.findViewById(R.id.sc_CityDd).performClick();
        waitFor(() -> ShadowToast.showedToast(Urls.NET_FAIL));
        // Clearing the first failure toast means the next wait can pass only on the cancel's own
        // toast.
        ShadowToast.reset();
        waiting.findViewById(R.id.qxOrder_CityDd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qx_qx_qx).performClick();
        waitFor(() -> Urls.NET_FAIL.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(waiting).getNextStartedActivity());
    }

    /** Closes {@code screen}; then the device moves: the stand-in hears of no position. */
    private void closedHearsNoFix(ActivityController<?> screen) throws InterruptedException {
        // After the screen is destroyed, a later device fix must not reach the backend.
        screen.pause().stop().destroy();
        TestBackend.locate(39.95, 116.45);
        TestBackend.settle();
        // The driver's lat keeps the backend's starting 39.9087 rather than the 39.95 just
        // located.
        assertEquals("39.9087", str(backend.find("drivers", "id", "1"), "lat"));
    }

    @Test
    public void headingToThePassengerClosedSendsNoPosition() throws Exception {
        closedHearsNoFix(TestBackend.open(CityCgActivity.class, depart()));
    }

    @Test
    public void waitingAtThePickupClosedSendsNoPosition() throws Exception {
        // ride_status 1 makes depart() land on CityDdActivity.
        order.addProperty("ride_status", "1");
        closedHearsNoFix(TestBackend.open(CityDdActivity.class, depart()));
    }

    @Test
    public void cancelStaysAtHandWhenItsDialogIsClosedOrTheCancelRefused() {
        // Each way out below must leave this button enabled again: closing with zxx_zxx_zxx, the
        // back key, and a confirm the backend refuses.
        View cancel = TestBackend.open(CityCgActivity.class, depart()).get().findViewById(R.id.quxiao_CityCg);
        cancel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zxx_zxx_zxx).performClick();
        waitFor(cancel::isEnabled);
        cancel.performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        waitFor(cancel::isEnabled);
        order.addProperty("order_status", "4"); // the passenger has cancelled meanwhile
        cancel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qx_qx_qx).performClick();
        // The backend refuses to cancel an order already at order_status 4, and the button comes
        // back enabled.
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cancel.isEnabled());
    }
}
