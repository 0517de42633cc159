/*
 * Mutable row model for a recent-transactions list. Every value is kept as a ready-to-show String,
 * so no parsing or formatting happens here. The constructor sets six text fields, while the
 * isExpanded display state starts false and changes only through setExpanded.
 */
package com.lanribex.models;

public class RecentTransactions {

    String expiryText;

    String date;

    String amount;

    String transactionId;

    String transactionDate;

    String teamName;

    /**
     * Not set by the constructor, so every new row starts collapsed until setExpanded(true) is
     * called.
     */
    boolean isExpanded;

    /**
     * Arguments run date, amount, expiryText, unlike the field declaration order. Callers passing
     * values by position must follow this order, because all six are Strings and a swap still
     * compiles.
     */
    public RecentTransactions(String date, String amount, String expiryText, String transactionId, String transactionDate, String teamName ) {
        this.date = date;
        this.amount = amount;
        this.expiryText = expiryText;
        this.transactionId = transactionId;
        this.transactionDate = transactionDate;
        this.teamName = teamName;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getExpiryText() {
        return expiryText;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setExpiryText(String expiryText) {
        this.expiryText = expiryText;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
