/*
 * Holds three independent boolean flags, one per analytics field. Each starts false and changes
 * only through its own setter. The getters use the get prefix rather than is.
 */
package com.lanribex.models.analytics;

public final class AnalyticsItem {
    private boolean appsflyer;
    private boolean clevertap;
    private boolean firebase;

    public final boolean getAppsflyer() {
        return this.appsflyer;
    }

    public final boolean getClevertap() {
        return this.clevertap;
    }

    public final boolean getFirebase() {
        return this.firebase;
    }

    public final void setAppsflyer(boolean appsflyer) {
        this.appsflyer = appsflyer;
    }

    public final void setClevertap(boolean clevertap) {
        this.clevertap = clevertap;
    }

    public final void setFirebase(boolean firebase) {
        this.firebase = firebase;
    }
}
