/*
 * Tests the intercity tab of HomeActivity: the logged-in driver's lines, the empty picture, the
 * banner, and the certification check that runs before a line opens. setUp builds HomeActivity for
 * driver 1, selects tab 0 and waits for the two seeded lines, so each test starts with a loaded
 * list. To make the list reload, tests switch tabs away and back. Several tests hold the backend's
 * monitor so its answers wait until the UI reaches a chosen point, which covers races between
 * reloads, taps and the activity's destruction.
 */
package com.training.xdjc_demo.MVC.View.Home.CityCar.FragmentCityCar;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.training.xdjc_demo.MVC.View.GuangGaoActivity;
import com.training.xdjc_demo.MVC.View.Home.CityCar.ActivityCityCar.BaoCheDetailsActivity;
import com.training.xdjc_demo.MVC.View.Home.CityCar.ActivityCityCar.XuanZuoActivity;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.MVC.View.Home.RlsbActivity;
import com.training.xdjc_demo.MVC.View.LogIn.CertificationActivityLxxG;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.Backend;

import static com.training.xdjc_demo.TestBackend.row;
import static com.training.xdjc_demo.TestBackend.texts;
import static com.training.xdjc_demo.TestBackend.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** The intercity tab: the driver's lines, the banner, and the Check gate before a line opens. */
@RunWith(RobolectricTestRunner.class)
public class CityCarFragmentTest {
    private Backend backend;
    /**
     * Kept so a test can destroy home while a load is still pending.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private RecyclerView lines;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn("1");
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Clears whatever setup started, so tests see only the screens their own taps open.
        shadowOf(home).clearNextStartedActivities();
        selectTab(0);
        lines = home.findViewById(R.id.xrv_cityCarF);
        waitFor(() -> lines.getAdapter().getItemCount() == 2);
    }

    /**
     * Switching to another tab and back to 0 is how tests make the fragment reload its lines.
     */
    private void selectTab(int tab) {
        ((TabLayout) home.findViewById(R.id.mytab)).getTabAt(tab).select();
    }

    @Test
    public void theDriversLinesShowAndOpenAsCarpoolOrCharter() {
        assertEquals("北京 天津 2026-12-11 08:00 剩余座位：2", texts(row(lines, 0), R.id.qidian_city_car_view,
                R.id.zhongdian_order_item, R.id.shijian_city_car_view, R.id.zuowei_city_car_view));
        // A charter row shows the charter label in place of a seat count.
        assertEquals("保定 包车", texts(row(lines, 1), R.id.zhongdian_order_item, R.id.zuowei_city_car_view));
        assertEquals(View.GONE, home.findViewById(R.id.citycarKong).getVisibility());

        row(lines, 0).performClick();
        Intent seats = TestBackend.open(XuanZuoActivity.class, home).get().getIntent();
        // The carpool row sends user_id, line_id and carModel, the extras XuanZuoActivityTest.open
        // reads.
        assertEquals("1 1 1", seats.getStringExtra("user_id") + " " + seats.getStringExtra("line_id") + " " + seats.getStringExtra("carModel"));
        row(lines, 1).performClick();
        Intent charter = TestBackend.open(BaoCheDetailsActivity.class, home).get().getIntent();
        assertEquals("1 2", charter.getStringExtra("user_id") + " " + charter.getStringExtra("line_id"));
    }

    @Test
    public void aCharterRowReusedForACarpoolLineLosesTheCharterIcon() {
        assertNotNull(((ImageView) row(lines, 1).findViewById(R.id.baoche_img)).getDrawable());
        // Row 1's view, first bound for the charter line, must show no charter icon once it is
        // bound for the carpool line at position 0.
        assertNull(((ImageView) TestBackend.rebound(lines, 1, 0).findViewById(R.id.baoche_img)).getDrawable());
    }

