/*
 * Timer lifecycle hooks: start, each tick with a millis value, and stop.
 */
package com.lanribex.callbacks;

public interface TimerCallback {

    void onTick(long millis);

    void onTimerStart();

    void onTimerStop();

}
