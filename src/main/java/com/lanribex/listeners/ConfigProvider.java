package com.lanribex.listeners;

import com.lanribex.models.fantasyhome.RealTimesDBConfigHome;
import com.google.firebase.remoteconfig.g_2;

/**
 * Supplies the remote config object and the home config to a consumer.
 */
public interface ConfigProvider {

    g_2 getRemoteConfig();

    RealTimesDBConfigHome getHomeConfig();
}
