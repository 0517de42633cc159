/*
 * amount is a float, so decimal amounts such as 10.1 are held only approximately. No field is
 * changed after construction.
 */
package com.lanribex.retrofit.entity;

/**
 * Request body of a withdrawal of winnings to a payout method.
 */
public class PayoutRequest {
    private String userId;
    private float amount;
    private String paymentMethod;

    public PayoutRequest(String userId, float amount, String paymentMethod) {
        this.userId = userId;
        this.amount = amount;
        this.paymentMethod = paymentMethod;
    }
}
