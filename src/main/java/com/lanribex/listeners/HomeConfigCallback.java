/*
 * Adds a home-loaded hook to ConfigProvider's remote and home config access.
 */
package com.lanribex.listeners;

public interface HomeConfigCallback extends ConfigProvider {

    void onHomeLoaded();
}
