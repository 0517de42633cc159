/*
 * Reports a purchase verification: order id and purchase order id, SKU, acknowledgement and
 * purchase states, and a nested TransactionResponse. Each field is set independently and starts
 * null.
 */
package com.lanribex.models.buycoins;

import com.lanribex.enums.AcknowledgementStatus;
import com.lanribex.enums.PurchaseStatus;

public final class VerifyPurchaseResponse {
        private AcknowledgementStatus acknowledgeState;
        /**
         * Long order id paired with the String purchaseOrderId below, matching the two id fields
         * of VerifyPurchaseRequest.
         */
        private Long orderId;
        private String purchaseOrderId;
        private PurchaseStatus purchaseState;
        private String skuId;
        /**
         * Nested object, null until set. Callers reading its balance or status must check for null
         * first.
         */
        private TransactionResponse transactionResponse;

        public final AcknowledgementStatus getAcknowledgeState() {
            return this.acknowledgeState;
        }

        public final Long getOrderId() {
            return this.orderId;
        }

        public final String getPurchaseOrderId() {
            return this.purchaseOrderId;
        }

        public final PurchaseStatus getPurchaseState() {
            return this.purchaseState;
        }

        public final String getSkuId() {
            return this.skuId;
        }

        public final TransactionResponse getTransactionResponse() {
            return this.transactionResponse;
        }

        public final void setAcknowledgeState(AcknowledgementStatus acknowledgementStatus) {
            this.acknowledgeState = acknowledgementStatus;
        }

        public final void setOrderId(Long orderId) {
            this.orderId = orderId;
        }

        public final void setPurchaseOrderId(String purchaseOrderId) {
            this.purchaseOrderId = purchaseOrderId;
        }

        public final void setPurchaseState(PurchaseStatus purchaseStatus) {
            this.purchaseState = purchaseStatus;
        }

        public final void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public final void setTransactionResponse(TransactionResponse transactionResponse) {
            this.transactionResponse = transactionResponse;
        }
    }
