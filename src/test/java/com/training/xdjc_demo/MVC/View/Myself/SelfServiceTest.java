/*
 * Drives driver 1's self-service screens through Robolectric against the test backend. Each test
 * starts at the self-service screen opened from home's drawer, then clicks into the appeal,
 * report, report history or self-check screen. It checks the toast shown, the row the backend
 * stored, or which rows and indicators carry their tick picture. Helpers chain screens by clicking
 * a view and opening the intent that click started, and waitFor idles the main looper until the
 * backend's answers have landed.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.training.xdjc_demo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.training.xdjc_demo.MVC.View.Myself.SettingTest.item;
import static com.training.xdjc_demo.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Self-service from Home's drawer: appeal, reporting a passenger, the report history, the self-check. */
@RunWith(RobolectricTestRunner.class)
public class SelfServiceTest {
    private Backend backend;
    private SelfServiceActivity service;

    @Before
    public void setUp() throws Exception {
        // start() resets the backend's data for each test and points the app at the backend's
        // address, so it must run before any screen sends a request.
        backend = start();
        // open fails unless the drawer item's click started exactly SelfServiceActivity.
        service = open(SelfServiceActivity.class, drawer("1", R.id.my_zizhufuwu)).get();
    }

    /**
     * Text is typed before the click so the button's handler reads it, and the screen is returned
     * so the caller can chain nextStarted or a finishing check.
     */
    private static <T extends Activity> T submit(T screen, int field, String text, int button) {
        type(screen, field, text);
        return clicked(screen, button);
    }

    /** The resource id of the picture the ImageView shows, 0 for none. */
    private static int picture(View parent, int id) {
        ImageView image = parent.findViewById(id);
        // Compares by the resource id the drawable was created from, so 0 means no picture at all
        // rather than some other picture.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anAppealIsSent() {
        SsZxActivity appeal = submit(open(SsZxActivity.class, clicked(service, R.id.sszx_SelfService)).get(), R.id.nr_sszx, "乘客投诉不实", R.id.tj_sszx);
        // The appeal screen closes only after the backend has answered, so waiting for that
        // ensures the row exists before the lookup.
        waitFor(appeal::isFinishing);
        assertEquals("申诉已提交，请等待处理", getTextOfLatestToast());
        assertEquals("乘客投诉不实", Backend.str(backend.find("appeals", "driver_id", "1"), "content"));
    }

    @Test
    public void anEmptyAppealIsRefused() {
        // A lone space is refused like empty text, and the toast is checked without waiting, so
        // the refusal comes from the click itself with no request.
        submit(open(SsZxActivity.class, clicked(service, R.id.sszx_SelfService)).get(), R.id.nr_sszx, " ", R.id.tj_sszx);
        assertEquals("请输入申诉内容", getTextOfLatestToast());
    }

