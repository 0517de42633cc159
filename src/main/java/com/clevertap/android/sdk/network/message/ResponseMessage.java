package com.clevertap.android.sdk.network.message;

/**
 * This class represents HTTP response writer, which can be used to create response message.
 *
 */
public class ResponseMessage extends BaseMessage implements ResponseWriter {
    /**
     * Stays null until setReason is called, and getReason returns null in that case.
     */
    private String reason;

    @Override
    public void setStatusCode(short statusCode) {

    }

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public void setReason(String reason) {
        this.reason = reason;
    }
}
