/*
 * Covers driver registration under Robolectric. setUp opens the register screen from the login
 * screen's link and keeps both activities, so a newly registered driver can log in on the same
 * login screen. sendCode types a phone, requests a code, waits for the sent toast and returns the
 * code. register fills in the code, password, confirmation and referral, then submits. The tests
 * check the resend countdown, the team row that a referral creates, the three agreement dialogs
 * against the backend's texts, and the cases where missing input, a wrong code, mismatched
 * passwords or unticked consent create no driver.
 */
package com.training.xdjc_demo.MVC.View.LogIn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.MVC.View.Myself.MyMessageActivity;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisteredTest {
    private Backend backend;
    private LogInActivity logIn;
    private RegisteredActivity reg;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
        logIn.findViewById(R.id.registered_LogIn).performClick();
        // The register screen is built from the intent that Robolectric recorded for the link
        // click.
        reg = Robolectric.buildActivity(RegisteredActivity.class, shadowOf(logIn).getNextStartedActivity()).setup().get();
    }

    /** Types the code, password "abc123", its confirmation and the referral code under the phone sendCode typed, and registers. */
    private void register(String code, String password2, String referral) {
        // ids and values are paired by index. The password is fixed at abc123, so password2 alone
        // decides whether the two match.
        int[] ids = {R.id.yZm_Registered, R.id.passWord_Registered, R.id.passWord2_Registered, R.id.tJm_Registered};
        String[] values = {code, "abc123", password2, referral};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) reg.findViewById(ids[i])).setText(values[i]);
        }
        reg.findViewById(R.id.btn_Registered).performClick();
    }

    private String sendCode(String phone) {
        ((EditText) reg.findViewById(R.id.phoneNum_Registered)).setText(phone);
        reg.findViewById(R.id.getYzm_Registered).performClick();
        TestBackend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read only after the sent toast appears, so it belongs to this request.
        return TestBackend.smsTo(phone);
    }

    @Test
    public void aDriverRegistersWithAReferralLogsInAndOpensTheProfile() {
        String code = sendCode("13900000003");
        Button getCode = reg.findViewById(R.id.getYzm_Registered);
        assertEquals("60秒后重新获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // Right after sending, the button is disabled and reads 60. Idling the main looper for one
        // second must step it to 59, which shows the countdown ticks once per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", getCode.getText().toString());

        register(code, "abc123", "13800000001");
        TestBackend.waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()) && reg.isFinishing());
        JsonObject driver = backend.find("drivers", "phone", "13900000003");
        // The referral phone 13800000001 is driver 1's login in LogInTest. The team row keyed by
        // the new driver's id as member_id must therefore hold 1 as driver_id.
        assertEquals("1", Backend.str(backend.find("team", "member_id", Backend.str(driver, "id")), "driver_id"));

        ((EditText) logIn.findViewById(R.id.phoneNum_LogIn)).setText("13900000003");
        ((EditText) logIn.findViewById(R.id.passWord_LogIn)).setText("abc123");
        logIn.findViewById(R.id.btn_LogIn).performClick();
        Intent next = TestBackend.nextStarted(logIn);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The id saved on login must be the id of the row just created, not an id left over from
        // the seeded data.
        assertEquals(Backend.str(driver, "id"), logIn.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("id", null));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        home.findViewById(R.id.my_name).performClick();
        MyMessageActivity me = Robolectric.buildActivity(MyMessageActivity.class, TestBackend.nextStarted(home)).setup().get();
        // The profile is filled by a request, so the test waits until the name and phone views
        // show the new driver.
        TestBackend.waitFor(() -> TestBackend.texts(me, R.id.myText_name, R.id.myText_phone).equals("司机0003 13900000003"));
    }

    @Test
    public void theAgreementsOpenWithTheStandInsTexts() {
        // The field is read by reflection. Waiting until it is non-empty means the fetch has
        // filled it before any link is tapped.
        TestBackend.waitFor(() -> !"".equals(ReflectionHelpers.getField(reg, "lyxy")));
        JsonObject texts = backend.data().getAsJsonObject("agreements");
        int[] links = {R.id.yhxz_Registered, R.id.ysbh_Registered, R.id.lyxy_Registered};
        String[] titles = {"用户须知", "隐私保护", "录音协议"};
        String[] keys = {"user_comment", "conceal", "sound_record"};
        // links, titles and keys are parallel arrays. Each link must open a dialog with its own
        // title and the text stored under its key, and the confirm button must close that dialog.
        for (int i = 0; i < links.length; i++) {
            reg.findViewById(links[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(titles[i], ((TextView) dialog.findViewById(R.id.title_yhxy)).getText().toString());
            // Both sides are compared after Html.fromHtml, so markup in the stored text does not
            // make the strings differ.
            assertEquals(Html.fromHtml(Backend.str(texts, keys[i])).toString(),
                    ((TextView) dialog.findViewById(R.id.text_xy)).getText().toString());
            dialog.findViewById(R.id.yes_yhxz).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void anAgreementTappedBeforeItsTextCameOpensEmpty() {
        TestBackend.offline();
        // This second screen is built with no intent while offline, so its agreement texts never
        // arrive.
        RegisteredActivity offline = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        offline.findViewById(R.id.yhxz_Registered).performClick();
        // The expected string is the title, a space, and nothing after it, meaning the dialog body
        // is empty.
        assertEquals("用户须知 ", TestBackend.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title_yhxy, R.id.text_xy));
    }

    @Test
    public void anEmptyFieldAWrongCodeMismatchedPasswordsOrNoConsentAreRefused() throws Exception {
        String code = sendCode("13900000003");
        // The code is valid but the confirmation is empty, so the refusal is immediate and the
        // toast is read without waiting.
        register(code, "", "");
        assertEquals("确认密码不可为空", ShadowToast.getTextOfLatestToast());
        register("000000", "abc123", "");
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        register(code, "abc124", "");
        TestBackend.waitFor(() -> "两次密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        // The earlier submits reached the server checks, so consent was ticked. This click unticks
        // it, which makes the next, otherwise valid submit fail on consent alone.
        reg.findViewById(R.id.yesOfno_Registered).performClick();
        register(code, "abc123", "");
        // settle lets any pending reply land first, so a server toast that arrived late would
        // replace the one asserted.
        TestBackend.settle();
        assertEquals("需先勾选《用户须知》《隐私保护》《录音协议》", ShadowToast.getTextOfLatestToast());
        // No driver row exists for the phone and the screen is still open, so none of the four
        // submits registered anyone.
        assertTrue(backend.find("drivers", "phone", "13900000003") == null && !reg.isFinishing());
    }
}
