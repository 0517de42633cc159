/*
 * Pairs a currency type name with a quantity of that currency.
 */
package com.lanribex.models.offers;

public final class OfferCurrency {

    private String currencyType;
    /**
     * The quantity is a boxed Integer, so it is null until set, and unboxing that null throws
     * NullPointerException.
     */
    private Integer quantity;

    public final String getCurrencyType() {
        return currencyType;
    }

    public final Integer getQuantity() {
        return quantity;
    }

    public final void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public final void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
