/*
 * Covers the referral pages: the referral page reached through the drawer's dialog (passenger or
 * driver variant), its team page, and the exclusive-code page. qr() reads a shown QR code back by
 * decoding the ImageView's bitmap with ZXing. shares() clicks a share button and checks that the
 * Umeng ShareAction received that same bitmap. referral() and team() do the navigation and waiting
 * that the tests build on.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static com.training.xdjc_demo.TestBackend.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    /**
     * Throws if the view holds no bitmap drawable, so callers first wait until the image is set.
     */
    private static Bitmap picture(Activity screen, int id) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    /** The text of the QR code in view {@code id}. */
    private static String qr(Activity screen, int id) throws Exception {
        // Copies the bitmap's ARGB pixels row by row into one array; a 200 by 200 code gives
        // 40,000 ints.
        Bitmap b = picture(screen, id);
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The hybrid binarizer turns luminance into black and white before decoding; decode throws
        // if no QR code is found, failing the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    /** The share button sends WeChat the QR code in view {@code id}. */
    private static void shares(Activity screen, int button, int id) {
        screen.findViewById(button).performClick();
        // assertSame requires the very bitmap the view shows, not an equal copy.
        assertSame(picture(screen, id), ShareAction.last().getMedia().asBitmap());
        // The first entry in the share display list must be the WEIXIN platform.
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last().getDisplayList()[0]);
    }

    /** The referral page the drawer's dialog opens for passengers (its positive button) or drivers, loaded. */
    private static MyRecommendedPrizeActivity referral(String driver, int button) {
        // The drawer entry opens a dialog first; the dialog button chosen decides which variant of
        // the page is started.
        Activity home = TestBackend.drawer(driver, R.id.my_tuijianyoujiang);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // An always-true wait gives the click's pending work a chance to run before the started
        // page is opened.
        TestBackend.waitFor(() -> true);
        MyRecommendedPrizeActivity page = TestBackend.open(MyRecommendedPrizeActivity.class, home).get();
        ImageView code = page.findViewById(R.id.ewm_Tjyj);
        ImageView avatar = page.findViewById(R.id.tuijian_tx);
        // Both images load in the background, and qr() and shares() need their drawables set.
        TestBackend.waitFor(() -> code.getDrawable() != null && avatar.getDrawable() != null);
        return page;
    }

    @Test
    public void aPassengerReferralShowsTheDriversCodeAndSharesIt() throws Exception {
        MyRecommendedPrizeActivity page = referral("1", DialogInterface.BUTTON_POSITIVE);
        TestBackend.waitFor(() -> texts(page.getWindow().getDecorView(), R.id.tuijian_message).equals("张伟13800000001"));
        // The passenger variant's code has "1" in its third field, where the driver variant tested
        // below has "2".
        assertEquals("xdjc:tj:1:13800000001", qr(page, R.id.ewm_Tjyj));
        shares(page, R.id.tuijian_fx, R.id.ewm_Tjyj);
    }

    @Test
    public void aDriverReferralShowsTheDriverCode() throws Exception {
        assertEquals("xdjc:tj:2:13800000001", qr(referral("1", DialogInterface.BUTTON_NEGATIVE), R.id.ewm_Tjyj));
    }

    /** The team page the referral page opens, once it counts {@code count} members. */
    private static MyTuanduiActivity team(String driver, String count) {
        // The team page is reached through the passenger variant's mytuandui button, and is
        // returned only once the member count reads count.
        MyRecommendedPrizeActivity page = referral(driver, DialogInterface.BUTTON_POSITIVE);
        page.findViewById(R.id.mytuandui).performClick();
        MyTuanduiActivity team = TestBackend.open(MyTuanduiActivity.class, page).get();
        TestBackend.waitFor(() -> texts(team.getWindow().getDecorView(), R.id.renshu_Tuandui).equals(count));
        return team;
    }

    @Test
    public void theTeamCountsAndListsItsPassengersAndDrivers() {
        MyTuanduiActivity team = team("1", "2");
        TabLayout tabs = team.findViewById(R.id.tab_Tuandui);
        // The two tabs and both lists share one screen; the same three view ids are read for
        // passenger and driver rows.
        assertEquals("乘客 司机", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        RecyclerView passengers = team.findViewById(R.id.rv_tjck);
        RecyclerView drivers = team.findViewById(R.id.rv_tjsj);
        TestBackend.waitFor(() -> passengers.getAdapter().getItemCount() == 1 && drivers.getAdapter().getItemCount() == 1);
        int[] member = {R.id.name_tjck, R.id.time_tjck, R.id.qian_tjck};
        assertEquals("赵先生 2026-02-10 14:00:00 ¥5.00", texts(TestBackend.row(passengers, 0), member));
        assertEquals("李师傅 2026-02-12 16:20:00 ¥20.00", texts(TestBackend.row(drivers, 0), member));
    }

    @Test
    public void anEmptyTeamShowsTheEmptyPictures() {
        // Driver "2" has no team members, so both lists give way to their empty pictures.
        MyTuanduiActivity team = team("2", "0");
        TestBackend.waitFor(() -> team.findViewById(R.id.ck_tuandui).getVisibility() == View.VISIBLE
                && team.findViewById(R.id.sj_kong).getVisibility() == View.VISIBLE);
        // Only the passenger list is checked for being hidden.
        assertEquals(View.GONE, team.findViewById(R.id.rv_tjck).getVisibility());
    }

    @Test
    public void theTeamLeftBeforeItsListsCameEndsQuietly() throws Exception {
        TestBackend.logIn("1");
        synchronized (backend) { // the stand-in answers only once the team page is gone
            Robolectric.buildActivity(MyTuanduiActivity.class).setup().destroy();
        }
        // Lets the answers the backend held back reach the destroyed page; assertNothingCrashed
        // then shows none of them threw.
        TestBackend.settle();
        TestBackend.assertNothingCrashed();
    }

    @Test
    public void theExclusiveCodeLinksToTheDriverAndIsShared() throws Exception {
        Activity code = TestBackend.open(MyExclusiveCodeActivity.class, TestBackend.drawer("1", R.id.my_wdzsm)).get();
        // The code carries driver id 1 as its cj_driver_id parameter.
        assertEquals("https://web.carpool.example/#/pages/intercity/intercity?cj_driver_id=1", qr(code, R.id.ewm_Zsm));
        shares(code, R.id.fx, R.id.ewm_Zsm);
    }
}
