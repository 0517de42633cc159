/*
 * Shared success listener for the SMS Retriever start task that only records success, through
 * AppLogger's error-level call, and ignores the Void result.
 */
package com.lanribex.activities;

import com.lanribex.utils.AppLogger;
import com.google.android.gms.tasks.OnSuccessListener;

final class SmsSuccessListener<TResult> implements OnSuccessListener<Void> {
    public static final SmsSuccessListener INSTANCE = new SmsSuccessListener<>();

    @Override
    public final void onSuccess(Void result) {
        AppLogger.logError("SMS Retriever API", "success");

    }
}
