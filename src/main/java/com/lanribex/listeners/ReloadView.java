/*
 * Single no-argument reload hook for the implementer.
 */
package com.lanribex.listeners;

public interface ReloadView {
    void onReload();
}
