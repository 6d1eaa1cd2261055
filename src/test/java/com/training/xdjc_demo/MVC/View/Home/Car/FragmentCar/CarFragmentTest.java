package com.training.xdjc_demo.MVC.View.Home.Car.FragmentCar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.training.xdjc_demo.MVC.MyApplication;
import com.training.xdjc_demo.MVC.View.GuangGaoActivity;
import com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar.DetailsActivity;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.MVC.View.Home.RlsbActivity;
import com.training.xdjc_demo.MVC.View.LogIn.CertificationActivityLxxG;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarFragmentTest {
    private Backend backend;
    private HomeActivity home;
    private XRecyclerView list;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        MyApplication.isShowDialog = false;
    }

    private void openAt(double lat, double lng) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        list = home.findViewById(R.id.xrv_carF);
        TestBackend.locate(lat, lng);
    }

    private void pull() {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300, 0));
    }

    private String row(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheOpenOrdersNearThePositionWithTheBanner() throws Exception {
        TestBackend.logIn("1");
        openAt(39.9087, 116.3975);
        TestBackend.waitFor(() -> list.getChildCount() == 2);
        assertEquals("北京西站", row(1, R.id.start_place_car));
        assertEquals("首都机场T3", row(1, R.id.end_place_car));
        assertEquals("时间：2026-12-10 18:30", row(1, R.id.make_time_car));
        assertEquals("手机尾号0101", row(1, R.id.user_phone_car));
        assertEquals(View.GONE, home.findViewById(R.id.carKong).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.carDian).getVisibility());
        Field pool = CarFragment.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        Object car = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CarFragment).findFirst().get();
        assertTrue(shadowOf((SoundPool) pool.get(car)).wasResourcePlayed(R.raw.ddll));

        Banner banner = home.findViewById(R.id.car_banner);
        TestBackend.waitFor(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        banner.performClick();
        Intent ad = TestBackend.nextStarted(home);
        assertEquals(GuangGaoActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(backend.url() + "files/ad.html", ad.getStringExtra("url"));
    }

    @Test
    public void withNoOrderNearItShowsTheEmptyPicture() {
        TestBackend.logIn("1");
        openAt(38.8740, 115.4646);
        TestBackend.waitFor(() -> home.findViewById(R.id.carKong).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void pullingToRefreshKeepsTheList() {
        TestBackend.logIn("1");
        openAt(39.9087, 116.3975);
        TestBackend.waitFor(() -> list.getChildCount() == 2);
        pull();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, list.getAdapter().getItemCount());
        TestBackend.waitFor(() -> list.getChildCount() == 2);
    }

    @Test
    public void loggedOutPullingAsksToLogIn() {
        openAt(39.9087, 116.3975);
        pull();
        assertEquals("请先点击头像进行登录", ShadowToast.getTextOfLatestToast());
    }

    /** The driver, as the stand-in holds them, opens the second order near Tiananmen (1001). */
    private Intent openOrder(String key, Object value) {
        TestBackend.logIn("1");
        backend.find("drivers", "id", "1").addProperty(key, String.valueOf(value));
        openAt(39.9087, 116.3975);
        TestBackend.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        TestBackend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void aListeningCertifiedDriverOpensTheOrder() {
        Intent details = openOrder("user_type", 2);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1001", details.getStringExtra("order_id"));
        assertEquals("1", details.getStringExtra("user_id"));
    }

    @Test
    public void aRestingDriverIsRefused() {
        openOrder("user_type", 1);
        assertEquals("您当前工作状态为休息中，不可接单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBannedDriverSeesTheBan() {
        openOrder("is_del", 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.qr_fenhao).performClick();
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
    }

    @Test
    public void underReviewIsRefused() {
        openOrder("rz_status", 1);
        assertEquals("您已提交认证信息，后台审核中，请耐心等待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUncertifiedDriverIsSentToCertify() {
        openOrder("rz_status", 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("未认证，请先认证", ((TextView) dialog.findViewById(R.id.rz_text)).getText().toString());
        dialog.findViewById(R.id.rz_btn).performClick();
        assertEquals(CertificationActivityLxxG.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDueFaceCheckTakesAPhotoAndClearsIt() {
        openOrder("overtime", 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sb).performClick();
        Intent face = shadowOf(home).getNextStartedActivity();
        assertEquals(RlsbActivity.class.getName(), face.getComponent().getClassName());
        assertEquals(1, face.getIntExtra("rz", -1));

        Activity rlsb = Robolectric.buildActivity(RlsbActivity.class, face).setup().get();
        rlsb.findViewById(R.id.qd_pz).performClick();
        assertEquals("照片上传中，请稍后再次点击", ShadowToast.getTextOfLatestToast());
        rlsb.findViewById(R.id.xj_pz).performClick();
        Intent camera = shadowOf(rlsb).getNextStartedActivity();
        shadowOf(rlsb).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("path", new File("stubs/files/avatar.png").getAbsolutePath()));
        TestBackend.waitFor(() -> {
            rlsb.findViewById(R.id.qd_pz).performClick();
            return rlsb.isFinishing();
        });
        assertEquals("人脸识别成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", Backend.str(backend.find("drivers", "id", "1"), "overtime"));
    }
}
