package com.lanribex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanribex.backend.BackendStandIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command (README "Start the app"), not a test: starts the backend stand-in, points the
 * app at it, launches the manifest's launcher activity under Robolectric and prints each screen the
 * app routes on to (activity and visible texts) until it stays on one, then exits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common.GoogleApiAvailability")
public class StartApp {
    private static BackendStandIn backend;

    public static void main(String[] args) {
        backend = BackendStandIn.start();
        String url = backend.url();
        System.setProperty("lanribex.base.url", url.substring(0, url.length() - 1));
        System.setProperty("lanribex.firebase.url", url);
        System.out.println("backend stand-in at " + url);
        // Running the class through JUnitCore, rather than calling start directly, applies the
        // Robolectric runner and the Config shadows.
        Result r = JUnitCore.runClasses(StartApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        backend.close();
        // System.exit ends the JVM even while threads the app started are still running.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        // Done here because this class does not extend AppTestCase, whose class setup would do it.
        AppTestCase.retrofitCallsBackOnTheMainThread();
        Context app = RuntimeEnvironment.getApplication();
        AppTestCase.setUpDevice(app);
        // Null when the package has no launcher activity, and then no screen is built at all.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cap of eight stops a chain of screens that keep opening one another.
        for (int screen = 0; next != null && screen < 8; screen++) {
            Activity activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // Cleared so that the wait below ends only on an intent this screen starts.
            next = null;
            // Run the main looper (and its delayed messages) while replies arrive, until the
            // screen opens another one or has been still for five seconds
            long end = System.currentTimeMillis() + 5_000;
            // At most five seconds of real time per screen, with each pass moving the looper clock
            // 100 ms.
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(activity).getNextStartedActivity();
                sleep();
            }
            print(activity);
            // An intent with no component names no activity that can be built here, so it is
            // printed and the walk ends.
            if (next != null && next.getComponent() == null) {
                System.out.println("-> leaves the app: " + next);
                next = null;
            }
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        texts(activity.getWindow().getDecorView(), "  ");
    }

    private static void texts(View v, String indent) {
        // A hidden view is skipped with all its descendants; the indent never grows, so nested
        // texts print at one level.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + "\"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), indent);
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
