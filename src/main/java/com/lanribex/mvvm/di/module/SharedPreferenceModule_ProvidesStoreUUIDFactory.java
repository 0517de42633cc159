/*
 * Supplies the store UUID String. Each get() pulls the application and AppPreferences from their
 * providers and hands both to the module's providesStoreUUID. The providers are asked again on
 * every get(), so whether the same objects come back depends on how they are scoped. A null UUID
 * from the module throws NullPointerException instead of being returned.
 */
package com.lanribex.mvvm.di.module;

import com.lanribex.LanriBexApplication;
import com.lanribex.utils.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferenceModule_ProvidesStoreUUIDFactory implements Factory<String> {
  private final SharedPreferenceModule module;

  private final Provider<LanriBexApplication> appProvider;

  private final Provider<AppPreferences> sharedPreferencesProvider;

  public SharedPreferenceModule_ProvidesStoreUUIDFactory(
      SharedPreferenceModule module,
      Provider<LanriBexApplication> appProvider,
      Provider<AppPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public String get() {
    // Both providers are resolved before the module is called, in argument order: application
    // first, then preferences.
    return proxyProvidesStoreUUID(module, appProvider.get(), sharedPreferencesProvider.get());
  }

  public static SharedPreferenceModule_ProvidesStoreUUIDFactory create(
      SharedPreferenceModule module,
      Provider<LanriBexApplication> appProvider,
      Provider<AppPreferences> sharedPreferencesProvider) {
    return new SharedPreferenceModule_ProvidesStoreUUIDFactory(
        module, appProvider, sharedPreferencesProvider);
  }

  public static String proxyProvidesStoreUUID(
      SharedPreferenceModule instance,
      LanriBexApplication app,
      AppPreferences sharedPreferences) {
    String result = instance.providesStoreUUID(app, sharedPreferences);
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
