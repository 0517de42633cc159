/*
 * Reports a start and an end, each with a long millis value.
 */
package com.lanribex.callbacks;

public interface TimeCallback {

    void onTimeStart(long millis);

    void onTimeEnd(long millis);
}
