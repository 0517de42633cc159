/*
 * Single no-argument navigation hook for the implementer.
 */
package com.lanribex.listeners;

public interface NavigationCallback {

    void onNavigate();

}
