/*
 * No-argument notification to the implementer that coins were updated.
 */
package com.lanribex.listeners;

public interface CoinCallback {

    void onCoinsUpdated();

}
