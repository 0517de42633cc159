/*
 * A Robolectric shadow whose one method replaces the availability check, returning SUCCESS for any
 * context so that code which needs Play services goes ahead; the context argument is never read.
 */
package com.lanribex;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Robolectric device has no Google Play services app; this shadow answers the availability
 * check as a phone that has them does. Used with
 * {@code @Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common.GoogleApiAvailability")}.
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesPresent {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
