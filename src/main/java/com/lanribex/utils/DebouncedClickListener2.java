/*
 * Base click listener that passes a click on to onDebouncedClick only when at least 1000 ms of
 * elapsed realtime have gone by since the last click it passed on.
 */
package com.lanribex.utils;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener2 implements View.OnClickListener {


    /*
     * Ignores a click that comes less than 1000 ms after the previously accepted one.
     */
    private long lastClickTime = 0;


    public DebouncedClickListener2() {

    }

    /**
     * Subclasses put their click handling here; it runs only for accepted clicks.
     */
    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        AppLogger.logTagError(SystemClock.elapsedRealtime() + " " + lastClickTime + "  " + (SystemClock.elapsedRealtime() - lastClickTime));
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // Only accepted clicks reset the timer, so rapid ignored taps do not stretch the quiet
        // window.
        lastClickTime = SystemClock.elapsedRealtime();
        onDebouncedClick(v);
    }
}
