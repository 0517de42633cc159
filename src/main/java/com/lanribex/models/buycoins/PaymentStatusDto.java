/*
 * Holds a payment status record with an id, coin credit and payment status strings, and display
 * icon and text. It declares getters only, with no setters or constructor, so its own methods
 * never assign any field.
 */
package com.lanribex.models.buycoins;

public final class PaymentStatusDto {
        private String coinCreditStatus;
        private Long id;
        private String paymentStatus;
        private String statusIcon;
        private String statusText;

        public final String getCoinCreditStatus() {
            return this.coinCreditStatus;
        }

        public final Long getId() {
            return this.id;
        }

        public final String getPaymentStatus() {
            return this.paymentStatus;
        }

        public final String getStatusIcon() {
            return this.statusIcon;
        }

        public final String getStatusText() {
            return this.statusText;
        }
    }
