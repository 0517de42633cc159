/*
 * Callback that delivers a single String result to its caller.
 */
package com.lanribex.callbacks2;

public interface StringCallback {
    void onResult(String data);
}
