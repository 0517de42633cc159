/*
 * Hands one PurchaseItem to the implementer when a purchase is reported.
 */
package com.lanribex.callbacks;

import com.lanribex.models.buycoins.PurchaseItem;

public interface PurchaseCallback {

    void onPurchase(PurchaseItem purchaseItem);
}
