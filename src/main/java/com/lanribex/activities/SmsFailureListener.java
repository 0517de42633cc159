/*
 * Shared failure listener for the SMS Retriever start task that prints the exception's stack trace
 * and then logs a failure message through AppLogger.
 */
package com.lanribex.activities;

import com.lanribex.utils.AppLogger;
import com.google.android.gms.tasks.OnFailureListener;

final class SmsFailureListener implements OnFailureListener {
    public static final SmsFailureListener INSTANCE = new SmsFailureListener();

    @Override
    public final void onFailure(Exception e) {
        e.printStackTrace();
        AppLogger.logError("SMS Retriever API", "failed");

    }
}