    @Test
    public void withoutLinesTheEmptyPictureShows() {
        for (JsonElement line : backend.list("lines")) {
            // Giving every line to driver 9 leaves driver 1 none, so the reload empties the list.
            line.getAsJsonObject().addProperty("driver_id", "9");
        }
        selectTab(1);
        selectTab(0);
        waitFor(() -> lines.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.citycarKong).getVisibility());
    }

    @Test
    public void theBannerOpensItsPageWhenItHasOne() {
        View banner = home.findViewById(R.id.citycar_banner);
        banner.performClick();
        // The first tap comes before the banner has its page, so nothing opens.
        assertNull(shadowOf(home).getNextStartedActivity());
        // Three seconds of main-looper time let the banner receive its page, and the next tap
        // opens GuangGaoActivity with the backend's ad URL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        banner.performClick();
        assertEquals(backend.url() + "files/ad.html", TestBackend.open(GuangGaoActivity.class, home).get().getIntent().getStringExtra("url"));
    }

    @Test
    public void theCheckGateStopsADriverNotCertifiedUnderReviewOrDueAFaceCheck() throws Exception {
        JsonObject driver = backend.find("drivers", "id", "1");
        // rz_status 1 only toasts the under-review message, and nothing opens even after settle.
        driver.addProperty("rz_status", 1);
        row(lines, 0).performClick();
        waitFor(() -> "您已提交认证信息，后台审核中，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.settle();
        assertNull(shadowOf(home).getNextStartedActivity());

        // rz_status 0 brings a dialog whose rz_btn leads to CertificationActivityLxxG.
        driver.addProperty("rz_status", 0);
        answer(R.id.rz_btn);
        TestBackend.open(CertificationActivityLxxG.class, home);

        // rz_status 2 with overtime 1 brings the face-check dialog, and its btn_sb opens
        // RlsbActivity with rz 1.
        driver.addProperty("rz_status", 2);
        driver.addProperty("overtime", 1);
        answer(R.id.btn_sb);
        assertEquals(1, TestBackend.open(RlsbActivity.class, home).get().getIntent().getIntExtra("rz", -1));
    }

    @Test
    public void theLinesChangeOnlyWhenTheScreenTakesThem() throws Exception {
        for (JsonElement line : backend.list("lines")) {
            line.getAsJsonObject().addProperty("driver_id", "9");
        }
        selectTab(1);
        selectTab(0);
        Thread.sleep(300); // the stand-in has answered; the UI thread has not run since
        // The new empty list reaches the adapter only when the main thread runs, and the waitFor
        // below then sees the count drop to 0.
        assertEquals(2, lines.getAdapter().getItemCount());
        waitFor(() -> lines.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aLineTappedAsTheLinesChangeOpensThatLine() throws Exception {
        backend.find("lines", "line_id", "1").addProperty("driver_id", "9");
        selectTab(1);
        selectTab(0);
        Thread.sleep(300); // the new lines have come, not yet shown
        synchronized (backend) { // the tapped line's check is answered once the new lines are shown
            row(lines, 1).performClick();
            // Idling inside the block runs the tap's work while the backend is still held.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2", TestBackend.open(BaoCheDetailsActivity.class, home).get().getIntent().getStringExtra("line_id"));
    }

    @Test
    public void leavingHomeBeforeTheLinesArriveCrashesNothing() throws Exception {
        synchronized (backend) { // the stand-in answers once home is gone
            selectTab(1);
            selectTab(0);
            // home is destroyed while the backend is held, so the list answer arrives with no live
            // screen.
            controller.pause().stop().destroy();
        }
        TestBackend.settle();
        TestBackend.assertNothingCrashed();
    }

    @Test
    public void theTabsViewMadeAgainShowsTheBannerOnce() throws Exception {
        Fragment tab = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CityCarFragment).findFirst().get();
        // Detaching and attaching the fragment recreates its view. A banner holding exactly two
        // images shows they were set once for the new view.
        home.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        waitFor(() -> ((List<?>) getField(tab.getView().findViewById(R.id.citycar_banner), "images")).size() == 2);
    }

    /** Taps the carpool line, then {@code button} of the dialog the gate shows. */
    private void answer(int button) {
        row(lines, 0).performClick();
        // The gate's dialog appears only after its check is answered, so the test waits for a
        // showing dialog that contains the wanted button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(button) != null);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }
}
