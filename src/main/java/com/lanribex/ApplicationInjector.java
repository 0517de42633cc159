/*
 * Dagger member injector that fills the application's activity injector field. injectMembers takes
 * a value from the provider on each call and passes it to the static helper, which writes the
 * public field directly.
 */
package com.lanribex;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects dependencies into {@link LanriBexApplication}.
 *
 */
public final class ApplicationInjector implements MembersInjector<LanriBexApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  public ApplicationInjector(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
    this.activityInjectorProvider = activityInjectorProvider;
  }

  @Override
  public void injectMembers(LanriBexApplication instance) {
    injectActivityInjector(instance, activityInjectorProvider.get());
  }

  /**
   * Static, so the field can be set from an injector already in hand without an instance of this
   * class; it does not check the argument for null.
   */
  public static void injectActivityInjector(LanriBexApplication lanriBexApplication,
      DispatchingAndroidInjector<Activity> activityInjector) {
    lanriBexApplication.activityInjector = activityInjector;
  }
}
