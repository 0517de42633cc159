/*
 * A wallet amount and its currency. The value is a boxed Double, so getValue returns null until
 * setValue runs.
 */
package com.lanribex.models.webpage;

public final class WebWalletBalance {
    private Double value;
    private String currency;

    public final String getCurrency() {
        return currency;
    }

    public final Double getValue() {
        return value;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setValue(Double value) {
        this.value = value;
    }
}
