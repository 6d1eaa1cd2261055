package com.training.xdjc_demo.MVC.View.LogIn;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.training.xdjc_demo.MVC.Entity.Urls;
import com.training.xdjc_demo.MVC.View.Myself.MyCertificationActivity;
import com.training.xdjc_demo.MVC.View.Myself.MyMessageActivity;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    private static final String PICTURE = new File("stubs/files/avatar.png").getAbsolutePath();
    private Backend backend;

    /** The device's gallery (MediaStore), which ACTION_PICK answers from: the picked row gives the file's path. */
    public static class Gallery extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{PICTURE});
            return cursor;
        }
        public String getType(Uri uri) { return "image/png"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn("2");
    }

    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Taps the picture, answers the picker and waits for the upload's toast; the preview is shown. */
    private static void pick(Activity a, int picture, int preview, Intent picked) {
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(picture).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, picked);
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(View.VISIBLE, a.findViewById(preview).getVisibility());
    }

    private static void pick(Activity a, int picture, int preview) {
        pick(a, picture, preview, new Intent().putExtra("path", PICTURE));
    }

    /** Types the given texts, then "1" into every field still empty. */
    private static void fill(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            TestBackend.type(a, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
        }
        fillEmpty(a.findViewById(android.R.id.content));
    }

    private static void fillEmpty(View v) {
        if (v instanceof EditText && ((EditText) v).length() == 0) {
            ((EditText) v).setText("1");
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            fillEmpty(((ViewGroup) v).getChildAt(i));
        }
    }

    private static Activity next(Activity a, int button, Class<?> expected) throws Exception {
        a.findViewById(button).performClick();
        Intent intent = TestBackend.nextStarted(a);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    /** Taps "my certification" (the Check gate) on the profile the drawer opens. */
    private static Activity certificationRow() {
        MyMessageActivity me = Robolectric.buildActivity(MyMessageActivity.class, new Intent().putExtra("user_id", "2")).setup().get();
        ((ListView) me.findViewById(R.id.my_list)).performItemClick(null, 0, 0);
        return me;
    }

    @Test
    public void anUncertifiedDriverCertifiesStepByStepAndIsThenUnderReview() throws Exception {
        Intent entry = TestBackend.nextStarted(certificationRow());
        assertEquals(CertificationActivityLxxG.class.getName(), entry.getComponent().getClassName());
        Activity a = start(TestBackend.nextStarted(start(entry)));
        assertEquals(CertificationActivity_two.class, a.getClass());
        pick(a, R.id.Upload_ren, R.id.Upload_ren2);
        pick(a, R.id.Upload_guo, R.id.Upload_guo2);
        fill(a, R.id.Upload_name, "李强", R.id.Upload_sex, "男", R.id.Upload_num, "110101198505050012");
        a = next(a, R.id.Upload_next, CertificationActivity_three.class);
        pick(a, R.id.Upload_jiashi_img, R.id.Upload_jiashi_img2);
        pick(a, R.id.Upload_jiashi_img3, R.id.Upload_jiashi_img4);
        fill(a);
        a = next(a, R.id.Upload_next1, CertificationActivity_four.class);
        pick(a, R.id.Upload_xingshi_img, R.id.Upload_xingshi_img2);
        pick(a, R.id.Upload_xingshi_img3, R.id.Upload_xingshi_img4);
        fill(a, R.id.Upload_xingshi_type, "SUV");
        a = next(a, R.id.Upload_next2, CertificationActivity_five.class);
        pick(a, R.id.Upload_zige_img, R.id.Upload_zige_img2);
        fill(a);
        a = next(a, R.id.Upload_next3, CertificationActivity_six.class);
        pick(a, R.id.Upload_yunshu_img, R.id.Upload_yunshu_img2);
        fill(a);
        a = next(a, R.id.Upload_next4, CertificationActivity_seven.class);
        pick(a, R.id.Upload_baoxian_img, R.id.Upload_baoxian_img2);
        fill(a);
        Activity mine = next(a, R.id.Upload_next5, MyCertificationActivity.class);

        TestBackend.waitFor(() -> TestBackend.texts(mine, R.id.name_show_MyCertification).equals("李强"));
        TestBackend.waitForPicture(mine.findViewById(R.id.bao_MyCertification));
        com.google.gson.JsonObject d = backend.find("drivers", "id", "2");
        assertEquals("110101198505050012 SUV 1", Backend.str(d, "type_six_liu") + " " + Backend.str(d, "car_model") + " " + Backend.str(d, "is_over"));
        for (String key : "idcard_img idcard_imgs car_drive_img car_drive_imgs car_go car_gos web_yy_img road_img bx_img".split(" ")) {
            assertTrue(key, backend.stored(Backend.str(d, key)));
        }
        certificationRow();
        TestBackend.waitFor(() -> "您已提交认证信息，请耐心等待审核".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachStepRefusesToGoOnWithoutItsPicture() {
        Object[][] steps = {{CertificationActivity_two.class, R.id.Upload_next, "身份证人像面不可为空"},
                {CertificationActivity_three.class, R.id.Upload_next1, "驾驶证照片正页不可为空"},
                {CertificationActivity_four.class, R.id.Upload_next2, "行驶证正页照片不可为空"},
                {CertificationActivity_five.class, R.id.Upload_next3, "驾驶资格证照片不可为空"},
                {CertificationActivity_six.class, R.id.Upload_next4, "运输许可证照片不可为空"},
                {CertificationActivity_seven.class, R.id.Upload_next5, "保险单照片不可为空"},
                {CertificationActivity_four_1.class, R.id.Upload_next2, "行驶证照片不可为空"},
                {CertificationActivity_six_1.class, R.id.Upload_next4, "运输许可证照片-副页不可为空"}};
        for (Object[] step : steps) {
            Activity a = Robolectric.buildActivity(((Class<?>) step[0]).asSubclass(Activity.class)).setup().get();
            a.findViewById((Integer) step[1]).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void theVehicleStepRefusesATypeOtherThanSedanSuvOrMpv() {
        Activity four = Robolectric.buildActivity(CertificationActivity_four.class).setup().get();
        pick(four, R.id.Upload_xingshi_img, R.id.Upload_xingshi_img2);
        pick(four, R.id.Upload_xingshi_img3, R.id.Upload_xingshi_img4);
        fill(four, R.id.Upload_xingshi_type, "货车");
        four.findViewById(R.id.Upload_next2).performClick();
        assertEquals("只可输入轿车/SUV/MPV", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Backend.str(backend.find("drivers", "id", "2"), "rz_status"));
    }

    @Test
    public void theVehicleLicencePageOpenedDirectlyTakesItsPictureAndGoesOnToQualification() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "media");
        Activity a = Robolectric.buildActivity(CertificationActivity_four_1.class).setup().get();
        pick(a, R.id.Upload_xingshi_img, R.id.Upload_xingshi_img2, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        fill(a, R.id.Upload_xingshi_type, "轿车");
        next(a, R.id.Upload_next2, CertificationActivity_five.class);
    }

    @Test
    public void thePermitBackPageOpenedDirectlyTakesItsPictureAndGoesOnToInsurance() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "media");
        Activity a = Robolectric.buildActivity(CertificationActivity_six_1.class).setup().get();
        pick(a, R.id.Upload_yunshu1_img, R.id.Upload_yunshu1_img2, new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        fill(a);
        next(a, R.id.Upload_next4, CertificationActivity_seven.class);
    }

    @Test
    public void aStepSubmittedOfflineSaysTheNetworkFailedAndStays() {
        Activity seven = Robolectric.buildActivity(CertificationActivity_seven.class).setup().get();
        pick(seven, R.id.Upload_baoxian_img, R.id.Upload_baoxian_img2);
        fill(seven);
        TestBackend.offline();
        seven.findViewById(R.id.Upload_next5).performClick();
        TestBackend.waitFor(() -> Urls.NET_FAIL.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(seven).getNextStartedActivity());
    }
}
