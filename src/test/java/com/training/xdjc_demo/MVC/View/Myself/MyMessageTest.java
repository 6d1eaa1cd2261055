/*
 * Exercises the driver profile screen and the rows of its list: renaming through a dialog, the
 * routes list, and the vehicle details with their checks. setUp starts the backend and logs driver
 * "1" in. The static row helper opens a list row from a fresh profile screen and is also used by
 * MyCertificationTest. Rows 0, 1 and 2 open certification, routes and vehicle respectively.
 * driver() and vehicle() read the saved record back from the backend so each test checks what was
 * stored, not only what was displayed.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.StringJoiner;

import backend.Backend;

import static com.training.xdjc_demo.TestBackend.texts;
import static com.training.xdjc_demo.TestBackend.type;
import static com.training.xdjc_demo.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyMessageTest {
    /**
     * Kept from start() so tests can read the stored driver records after acting on a screen.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn("1");
    }

    /** Opens row {@code position} of the profile that the drawer starts with driver {@code id}. */
    static <T extends Activity> T row(String id, int position, Class<T> expected) {
        // The profile is started with the driver id as the "user_id" extra; the item click then
        // makes it start the row's screen, whose intent is checked and reused to build that
        // screen.
        MyMessageActivity me = Robolectric.buildActivity(MyMessageActivity.class, new Intent().putExtra("user_id", id)).setup().get();
        ((ListView) me.findViewById(R.id.my_list)).performItemClick(null, position, position);
        Intent next = TestBackend.nextStarted(me);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Reads a field of driver "1" from the backend, so a save is checked at its destination.
     */
    private String driver(String key) {
        return Backend.str(backend.find("drivers", "id", "1"), key);
    }

    /**
     * Opens the rename dialog, fills its newName_setName field and confirms; the result arrives
     * later, so callers wait or read the toast themselves.
     */
    private static void rename(MyMessageActivity me, String name) {
        me.findViewById(R.id.myMessage_bianji).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.newName_setName)).setText(name);
        dialog.findViewById(R.id.qd_btn).performClick();
    }

    @Test
    public void theDrawerOpensTheProfileWhoseDialogRenamesTheDriver() {
        // This test reaches the profile from home's drawer, which supplies the intent extras that
        // row passes explicitly.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.my_name).performClick();
        Intent next = TestBackend.nextStarted(home);
        shadowOf(home).clearNextStartedActivities();
        MyMessageActivity me = Robolectric.buildActivity(MyMessageActivity.class, next).setup().get();
        // Name and phone come from the backend, joined with a space.
        waitFor(() -> texts(me, R.id.myText_name, R.id.myText_phone).equals("张师傅 13800000001"));
        TestBackend.waitForPicture(me.findViewById(R.id.myImg_tx));

        rename(me, "老张");
        waitFor(() -> texts(me, R.id.myText_name).equals("老张"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A rename updates three places: the screen text, the cached "nickname" preference and the
        // backend record.
        assertEquals("老张", me.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("nickname", null));
        assertEquals("老张", driver("nickname"));
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        // A single space is refused like an empty name, so the input is trimmed before the empty
        // check; the stored nickname stays as it was.
        rename(Robolectric.buildActivity(MyMessageActivity.class, new Intent().putExtra("user_id", "1")).setup().get(), " ");
        assertEquals("要更改的昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("张师傅", driver("nickname"));
    }

    @Test
    public void theRoutesRowListsTheDriversRoutesWithTimeAndPrice() {
        RecyclerView list = row("1", 1, CjxlActivity.class).findViewById(R.id.rv_xlsz);
        // Driver "1" has two routes; only the first row's start, time and price are checked, in
        // that order.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("北京市北京市海淀区 时间：07:30 价格：60.00", texts(list.getChildAt(0), R.id.qidian_xlsz, R.id.shijian_xlsz, R.id.jiage_xlsz));
    }

    /**
     * Field order matches both the values saveVehicle splits and the keys vehicle() reads, with
     * the seat count last.
     */
    private static final int[] VEHICLE = {R.id.clpp_CarXx, R.id.clxh_CarXx, R.id.cphm_CarXx, R.id.clys_CarXx, R.id.clys_CarZw};

    /** Types brand, model, plate, colour and seats (as one line) into the vehicle screen and saves them. */
    private static void saveVehicle(MyCarMessageActivity car, String vehicle) {
        // Values are split on single spaces, so none may contain a space and at least five must be
        // given, or the loop below indexes past the array.
        String[] values = vehicle.split(" ");
        for (int i = 0; i < VEHICLE.length; i++) {
            type(car, VEHICLE[i], values[i]);
        }
        car.findViewById(R.id.btn_CarXx).performClick();
    }

    /** Driver {@code id}'s vehicle as the stand-in holds it, in the order the screen shows it. */
    private String vehicle(String id) {
        JsonObject driver = backend.find("drivers", "id", id);
        StringJoiner line = new StringJoiner(" ");
        // Keys follow VEHICLE's order, so e.g. a save of five values reads back as the same
        // five-word line.
        for (String key : new String[]{"car_brand", "car_model", "car_num", "car_color", "car_seat"}) {
            line.add(Backend.str(driver, key));
        }
        return line.toString();
    }

    @Test
    public void theVehicleRowShowsTheVehicleAndSavesWhatTheDriverTypes() {
        MyCarMessageActivity car = row("1", 2, MyCarMessageActivity.class);
        // The seat count reads "5" from the stored record, the last of the five fields.
        waitFor(() -> texts(car, VEHICLE).equals("大众 轿车 京A12345 白色 5"));
        saveVehicle(car, "丰田 SUV 京C88E65 蓝色 7");
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("丰田 SUV 京C88E65 蓝色 7", vehicle("1"));
        // Opening the row again checks that the screen loads the new values from the backend
        // rather than keeping them in memory.
        MyCarMessageActivity again = row("1", 2, MyCarMessageActivity.class);
        waitFor(() -> texts(again, VEHICLE).equals("丰田 SUV 京C88E65 蓝色 7"));
    }

    @Test
    public void theVehicleSaveRefusesSeatsOtherThanFiveOrSevenAndAnotherModel() {
        MyCarMessageActivity car = row("1", 2, MyCarMessageActivity.class);
        waitFor(() -> texts(car, R.id.clys_CarZw).equals("5"));
        // Six seats are refused; the next save uses a model outside the allowed list with valid
        // seats, and both refusals leave the stored vehicle as it was.
        saveVehicle(car, "大众 轿车 京A12345 白色 6");
        assertEquals("只可输入5或7", ShadowToast.getTextOfLatestToast());
        saveVehicle(car, "大众 卡车 京A12345 白色 5");
        assertEquals("只可输入轿车/SUV/MPV", ShadowToast.getTextOfLatestToast());
        assertEquals("大众 轿车 京A12345 白色 5", vehicle("1"));
    }

    @Test
    public void aDriverWithoutAVehicleSavesOne() {
        // Driver "2" starts with no vehicle; the seat field still shows "7" before anything is
        // typed.
        TestBackend.logIn("2");
        MyCarMessageActivity none = row("2", 2, MyCarMessageActivity.class);
        waitFor(() -> texts(none, R.id.clys_CarZw).equals("7"));
        saveVehicle(none, "别克 MPV 京B66666 黑色 7");
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the save, the record for driver "2" holds all five values typed.
        assertEquals("别克 MPV 京B66666 黑色 7", vehicle("2"));
    }
}
