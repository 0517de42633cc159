/*
 * No-argument hook for updating coins after a claim.
 */
package com.lanribex.listeners;

public interface CoinClaimCallback {

    void updateCoinsAfterClaim();
}
