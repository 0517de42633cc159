package com.lanribex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.backend.BackendStandIn;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.PlayerRulePrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import com.facebook.internal.FacebookInitProvider;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the app's tests: a fresh backend stand-in per test class, the app's base URLs and its
 * Realtime Database pointed at it, and helpers to sign a user in and to run the main looper until
 * the app has handled a reply.
 */
public abstract class AppTestCase {
    /**
     * Shared by every test of the class; it is set in startBackend and closed in stopBackend, so
     * it is only usable between them.
     */
    protected static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        retrofitCallsBackOnTheMainThread();
        backend = BackendStandIn.start();
        String url = backend.url();
        System.setProperty("lanribex.base.url", url.substring(0, url.length() - 1));
        System.setProperty("lanribex.firebase.url", url);
    }

    /**
     * On a phone Retrofit hands enqueued calls' replies to the main thread; it decides that once,
     * from the VM's name, which on this JVM is not "Dalvik". Its platform is set up here as on a
     * phone, before the app first uses Retrofit in this sandbox.
     */
    public static void retrofitCallsBackOnTheMainThread() {
        String vmName = System.getProperty("java.vm.name");
        // Loading the class with initialisation runs its static setup while the property reads
        // "Dalvik"; the finally block puts the real VM name back even when loading fails.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppTestCase.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
        System.clearProperty("lanribex.base.url");
        System.clearProperty("lanribex.firebase.url");
    }

    /**
     * Makes the Robolectric device look like a phone where the app starts: Robolectric starts no
     * content providers (the manifest's start Facebook's SDK and hand Picasso the context), its networks carry
     * no type names (a phone's read "WIFI" and "MOBILE") and it has no Android id.
     */
    @Before
    public void setUpDevice() {
        setUpDevice(context());
    }

    public static void setUpDevice(Context context) {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.lanribex.FacebookInitProvider");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lanribex.com.squareup.picasso");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            // Every network that is not Wi-Fi is named MOBILE, so each one carries one of the two
            // names a phone uses.
            String typeName = network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
            ReflectionHelpers.setField(network, "mTypeName", typeName);
        }
        // A fixed id, so every test and run sees the same device.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a1b9d8e7f60");
        // Each test is a new app process: drop the player-rules file an earlier test's app cached statically.
        ReflectionHelpers.setStaticField(PlayerRulePrefs.class, "preferences", null);
        // ...and the folders FileProvider cached for an earlier test's (each test has its own files folder).
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // ...and stop an earlier test's Picasso, so its downloads don't report into this test's app.
        Picasso earlier = ReflectionHelpers.getStaticField(Picasso.class, "singleton");
        // Only when an earlier test built Picasso: the singleton is cleared first so the next use
        // builds a fresh one, then the old dispatcher thread is quit so its pending work stops.
        if (earlier != null) {
            ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
            Object dispatcher = ReflectionHelpers.getField(earlier, "dispatcher");
            ((HandlerThread) ReflectionHelpers.getField(dispatcher, "dispatcherThread")).quit();
        }
    }

    /** A popup (a coach mark) still showing at a test's end would be laid out while the next test's app starts: close it. */
    @After
    public void closePopups() throws ClassNotFoundException {
        // WindowManagerGlobal holds every root view added to a window; its instance and view list
        // are reached by reflection.
        Object windows = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        // The list is copied first, because dismissing a popup removes its root from mViews during
        // the loop.
        for (View root : new ArrayList<View>(ReflectionHelpers.getField(windows, "mViews"))) {
            // A popup's root view is an inner class of PopupWindow; its outer instance, read from
            // this$0, is the popup to dismiss.
            if (root.getClass().getEnclosingClass() == PopupWindow.class) {
                ((PopupWindow) ReflectionHelpers.getField(root, "this$0")).dismiss();
            }
        }
    }

    /** The text of the text view with the id inside root. */
    protected static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view under root has the id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Scrolls the list to the position and returns that row once it is laid out. The scroll is
     * asked for again on each frame until the row is there: a layout made while the list had no
     * room for it (a board's page shrinks once its header stops scrolling), or a reply's new
     * adapter, uses up the earlier request.
     */
    protected static View row(RecyclerView list, int position) {
        settle(() -> {
            // The scroll is asked for only while the holder is missing, so a row that is already
            // laid out is not scrolled again each frame.
            if (list.findViewHolderForAdapterPosition(position) == null) {
                list.scrollToPosition(position);
            }
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // This is non-null here, because settle returned only once the holder was found.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the session a finished OTP login leaves behind; returns the user's token. */
    protected static String signIn(String mobile) {
        String token = backend.login(mobile);
        AppPreferences.getInstance().putString(context(), "authorization", token);
        AppPreferences.getInstance().putString(context(), "userUniqueId", backend.userId(mobile));
        return token;
    }

    /** Fetches the player rules as the launch screen does before the app goes on, and waits for them. */
    protected static void loadPlayerRules() {
        AppUtils2.getInstance().fetchPlayerRules(context(), false);
        // Waits until AppUtils2.getPlayerRules() is non-null, which happens only once the looper
        // has run the fetch's reply.
        waitFor(() -> AppUtils2.getPlayerRules() != null);
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds of wall-clock time; this loop does not move the looper's own
        // clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs whatever the network threads posted since the last pass, so the
            // condition sees its effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met on the last pass
            // still returns.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                // A short real sleep gives OkHttp's threads time to deliver; each pass costs about
                // 20 ms plus the looper work.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Like waitFor, but the main looper's clock moves on 100 ms before each check, so the app's
     * delayed posts (a user board's random delay, the next frame, Picasso's batch) come due.
     */
    protected static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            // Each check moves the looper clock 100 ms, so wall time and looper time differ: for
            // example, 300 passes take about 6 s of real time but move the looper 30 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Taps a view as a user would: after the screen is laid out it must show, have a size and show
     * a label or an icon (itself or a view inside it); then it is clicked.
     */
    public static void tap(View view) {
        // Idling first runs pending layout, so visibility, width and height are current when
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // A view without an id is named by its toString in failure messages, otherwise by its
        // resource entry name.
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " shows no label or icon", labelled(view));
        view.performClick();
    }

    private static boolean labelled(View v) {
        // A hidden or zero-sized view ends its branch, so a visible parent whose only labelled
        // children are hidden does not count.
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) {
            return false;
        }
        // Empty text, or an ImageView with no drawable, does not count; && binds tighter than ||,
        // so each type is paired with its own check.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            return true;
        }
        if (v instanceof ViewGroup) {
            // Depth-first; the first labelled descendant ends the search.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (labelled(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
