/*
 * Tests for the notices tab of MessageActivity, run against a fresh Backend with driver "1" logged
 * in: the bell on Home opens it, notices are listed newest first, and a tapped notice opens
 * NoticeXqActivity with its HTML content shown as plain text. The empty list shows its picture
 * instead. Leaving the screen before its lists arrive must crash nothing. Two tests build the
 * screen while holding the backend's monitor, so its answers come only after the block ends.
 */
package com.training.xdjc_demo.MVC.View.Home.Messages;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the bell opens the two tabs; Notices lists the stand-in's notices, one opens in full. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn("1");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theBellListsTheNoticesAndOneOpensInFull() {
        // Gives notice "2" HTML content, so the detail screen has tags to strip.
        backend.find("notices", "id", "2").addProperty("content", "<p>请在<b>证件到期前</b>更新认证资料</p>");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).getNextStartedActivity(); // the permission request
        home.findViewById(R.id.home_xiaoxi).performClick();
        Intent bell = TestBackend.nextStarted(home);
        assertEquals(MessageActivity.class.getName(), bell.getComponent().getClassName());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, bell).setup().get();
        RecyclerView notices = messages.findViewById(R.id.rv_Notice);
        // Two notices, with notice "2" first as the newest.
        TestBackend.waitFor(() -> notices.getChildCount() == 2);
        // The empty picture must stay hidden while the list has rows.
        assertEquals(View.GONE, messages.findViewById(R.id.tz_kong).getVisibility());
        View newest = notices.getChildAt(0);
        assertEquals("认证资料更新提醒", text(newest, R.id.title_gonggao));
        assertEquals("2026-02-01 10:30:00", text(newest, R.id.time_gonggao));
        assertEquals("春节期间服务安排", text(notices.getChildAt(1), R.id.title_gonggao));

        newest.performClick();
        Intent open = TestBackend.nextStarted(messages);
        assertEquals(NoticeXqActivity.class.getName(), open.getComponent().getClassName());
        NoticeXqActivity notice = Robolectric.buildActivity(NoticeXqActivity.class, open).setup().get();
        // The title is polled because the detail screen loads the notice asynchronously.
        TestBackend.waitFor(() -> text(notice.getWindow().getDecorView(), R.id.title_noticeXq).equals("认证资料更新提醒"));
        assertEquals("2026-02-01 10:30:00", text(notice.getWindow().getDecorView(), R.id.time_noticeXq));
        // Tags are removed and surrounding whitespace is trimmed before comparing.
        assertEquals("请在证件到期前更新认证资料", text(notice.getWindow().getDecorView(), R.id.content_noticeXq).trim());
    }

    @Test
    public void noNoticesShowTheEmptyPicture() {
        // Replacing the notices table with an empty array makes the tab show its empty picture.
        backend.data().add("notices", new JsonArray());
        MessageActivity messages;
        synchronized (backend) { // the stand-in answers once the screen is drawn, as a phone's network does
            messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        }
        TestBackend.waitFor(() -> messages.findViewById(R.id.rv_Notice).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.tz_kong).getVisibility());
    }

    @Test
    public void leavingBeforeTheListsArriveCrashesNothing() throws Exception {
        synchronized (backend) { // the stand-in answers once the screen is gone
            Robolectric.buildActivity(MessageActivity.class).setup().pause().stop().destroy();
        }
        // Lets the answers that were held back reach the destroyed screen before the crash check.
        TestBackend.settle();
        TestBackend.assertNothingCrashed();
    }
}
