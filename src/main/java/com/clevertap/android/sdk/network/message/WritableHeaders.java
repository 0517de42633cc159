package com.clevertap.android.sdk.network.message;

/**
 * This interface extends {@link Headers} and provides access to header key/value pairs which are
 * passed in the HTTP request.
 *
 */
public interface WritableHeaders extends Headers {
    /**
     * Sets a header value.
     *
     * @param key HTTP header key
     * @param value HTTP header value
     */
    public void put(String key, String value);
}
