/*
 * Every value, amount included, is a String, so callers parse or show it as text. Only mobile has
 * a setter; the other fields can be read but not changed through this class.
 */
package com.lanribex.retrofit.payload;

import java.io.Serializable;

/**
 * A payout order and its status (SUCCESS, FAIL, PENDING...). Serializable, as it is handed to the
 * order summary screen.
 */
public class PaymentOrder implements Serializable {
    private String orderId;
    private String status;
    private String amount;
    private String mobile;
    /**
     * placedOn is stored as text, not as a numeric timestamp.
     */
    private String placedOn;
    private String vendorMessage;
    private String message;

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPlacedOn() {
        return placedOn;
    }

    public String getVendorMessage() {
        return vendorMessage;
    }

    public String getMessage() {
        return message;
    }
}
