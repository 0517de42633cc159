/*
 * Holds a coin balance, a currency, a message and a list of Statement entries, plus a flag whose
 * getter is isMoreCoins and whose setter is named setMoreCoins.
 */
package com.lanribex.models.coinsKt;

import java.util.List;

public final class Coins {
    
    public final long getBalance() {
        return this.balance;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final String getMessage() {
        return this.message;
    }

    public final List<Statement> getStatement() {
        return this.statement;
    }

    public final boolean isMoreCoins() {
        return this.isMoreCoins;
    }

    public final void setMoreCoins(boolean moreCoins) {
        this.isMoreCoins = moreCoins;
    }

    public final void setStatement(List<Statement> statement) {
        this.statement = statement;
    }

    /**
     * Balance, currency and message have no setters, so outside reflective mapping they keep their
     * defaults of 0 and null.
     */
    private long balance;
    private String currency;
    private String message;
    private List<Statement> statement;
    private boolean isMoreCoins;
}
