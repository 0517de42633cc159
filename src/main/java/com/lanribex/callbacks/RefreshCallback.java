/*
 * No-argument refresh hook, distinct from the listeners package RefreshCallback, whose method is
 * onRefreshRequested.
 */
package com.lanribex.callbacks;

public interface RefreshCallback {
    void onRefresh();
}
