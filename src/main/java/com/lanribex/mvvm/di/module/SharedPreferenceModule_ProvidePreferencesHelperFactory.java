/*
 * Exposes SharedPreferenceModule.providePreferencesHelper as a Factory<PreferencesHelper>. get()
 * takes the concrete PreferencesHelperImp from its provider and returns it typed as the interface,
 * throwing if it is null. create stores the module and the provider; the static proxy applies the
 * same binding to a helper passed in.
 */
package com.lanribex.mvvm.di.module;

import com.lanribex.mvvm.core.datasource.PreferencesHelper;
import com.lanribex.mvvm.core.datasource.PreferencesHelperImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferenceModule_ProvidePreferencesHelperFactory implements Factory<PreferencesHelper> {
  private final SharedPreferenceModule module;

  /**
   * Supplies the concrete helper, and the interface reference returned is this same object.
   */
  private final Provider<PreferencesHelperImp> appPreferencesHelperProvider;

  public SharedPreferenceModule_ProvidePreferencesHelperFactory(SharedPreferenceModule module,
      Provider<PreferencesHelperImp> appPreferencesHelperProvider) {
    this.module = module;
    this.appPreferencesHelperProvider = appPreferencesHelperProvider;
  }

  @Override
  public PreferencesHelper get() {
    // Nothing is cached here, so whether callers share one helper depends on
    // appPreferencesHelperProvider.
    return Preconditions.checkNotNull(module.providePreferencesHelper(appPreferencesHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SharedPreferenceModule_ProvidePreferencesHelperFactory create(
      SharedPreferenceModule module,
      Provider<PreferencesHelperImp> appPreferencesHelperProvider) {
    return new SharedPreferenceModule_ProvidePreferencesHelperFactory(module, appPreferencesHelperProvider);
  }

  public static PreferencesHelper proxyProvidePreferencesHelper(SharedPreferenceModule instance,
      PreferencesHelperImp appPreferencesHelper) {
    return Preconditions.checkNotNull(instance.providePreferencesHelper(appPreferencesHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
