/*
 * Reports a selected slot index, or that the slot selection was cleared.
 */
package com.lanribex.listeners;

public interface SlotView {

    public void onSlotSelected(int index);

    public void onSlotCleared();

}
