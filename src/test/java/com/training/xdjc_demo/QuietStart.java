package com.training.xdjc_demo;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Before each test's application is set up: the screens of the test before may still have had answers of the
 * stand-in on their way, which land on the main looper after Robolectric emptied it. Let them land, then drop them.
 */
public class QuietStart implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            // The 100 ms lets answers already under way reach the main looper before resetLoopers
            // drops them. An answer landing later would reach the next test's screens.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowPausedLooper.resetLoopers();
    }
}
