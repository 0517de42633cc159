/*
 * Stateless shared listener that writes each Google API connection failure, with its
 * ConnectionResult, to the debug log; it attempts no retry or resolution.
 */
package com.lanribex.activities;

import com.lanribex.utils.AppLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

final class GoogleConnectionFailureLogger implements GoogleApiClient.OnConnectionFailedListener {
    public static final GoogleConnectionFailureLogger INSTANCE = new GoogleConnectionFailureLogger();

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        AppLogger.logDebug("ConnectionResult", "ConnectionResult error" + connectionResult);
    }
}
