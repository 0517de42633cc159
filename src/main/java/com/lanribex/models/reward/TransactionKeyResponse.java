/*
 * Holds a single key string, null until setKey stores one.
 */
package com.lanribex.models.reward;

public class TransactionKeyResponse {
    String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
