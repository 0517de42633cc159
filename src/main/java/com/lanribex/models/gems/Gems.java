/*
 * Holds a gem balance together with a list of statement entries, a more-available flag, a currency
 * and a message. Only the statement list and the flag have setters, so balance, currency and
 * message cannot be changed through this class's methods.
 */
package com.lanribex.models.gems;

import com.lanribex.models.coinsKt.Statement;

import java.util.List;

public final class Gems {
    /**
     * Has a getter but no setter, so it keeps its default of 0 unless written by some other means.
     */
    private int balance;
    private List<Statement> statement;
    private boolean isMoreGemsAvilable;
    private String currency;
    private String message;

    public final int getBalance() {
        return this.balance;
    }

    public final List<Statement> getStatement() {
        return this.statement;
    }

    public final void setStatement(List<Statement> statement) {
        this.statement = statement;
    }

    /**
     * The getter and setter pair, isMoreGemsAvilable and setMoreGemsAvilable, gives the JavaBeans
     * property name moreGemsAvilable.
     */
    public final boolean isMoreGemsAvilable() {
        return this.isMoreGemsAvilable;
    }

    public final void setMoreGemsAvilable(boolean isMoreGemsAvilable) {
        this.isMoreGemsAvilable = isMoreGemsAvilable;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final String getMessage() {
        return this.message;
    }
}
