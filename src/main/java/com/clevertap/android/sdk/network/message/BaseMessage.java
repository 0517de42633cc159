package com.clevertap.android.sdk.network.message;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

/**
 *  This class provides access to header key/value pairs which are passed in the HTTP request,
 *  as well as content data which may be attached to the request.
 *
 */
public class BaseMessage implements WritableHeaders {
    /**
     * Case-insensitive ordering makes "Content-Type" and "content-type" one key, so a later put
     * replaces the earlier value.
     */
    private TreeMap<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private byte[] content;

    @Override
    public boolean hasHeader(String key) {
        return headers.containsKey(key);
    }

    @Override
    public Iterator<String> headerNames() {
        return Collections.unmodifiableSet(headers.keySet()).iterator();
    }

    @Override
    public String getHeader(String key) {
        String value = headers.get(key);
        // Absent headers read as "" rather than null; use hasHeader to tell absent from empty.
        return (value == null) ? "" : value;
    }

    @Override
    public byte[] getContent() {
        return content;
    }

    @Override
    public void put(String key, String value) {
        headers.put(key, value);
    }
}
