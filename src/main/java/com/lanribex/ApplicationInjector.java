package com.lanribex;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

/**
 * Injects dependencies into {@link LanriBexApplication}.
 *
 */
public final class ApplicationInjector implements MembersInjector<LanriBexApplication> {
  /**
   * Writes the public field directly. getActivityInjector throws until this has run.
   */
  public static void injectActivityInjector(LanriBexApplication lanriBexApplication,
      DispatchingAndroidInjector<Activity> activityInjector) {
    lanriBexApplication.activityInjector = activityInjector;
  }
}
