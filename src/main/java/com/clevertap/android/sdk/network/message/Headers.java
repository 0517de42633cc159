package com.clevertap.android.sdk.network.message;

import java.util.Iterator;

/**
 * This interface provides access to header key/value pairs which are
 * passed in the HTTP request, as well as content data which may be attached to the request.
 *
 */
public interface Headers {
    /**
     * Checks if there is a header with given key.
     *
     * @param key HTTP header key
     * @return true if there is a header with given key; otherwise return false
     */
    public boolean hasHeader(String key);

    /**
     * Gets an iterator over header names.
     *
     * @return {@link Iterator} over header names
     */
    public Iterator<String> headerNames();

    /**
     * Gets a header value.
     *
     * @param key HTTP header key
     * @return HTTP header value
     */
    public String getHeader(String key);

    /**
     * Gets a content data which are attached to the message.
     *
     * @return Content data
     */
    public byte[] getContent();
}
