package com.clevertap.android.sdk.network.message;

/**
 * This interface represents reason message. Extends {@link Headers}.
 *
 */
public interface ReasonMessage extends Headers {
    /**
     * Gets reason value. Eg: OK, ACCEPTED, INTERNAL SERVER ERROR
     *
     * @return  reason value.
     */
    public String getReason();
}
