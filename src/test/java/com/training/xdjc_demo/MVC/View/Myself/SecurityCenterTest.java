/*
 * Covers the safety centre opened from driver "1"'s drawer, one test per row, all sharing the
 * centre opened in setUp. The ride convention and anti-fatigue rows are checked with
 * SettingTest.showsDocument against the backend texts. The recording row is tested through the
 * file picker: files() fakes the content resolver's answer, delivers the pick as an activity
 * result and taps OK until the upload is filed. The real-name row is driven by changing the
 * driver's rz_status in place between clicks.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.training.xdjc_demo.MVC.View.LogIn.CertificationActivityLxxG;
import com.training.xdjc_demo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import backend.Backend;

import static com.training.xdjc_demo.MVC.View.Myself.SettingTest.showsDocument;
import static com.training.xdjc_demo.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** The safety centre from Home's drawer: ride convention, anti-fatigue measures, FAQ, recordings, real name. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCenterTest {
    /**
     * The backend from start(); tests read documents and FAQ answers from it and change the
     * driver's certification status through it.
     */
    private Backend backend;
    private SecurityCenterActivity centre;

    @Before
    public void setUp() throws Exception {
        backend = start();
        // Shared by every test; recording() and realName() start new screens from it.
        centre = open(SecurityCenterActivity.class, drawer("1", R.id.my_anquanzhongxin)).get();
    }

    @Test
    public void rideConventionAndAntiFatigueMeasuresShowTheirTexts() throws Exception {
        // Expected texts come from the backend, so the test follows whatever content it holds
        // rather than fixed strings.
        showsDocument(centre, R.id.ccgy_SecurityCenter, "乘车公约", Backend.str(backend.find("pacts", "type", "1"), "content"));
        showsDocument(centre, R.id.fplcs_SecurityCenter, "防疲劳措施", Backend.str(backend.data().getAsJsonObject("agreements"), "fatigue"));
    }

    @Test
    public void aQuestionOfTheFaqOpensWithItsAnswer() {
        CommonProblemsActivity faq = open(CommonProblemsActivity.class, clicked(centre, R.id.cjwt_SecurityCenter)).get();
        ListView questions = faq.findViewById(R.id.cjwt_list);
        // The FAQ loads three questions in the background before any item can be clicked.
        waitFor(() -> questions.getAdapter().getCount() == 3);
        // Position 1 is the second question, whose record in the backend has id "2".
        questions.performItemClick(null, 1, 1);
        Activity answer = open(Jd_1Activity.class, faq).get();
        waitFor(() -> texts(answer, R.id.title_wtjd).equals("收入多久可以提现？"));
        assertEquals(Backend.str(backend.find("faq", "id", "2"), "answer"), texts(answer, R.id.centent_wtjd));
    }

    private ScLuYinActivity recording() {
        // Each call opens a new recording screen from the centre's row.
        return open(ScLuYinActivity.class, clicked(centre, R.id.scly_SecurityCenter)).get();
    }

    /** The driver picks {@code picked}, whose provider's row is {@code row}, and taps OK until it is uploaded and filed. */
    private void files(ScLuYinActivity recording, Uri picked, BaseCursor row) {
        // Registered before the pick so the screen's query for the picked URI returns this row.
        shadowOf(recording.getContentResolver()).setCursor(picked, row);
        // Tapping sc_ly must start a content picker, whose intent is used to deliver the result
        // back.
        Intent picker = nextStarted(clicked(recording, R.id.sc_ly));
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Delivering the picker's result with the URI as data stands in for the driver choosing a
        // file.
        shadowOf(recording).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("trip.m4a", texts(recording, R.id.text_nameLy));
        // Clicking only while nothing is filed means a retry is sent only when no upload has been
        // filed yet.
        waitFor(() -> { // the upload is answered in the background: the driver taps OK until it is filed
            if (backend.list("recordings").size() == 0) {
                recording.findViewById(R.id.qd_ly).performClick();
            }
            return recording.isFinishing();
        });
        assertEquals("录音提交成功", getTextOfLatestToast());
        // The filed recording's url must point at a file the backend actually stored.
        assertTrue(backend.stored(Backend.str(backend.find("recordings", "driver_id", "1"), "url")));
    }

    @Test
    public void aPickedRecordingIsUploadedAndFiled() throws Exception {
        ScLuYinActivity recording = recording();
        // A short file in the cache directory gives the screen a real path to upload.
        File audio = new File(recording.getCacheDir(), "trip.m4a");
        Files.write(audio.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        files(recording, Uri.parse("content://com.android.providers.media.documents/document/audio%3A7"), new BaseCursor() {
            // Every column lookup returns index 0 and every string the file's path, like a
            // media-store row that exposes a data path.
            public int getColumnIndex(String column) { return 0; } // the media store's row of the file
            public boolean moveToFirst() { return true; }
            public String getString(int column) { return audio.getPath(); }
        });
    }

    @Test
    public void aRecordingOfAProviderWithoutAPathIsUploadedFromItsContent() {
        ScLuYinActivity recording = recording();
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Atrip.m4a");
        // The document has content but no path, so the upload can only read this registered
        // stream.
        shadowOf(recording.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{0, 0, 0, 24}));
        files(recording, picked, new BaseCursor() { // a document's row: a name, no path
            // Only the display name maps to column 1; any other column gives 0, whose string is
            // null, so no path can be found.
            public int getColumnIndex(String column) { return column.equals(OpenableColumns.DISPLAY_NAME) ? 1 : 0; }
            public int getColumnIndexOrThrow(String column) { return getColumnIndex(column); }
            public boolean moveToFirst() { return true; }
            public String getString(int column) { return column == 1 ? "trip.m4a" : null; }
        });
    }

    @Test
    public void thePickerOffersTheRecordingsOfAMusicApp() throws Exception {
        // A made-up activity is registered with a filter for GET_CONTENT of audio/mp4 in the
        // default category.
        ComponentName music = new ComponentName("com.example.music", "com.example.music.Pick");
        IntentFilter recordings = new IntentFilter(Intent.ACTION_GET_CONTENT, "audio/mp4");
        recordings.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(centre.getPackageManager()).addActivityIfNotPresent(music);
        shadowOf(centre.getPackageManager()).addIntentFilterForActivity(music, recordings);
        Intent picker = nextStarted(clicked(recording(), R.id.sc_ly));
        // The picker's intent must resolve to that activity, so its action, type and categories
        // have to match the filter.
        assertEquals(music, picker.resolveActivity(centre.getPackageManager()));
    }

    private String realName() {
        // Clicks the real-name row and returns the class the centre started.
        return nextStarted(clicked(centre, R.id.smrz_SecurityCenter)).getComponent().getClassName();
    }

    @Test
    public void theRealNameRowFollowsTheCertificationState() {
        // The same JsonObject the backend holds is changed in place, so each click sees the new
        // status.
        JsonObject driver = backend.find("drivers", "id", "1");
        // With the driver's seeded status the row opens the certification page.
        assertEquals(MyCertificationActivity.class.getName(), realName());
        // Status 0 opens the certification flow instead.
        driver.addProperty("rz_status", 0);
        assertEquals(CertificationActivityLxxG.class.getName(), realName());
        // Status 1 starts nothing and only shows the toast awaited below.
        driver.addProperty("rz_status", 1);
        clicked(centre, R.id.smrz_SecurityCenter);
        waitFor(() -> "您已提交认证信息，请耐心等待审核".equals(getTextOfLatestToast()));
        // Status 3 opens the certification flow again, shows a toast, and also closes the centre.
        driver.addProperty("rz_status", 3);
        assertEquals(CertificationActivityLxxG.class.getName(), realName());
        waitFor(() -> "认证未通过，请重新认证".equals(getTextOfLatestToast()) && centre.isFinishing());
    }
}
