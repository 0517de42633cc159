// Stand-in for the Truecaller SDK's TrueSDK: there is no Truecaller app, so the SDK is never usable and
// every profile request ends in the scope's callback with onFailureProfileShared (user not verified).
package com.truecaller.android.sdk;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.Locale;

public class TrueSDK {
    private static TrueSDK instance;

    private final TrueSdkScope scope; // null if init was never called

    private TrueSDK(TrueSdkScope scope) {
        this.scope = scope;
    }

    public static synchronized void init(TrueSdkScope scope) {
        instance = new TrueSDK(scope);
    }

    public static synchronized TrueSDK getInstance() {
        if (instance == null) {
            instance = new TrueSDK(null);
        }
        return instance;
    }

    /** Whether a Truecaller app can verify the user here: never. */
    public boolean isUsable() {
        return false;
    }

    /** Would localise Truecaller's screens; the stand-in shows none. */
    public void setLocale(Locale locale) {
    }

    /** Reports the user as not verified. */
    public void getUserProfile(Fragment fragment) {
        reportNotVerified();
    }

    /** No Truecaller screen ever ran, so there is no profile in the result: reports not verified, returns false. */
    public boolean onActivityResultObtained(FragmentActivity activity, int resultCode, Intent data) {
        reportNotVerified();
        return false;
    }

    private void reportNotVerified() {
        if (scope != null && scope.callback != null) {
            scope.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_TRUECALLER_UNAVAILABLE));
        }
    }
}
