/*
 * Tests for the driver certification steps, the CertificationActivity_* screens, run with driver
 * "2" logged in against the Backend. Each step takes document pictures and typed fields, uploads
 * them, and moves on to the next screen. A picture arrives either as a picker result carrying a
 * "path" extra or as a gallery content URI that Gallery resolves to a file path, once registered
 * under the "media" authority. pick() waits for the upload's toast and a visible preview, fill()
 * types values and puts "1" into every empty EditText, and next() taps the step's button and
 * starts the screen it launched. The tests cover the full walk, refusals without a picture, a
 * refused vehicle type, offline uploads, direct and edit-mode pages, fields filled from what the
 * backend reads in a picture, and a pick without a path.
 */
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
import java.util.Arrays;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    /**
     * Absolute path, so the same value works as the picker's "path" extra and as the gallery's
     * DATA column.
     */
    private static final String PICTURE = new File("stubs/files/avatar.png").getAbsolutePath();
    private Backend backend;

    /** The device's gallery (MediaStore), which ACTION_PICK answers from: the picked row gives the file's path (picked). */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so a test sets it before the provider is queried; it is reset in setUp because
         * it outlives each test, and null is tested on purpose.
         */
        static String picked;
        public boolean onCreate() { return true; }
        /**
         * Ignores the uri, columns, selection and order: every query returns one row whose single
         * DATA column holds picked.
         */
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picked});
            return cursor;
        }
        public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are not supported: insert gives null, delete and update report 0 rows.
         */
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn("2");
        Gallery.picked = PICTURE;
    }

    private static Activity start(Intent intent) throws Exception {
        // Builds whatever screen the intent names, passing the intent so its extras arrive; an
        // unknown class name throws ClassNotFoundException.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Taps the picture and answers the picker (or the gallery: then Gallery.picked is the picture) with {@code picked}. */
    private static void choose(Activity a, int picture, Intent picked) {
        a.findViewById(picture).performClick();
        // Takes the picker intent off the queue and answers it with RESULT_OK, so the screen reads
        // picked's data URI and "path" extra.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, picked);
    }

    /** Taps the picture, answers the picker and waits for the upload's toast; the preview is shown. */
    private static void pick(Activity a, int picture, int preview, Intent picked) {
        // Counting toasts before the pick lets the wait notice a new toast even when its text
        // equals the last one.
        int toasts = ShadowToast.shownToastCount();
        choose(a, picture, picked);
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(View.VISIBLE, a.findViewById(preview).getVisibility());
    }

    private static void pick(Activity a, int picture, int preview) {
        // Default answer: the gallery URI plus "path" set to PICTURE, so it works with or without
        // Gallery registered.
        pick(a, picture, preview, gallery().putExtra("path", PICTURE));
    }

    /** A pick of the gallery (ACTION_PICK's answer); the picker's answer is its "path". */
    private static Intent gallery() {
        // Resolved by Gallery only in tests that registered it under "media".
        return new Intent().setData(Uri.parse("content://media/external/images/media/1"));
    }

    private static Activity screen(Object step) {
        return Robolectric.buildActivity(((Class<?>) step).asSubclass(Activity.class)).setup().get();
    }

    /** Picks the stand-in's document picture with each of the pictures and waits for the fields to show what it reads there. */
    private static void read(Activity a, String document, int[] fields, String reading, int... pictures) {
        // Points the gallery at the document's file, and the pick's "path" extra at the same file.
        Gallery.picked = new File("stubs/files/" + document).getAbsolutePath();
        for (int picture : pictures) {
            for (int field : fields) {
                // Fields are cleared before each picture, so the wait cannot pass on text left by
                // the previous one.
                TestBackend.type(a, field, "");
            }
            choose(a, picture, gallery().putExtra("path", Gallery.picked));
            // reading is the fields' texts joined by spaces, e.g. two fields give one string with
            // a single space.
            TestBackend.waitFor(() -> TestBackend.texts(a, fields).equals(reading));
        }
    }

    /** Types the given texts, then "1" into every field still empty. */
    private static void fill(Activity a, Object... idsAndTexts) {
        // Arguments alternate id then text; an odd count throws ArrayIndexOutOfBoundsException on
        // the last id.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            TestBackend.type(a, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
        }
        // Starting at the content root covers every EditText on the screen, however nested.
        fillEmpty(a.findViewById(android.R.id.content));
    }

    private static void fillEmpty(View v) {
        // Only an EditText with no text gets "1"; fields typed above keep their values.
        if (v instanceof EditText && ((EditText) v).length() == 0) {
            ((EditText) v).setText("1");
        }
        // Children are visited only when v is a ViewGroup, checked on every pass of the loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            fillEmpty(((ViewGroup) v).getChildAt(i));
        }
    }

    private static Activity next(Activity a, int button, Class<?> expected) throws Exception {
        a.findViewById(button).performClick();
        Intent intent = TestBackend.nextStarted(a);
        // The class is checked before the screen is built, so a wrong step fails here rather than
        // in start().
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
        // The entry screen at once starts another screen, so the test follows two hops to reach
        // step two.
        Intent entry = TestBackend.nextStarted(certificationRow());
        assertEquals(CertificationActivityLxxG.class.getName(), entry.getComponent().getClassName());
        Activity a = start(TestBackend.nextStarted(start(entry)));
        assertEquals(CertificationActivity_two.class, a.getClass());
        pick(a, R.id.Upload_ren, R.id.Upload_ren2);
        pick(a, R.id.Upload_guo, R.id.Upload_guo2);
        // The remaining empty fields get "1" from fill.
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
        // The last step leads to MyCertificationActivity, which shows what was submitted.
        Activity mine = next(a, R.id.Upload_next5, MyCertificationActivity.class);

        TestBackend.waitFor(() -> TestBackend.texts(mine, R.id.name_show_MyCertification).equals("李强"));
        TestBackend.waitForPicture(mine.findViewById(R.id.bao_MyCertification));
        com.google.gson.JsonObject d = backend.find("drivers", "id", "2");
        // The typed id number is stored as type_six_liu, the vehicle type as car_model, and
        // is_over becomes "1".
        assertEquals("110101198505050012 SUV 1", Backend.str(d, "type_six_liu") + " " + Backend.str(d, "car_model") + " " + Backend.str(d, "is_over"));
        for (String key : "idcard_img idcard_imgs car_drive_img car_drive_imgs car_go car_gos web_yy_img road_img bx_img".split(" ")) {
            // Each picture column must name a file the backend holds; the key is the failure
            // message.
            assertTrue(key, backend.stored(Backend.str(d, key)));
        }
        certificationRow();
        // Opening the row again after submitting gives the under-review toast instead of the
        // steps.
        TestBackend.waitFor(() -> "您已提交认证信息，请耐心等待审核".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachStepRefusesToGoOnWithoutItsPicture() {
        // Each row is a step's class, its next button and the toast it must show when the first
        // picture is missing.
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
            // The refusal must also leave no screen started.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void theVehicleStepRefusesATypeOtherThanSedanSuvOrMpv() {
        Activity four = Robolectric.buildActivity(CertificationActivity_four.class).setup().get();
        pick(four, R.id.Upload_xingshi_img, R.id.Upload_xingshi_img2);
        pick(four, R.id.Upload_xingshi_img3, R.id.Upload_xingshi_img4);
        // Only sedan, SUV or MPV are accepted as vehicle types.
        fill(four, R.id.Upload_xingshi_type, "货车");
        four.findViewById(R.id.Upload_next2).performClick();
        assertEquals("只可输入轿车/SUV/MPV", ShadowToast.getTextOfLatestToast());
        // The refusal leaves rz_status "0" on the driver row.
        assertEquals("0", Backend.str(backend.find("drivers", "id", "2"), "rz_status"));
    }

    @Test
    public void theVehicleLicencePageOpenedDirectlyTakesItsPictureAndGoesOnToQualification() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "media");
        Activity a = Robolectric.buildActivity(CertificationActivity_four_1.class).setup().get();
        // The answer carries only a data URI, so the file path must come from Gallery's DATA
        // column.
        pick(a, R.id.Upload_xingshi_img, R.id.Upload_xingshi_img2, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        fill(a, R.id.Upload_xingshi_type, "轿车");
        next(a, R.id.Upload_next2, CertificationActivity_five.class);
    }

    @Test
    public void thePermitBackPageOpenedDirectlyTakesItsPictureAndGoesOnToInsurance() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "media");
        Activity a = Robolectric.buildActivity(CertificationActivity_six_1.class).setup().get();
        // Gallery ignores the URI, so media "2" resolves to PICTURE as well.
        pick(a, R.id.Upload_yunshu1_img, R.id.Upload_yunshu1_img2, new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        fill(a);
        next(a, R.id.Upload_next4, CertificationActivity_seven.class);
    }

    @Test
    public void aStepSubmittedOfflineSaysTheNetworkFailedAndStays() {
        Activity seven = Robolectric.buildActivity(CertificationActivity_seven.class).setup().get();
        pick(seven, R.id.Upload_baoxian_img, R.id.Upload_baoxian_img2);
        fill(seven);
        // Going offline after the picture uploaded makes only the submission fail.
        TestBackend.offline();
        seven.findViewById(R.id.Upload_next5).performClick();
        TestBackend.waitFor(() -> Urls.NET_FAIL.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(seven).getNextStartedActivity());
    }

    @Test
    public void eachUploadsCallbackReturns() {
        Robolectric.setupContentProvider(Gallery.class, "media");
        Object[][] steps = {{CertificationActivity_two.class, R.id.Upload_ren, R.id.Upload_ren2, R.id.Upload_guo, R.id.Upload_guo2},
                {CertificationActivity_three.class, R.id.Upload_jiashi_img, R.id.Upload_jiashi_img2, R.id.Upload_jiashi_img3, R.id.Upload_jiashi_img4},
                {CertificationActivity_four.class, R.id.Upload_xingshi_img, R.id.Upload_xingshi_img2, R.id.Upload_xingshi_img3, R.id.Upload_xingshi_img4},
                {CertificationActivity_five.class, R.id.Upload_zige_img, R.id.Upload_zige_img2},
                {CertificationActivity_six.class, R.id.Upload_yunshu_img, R.id.Upload_yunshu_img2},
                {CertificationActivity_seven.class, R.id.Upload_baoxian_img, R.id.Upload_baoxian_img2},
                {CertificationActivity_four_1.class, R.id.Upload_xingshi_img, R.id.Upload_xingshi_img2},
                {CertificationActivity_six_1.class, R.id.Upload_yunshu1_img, R.id.Upload_yunshu1_img2}};
        for (Object[] step : steps) {
            Activity a = screen(step[0]);
            for (int i = 1; i < step.length; i += 2) {
                pick(a, (Integer) step[i], (Integer) step[i + 1]);
            }
        }
        // After every upload of every step, no thread whose name starts with "OkHttp" may still be
        // inside Looper.loop.
        assertEquals(0, Thread.getAllStackTraces().entrySet().stream().filter(t -> t.getKey().getName().startsWith("OkHttp")
                && Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().equals("android.os.Looper") && f.getMethodName().equals("loop"))).count());
    }

    @Test
    public void aDocumentPictureFillsItsStepsFieldsWithWhatTheStandInReadsThere() {
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Each read names the document file, the fields it fills, the expected joined texts, and
        // the picture views to try.
        read(screen(CertificationActivity_three.class), "document-licence.png", new int[]{R.id.Upload_jiashi_num, R.id.Upload_jiashi_cx},
                "110101198505050012 C1", R.id.Upload_jiashi_img, R.id.Upload_jiashi_img3);
        int[] vehicle = {R.id.Upload_xingshi_type, R.id.Upload_xingshi_num, R.id.Upload_xingshi_ma};
        read(screen(CertificationActivity_four.class), "document-vehicle.png", vehicle, "SUV 183294 LSVAU2180N2183294",
                R.id.Upload_xingshi_img, R.id.Upload_xingshi_img3);
        // The direct vehicle page has one picture view and must fill the same three fields.
        read(screen(CertificationActivity_four_1.class), "document-vehicle.png", vehicle, "SUV 183294 LSVAU2180N2183294", R.id.Upload_xingshi_img);
        read(screen(CertificationActivity_five.class), "document-qualification.png", new int[]{R.id.Upload_zige_num, R.id.Upload_zige_jg,
                R.id.Upload_zige_date, R.id.Upload_zige_cc, R.id.Upload_zige_qi, R.id.Upload_zige_zhi, R.id.Upload_zige_bb},
                "110101198505050012 北京市交通委员会 2020-05-01 2020-05-01 2020-05-01 2026-04-30 2020-06-01", R.id.Upload_zige_img);
        read(screen(CertificationActivity_six.class), "document-permit.png", new int[]{R.id.Upload_yunshu_num, R.id.Upload_yunshu_jg,
                R.id.Upload_yunshu_quyu, R.id.Upload_yunshu_qi, R.id.Upload_yunshu_zhi, R.id.Upload_yunshu_cc},
                "京交运管许可网字110000000001号 北京市交通委员会 北京市 2021-03-15 2027-03-14 2021-03-15", R.id.Upload_yunshu_img);
        TestBackend.assertNothingCrashed();
    }

    @Test
    public void theVehicleLicencePageInEditModeSendsTheTypedVin() {
        Robolectric.setupContentProvider(Gallery.class, "media");
        // The "FromOrigin" extra with this value opens the page in edit mode, which returns to the
        // profile instead of going on.
        Activity a = Robolectric.buildActivity(CertificationActivity_four_1.class, new Intent().putExtra("FromOrigin", "SetCertificarionActivity")).setup().get();
        pick(a, R.id.Upload_xingshi_img, R.id.Upload_xingshi_img2);
        fill(a, R.id.Upload_xingshi_type, "轿车", R.id.Upload_xingshi_ma, "LFV2A21K6G4010002");
        a.findViewById(R.id.Upload_next2).performClick();
        assertEquals(MyMessageActivity.class.getName(), TestBackend.nextStarted(a).getComponent().getClassName());
        com.google.gson.JsonObject d = backend.find("drivers", "id", "2");
        // The typed vehicle type and VIN are stored as type_one_liu and type_one_qi.
        assertEquals("轿车 LFV2A21K6G4010002", Backend.str(d, "type_one_liu") + " " + Backend.str(d, "type_one_qi"));
    }

    @Test
    public void theVehicleLicencePageDoesNotGoOnWhileItsPictureIsNotUploaded() {
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Offline before the pick, so the upload fails and the page must treat the picture as
        // missing.
        TestBackend.offline();
        Activity a = screen(CertificationActivity_four_1.class);
        choose(a, R.id.Upload_xingshi_img, gallery());
        fill(a, R.id.Upload_xingshi_type, "轿车");
        a.findViewById(R.id.Upload_next2).performClick();
        assertEquals("行驶证照片不可为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aGalleryPickWithoutAFilePathIsNotTaken() {
        Robolectric.setupContentProvider(Gallery.class, "media");
        // With picked null the gallery row holds no path, and the answers below carry no "path"
        // extra either.
        Gallery.picked = null;
        Object[][] steps = {{CertificationActivity_four_1.class, R.id.Upload_xingshi_img, R.id.Upload_next2, "行驶证照片不可为空"},
                {CertificationActivity_six_1.class, R.id.Upload_yunshu1_img, R.id.Upload_next4, "运输许可证照片-副页不可为空"}};
        for (Object[] step : steps) {
            Activity a = screen(step[0]);
            choose(a, (Integer) step[1], gallery());
            a.findViewById((Integer) step[2]).performClick();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
    }
}
