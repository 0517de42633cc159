/*
 * Two no-argument hooks marking when screen loading starts and stops.
 */
package com.lanribex.callbacks;

public interface ScreenLoadCallback {
    void startLoading();

    void stopLoading();
}
