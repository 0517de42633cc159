/*
 * Bundles a user id and an advertising id with a set of AppDetails entries for one request.
 * Because appList is a Set, duplicate entries collapse according to AppDetails' own equals and
 * hashCode.
 */
package com.lanribex.models.appslist;

import java.util.Set;

public final class AppListRequest {
    private String advertisingId;
    private Set<AppDetails> appList;
    private String userId;

    public final String getAdvertisingId() {
        return this.advertisingId;
    }

    public final Set<AppDetails> getAppList() {
        return this.appList;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public final void setAppList(Set<AppDetails> appList) {
        this.appList = appList;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
