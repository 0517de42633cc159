/*
 * Hands an updated Coins value to an implementing listener in one call.
 */
package com.lanribex.callbacks;

import com.lanribex.models.coinsKt.Coins;

public interface BalanceCallback {

    void updateBalance(Coins coins);

}
