/*
 * Describes the outcome of starting a buy: the order id, SKU, purchase token, and several separate
 * status values. Acknowledgement, coin credit and three purchase-related states are each stored in
 * their own field, and no method links them. Setting one status therefore never changes another,
 * and a consumer must read each field it cares about. Every field starts null.
 */
package com.lanribex.models.buycoins;

import com.lanribex.enums.AcknowledgementStatus;
import com.lanribex.enums.RequestStatus;
import com.lanribex.enums.PurchaseStatus;

public final class BuyInitResponse {
        private AcknowledgementStatus acknowledgeState;
        /**
         * Typed RequestStatus, unlike the three PurchaseStatus fields below.
         */
        private RequestStatus coinCreditStatus;
        /**
         * consumptionState, purchaseHistoryStatus and purchaseState all share the PurchaseStatus
         * type. Assigning one to the wrong field compiles without complaint.
         */
        private PurchaseStatus consumptionState;
        /**
         * Boxed Long, so an order id that was never set reads as null; unboxing it throws
         * NullPointerException.
         */
        private Long orderId;
        private PurchaseStatus purchaseHistoryStatus;
        private PurchaseStatus purchaseState;
        private String purchaseToken;
        private String skuId;

        public final AcknowledgementStatus getAcknowledgeState() {
            return this.acknowledgeState;
        }

        public final RequestStatus getCoinCreditStatus() {
            return this.coinCreditStatus;
        }

        public final PurchaseStatus getConsumptionState() {
            return this.consumptionState;
        }

        public final Long getOrderId() {
            return this.orderId;
        }

        public final PurchaseStatus getPurchaseHistoryStatus() {
            return this.purchaseHistoryStatus;
        }

        public final PurchaseStatus getPurchaseState() {
            return this.purchaseState;
        }

        public final String getPurchaseToken() {
            return this.purchaseToken;
        }

        public final String getSkuId() {
            return this.skuId;
        }

        public final void setAcknowledgeState(AcknowledgementStatus acknowledgementStatus) {
            this.acknowledgeState = acknowledgementStatus;
        }

        public final void setCoinCreditStatus(RequestStatus requestStatus) {
            this.coinCreditStatus = requestStatus;
        }

        public final void setConsumptionState(PurchaseStatus purchaseStatus) {
            this.consumptionState = purchaseStatus;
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

        public final void setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
        }

        public final void setSkuId(String skuId) {
            this.skuId = skuId;
        }
    }
