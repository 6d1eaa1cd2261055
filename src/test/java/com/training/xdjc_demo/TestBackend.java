package com.training.xdjc_demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for tests: started once on a free port (app.url points the app at it), reseeded per test.
 * Also the host's part Robolectric leaves out: it creates no content provider from the manifest, so Picasso's is set up.
 */
public final class TestBackend {
    /**
     * One Backend per JVM. app.url is set once, so the backend must always come back on the same
     * port.
     */
    private static Backend backend;
    private static int offlinePort;
    /**
     * Copy-on-write because other threads add crashes while the test thread reads them.
     */
    private static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    public static Backend start() throws IOException {
        if (backend == null) {
            backend = new Backend("stubs/backend-data.json");
            // Port 0 lets the system pick a free port. app.url is then set before any screen is
            // built.
            backend.start(0);
            System.setProperty("app.url", backend.url());
        } else if (offlinePort != 0) {
            backend.start(offlinePort);
            offlinePort = 0;
        }
        // Reseeded on every call, after any restart, so each test starts from the same data.
        backend.reset();
        crashes.clear();
        // Replaced on every start(). It collects exceptions from any thread without its own
        // handler; only assertNothingCrashed reads them.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Set up again on every start(), since each test gets a fresh application.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return backend;
    }

    /** The stand-in stops answering (the app's requests fail to connect) until the next test's start(). */
    public static void offline() {
        // The port is saved before stopping, so start() can reopen the same one.
        offlinePort = URI.create(backend.url()).getPort();
        backend.stop();
    }

    /** Fails if another thread of the app (OkHttp's) died of an exception since start(): on a device that ends the app. */
    public static void assertNothingCrashed() {
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed on another thread", crashes.get(0));
        }
    }

    /** Stores driver {@code id} of the stand-in as LogInActivity does after a successful log-in. */
    public static void logIn(String id) {
        com.google.gson.JsonObject d = backend.find("drivers", "id", id);
        // Stored under the keys the app reads: rz_status as is_status, city as isCity. commit()
        // writes at once, so the next screen built sees the log-in.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putBoolean("login", true).putString("nickname", Backend.str(d, "nickname")).putString("id", id)
                .putString("avatar", Backend.str(d, "avatar")).putString("is_status", Backend.str(d, "rz_status"))
                .putString("isCity", Backend.str(d, "city")).commit();
    }

    /** The SMS code the stand-in last sent to {@code phone}. */
    public static String smsTo(String phone) {
        return backend.data().getAsJsonObject("sms").get(phone).getAsString();
    }

    /**
     * Driver {@code id} logged in, the app's first screen (home), where {@code item} of its drawer is clicked. Started
     * intents are one stack for all screens: home's own (its permission request) is dropped first, so that nextStarted
     * waits for a screen's next start and does not find it.
     */
    public static HomeActivity drawer(String id, int item) {
        logIn(id);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The empty body is intended: it drains every intent home has started so far.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        home.findViewById(item).performClick();
        return home;
    }

    /** Clicks view {@code id} of {@code screen}, and returns the screen (for open or nextStarted). */
    public static <T extends Activity> T clicked(T screen, int id) {
        screen.findViewById(id).performClick();
        return screen;
    }

    /** The screen {@code from} starts next, which must be {@code screen}: created, started and resumed. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, Activity from) {
        Intent intent = nextStarted(from);
        // Fails, naming the class actually started, when another screen was opened.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Row {@code i} of a list as its adapter shows it (whether or not it is scrolled into view). */
    public static View row(RecyclerView list, int i) {
        return holder(list, i).itemView;
    }

    /** Row {@code j} shown in a holder that showed row {@code i} before (as a list that scrolls reuses its holders). */
    @SuppressWarnings("unchecked")
    public static View rebound(RecyclerView list, int i, int j) {
        // Binding j over a holder bound to i shows whatever the adapter leaves from row i when it
        // does not reset a view.
        RecyclerView.ViewHolder holder = holder(list, i);
        list.getAdapter().bindViewHolder(holder, j);
        return holder.itemView;
    }

    /** A new holder of the list's adapter, bound to row {@code i}. */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder holder(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder outside the list's layout, so rows off screen can be read and the list's
        // own children stay untouched.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder;
    }

    /** Opens {@code screen} as the app starts it, with these String extras: name, value, name, value... */
    public static <T extends Activity> T launch(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in pairs. An odd count throws ArrayIndexOutOfBoundsException on the last
        // name.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen {@code intent} starts and its String extras {@code names}, space-separated: "WinActivity 1001 1". */
    public static String describe(Intent intent, String... names) {
        // The regex drops the package, so "com.x.WinActivity" becomes "WinActivity". A missing
        // extra appends "null".
        StringBuilder s = new StringBuilder(intent.getComponent().getClassName().replaceAll(".*\\.", ""));
        for (String name : names) {
            s.append(' ').append(intent.getStringExtra(name));
        }
        return s.toString();
    }

    /** Special-car order {@code id} of the stand-in, taken by driver 1 and at {@code rideStatus}. */
    public static com.google.gson.JsonObject take(String id, String rideStatus) {
        com.google.gson.JsonObject order = backend.find("car_orders", "id", id);
        order.addProperty("driver_id", "1");
        order.addProperty("order_status", "2");
        order.addProperty("ride_status", rideStatus);
        return order;
    }

    /** The device's position: a GPS fix, which the Tencent location stand-in hands to the screens. */
    public static void locate(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        // Runs the location listeners before returning, so the screens have seen the fix.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until {@code activity} starts another one, and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        // Peek leaves the intent in place, and get then removes it, so each call consumes exactly
        // one start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Gives a request the screen should not have sent time to be answered, then idles the main looper. */
    public static void settle() throws InterruptedException {
        // A fixed wait, since there is no sign to wait for when a request should not have been
        // sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the stand-in answers on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Up to 5 s of wall time, polled every 20 ms. It idles before testing, so waitFor(() ->
        // true) is a single idle.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for the stand-in's answer");
    }

    /** The texts of the views {@code ids} on {@code screen} (an Activity or a View), joined by spaces. */
    public static String texts(Object screen, int... ids) {
        // A non-Activity must be a View. Each id must name a TextView; a missing one gives a
        // NullPointerException.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        StringJoiner texts = new StringJoiner(" ");
        for (int id : ids) {
            texts.add(((TextView) root.findViewById(id)).getText());
        }
        return texts.toString();
    }

    /** Types {@code text} into the field {@code id} of {@code screen}. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Waits until Picasso has put a picture into {@code view} (it hands its results over on a timer: the clock moves on). */
    public static void waitForPicture(ImageView view) {
        waitFor(() -> {
            // Moves the looper clock on by 100 ms per poll, so the next idle in waitFor runs
            // Picasso's delayed handoff once it is due.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return view.getDrawable() != null;
        });
    }
}
