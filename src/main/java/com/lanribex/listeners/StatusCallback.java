/*
 * Reports a success flag together with a message string.
 */
package com.lanribex.listeners;

public interface StatusCallback {

    void onStatusChanged(boolean success, String message);
}
