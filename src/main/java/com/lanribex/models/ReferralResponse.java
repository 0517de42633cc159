/*
 * Final holder pairing an exists flag with a referral code. The no-arg constructor leaves them
 * false and null until the setters fill them.
 */
package com.lanribex.models;

public final class ReferralResponse {
    public final boolean getExists() {
        return exists;
    }

    public final String getReferralCode() {
        return referralCode;
    }

    public final void setExists(boolean exists) {
        this.exists = exists;
    }

    public final void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    private boolean exists;

    private String referralCode;

    public ReferralResponse() {
    }
}
