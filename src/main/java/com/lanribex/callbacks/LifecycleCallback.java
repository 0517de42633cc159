package com.lanribex.callbacks;

/**
 * Lifecycle hooks for attach, detach and retry requests.
 */
public interface LifecycleCallback {
    void onAttach2();

    void onDetach();

    void onRetry();
}
