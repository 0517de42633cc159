/*
 * Holds the user id, SKU id and purchase currency for starting a buy. The class is not final and
 * VerifyPurchaseRequest extends it. Its accessors are final, so subclasses inherit them unchanged
 * and add fields of their own.
 */
package com.lanribex.models.buycoins;

public class BuyInitRequest {
        private String currencyPurchase;
        private String skuId;
        private String userId;

        public final String getCurrencyPurchase() {
            return this.currencyPurchase;
        }

        public final String getSkuId() {
            return this.skuId;
        }

        public final String getUserId() {
            return this.userId;
        }

        public final void setCurrencyPurchase(String currencyPurchase) {
            this.currencyPurchase = currencyPurchase;
        }

        public final void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public final void setUserId(String userId) {
            this.userId = userId;
        }
    }
