/*
 * Describes one entry of purchase history: the order and transaction ids, SKU, amount, currency,
 * timestamps, a text status, a coin credit status and two purchase statuses. It also nests a
 * PaymentStatusDto, which holds its own status text and icon. Every field is a boxed or reference
 * type, so any of them may be null when unset. No method derives one field from another; each
 * getter returns exactly what was last stored.
 */
package com.lanribex.models.buycoins;

import com.lanribex.enums.RequestStatus;
import com.lanribex.enums.PurchaseStatus;

public final class PurchaseItem {
        private RequestStatus coinCreditStatus;
        /**
         * createdOn is a Long while purchaseTime below is a String, so the two time values need
         * different handling.
         */
        private Long createdOn;
        private String currencyPurchase;
        private Long orderId;
        /**
         * Has only a getter in this class; the nested object is returned as the stored reference.
         */
        private PaymentStatusDto paymentStatusDto;
        private PurchaseStatus purchaseHistoryStatus;
        private PurchaseStatus purchaseState;
        private String purchaseTime;
        private String skuId;
        /**
         * Kept separately from the statusText inside paymentStatusDto, and the two may differ.
         */
        private String statusText;
        private String transactionId;
        /**
         * Boxed Double, so an unset amount is null, and comparing amounts with == tests reference
         * identity rather than value.
         */
        private Double value;

        public final RequestStatus getCoinCreditStatus() {
            return this.coinCreditStatus;
        }

        public final Long getCreatedOn() {
            return this.createdOn;
        }

        public final String getCurrencyPurchase() {
            return this.currencyPurchase;
        }

        public final Long getOrderId() {
            return this.orderId;
        }

        public final PaymentStatusDto getPaymentStatusDto() {
            return this.paymentStatusDto;
        }

        public final PurchaseStatus getPurchaseHistoryStatus() {
            return this.purchaseHistoryStatus;
        }

        public final PurchaseStatus getPurchaseState() {
            return this.purchaseState;
        }

        public final String getPurchaseTime() {
            return this.purchaseTime;
        }

        public final String getSkuId() {
            return this.skuId;
        }

        public final String getStatusText() {
            return this.statusText;
        }

        public final String getTransactionId() {
            return this.transactionId;
        }

        public final Double getValue() {
            return this.value;
        }

        public final void setCoinCreditStatus(RequestStatus requestStatus) {
            this.coinCreditStatus = requestStatus;
        }

        public final void setCreatedOn(Long createdOn) {
            this.createdOn = createdOn;
        }

        public final void setCurrencyPurchase(String currencyPurchase) {
            this.currencyPurchase = currencyPurchase;
        }

        public final void setOrderId(Long orderId) {
            this.orderId = orderId;
        }

        public final void setPurchaseHistoryStatus(PurchaseStatus purchaseStatus) {
            this.purchaseHistoryStatus = purchaseStatus;
        }

        public final void setPurchaseState(PurchaseStatus purchaseStatus) {
            this.purchaseState = purchaseStatus;
        }

        public final void setPurchaseTime(String purchaseTime) {
            this.purchaseTime = purchaseTime;
        }

        public final void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public final void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public final void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public final void setValue(Double value) {
            this.value = value;
        }
    }
