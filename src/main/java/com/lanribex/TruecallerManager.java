/*
 * Keeps the context and callback given at construction. initTruecaller builds a TrueSdkScope from
 * them with fixed consent mode, consent title and footer options, then hands it to TrueSDK.init.
 * Nothing reaches the SDK until initTruecaller is called, and calling it again starts a fresh init
 * with the same values.
 */
package com.lanribex;

import android.content.Context;

import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueSDK;
import com.truecaller.android.sdk.TrueSdkScope;

/**
 * Sets up the Truecaller SDK for a screen that offers Truecaller sign-in, with that screen as the
 * profile callback.
 */
public class TruecallerManager {
    private final Context context;
    private final ITrueCallback callback;

    public TruecallerManager(Context context, ITrueCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void initTruecaller() {
        TrueSDK.init(new TrueSdkScope.Builder(context, callback)
                .consentMode(4)
                .consentTitleOption(3)
                .footerType(2)
                .build());
    }
}
