/*
 * Extends BuyInitRequest with an order id, a separate purchase order id and a purchase token. An
 * instance therefore carries six values: user id, SKU id and currency from the parent, plus these
 * three.
 */
package com.lanribex.models.buycoins;

public final class VerifyPurchaseRequest extends BuyInitRequest {
        /**
         * Long internal order id, distinct from the String purchaseOrderId below; both are kept
         * and neither is derived from the other.
         */
        private Long orderId;
        private String purchaseOrderId;
        private String purchaseToken;

        public final Long getOrderId() {
            return this.orderId;
        }

        public final String getPurchaseOrderId() {
            return this.purchaseOrderId;
        }

        public final String getPurchaseToken() {
            return this.purchaseToken;
        }

        public final void setOrderId(Long orderId) {
            this.orderId = orderId;
        }

        public final void setPurchaseOrderId(String purchaseOrderId) {
            this.purchaseOrderId = purchaseOrderId;
        }

        public final void setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
        }
    }
