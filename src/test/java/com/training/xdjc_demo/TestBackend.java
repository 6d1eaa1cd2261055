package com.training.xdjc_demo;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for tests: started once on a free port (app.url points the app at it), reseeded per test.
 * Also the host's part Robolectric leaves out: it creates no content provider from the manifest, so Picasso's is set up.
 */
public final class TestBackend {
    private static Backend backend;

    public static Backend start() throws IOException {
        if (backend == null) {
            backend = new Backend("stubs/backend-data.json");
            backend.start(0);
            System.setProperty("app.url", backend.url());
        }
        backend.reset();
        Robolectric.setupContentProvider(PicassoProvider.class);
        return backend;
    }

    /** Idles the main looper until the condition holds (the stand-in answers on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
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
}
