/*
 * Single no-argument result notification for the implementer to act on.
 */
package com.lanribex.callbacks;

public interface ResultCallback {

    void onResult();
}
