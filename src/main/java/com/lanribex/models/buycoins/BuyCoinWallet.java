/*
 * Carries only the user id, fixed at construction; no amount is part of it.
 */
package com.lanribex.models.buycoins;

/**
 * Request body for buying coins from the user's wallet balance.
 */
public class BuyCoinWallet {
    private String userId;

    public BuyCoinWallet(String userId) {
        this.userId = userId;
    }
}
