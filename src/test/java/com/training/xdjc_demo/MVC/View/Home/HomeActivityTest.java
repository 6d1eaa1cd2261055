/*
 * Robolectric tests that drive HomeActivity against the Backend started before each test, with
 * driver "1" logged in and the start-up ad dialog switched off through MyApplication.isShowDialog.
 * Each test builds the screen with open() and acts on it through clicks, lifecycle calls on the
 * controller, or location fixes from locate. It then checks texts, toasts, dialogs, started
 * intents and the driver row the backend holds. started() and assertNoOtherStart() count only
 * intents that carry a component, so the request Home makes as it starts is not mistaken for a
 * screen. Server answers arrive asynchronously, so most checks are polled through waitFor instead
 * of asserted at once.
 */
package com.training.xdjc_demo.MVC.View.Home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.training.xdjc_demo.MVC.MyApplication;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.training.xdjc_demo.TestBackend.describe;
import static com.training.xdjc_demo.TestBackend.locate;
import static com.training.xdjc_demo.TestBackend.settle;
import static com.training.xdjc_demo.TestBackend.take;
import static com.training.xdjc_demo.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Holds the JSON tables (drivers, car_orders, messages, version, notices) that tests edit
     * before open() and read back after acting.
     */
    private Backend backend;
    /**
     * Kept so tests can pause, resume, stop, restart or destroy the screen after open() has set it
     * up.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Only theAdShowsOncePerStartAndOpensItsPage turns this back on, so in the other tests the
        // latest dialog is the status, version or fatigue dialog under test.
        MyApplication.isShowDialog = false;
        TestBackend.logIn("1");
    }

    /**
     * setup() runs create, start and resume; calling open() again replaces both controller and
     * home, as the version test and the ride loop do.
     */
    private void open() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    /**
     * The tests compare the result with texts joined by single spaces, e.g. three ids against one
     * string with two spaces.
     */
    private String text(int... ids) {
        return TestBackend.texts(home, ids);
    }

    /**
     * Tests read "user_type" here: after these flows it is "1" once resting, "2" while listening
     * and "3" while on an order.
     */
    private String driver(String key) {
        return Backend.str(backend.find("drivers", "id", "1"), key);
    }

    /**
     * Casts the latest dialog, so it throws ClassCastException if that dialog is not an
     * AlertDialog.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** The next screen Home starts (not the permission request it makes as it starts). */
    private Intent started() {
        // Both a pending intent and a component on it are required; getNextStartedActivity then
        // removes it, so the next call sees the following start.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null && shadowOf(home).peekNextStartedActivity().getComponent() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private void assertNoOtherStart() throws InterruptedException {
        // Lets pending asynchronous work run first, so a late second start would be caught.
        settle();
        Intent next = shadowOf(home).peekNextStartedActivity();
        assertTrue(next == null || next.getComponent() == null);
    }

    @Test
    public void showsTheDriverTheirStatusAndTheCityOfTheirPosition() {
        open();
        // The city label has no other source here than this fix, so the joined text proves it was
        // resolved from the position.
        locate(39.1364, 117.2100);
        waitFor(() -> text(R.id.my_name, R.id.home_dangqianzhuangtai, R.id.city_choose).equals("张师傅 听单中 天津市"));
        // The head picture loads asynchronously and is awaited apart from the texts.
        TestBackend.waitForPicture(home.findViewById(R.id.headImg));
    }

    @Test
    public void showsTheCityStoredSinceLogIn() {
        backend.find("drivers", "id", "1").addProperty("city", "天津市");
        // The city is stored in both the backend row and the "userInfo" preferences before open();
        // the assert below runs without waitFor, so the label must be filled during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("city", "天津市").commit();
        open();
        assertEquals("天津市", text(R.id.city_choose));
    }

    @Test
    public void theStatusDialogSwitchesTheStatusButNotOnAnOrder() {
        open();
        waitFor(() -> text(R.id.home_dangqianzhuangtai).equals("听单中"));
        home.findViewById(R.id.home_zhuangtai).performClick();
        // In the status dialog the negative button asks for rest and the positive one for
        // listening.
        click(BUTTON_NEGATIVE);
        waitFor(() -> text(R.id.home_dangqianzhuangtai).equals("休息中"));
        assertEquals("已切换为休息中 1", ShadowToast.getTextOfLatestToast() + " " + driver("user_type"));

        // Ride stage "0" of order 1001; stages 0 to 3 map to the screens listed in
        // startingWithAnOrderUnderWayOpensItsScreen.
        take("1001", "0");
        // Resuming makes Home fetch the status again, which is now the order status.
        controller.pause().resume();
        waitFor(() -> text(R.id.home_dangqianzhuangtai).equals("接单中"));
        home.findViewById(R.id.home_zhuangtai).performClick();
        click(BUTTON_POSITIVE);
        waitFor(() -> "接单中，不可更改状态".equals(ShadowToast.getTextOfLatestToast()));
        // The refused request leaves both the label and user_type "3" unchanged.
        assertEquals("接单中 3", text(R.id.home_dangqianzhuangtai) + " " + driver("user_type"));
    }

    @Test
    public void aRefusedStatusChangeShowsTheStatusTheServerHolds() {
        open();
        waitFor(() -> text(R.id.home_dangqianzhuangtai).equals("听单中"));
        home.findViewById(R.id.home_zhuangtai).performClick();
        click(BUTTON_NEGATIVE);
        waitFor(() -> text(R.id.home_dangqianzhuangtai).equals("休息中"));
        // After this the positive button asks for a state the server no longer grants, so the
        // label must follow the server's answer rather than the button.
        take("1001", "0"); // an order reaches the driver meanwhile: the server refuses to listen
        home.findViewById(R.id.home_zhuangtai).performClick();
        click(BUTTON_POSITIVE);
        waitFor(() -> text(R.id.home_dangqianzhuangtai).equals("接单中"));
    }

    @Test
    public void goingBehindRestsTheDriverAndComingBackListens() throws Exception {
        open();
        waitFor(() -> text(R.id.home_dangqianzhuangtai).equals("听单中"));
        settle();
        // Start-up must raise no toast, so any toast seen later belongs to the status changes.
        assertNull(ShadowToast.getLatestToast());
        controller.pause().stop();
        // Stopping the screen alone must set the driver to rest (user_type "1") on the server.
        waitFor(() -> driver("user_type").equals("1"));
        controller.restart().resume();
        waitFor(() -> driver("user_type").equals("2") && text(R.id.home_dangqianzhuangtai).equals("听单中"));
    }

    @Test
    public void theBellRingsForAPassengersMessageAndForANotice() {
        // An unread passenger message with id "9" for driver 1, added before open() so the first
        // load finds it.
        JsonObject message = new JsonObject();
        message.addProperty("id", "9");
        message.addProperty("driver_id", "1");
        message.addProperty("status", "1");
        backend.list("messages").add(message);
        open();
        // Reads the SoundPool through private fields by reflection; renaming soundPoolUtils or
        // soundPool breaks this line.
        SoundPool sounds = getField(getField(home, "soundPoolUtils"), "soundPool");
        SharedPreferences news = home.getSharedPreferences("userNewsInfo", Context.MODE_PRIVATE);
        // The screen records the id of the message it rang for under "TxId" in the "userNewsInfo"
        // preferences.
        waitFor(() -> "9".equals(news.getString("TxId", null)));
        // The shadow pool is told the sound finished loading before the test checks that it was
        // played.
        shadowOf(sounds).notifyResourceLoaded(R.raw.txsy, true);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.txsy));
        // Marking the message read makes the next resume move on to the notice, whose id "2" lands
        // under "GgId" with the other sound.
        message.addProperty("is_read", "1");
        controller.pause().resume();
        waitFor(() -> "2".equals(news.getString("GgId", null)));
        shadowOf(sounds).notifyResourceLoaded(R.raw.xtsy, true);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.xtsy));
        // After both rings the bell icon must show the wdxiaoxi drawable.
        assertEquals(R.mipmap.wdxiaoxi, shadowOf(((ImageView) home.findViewById(R.id.home_xiaoxi)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theAdShowsOncePerStartAndOpensItsPage() {
        MyApplication.isShowDialog = true;
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_alert_ad_content).performClick();
        // The ad opens GuangGaoActivity with its "url" extra built as the backend url plus
        // "files/ad.html".
        assertEquals("GuangGaoActivity " + backend.url() + "files/ad.html", describe(started(), "url"));
        // The flag is cleared by showing the ad, so a second Home in the same run shows none.
        assertFalse(MyApplication.isShowDialog);
    }

    @Test
    public void anotherVersionAsksForTheUpdate() {
        // A version number of "2" with an_status "0" must give a dialog with the message below
        // that cannot be cancelled.
        backend.data().getAsJsonObject("version").addProperty("an", "2");
        backend.data().getAsJsonObject("version").addProperty("an_status", "0");
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本请去应用商店下载~~~", TestBackend.texts(dialog.getWindow().getDecorView(), android.R.id.message));
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void aVersionAnswerWithoutAVersionNumberAsksNothing() throws Exception {
        // First an empty version number, then no version object at all; neither open() may show a
        // dialog.
        backend.data().getAsJsonObject("version").addProperty("an", "");
        open();
        settle();
        backend.data().remove("version");
        open();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theFatigueDialogClosesOnlyAfterTwentyMinutesRest() {
        // A driver row with fatigue "2" makes Home show the fatigue dialog on start.
        backend.find("drivers", "id", "1").addProperty("fatigue", "2");
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.qd_fpl).performClick();
        // The first and second taps give two different refusals while the rest period is not over.
        assertEquals("休息20分钟后可关闭", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.qd_fpl).performClick();
        assertEquals("请休息20分钟", ShadowToast.getTextOfLatestToast());
        // 1 200 000 ms is 20 × 60 × 1000, so the stored rest start lies exactly twenty minutes
        // back and the next tap may close the dialog.
        home.getSharedPreferences("fatiguePeriod", Context.MODE_PRIVATE).edit().putLong("time", System.currentTimeMillis() - 1200000).commit();
        dialog.findViewById(R.id.qd_fpl).performClick();
        // Every dialog shown in this test must be closed, not only the fatigue one.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void scanningOpensTheResult() {
        open();
        home.findViewById(R.id.home_saoma).performClick();
        Intent scan = started();
        assertEquals("SaoMaActivity", describe(scan));
        // Answering the scan with RESULT_OK and a "SCAN_RESULT" extra makes Home open WebActivity
        // with that text in its "result" extra.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://example.com/friend"));
        assertEquals("WebActivity http://example.com/friend", describe(started(), "result"));
    }

    @Test
    public void theDrawerOpensEachScreenWithTheDriversId() {
        open();
        // items and screens are paired by index; describe prints the class name and the "user_id"
        // extra, or "null" when the extra is absent.
        int[] items = {R.id.my_headImg, R.id.my_name, R.id.my_dingdan, R.id.my_qianbao, R.id.my_zizhufuwu, R.id.my_zhaomuchezhu,
                R.id.my_wdzsm, R.id.my_anquanzhongxin, R.id.my_shezhi, R.id.my_youhuishangcheng};
        String[] screens = {"MyMessageActivity 1", "MyMessageActivity 1", "OrderActivity 1", "MyWalletActivity 1",
                "SelfServiceActivity 1", "RecruitActivity 1", "MyExclusiveCodeActivity 1", "SecurityCenterActivity null",
                "SettingActivity null", "NullActivity null"};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            // started() removes each intent, so every round sees only the start of its own tap.
            assertEquals(screens[i], describe(started(), "user_id"));
        }
        home.findViewById(R.id.my_tuijianyoujiang).performClick();
        // The recommend item first shows a dialog; its negative button opens the prize screen with
        // "tjxx" set to "2".
        click(BUTTON_NEGATIVE);
        assertEquals("MyRecommendedPrizeActivity 2", describe(started(), "tjxx"));
    }

    @Test
    public void startingWithAnOrderUnderWayOpensItsScreen() throws Exception {
        String[] screens = {"WinActivity", "CkyishangcheActivity", "TheTripActivity", "PayPageActivity"};
        for (int ride = 0; ride < 4; ride++) {
            // Each round puts order 1001 at ride stage 0 to 3 and expects the screen at the same
            // index in screens.
            take("1001", String.valueOf(ride));
            open();
            Intent next = started();
            assertEquals(screens[ride] + " 1001 1 王女士 0101", describe(next, "order_id", "user_id", "userName", "userPhone"));
            // Home finishes itself after handing over to the order screen.
            assertTrue(home.isFinishing());
            assertNoOtherStart();
        }
    }

    @Test
    public void anOrderDispatchedToTheDriverOpensOnce() throws Exception {
        JsonObject order = backend.find("car_orders", "id", "1001");
        // The order is dispatched to driver 1 but not yet assigned; after the fix Home takes it,
        // and the backend then holds driver_id "1" on it.
        order.addProperty("dispatch_driver_id", "1");
        open();
        locate(39.9087, 116.3975);
        assertEquals("WinActivity 1001 1 101", describe(started(), "order_id", "user_id", "ck_id"));
        assertEquals("1", Backend.str(order, "driver_id"));
        // The order must open exactly once, even though further fixes or reloads may follow.
        assertNoOtherStart();
    }

    @Test
    public void aClosedHomeHearsNoMoreFixes() {
        open();
        controller.pause().stop().destroy();
        locate(39.9087, 116.3975);
        // A destroyed Home must ignore the fix, so its private lng field stays null.
        assertNull(getField(home, "lng"));
    }
}
