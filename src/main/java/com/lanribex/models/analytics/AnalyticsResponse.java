/*
 * Wraps a map from string keys to AnalyticsItem flags. The getter returns the stored map reference
 * itself.
 */
package com.lanribex.models.analytics;

import java.util.Map;

public final class AnalyticsResponse {
    private Map<String, AnalyticsItem> dataMap;

    public final Map<String, AnalyticsItem> getDataMap() {
        return this.dataMap;
    }

    public final void setDataMap(Map<String, AnalyticsItem> dataMap) {
        this.dataMap = dataMap;
    }
}
