/*
 * Thin static wrappers over android.util.Log. The short names (info, debug, d, log, e) each
 * forward to one of the log* methods, which write at info, debug, warning or error level. The
 * overloads without a tag use TAG. showToast is the one call that shows something on screen
 * instead of logging.
 */
package com.lanribex.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * The app's log calls, written through android.util.Log under the caller's tag; logTagError uses
 * the app tag.
 */
public class AppLogger {
    private static final String TAG = "LanriBex";

    public static void logInfo(String tag, String message) {
        // String.valueOf turns a null message into "null", so Log never receives a null string;
        // every log* method does the same.
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        logInfo(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }

    public static void d(String tag, String message) {
        logDebug(tag, message);
    }

    public static void log(String tag, String message) {
        logDebug(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logWarningWithException(String tag, String message, Throwable throwable) {
        Log.w(tag, String.valueOf(message), throwable);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        logError(tag, message);
    }

    /**
     * This overload passes the throwable on, so its stack trace is written after the message.
     */
    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    /**
     * Same as logTagError: both log at error level under TAG.
     */
    public static void logError(String message) {
        logError(TAG, message);
    }

    public static void logTagError(String message) {
        logError(TAG, message);
    }

    public static void logErrorWithException(String tag, String message, Throwable throwable) {
        logError(tag, message, throwable);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
