/*
 * Covers the driver's certification screens: the read-only profile page, the edit screen, one step
 * opened from it in edit mode, and the real-name page opened directly. setUp starts the backend
 * and logs driver "1" in. The tests read and change that driver's record through the returned
 * Backend, both before opening a screen (to seed a case) and after acting on it (through driver())
 * to check what was saved. editScreen and MyMessageTest.row do the navigation, and each waits
 * until the screen has loaded before it is clicked.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.training.xdjc_demo.MVC.View.LogIn.CertificationActivity_two;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.training.xdjc_demo.TestBackend.texts;
import static com.training.xdjc_demo.TestBackend.type;
import static com.training.xdjc_demo.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MyCertificationTest {
    /**
     * The same Backend that start() returns; tests edit its "drivers" record to set up cases and
     * read it back to check saves.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn("1");
    }

    /** The edit screen as MyCertification's "modify" opens it, once it shows the stored certification. */
    private static SetCertificarionActivity editScreen() {
        // Built with no intent, as the modify dialog would start it for the logged-in driver.
        SetCertificarionActivity edit = Robolectric.buildActivity(SetCertificarionActivity.class).setup().get();
        // Waiting for the stored name and the last picture means later clicks and typed values act
        // on loaded data rather than racing the load.
        waitFor(() -> texts(edit, R.id.name_setRz).equals("张伟"));
        TestBackend.waitForPicture(edit.findViewById(R.id.car_baoxiandan));
        return edit;
    }

    /**
     * Reads a field of driver "1" as stored in the backend, so assertions check what was saved
     * rather than what a screen shows.
     */
    private String driver(String key) {
        return Backend.str(backend.find("drivers", "id", "1"), key);
    }

    @Test
    public void theProfileShowsTheSavedCertificationWhoseModifyOpensTheEditScreen() {
        // Row 0 of the profile list opens the certification page.
        MyCertificationActivity mine = MyMessageTest.row("1", 0, MyCertificationActivity.class);
        // Seven fields are read in this order and joined with single spaces, so the expected
        // string lists them in the same order.
        waitFor(() -> texts(mine, R.id.name_show_MyCertification, R.id.phone_show_MyCertification, R.id.sfzNum_show_MyCertification,
                R.id.clpp_show_MyCertification, R.id.clxh_show_MyCertification, R.id.cphm_show_MyCertification,
                R.id.clys_show_MyCertification).equals("张伟 13800000001 110101198001010011 大众 轿车 京A12345 白色"));
        TestBackend.waitForPicture(mine.findViewById(R.id.sfzOn_show_MyCertification));
        TestBackend.waitForPicture(mine.findViewById(R.id.bao_MyCertification));

        // The modify button only asks for confirmation; the edit screen is started only after the
        // dialog's positive button is clicked on the next line.
        mine.findViewById(R.id.xg_show_MyCertification).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(SetCertificarionActivity.class.getName(), TestBackend.nextStarted(mine).getComponent().getClassName());
    }

    @Test
    public void picturesNotUploadedYetStayBlankWhileTheOthersShow() {
        // Blanking two picture fields before the screens open makes them behave like uploads that
        // never happened.
        backend.find("drivers", "id", "1").addProperty("idcard_img", "");
        backend.find("drivers", "id", "1").addProperty("bx_img", "");
        MyCertificationActivity mine = MyMessageTest.row("1", 0, MyCertificationActivity.class);
        // Waiting for pictures that do exist first gives the loads time to finish, so the null
        // check on the blanked view is not just too early.
        TestBackend.waitForPicture(mine.findViewById(R.id.sfzDown_show_MyCertification));
        TestBackend.waitForPicture(mine.findViewById(R.id.xkz_MyCertification));
        assertNull(((ImageView) mine.findViewById(R.id.sfzOn_show_MyCertification)).getDrawable());
        // The edit screen is checked too, with its own view ids for the same stored pictures.
        SetCertificarionActivity edit = Robolectric.buildActivity(SetCertificarionActivity.class).setup().get();
        TestBackend.waitForPicture(edit.findViewById(R.id.idcard_imgs_setRz));
        TestBackend.waitForPicture(edit.findViewById(R.id.car_transport_num_setRz));
        assertNull(((ImageView) edit.findViewById(R.id.car_baoxiandan)).getDrawable());
    }

    @Test
    public void aPictureOfTheEditScreenOpensItsStepInEditModeWhichSavesBackToTheProfile() {
        SetCertificarionActivity edit = editScreen();
        // The ID-card picture opens the second certification step, prefilled from the stored
        // record, as the next assertions show.
        edit.findViewById(R.id.idcard_img_setRz).performClick();
        Intent step = TestBackend.nextStarted(edit);
        assertEquals(CertificationActivity_two.class.getName(), step.getComponent().getClassName());
        CertificationActivity_two two = Robolectric.buildActivity(CertificationActivity_two.class, step).setup().get();
        assertEquals("张伟 男 提交", texts(two, R.id.Upload_name, R.id.Upload_sex, R.id.Upload_next));
        type(two, R.id.Upload_zhu, "北京市朝阳区");
        two.findViewById(R.id.Upload_next).performClick();
        Intent back = TestBackend.nextStarted(two);
        // Saving goes back to the profile for user "1" rather than on through the sign-up flow,
        // and the typed address lands in type_six_wu.
        assertEquals(MyMessageActivity.class.getName() + " 1", back.getComponent().getClassName() + " " + back.getStringExtra("user_id"));
        assertEquals("北京市朝阳区", driver("type_six_wu"));
    }

    @Test
    public void theIdStepSavedUnchangedKeepsAnUndisclosedSex() {
        // Set before the screen opens so the step loads this sex value; saving without touching it
        // must write "0" back unchanged.
        backend.find("drivers", "id", "1").addProperty("type_six_er", "0");
        SetCertificarionActivity edit = editScreen();
        edit.findViewById(R.id.idcard_img_setRz).performClick();
        CertificationActivity_two two = Robolectric.buildActivity(CertificationActivity_two.class, TestBackend.nextStarted(edit)).setup().get();
        assertEquals("保密", texts(two, R.id.Upload_sex));
        two.findViewById(R.id.Upload_next).performClick();
        TestBackend.nextStarted(two);
        assertEquals("0", driver("type_six_er"));
    }

    @Test
    public void theEditScreenSubmitsEveryFieldAfterTheRealNameCheck() {
        SetCertificarionActivity edit = editScreen();
        // Only the colour changes; the seat count and other fields are sent as loaded, which the
        // check of car_seat below confirms.
        type(edit, R.id.clys_setRz, "黑色");
        edit.findViewById(R.id.qd_btn_setC).performClick();
        // The submit first runs a real-name check in the background, so the test waits for the
        // screen to finish instead of asserting right away.
        waitFor(edit::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        // rz_status becomes "1" after a successful submit, which puts the certification back under
        // review.
        assertEquals("黑色 5 1", driver("car_color") + " " + driver("car_seat") + " " + driver("rz_status"));
    }

    @Test
    public void theEditScreenRefusesAnEmptyFieldAndAFailedRealNameCheck() {
        SetCertificarionActivity edit = editScreen();
        // An empty field is refused before any request, so the toast is asserted without waiting.
        type(edit, R.id.sjh_setRz, "");
        edit.findViewById(R.id.qd_btn_setC).performClick();
        assertEquals("手机号不可为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.sjh_setRz, "13800000001");
        // A four-digit ID number passes the local empty checks and fails the background real-name
        // check, hence the waitFor on the next toast.
        type(edit, R.id.sfzh_setRz, "1101");
        edit.findViewById(R.id.qd_btn_setC).performClick();
        waitFor(() -> "姓名或身份证号有误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // The status is still "2" and the stored ID number is unchanged, so a failed check writes
        // nothing.
        assertEquals("2 110101198001010011", driver("rz_status") + " " + driver("idcard"));
    }

    @Test
    public void theRealNamePageOpenedDirectlyChecksNameAndIdNumberAndRefusesEmptyOnes() {
        // Driver "2" replaces "1" for this test; the page is opened directly rather than from the
        // certification flow.
        TestBackend.logIn("2");
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        // The page loads the driver's state first; clicks before weirz_real appears could act on a
        // half-built page.
        waitFor(() -> realName.findViewById(R.id.weirz_real).getVisibility() == View.VISIBLE);
        // Empty name and empty ID number are refused in that order, each with its own toast,
        // before any check is sent.
        realName.findViewById(R.id.ok_RealName).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(realName, R.id.name_RealName, "李强");
        realName.findViewById(R.id.ok_RealName).performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        type(realName, R.id.sfzNum_RealName, "110101198505050012");
        realName.findViewById(R.id.ok_RealName).performClick();
        waitFor(() -> "实名认证通过".equals(ShadowToast.getTextOfLatestToast()));
    }
}
