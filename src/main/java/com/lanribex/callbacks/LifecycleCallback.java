package com.lanribex.callbacks;

/**
 * Hooks the leaderboard host calls on its leaderboard fragment: no teams joined, detach and match locked.
 */
public interface LifecycleCallback {
    void onNoTeamsJoined();

    void onDetach2();

    void onMatchLocked();
}
