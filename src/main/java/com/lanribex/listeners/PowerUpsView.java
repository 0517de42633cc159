/*
 * Displays a power-up list, reports selection by type and id or removal by type, and answers
 * whether one is active.
 */
package com.lanribex.listeners;

import com.lanribex.models.powerups.PowerUpsListBean;

public interface PowerUpsView {

    void showPowerUps(PowerUpsListBean powerUpsListBean);

    void onPowerUpSelected(long type, String id);

    void onPowerUpRemoved(long type);

    boolean isPowerUpActive();
}
