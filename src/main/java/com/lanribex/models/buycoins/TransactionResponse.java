/*
 * Holds a transaction's id, status, currency and resulting balance. VerifyPurchaseResponse nests
 * this type.
 */
package com.lanribex.models.buycoins;

public final class TransactionResponse {
        /**
         * Boxed Double, so a missing balance is null, and unboxing it throws NullPointerException.
         */
        private Double balance;
        private String currency;
        /**
         * Status is a free String here, unlike the enum-typed statuses in the other purchase
         * responses.
         */
        private String status;
        private String transId;

        public final Double getBalance() {
            return this.balance;
        }

        public final String getCurrency() {
            return this.currency;
        }

        public final String getStatus() {
            return this.status;
        }

        public final String getTransId() {
            return this.transId;
        }

        public final void setBalance(Double balance) {
            this.balance = balance;
        }

        public final void setCurrency(String currency) {
            this.currency = currency;
        }

        public final void setStatus(String status) {
            this.status = status;
        }

        public final void setTransId(String transId) {
            this.transId = transId;
        }
    }
