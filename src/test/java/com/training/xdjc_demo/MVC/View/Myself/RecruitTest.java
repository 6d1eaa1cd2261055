/*
 * Covers the car-owner recommendation form opened from driver "1"'s drawer. fill() types name,
 * phone and area and submits. The tests then check the toast, whether the screen finishes, and the
 * "recruits" list in the backend for a successful save, each missing field, a duplicate phone and
 * an offline network.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.training.xdjc_demo.MVC.Entity.Urls;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RecruitTest {
    private Backend backend;
    private RecruitActivity recruit;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Each test starts on the form opened from driver "1"'s drawer, so a saved recommendation
        // carries user_id "1".
        recruit = TestBackend.open(RecruitActivity.class, TestBackend.drawer("1", R.id.my_zhaomuchezhu)).get();
    }

    /**
     * All three fields are set on every call, so a test can submit again with different values on
     * the same screen.
     */
    private void fill(String name, String phone, String address) {
        ((EditText) recruit.findViewById(R.id.recruit_name)).setText(name);
        ((EditText) recruit.findViewById(R.id.recruit_phone)).setText(phone);
        ((EditText) recruit.findViewById(R.id.recruit_address)).setText(address);
        recruit.findViewById(R.id.btn_Recruit).performClick();
    }

    @Test
    public void aCarOwnerIsRecommendedAndTheScreenCloses() {
        fill("王五", "13700000009", "北京市朝阳区");
        TestBackend.waitFor(recruit::isFinishing);
        assertEquals("提交成功，我们会尽快联系车主", ShadowToast.getTextOfLatestToast());
        // The saved row is found by phone and must record the submitting driver, the name and the
        // area.
        JsonObject r = backend.find("recruits", "phone", "13700000009");
        assertEquals("1 王五 北京市朝阳区", Backend.str(r, "user_id") + " " + Backend.str(r, "name") + " " + Backend.str(r, "address"));
    }

    @Test
    public void namePhoneAndAreaAreEachNeeded() throws Exception {
        // One field is left empty per call, in the order name, phone, area; each refusal is
        // immediate, so toasts are asserted without waiting.
        fill("", "13700000009", "北京市");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        fill("王五", "", "北京市");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        fill("王五", "13700000009", "");
        assertEquals("请输入您在哪一个市区", ShadowToast.getTextOfLatestToast());
        // The pause and the always-true wait give any request the screen might have sent time to
        // arrive, so an empty list really means nothing was sent.
        Thread.sleep(300);
        TestBackend.waitFor(() -> true);
        assertEquals(0, backend.list("recruits").size());
    }

    @Test
    public void aRefusalIsToldAndTheScreenStays() {
        // An earlier row with the same phone is put straight into the backend so the submit hits
        // the duplicate case.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("phone", "13700000009");
        backend.list("recruits").add(earlier);
        fill("王五", "13700000009", "北京市");
        TestBackend.waitFor(() -> "该手机号已提交过".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recruit.isFinishing());
        // The refused submit leaves only the seeded row.
        assertEquals(1, backend.list("recruits").size());
    }

    @Test
    public void offlineTheRecommendationSaysTheNetworkFailedAndTheScreenStays() {
        // With the backend offline, the failure is told with the shared network-failure text and
        // the form stays open for another try.
        TestBackend.offline();
        fill("王五", "13700000009", "北京市");
        TestBackend.waitFor(() -> Urls.NET_FAIL.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recruit.isFinishing());
    }
}
