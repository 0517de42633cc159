/*
 * A single Robolectric test starts the app as a process would and waits for its analytics settings
 * to load. It then drives an activity through start, a pause of more than a second and stop, and
 * polls CleverTap's event count until it rises.
 */
package com.lanribex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.clevertap.android.sdk.CleverTapAPI;
import com.lanribex.analytics.Analytics;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LanriBexApplicationTest {

    /**
     * The manifest's Application builds its Dagger graph and observes the process lifecycle: a
     * foreground session of at least a second, ended by ON_STOP, reaches CleverTap as "Session
     * Track" (the app's bundled analytics settings give the event to CleverTap).
     */
    @Test
    public void appStartsAndReportsASessionWhenTheAppGoesToTheBackground() throws Exception {
        // Starting the androidx startup provider runs the app's registered initialisers, which
        // Robolectric does not start on its own.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lanribex.androidx-startup");
        LanriBexApplication app = (LanriBexApplication) RuntimeEnvironment.getApplication();
        assertSame(app, LanriBexApplication.getInstance());
        assertNotNull(app.component);
        assertNotNull(app.getActivityInjector());
        // At start the app copies its bundled analytics settings, which list the event
        long loaded = System.currentTimeMillis() + 10_000;
        // Polls with real sleeps for up to ten seconds; if the event never shows up, the test goes
        // on and fails at the final count check.
        while (!Analytics.INSTANCE.getAnalyticsPrefs(app).contains("Session Track") && System.currentTimeMillis() < loaded) {
            Thread.sleep(50);
        }

        // CleverTap's counts, and the Applications of earlier tests still observing the static process
        // lifecycle, live on across the tests of this JVM: look for this session's event only.
        CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(app);
        // For example, a count of 3 left by earlier tests makes the test wait for 4 or more, while
        // -1 becomes 0, so a single recording is enough.
        int before = Math.max(0, cleverTap.getCount("Session Track")); // -1: never recorded
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // The session length is whole seconds of System.currentTimeMillis, which Robolectric leaves
        // as real time in the app's classes.
        Thread.sleep(1100);
        // Stopping the only activity is what ends the foreground session.
        activity.pause().stop();
        // ProcessLifecycleOwner sends ON_STOP 700 ms after the last activity stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

        long deadline = System.currentTimeMillis() + 10_000;
        // CleverTap records on its own threads, so the count is polled with real sleeps rather
        // than by idling the looper.
        while (cleverTap.getCount("Session Track") <= before && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(cleverTap.getCount("Session Track") > before);
    }
}
