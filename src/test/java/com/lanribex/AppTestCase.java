package com.lanribex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanribex.backend.BackendStandIn;
import com.lanribex.utils.AppPreferences;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: a fresh backend stand-in per test class, the app's base URLs and its
 * Realtime Database pointed at it, and helpers to sign a user in and to run the main looper until
 * the app has handled a reply.
 */
public abstract class AppTestCase {
    protected static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
        String url = backend.url();
        System.setProperty("lanribex.base.url", url.substring(0, url.length() - 1));
        System.setProperty("lanribex.firebase.url", url);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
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

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
