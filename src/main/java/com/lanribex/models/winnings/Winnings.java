/*
 * Holds a user's winnings summary as Gson reads it: currency, balance, total won, minimum
 * withdrawal, status strings, a message, a list of Statement entries and a converted coin value.
 * @SerializedName maps snake_case JSON keys, such as "total_winning", onto camelCase fields.
 * isMoreWinnings carries no JSON annotation and is read and written only through its own
 * accessors.
 */
package com.lanribex.models.winnings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Winnings {
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("balance")
    @Expose
    private float balance;
    @SerializedName("total_winning")
    @Expose
    private float totalWinning;
    @SerializedName("minimum_withdrawl")
    @Expose
    private float minimumWithdrawl;
    @SerializedName("tds_norm")
    @Expose
    private String tdsNorm;
    @SerializedName("pan_status")
    @Expose
    private String panStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statement")
    @Expose
    private List<Statement> statement = null;
    @Expose
    @SerializedName("convertedCoinValue")
    private long convertedCoinValue;

    /**
     * Defaults to false and comes from no JSON key through an annotation.
     */
    private boolean isMoreWinnings;

    public boolean isMoreWinnings() {
        return isMoreWinnings;
    }

    public void setMoreWinnings(boolean moreWinnings) {
        isMoreWinnings = moreWinnings;
    }

    public long getConvertedCoinValue() {
        return convertedCoinValue;
    }

    public void setConvertedCoinValue(long convertedCoinValue) {
        this.convertedCoinValue = convertedCoinValue;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getTotalWinning() {
        return totalWinning;
    }

    public void setTotalWinning(float totalWinning) {
        this.totalWinning = totalWinning;
    }

    public float getMinimumWithdrawl() {
        return minimumWithdrawl;
    }

    public void setMinimumWithdrawl(float minimumWithdrawl) {
        this.minimumWithdrawl = minimumWithdrawl;
    }

    public String getTdsNorm() {
        return tdsNorm;
    }

    public void setTdsNorm(String tdsNorm) {
        this.tdsNorm = tdsNorm;
    }

    public String getPanStatus() {
        return panStatus;
    }

    public void setPanStatus(String panStatus) {
        this.panStatus = panStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Statement> getStatement() {
        return statement;
    }

    public void setStatement(List<Statement> statement) {
        this.statement = statement;
    }

}
