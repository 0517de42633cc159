/*
 * Read-only pair of balance and currency. It has no setters and no constructor with arguments, so
 * both getters return null unless reflection fills the fields.
 */
package com.lanribex.models.userTeamsKt;

public final class UserAccounts {
    private Integer balance;
    private String currency;

    public final Integer getBalance() {
        return balance;
    }

    public final String getCurrency() {
        return currency;
    }

    public UserAccounts() {

    }
}
