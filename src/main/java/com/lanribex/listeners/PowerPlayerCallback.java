package com.lanribex.listeners;

import com.lanribex.models.selectPowerPlayer.SelectPowerPlayer;

/**
 * Power player events: selected, index, slot placement, removal.
 */
public interface PowerPlayerCallback {

    public void onPowerPlayerSelected(SelectPowerPlayer player);

    public void onPowerPlayerIndex(int index);

    /**
     * Puts the player into the slot at index.
     */
    public void onPowerPlayerSlot(SelectPowerPlayer player, int index);

    public void onPowerPlayerRemoved(SelectPowerPlayer player);


}
