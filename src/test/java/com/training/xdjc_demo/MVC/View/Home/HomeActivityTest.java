package com.training.xdjc_demo.MVC.View.Home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.training.xdjc_demo.MVC.MyApplication;
import com.google.gson.JsonObject;
import com.training.xdjc_demo.MVC.View.GuangGaoActivity;
import com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar.CkyishangcheActivity;
import com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar.PayPageActivity;
import com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar.TheTripActivity;
import com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar.WinActivity;
import com.training.xdjc_demo.MVC.View.Myself.MyExclusiveCodeActivity;
import com.training.xdjc_demo.MVC.View.Myself.MyMessageActivity;
import com.training.xdjc_demo.MVC.View.Myself.MyWalletActivity;
import com.training.xdjc_demo.MVC.View.Myself.OrderActivity;
import com.training.xdjc_demo.MVC.View.Myself.RecruitActivity;
import com.training.xdjc_demo.MVC.View.Myself.SecurityCenterActivity;
import com.training.xdjc_demo.MVC.View.Myself.SelfServiceActivity;
import com.training.xdjc_demo.MVC.View.Myself.SettingActivity;
import com.training.xdjc_demo.MVC.View.NullActivity;
import com.training.xdjc_demo.MVC.View.SaoMaActivity;
import com.training.xdjc_demo.MVC.View.WebActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Backend backend;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        MyApplication.isShowDialog = false;
        TestBackend.logIn("1");
    }

    private void open() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private String driver(String key) {
        return Backend.str(backend.find("drivers", "id", "1"), key);
    }

    @Test
    public void showsTheDriverTheirStatusAndTheCityOfTheirPosition() {
        open();
        TestBackend.locate(39.1364, 117.2100);
        TestBackend.waitFor(() -> text(R.id.my_name).equals("张师傅") && text(R.id.home_dangqianzhuangtai).equals("听单中")
                && text(R.id.city_choose).equals("天津市") && ((ImageView) home.findViewById(R.id.headImg)).getDrawable() != null);
    }

    @Test
    public void showsTheCityStoredSinceLogIn() {
        backend.find("drivers", "id", "1").addProperty("city", "天津市");
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().putString("city", "天津市").commit();
        open();
        assertEquals("天津市", text(R.id.city_choose));
    }

    @Test
    public void theStatusDialogSwitchesTheStatusButNotOnAnOrder() {
        open();
        TestBackend.waitFor(() -> text(R.id.home_dangqianzhuangtai).equals("听单中"));
        home.findViewById(R.id.home_zhuangtai).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestBackend.waitFor(() -> text(R.id.home_dangqianzhuangtai).equals("休息中"));
        assertEquals("已切换为休息中", ShadowToast.getTextOfLatestToast());
        assertEquals("1", driver("user_type"));

        backend.find("car_orders", "id", "1001").addProperty("driver_id", "1");
        backend.find("car_orders", "id", "1001").addProperty("order_status", "2");
        controller.pause().resume();
        TestBackend.waitFor(() -> text(R.id.home_dangqianzhuangtai).equals("接单中"));
        home.findViewById(R.id.home_zhuangtai).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> "接单中，不可更改状态".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("接单中", text(R.id.home_dangqianzhuangtai));
        assertEquals("3", driver("user_type"));
    }

    @Test
    public void goingBehindRestsTheDriverAndComingBackListens() {
        open();
        TestBackend.waitFor(() -> text(R.id.home_dangqianzhuangtai).equals("听单中"));
        assertNull(ShadowToast.getLatestToast());
        controller.pause().stop();
        TestBackend.waitFor(() -> driver("user_type").equals("1"));
        controller.restart().resume();
        TestBackend.waitFor(() -> driver("user_type").equals("2") && text(R.id.home_dangqianzhuangtai).equals("听单中"));
    }

    @Test
    public void theBellRingsForANewNotice() {
        open();
        TestBackend.waitFor(() -> "2".equals(home.getSharedPreferences("userNewsInfo", 0).getString("GgId", null)));
        TestBackend.waitFor(() -> shadowOf(((ImageView) home.findViewById(R.id.home_xiaoxi)).getDrawable()).getCreatedFromResId() == R.mipmap.wdxiaoxi);
    }

    @Test
    public void theAdShowsOncePerStartAndOpensItsPage() {
        MyApplication.isShowDialog = true;
        open();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_alert_ad_content).performClick();
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(GuangGaoActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(backend.url() + "files/ad.html", ad.getStringExtra("url"));
        assertFalse(MyApplication.isShowDialog);
    }

    @Test
    public void anotherVersionAsksForTheUpdate() {
        backend.data().getAsJsonObject("version").addProperty("an", "2");
        backend.data().getAsJsonObject("version").addProperty("an_status", "0");
        open();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本请去应用商店下载~~~", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void theFatigueDialogClosesOnlyAfterTwentyMinutesRest() {
        backend.find("drivers", "id", "1").addProperty("fatigue", "2");
        open();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.qd_fpl).performClick();
        assertEquals("休息20分钟后可关闭", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.qd_fpl).performClick();
        assertEquals("请休息20分钟", ShadowToast.getTextOfLatestToast());
        SharedPreferences fatigue = home.getSharedPreferences("fatiguePeriod", 0);
        fatigue.edit().putLong("time", System.currentTimeMillis() - 20 * 60 * 1000).commit();
        dialog.findViewById(R.id.qd_fpl).performClick();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void scanningOpensTheResult() {
        open();
        home.findViewById(R.id.home_saoma).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(SaoMaActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(home).receiveResult(scan, -1, new Intent().putExtra("SCAN_RESULT", "http://example.com/friend"));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.com/friend", web.getStringExtra("result"));
    }

    @Test
    public void theDrawerOpensEachScreenWithTheDriversId() {
        open();
        Object[] items = {R.id.my_headImg, MyMessageActivity.class, R.id.my_name, MyMessageActivity.class,
                R.id.my_dingdan, OrderActivity.class, R.id.my_qianbao, MyWalletActivity.class, R.id.my_zizhufuwu,
                SelfServiceActivity.class, R.id.my_zhaomuchezhu, RecruitActivity.class, R.id.my_wdzsm,
                MyExclusiveCodeActivity.class, R.id.my_anquanzhongxin, SecurityCenterActivity.class,
                R.id.my_shezhi, SettingActivity.class, R.id.my_youhuishangcheng, NullActivity.class};
        for (int i = 0; i < items.length; i += 2) {
            home.findViewById((Integer) items[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) items[i + 1]).getName(), next.getComponent().getClassName());
            assertEquals(i < 14 ? "1" : null, next.getStringExtra("user_id"));
        }
        home.findViewById(R.id.my_tuijianyoujiang).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestBackend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra("tjxx"));
    }

    /** The next screen Home starts (not the permission request it makes at its start). */
    private Intent started() {
        TestBackend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null && shadowOf(home).peekNextStartedActivity().getComponent() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private void assertNoOtherStarts() throws InterruptedException {
        Thread.sleep(300);
        TestBackend.waitFor(() -> true);
        Intent next = shadowOf(home).peekNextStartedActivity();
        assertTrue(next == null || next.getComponent() == null);
    }

    @Test
    public void startingWithAnOrderUnderWayOpensItsScreen() throws Exception {
        Class<?>[] screens = {WinActivity.class, CkyishangcheActivity.class, TheTripActivity.class, PayPageActivity.class};
        JsonObject order = backend.find("car_orders", "id", "1001");
        order.addProperty("driver_id", "1");
        order.addProperty("order_status", "2");
        for (int ride = 0; ride < 4; ride++) {
            order.addProperty("ride_status", String.valueOf(ride));
            open();
            Intent next = started();
            assertEquals(screens[ride].getName(), next.getComponent().getClassName());
            assertEquals("1001 1 王女士 0101", next.getStringExtra("order_id") + " " + next.getStringExtra("user_id") + " "
                    + next.getStringExtra("userName") + " " + next.getStringExtra("userPhone"));
            assertTrue(home.isFinishing());
            assertNoOtherStarts();
        }
    }

    @Test
    public void anOrderDispatchedToTheDriverOpensOnce() throws Exception {
        backend.find("car_orders", "id", "1001").addProperty("dispatch_driver_id", "1");
        open();
        TestBackend.locate(39.9087, 116.3975);
        Intent win = started();
        assertEquals(WinActivity.class.getName(), win.getComponent().getClassName());
        assertEquals("1001 1 101", win.getStringExtra("order_id") + " " + win.getStringExtra("user_id") + " " + win.getStringExtra("ck_id"));
        assertNoOtherStarts();
    }
}
