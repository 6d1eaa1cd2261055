/*
 * Drives driver 1's settings screens against the test backend. The document screens must show the
 * backend's agreement texts under their titles, and the about screen must show the version and the
 * service phone. The feedback screen must send its text, chosen business and tags, or refuse with
 * a toast and send nothing. item is static so SelfServiceTest can reuse it for its lists.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.training.xdjc_demo.MVC.Entity.Urls;
import com.training.xdjc_demo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import backend.Backend;

import static com.training.xdjc_demo.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Settings from Home's drawer: platform info, help, legal terms, about us, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private Backend backend;
    private SettingActivity setting;

    @Before
    public void setUp() throws Exception {
        backend = start();
        setting = open(SettingActivity.class, drawer("1", R.id.my_shezhi)).get();
    }

    /** The button opens the stand-in's document under its title, and no other title ever shows (a second request's). */
    static void showsDocument(Activity from, int button, String title, String html) throws InterruptedException {
        // Only create() runs, and the watcher is attached right after it, so it records every
        // title the document screen sets from then on.
        ConventionActivity doc = Robolectric.buildActivity(ConventionActivity.class, nextStarted(clicked(from, button))).create().get();
        List<String> titles = new ArrayList<>();
        ((TextView) doc.findViewById(R.id.title_gy)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) { titles.add(s.toString()); }
            public void afterTextChanged(Editable s) {}
        });
        // The content view holds the HTML's rendered text, not its markup, so the expected value
        // goes through Html.fromHtml.
        waitFor(() -> texts(doc, R.id.content_gy).equals(Html.fromHtml(html).toString()));
        // settle gives any further request 300 ms to be answered before the titles are checked.
        settle();
        // The set must hold exactly the expected title: recording no change fails, and so does a
        // second title set by a later answer.
        assertEquals(Collections.singleton(title), new HashSet<>(titles));
    }

    /** Row {@code i} of the list, once the stand-in's rows are in. */
    static View item(RecyclerView list, int i) {
        // Rows arrive with a backend answer, so this waits until the adapter counts at least i +
        // 1. row then binds a new holder, whose view carries the click listeners the adapter sets
        // when binding.
        waitFor(() -> list.getAdapter().getItemCount() > i);
        return row(list, i);
    }

    private String agreement(String key) {
        // Expectations come from the backend's seeded agreements rather than copies of the texts.
        return Backend.str(backend.data().getAsJsonObject("agreements"), key);
    }

    @Test
    public void platformInfoAndHelpShowTheirTexts() throws Exception {
        showsDocument(setting, R.id.ptxx_Setting, "平台信息", agreement("content"));
        // Each nextStarted takes its intent off the started stack, so the second button's intent
        // is read fresh.
        showsDocument(setting, R.id.bz_Setting, "帮助", agreement("help"));
    }

    @Test
    public void legalTermsShowTheRegistrationAgreementAndThePrivacyPolicy() throws Exception {
        FalvtiaokuanActivity terms = open(FalvtiaokuanActivity.class, clicked(setting, R.id.fltk_Setting)).get();
        showsDocument(terms, R.id.zcxy_fltk, "注册协议", agreement("user_comment"));
        showsDocument(terms, R.id.yszc_fltk, "隐私政策", agreement("conceal"));
    }

    @Test
    public void aboutUsShowsANewerVersionAndTheServicePhoneWhichDials() {
        // Raising the backend's version before the about screen opens makes it announce 1.0.2 as
        // newer.
        backend.data().getAsJsonObject("version").addProperty("name", "1.0.2");
        GuanYuWmActivity about = open(GuanYuWmActivity.class, clicked(setting, R.id.gywm_Setting)).get();
        waitFor(() -> texts(about, R.id.banben, R.id.kefu).equals("有V1.0.2新版本可用 客服电话：400-000-0000"));
        Intent dial = nextStarted(clicked(about, R.id.kefudianhua));
        // Action and data are joined so one assertion checks both.
        assertEquals(Intent.ACTION_DIAL + " tel:400-000-0000", dial.getAction() + " " + dial.getDataString());
    }

    private static void submit(YiJianFanKuiActivity feedback, String text) {
        type(feedback, R.id.jianyi_edittext, text);
        // Clicks the submit view directly; the caller chooses business and tags first.
        feedback.findViewById(R.id.tjbtn_fk).performClick();
    }

    @Test
    public void feedbackIsSentWithTheChosenTagsAndBusiness() {
        YiJianFanKuiActivity feedback = open(YiJianFanKuiActivity.class, clicked(setting, R.id.yjfk_Setting)).get();
        RecyclerView tags = feedback.findViewById(R.id.biaoqian_fankui);
        // Rows 0 and 2 are both chosen; their texts are sent joined by a comma, and cjzc_xzimg is
        // sent as business 2.
        item(tags, 0).performClick();
        item(tags, 2).performClick();
        submit(clicked(feedback, R.id.cjzc_xzimg), "导航偏离路线");
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", getTextOfLatestToast());
        JsonObject sent = backend.find("feedback", "user_id", "1");
        assertEquals("2/导航偏离路线/接单问题,收入结算", Backend.str(sent, "business") + "/" + Backend.str(sent, "content") + "/" + Backend.str(sent, "label"));
    }

    @Test
    public void feedbackRefusesAMissingTextBusinessOrTag() throws Exception {
        YiJianFanKuiActivity feedback = open(YiJianFanKuiActivity.class, clicked(setting, R.id.yjfk_Setting)).get();
        View tag = item(feedback.findViewById(R.id.biaoqian_fankui), 1);
        // The checks run in the order text, business, tag: each submit fills one gap and must meet
        // the next refusal.
        tag.performClick();
        submit(feedback, "");
        assertEquals("请输入详细描述，有助于问题更快解决", getTextOfLatestToast());
        submit(feedback, "定位不准");
        assertEquals("请选择具体业务，有助于问题更快解决", getTextOfLatestToast());
        // Clicking the same row again unselects it, so only the tag is missing now.
        tag.performClick();
        submit(clicked(feedback, R.id.zc_xzimg), "定位不准");
        assertEquals("请选择问题标签，有助于问题更快解决", getTextOfLatestToast());
        // settle lets a request that should not have been sent arrive before the feedback list is
        // checked to be empty.
        settle();
        assertEquals(0, backend.list("feedback").size());
    }

    @Test
    public void feedbackSentOfflineSaysTheNetworkFailed() {
        YiJianFanKuiActivity feedback = open(YiJianFanKuiActivity.class, clicked(setting, R.id.yjfk_Setting)).get();
        item(feedback.findViewById(R.id.biaoqian_fankui), 0).performClick();
        offline();
        submit(clicked(feedback, R.id.cjzc_xzimg), "导航偏离路线");
        // offline stops the backend, so the request fails to connect and the app shows its own
        // network-failure text.
        waitFor(() -> Urls.NET_FAIL.equals(getTextOfLatestToast()));
        // On failure the screen stays open.
        assertFalse(feedback.isFinishing());
    }
}
