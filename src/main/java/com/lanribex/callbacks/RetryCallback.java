/*
 * Reports a retry click, with no arguments, to the implementer.
 */
package com.lanribex.callbacks;

public interface RetryCallback {

    void onRetryClicked();
}
