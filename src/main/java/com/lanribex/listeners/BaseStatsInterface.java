package com.lanribex.listeners;

/**
 * A screen that needs the player rules (role limits, credits) and hears when they have loaded.
 */
public interface BaseStatsInterface extends RulesCallback {
}
