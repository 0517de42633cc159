/*
 * Read-only holder for the wallet list. Nothing here assigns the field, so getWallet returns null
 * until the list is filled from outside.
 */
package com.lanribex.retrofit.wallet;

import com.lanribex.models.offers.WalletResponse;

import java.util.List;

/**
 * The user's wallet: one balance entry per currency (COIN, GEMS, WINNING).
 */
public final class WalletWrapper {
    private List<WalletResponse> wallet;

    public final List<WalletResponse> getWallet() {
        return wallet;
    }
}
