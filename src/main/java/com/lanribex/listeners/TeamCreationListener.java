/*
 * Two separate callbacks, so a listener can react differently to a new team and to a joined
 * contest.
 */
package com.lanribex.listeners;

/**
 * Told when a team was created or a contest joined, so the contest screen can reload.
 */
public interface TeamCreationListener {

    void onTeamCreated();

    void onContestJoined();
}
