package com.lanribex.listeners;

import com.lanribex.models.selectPowerPlayer.SelectPowerPlayer;

/**
 * Power player events: a chosen player tapped again, a substitute picked, stats asked for, a player chosen.
 */
public interface PowerPlayerCallback {

    public void onPowerPlayerSelected(SelectPowerPlayer player);

    public void onSubstituteSelected(int index);

    /**
     * Opens the stats of the player in the row at index.
     */
    public void showPlayerStats(SelectPowerPlayer player, int index);

    public void onPowerPlayerChosen(SelectPowerPlayer player);


}
