/*
 * Single no-argument dismiss hook for the implementer to handle.
 */
package com.lanribex.listeners;

public interface DismissCallback {

    void onDismiss2();

}
