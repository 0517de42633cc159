/*
 * Carries what is needed to report a cancelled order: user, order id, SKU, a cancellation status
 * and message, and the purchase currency. There is no no-argument constructor, so an instance can
 * only be made with all six values, which can then be replaced one by one through the setters.
 */
package com.lanribex.models.buycoins;

public final class OrderCancelRequest {
        /**
         * Status and message are plain strings, not enums, so any text is accepted.
         */
        private String cancelledMessage;
        private String cancelledStatus;
        private String currencyPurchase;
        private Long orderId;
        private String skuId;
        private String userId;

        /**
         * Argument order is userId, orderId, skuId, cancelledStatus, cancelledMessage,
         * currencyPurchase, which differs from field order. Five of the six are String, so
         * swapping, for example, status and message still compiles and silently stores them in the
         * wrong fields.
         */
        public OrderCancelRequest(String userId, Long orderId, String skuId, String cancelledStatus, String cancelledMessage, String currencyPurchase) {
            this.userId = userId;
            this.orderId = orderId;
            this.skuId = skuId;
            this.cancelledStatus = cancelledStatus;
            this.cancelledMessage = cancelledMessage;
            this.currencyPurchase = currencyPurchase;
        }

        public final String getCancelledMessage() {
            return this.cancelledMessage;
        }

        public final String getCancelledStatus() {
            return this.cancelledStatus;
        }

        public final String getCurrencyPurchase() {
            return this.currencyPurchase;
        }

        public final Long getOrderId() {
            return this.orderId;
        }

        public final String getSkuId() {
            return this.skuId;
        }

        public final String getUserId() {
            return this.userId;
        }

        public final void setCancelledMessage(String cancelledMessage) {
            this.cancelledMessage = cancelledMessage;
        }

        public final void setCancelledStatus(String cancelledStatus) {
            this.cancelledStatus = cancelledStatus;
        }

        public final void setCurrencyPurchase(String currencyPurchase) {
            this.currencyPurchase = currencyPurchase;
        }

        public final void setOrderId(Long orderId) {
            this.orderId = orderId;
        }

        public final void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public final void setUserId(String userId) {
            this.userId = userId;
        }
    }
