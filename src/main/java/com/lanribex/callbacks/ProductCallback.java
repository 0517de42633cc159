/*
 * Reports product selection and buy requests, and marks a purchase's start and finish with
 * separate notifications.
 */
package com.lanribex.callbacks;

import com.lanribex.models.buycoins.ProductDetails;

public interface ProductCallback {

    void onProductBuy(ProductDetails productDetails);

    void onProductSelected(ProductDetails productDetails);

    void onPurchaseStarted();

    void onPurchaseFinished();
}
