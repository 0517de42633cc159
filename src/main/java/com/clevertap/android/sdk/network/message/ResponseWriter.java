package com.clevertap.android.sdk.network.message;

/**
 * This interface represents response writer, which can be write the header or status
 * of the response.
 *
 */
public interface ResponseWriter extends WritableHeaders, ReasonMessage {
    /**
     * Set status code.
     *
     * @param statusCode Integer value of status code
     */
    public void setStatusCode(short statusCode);

    /**
     * Sets Reason message. Eg: OK, ACCEPTED
     *
     * @param reason HTTP reason Message
     */
    public void setReason(String reason);
}
