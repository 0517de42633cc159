/*
 * Coin store events: referral, store navigation, a video ad with a status flag, a product
 * purchase, and cooldown completion.
 */
package com.lanribex.listeners;

import com.lanribex.models.buycoins.ProductDetails;

public interface CoinStoreCallback {

    void onReferAFriendClicked();

    void onGoToStore();

    void onWatchVideoAdCicked(boolean status);

    void onCoinPurchase(ProductDetails productDetails);

    void onCoolDownCompleted();
}
