/*
 * Supplies a FirebaseRemoteConfig and a RealTimesDBConfigHome; ContestListView and
 * HomeConfigCallback both extend it.
 */
package com.lanribex.listeners;

import com.lanribex.models.fantasyhome.RealTimesDBConfigHome;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public interface ConfigProvider {

    FirebaseRemoteConfig getRemoteConfig();

    RealTimesDBConfigHome getHomeConfig();
}
