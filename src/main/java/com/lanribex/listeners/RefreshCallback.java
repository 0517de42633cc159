/*
 * Refresh request hook; ContestDetailsView passes this type, not the callbacks package
 * RefreshCallback.
 */
package com.lanribex.listeners;

public interface RefreshCallback {
    void onRefreshRequested();
}
