// Stand-in for the Truecaller SDK's ITrueCallback (truecaller-sdk is not served here).
package com.truecaller.android.sdk;

/** Outcome of a Truecaller profile request. */
public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired();
}
