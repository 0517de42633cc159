/*
 * Reports a toggle's new on or off state to the implementer.
 */
package com.lanribex.callbacks;

public interface ToggleCallback {

    void onToggled(boolean on);
}
