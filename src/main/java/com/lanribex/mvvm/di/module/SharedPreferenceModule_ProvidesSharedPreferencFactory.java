/*
 * Supplies AppPreferences by delegating each get() to the module's providesSharedPreferenc method,
 * so the module alone decides which instance is returned.
 */
package com.lanribex.mvvm.di.module;

import com.lanribex.utils.AppPreferences;

import dagger.internal.Factory;

public final class SharedPreferenceModule_ProvidesSharedPreferencFactory implements Factory<AppPreferences> {
  private final SharedPreferenceModule module;

  public SharedPreferenceModule_ProvidesSharedPreferencFactory(SharedPreferenceModule module) {
    this.module = module;
  }

  @Override
  public AppPreferences get() {
    return proxyProvidesSharedPreferenc(module);
  }

  public static SharedPreferenceModule_ProvidesSharedPreferencFactory create(
      SharedPreferenceModule module) {
    return new SharedPreferenceModule_ProvidesSharedPreferencFactory(module);
  }

  /**
   * Static path usable without a factory instance; a null from the module throws
   * NullPointerException here instead of reaching a consumer.
   */
  public static AppPreferences proxyProvidesSharedPreferenc(SharedPreferenceModule instance) {
    AppPreferences result = instance.providesSharedPreferenc();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
