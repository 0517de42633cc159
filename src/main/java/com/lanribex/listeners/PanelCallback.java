/*
 * Paired hooks for a panel being shown and hidden.
 */
package com.lanribex.listeners;

public interface PanelCallback {
    void onPanelShow();

    void onPanelHide();
}
