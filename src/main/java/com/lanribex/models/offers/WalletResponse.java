/*
 * Pairs a currency name with an amount.
 */
package com.lanribex.models.offers;

public final class WalletResponse {
    private String currency;
    /**
     * A boxed Double that is null until set; unboxing a missing value throws NullPointerException.
     */
    private Double value;

    public final String getCurrency() {
        return this.currency;
    }

    public final Double getValue() {
        return this.value;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setValue(Double value) {
        this.value = value;
    }
}