    /** MyBaobeiCg shows the text and, of the three tags, the one of that id ticked. */
    private static void showsReport(Intent intent, int tag, String text) {
        MyBaobeiCgActivity report = Robolectric.buildActivity(MyBaobeiCgActivity.class, intent).setup().get();
        // Row i stands for tag i + 1: for tag 2, rows 0 and 2 must show no picture and row 1 must
        // show baobei_xz.
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1 == tag ? R.mipmap.baobei_xz : 0, picture(item(report.findViewById(R.id.rv_baobeiCg), i), R.id.img_bqcg));
        }
        assertEquals(text, texts(report, R.id.qitams_baobeiCg));
    }

    @Test
    public void aPassengerIsReportedUnderTheChosenTag() {
        MyBaobeiActivity report = open(MyBaobeiActivity.class, clicked(service, R.id.wybb_SelfService)).get();
        // Row 0 chooses tag 1, which the backend stores as report_id "1" and the next screen shows
        // ticked in its first row.
        item(report.findViewById(R.id.rv_baobei), 0).performClick();
        Intent shown = nextStarted(submit(report, R.id.qitams_baobei, "迟到二十分钟", R.id.tijiao_baobei));
        assertEquals("报备成功", getTextOfLatestToast());
        assertEquals("1", Backend.str(backend.find("reports", "driver_id", "1"), "report_id"));
        showsReport(shown, 1, "迟到二十分钟");
    }

    @Test
    public void aTagRowReusedForAnotherTagIsNotTicked() {
        Intent shown = new Intent(service, MyBaobeiCgActivity.class).putExtra("content", "迟到").putExtra("report_id", 1);
        RecyclerView tags = Robolectric.buildActivity(MyBaobeiCgActivity.class, shown).setup().get().findViewById(R.id.rv_baobeiCg);
        // Called only to wait until at least three tag rows are in.
        item(tags, 2);
        // Row 0 is ticked for report_id 1, and rebinding its holder to row 1 must clear that tick,
        // as when a scrolling list reuses holders.
        assertEquals(0, picture(rebound(tags, 0, 1), R.id.img_bqcg));
    }

    @Test
    public void aReportWithoutATagIsRefused() {
        submit(open(MyBaobeiActivity.class, clicked(service, R.id.wybb_SelfService)).get(), R.id.qitams_baobei, "迟到", R.id.tijiao_baobei);
        assertEquals("请选择报备标签", getTextOfLatestToast());
    }

    private BaobeiLsActivity history() {
        MyBaobeiActivity report = open(MyBaobeiActivity.class, clicked(service, R.id.wybb_SelfService)).get();
        return open(BaobeiLsActivity.class, clicked(report, R.id.lsjl_baobei)).get();
    }

    @Test
    public void aReportOfTheHistoryOpensWithItsTagAndText() {
        // Added before the history opens, so the history's request returns this row as driver 1's
        // only report.
        backend.list("reports").add(JsonParser.parseString("{id:'1',driver_id:'1',report_id:'2',content:'未系安全带',time:'2024-05-01 08:00:00'}"));
        BaobeiLsActivity history = history();
        View report = item(history.findViewById(R.id.rv_bbls), 0);
        // The row's title puts a prefix before the stored content.
        assertEquals("乘客未系安全带", texts(report, R.id.title_baobeiItem));
        report.performClick();
        // report_id '2' must tick the second tag row.
        showsReport(nextStarted(history), 2, "未系安全带");
    }

    @Test
    public void theHistoryShowsThePictureWhenThereAreNoReports() {
        BaobeiLsActivity history = history();
        // The picture appears only once the empty answer arrives, and the list is hidden by then.
        waitFor(() -> history.findViewById(R.id.baobei_list_img).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.findViewById(R.id.rv_bbls).getVisibility());
    }

    /** Runs the self-check (about 4 s) and tells which of network, location and account got their tick. */
    private String selfCheck() throws InterruptedException {
        DetectionActivity check = open(DetectionActivity.class, clicked(service, R.id.tdjc_SelfService)).get();
        View screen = check.getWindow().getDecorView();
        // The real sleep lets the check's timed steps pass. waitFor then idles the looper until
        // the account indicator, the last of the three, shows.
        Thread.sleep(3500);
        waitFor(() -> screen.findViewById(R.id.zhzt_Detection).getVisibility() == View.VISIBLE);
        assertEquals("检测结束", texts(screen, R.id.jcz_Detection));
        String ticked = "";
        // Ids run in the order network, location, account, so with only network ticked the result
        // is "Y--".
        for (int id : new int[]{R.id.wllj_Detection, R.id.dwfw_Detection, R.id.zhzt_Detection}) {
            ticked += picture(screen, id) == R.mipmap.duihao_lv ? "Y" : "-";
        }
        return ticked;
    }

    @Test
    public void theSelfCheckTicksNetworkLocationAndAccount() throws Exception {
        assertEquals("YYY", selfCheck());
    }

    @Test
    public void theSelfCheckLeavesLocationOffAndAnUncertifiedAccountUnticked() throws Exception {
        LocationManager location = (LocationManager) service.getSystemService(Activity.LOCATION_SERVICE);
        // Both providers are turned off, not only GPS, and rz_status is changed before the check's
        // request can read it.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        backend.find("drivers", "id", "1").addProperty("rz_status", 0);
        assertEquals("Y--", selfCheck());
    }
}
