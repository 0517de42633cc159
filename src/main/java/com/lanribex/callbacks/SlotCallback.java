/*
 * Reports a slot index together with whether it was selected or deselected.
 */
package com.lanribex.callbacks;

public interface SlotCallback {
    public void onSlotChanged(int index, boolean select);
}
