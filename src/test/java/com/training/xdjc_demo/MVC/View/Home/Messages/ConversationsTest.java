/*
 * Tests for the conversation tab of MessageActivity and the canned-phrase chat of
 * MessagePageActivity, run against a fresh Backend per test. messages() logs in a driver and
 * selects the conversation tab. chat() follows the intent a screen has just started into
 * MessagePageActivity, taps one of the two phrases and waits for the sent row and the success
 * toast. sent() reads that row, so tests can check which passenger, order and type each way into
 * the chat attaches: the conversation list, WinActivity reopened by Home, WinActivity built
 * directly, and CityCgActivity. Other tests cover the empty list, a failed send and a destroyed
 * chat.
 */
package com.training.xdjc_demo.MVC.View.Home.Messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.Urls;
import com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar.WinActivity;
import com.training.xdjc_demo.MVC.View.Home.CityCar.ActivityCityCar.CityCgActivity;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** Conversations: the passengers the driver has talked to, and the chat with one by canned phrases. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {
    /**
     * Its "messages" list must start empty in each test, because chat() waits for exactly one row.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the view under id is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static MessageActivity messages(String driver) {
        // Logging in before building the screen decides whose conversations it loads: driver "1"
        // has one, driver "2" none.
        TestBackend.logIn(driver);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ((TabLayout) messages.findViewById(R.id.tab_Message)).getTabAt(0).select();
        return messages;
    }

    /** The chat {@code screen} has just started: once its phrases are shown, taps phrase {@code phrase} and waits till it is sent. */
    private MessagePageActivity chat(Activity screen, int phrase) {
        Intent next = TestBackend.nextStarted(screen);
        // The page is built from this very intent, so the user, order and type extras the caller
        // put there reach the chat.
        assertEquals(MessagePageActivity.class.getName(), next.getComponent().getClassName());
        MessagePageActivity page = Robolectric.buildActivity(MessagePageActivity.class, next).setup().get();
        RecyclerView phrases = page.findViewById(R.id.list_fs);
        // phrase must therefore be 0 or 1.
        TestBackend.waitFor(() -> phrases.getChildCount() == 2);
        phrases.getChildAt(phrase).performClick();
        // Waits for both the backend row and the success toast, so the send has gone through its
        // callback, not just the request.
        TestBackend.waitFor(() -> backend.list("messages").size() == 1 && "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return page;
    }

    private String sent(String key) {
        // Only meaningful after chat(), which guarantees the list holds exactly one row.
        return Backend.str(backend.list("messages").get(0).getAsJsonObject(), key);
    }

    @Test
    public void aConversationOpensItsHistoryAndAPhraseIsSent() {
        MessageActivity messages = messages("1");
        RecyclerView list = messages.findViewById(R.id.rv_Session);
        TestBackend.waitFor(() -> list.getChildCount() == 1);
        View item = list.getChildAt(0);
        assertEquals("王女士", text(item, R.id.name_sensionItem));
        assertEquals("尾号：0101", text(item, R.id.phone_sensionItem));
        // The time text is shown as the backend stores it.
        assertEquals("2026-03-01 08:25:00", text(item, R.id.time_sensionItem));
        TestBackend.waitFor(() -> { // Picasso hands its pictures over on a timer: the clock moves on
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return ((ImageView) item.findViewById(R.id.tx_sensionItem)).getDrawable() != null;
        });

        item.performClick();
        // Opens the chat from the tapped conversation and sends phrase 1.
        MessagePageActivity page = chat(messages, 1);
        RecyclerView history = page.findViewById(R.id.list_xx);
        TestBackend.locate(39.91, 116.41); // a location fix reloads the chat
        // After the reload the history holds the passenger's text on the left and the driver's on
        // the right.
        TestBackend.waitFor(() -> history.getChildCount() == 2);
        assertEquals("师傅您好，我在北门等您", text(history.getChildAt(0), R.id.leftMessageText));
        assertEquals("路上有点堵，请稍等几分钟", text(history.getChildAt(1), R.id.rightMessageText));
        // The phrase goes to passenger "101" about order "1901", both taken from the conversation
        // row.
        assertEquals("101", sent("user_id"));
        assertEquals("1901", sent("order_id"));
    }

    @Test
    public void noConversationsShowTheEmptyPicture() {
        MessageActivity messages = messages("2");
        // With no conversations the list is hidden and the empty picture shown instead.
        TestBackend.waitFor(() -> messages.findViewById(R.id.rv_Session).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.xx_kong).getVisibility());
    }

    @Test
    public void theChatOfTheOrderTheAppReopensReachesItsPassenger() {
        TestBackend.logIn("1");
        TestBackend.take("1001", "0"); // driver 1 has won passenger 101's order 1001, and starts the app again
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent won;
        do { // not the permission request home makes as it starts
            // Repeats until an intent carries a component; nextStarted is expected to remove each
            // one it returns.
            won = TestBackend.nextStarted(home);
        } while (won.getComponent() == null);
        WinActivity win = Robolectric.buildActivity(WinActivity.class, won).setup().get();
        win.findViewById(R.id.goutong_win).performClick();
        chat(win, 0);
        // Passenger and order come from the order Home reopened, not from any conversation.
        assertEquals("101 1001", sent("user_id") + " " + sent("order_id"));
    }

    @Test
    public void aChatFromAnOrderTalksAboutThatOrder() {
        TestBackend.logIn("2"); // driver 2 has taken special-car order 1002 of passenger 102
        // The "user_id" extra holds the driver's id "2", while the passenger is "102" in ck_id;
        // the expected row shows the chat takes its passenger from ck_id.
        Intent won = new Intent().putExtra("order_id", "1002").putExtra("user_id", "2").putExtra("userName", "赵先生")
                .putExtra("userPhone", "13900000102").putExtra("userAvatar", backend.url() + "files/avatar.png").putExtra("userPf", "5.0").putExtra("ck_id", "102");
        WinActivity win = Robolectric.buildActivity(WinActivity.class, won).setup().get();
        win.findViewById(R.id.goutong_win).performClick();
        chat(win, 0);
        // Type "1" is what a chat from WinActivity sends.
        assertEquals("102 1002 1 我已到达上车点，请尽快上车", sent("user_id") + " " + sent("order_id") + " " + sent("type") + " " + sent("content"));

        // Clears the first row so chat()'s wait for exactly one message holds again.
        backend.list("messages").remove(0);
        TestBackend.logIn("1"); // driver 1 heads to passenger 101 of intercity order 2001, as XuanZuoActivity starts it
        // keys and values are paired by index and packed in the Bundle passed under the "bundle"
        // extra.
        Bundle order = new Bundle();
        String[] keys = {"user_id", "line_id", "order_id", "order_type", "ride_status", "order_status", "ck_id", "carModel"};
        String[] values = {"1", "1", "2001", "1", "0", "2", "101", "1"};
        for (int i = 0; i < keys.length; i++) {
            order.putString(keys[i], values[i]);
        }
        CityCgActivity cg = Robolectric.buildActivity(CityCgActivity.class, new Intent().putExtra("bundle", order)).setup().get();
        cg.findViewById(R.id.goutong_CityCg).performClick();
        chat(cg, 0);
        // From CityCgActivity the passenger again comes from ck_id ("101") and the type is "2".
        assertEquals("101 2001 2", sent("user_id") + " " + sent("order_id") + " " + sent("type"));
    }

    @Test
    public void aPhraseSentOfflineSaysTheNetworkFailed() {
        MessageActivity messages = messages("1");
        RecyclerView list = messages.findViewById(R.id.rv_Session);
        TestBackend.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        MessagePageActivity page = Robolectric.buildActivity(MessagePageActivity.class, TestBackend.nextStarted(messages)).setup().get();
        RecyclerView phrases = page.findViewById(R.id.list_fs);
        TestBackend.waitFor(() -> phrases.getChildCount() == 2);
        // Going offline only after the phrases have loaded makes only the send fail.
        TestBackend.offline();
        phrases.getChildAt(1).performClick();
        TestBackend.waitFor(() -> Urls.NET_FAIL.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aClosedChatIsNotReloaded() throws Exception {
        TestBackend.logIn("1");
        // The chat is opened directly with the extras a conversation would pass.
        Intent chat = new Intent().putExtra("user_id", "101").putExtra("order_id", "1901").putExtra("type", "2");
        ActivityController<MessagePageActivity> page = Robolectric.buildActivity(MessagePageActivity.class, chat).setup();
        RecyclerView history = page.get().findViewById(R.id.list_xx);
        TestBackend.waitFor(() -> history.getAdapter().getItemCount() == 1);
        page.pause().stop().destroy();
        // A duplicate of the first conversation row gives a destroyed page something new to load
        // if it still reacted.
        backend.list("conversations").add(backend.list("conversations").get(0).deepCopy()); // the passenger writes again
        TestBackend.locate(39.91, 116.41);
        TestBackend.settle();
        // The count read from the adapter must still be the one from before destroy.
        assertEquals(1, history.getAdapter().getItemCount());
    }
}
