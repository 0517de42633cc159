// Stand-in for the Truecaller SDK's TrueProfile.
package com.truecaller.android.sdk;

/** A verified profile; the stand-in never produces one. */
public class TrueProfile {
    /** Signed profile data, for the app's backend to verify. */
    public String payload;
    public String signature;
}
