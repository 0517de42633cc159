/*
 * Holds a single long wallet balance behind a plain getter and setter.
 */
package com.lanribex.models.streaks;

public class WalletCoin {
    public long getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(long walletBalance) {
        this.walletBalance = walletBalance;
    }

    long walletBalance;
}
