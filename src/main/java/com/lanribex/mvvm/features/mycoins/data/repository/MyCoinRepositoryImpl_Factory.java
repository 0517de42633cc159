/*
 * Builds MyCoinRepositoryImpl on demand. Each get() asks both providers for their current values
 * and passes them to the constructor, so every call produces a new repository. create() is a
 * static shorthand for the constructor.
 */
package com.lanribex.mvvm.features.mycoins.data.repository;

import com.lanribex.mvvm.core.datasource.PreferencesHelper;
import com.lanribex.retrofit.RetrofitApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCoinRepositoryImpl_Factory implements Factory<MyCoinRepositoryImpl> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<RetrofitApiInterface> retrofitServiceProvider;

  public MyCoinRepositoryImpl_Factory(
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<RetrofitApiInterface> retrofitServiceProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public MyCoinRepositoryImpl get() {
    // Providers are queried in constructor order, preferences helper first; a null from either
    // fails the repository's own null checks.
    return new MyCoinRepositoryImpl(
        preferencesHelperProvider.get(), retrofitServiceProvider.get());
  }

  public static MyCoinRepositoryImpl_Factory create(
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<RetrofitApiInterface> retrofitServiceProvider) {
    return new MyCoinRepositoryImpl_Factory(preferencesHelperProvider, retrofitServiceProvider);
  }
}
