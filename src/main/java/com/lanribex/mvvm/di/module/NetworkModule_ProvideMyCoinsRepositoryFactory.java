/*
 * Turns NetworkModule.provideMyCoinsRepository into a Factory<MyCoinsRepository>. Each get()
 * obtains the API service and then the preferences helper from their providers, and hands both to
 * the module, which builds a new MyCoinRepositoryImpl. A null result throws. The static proxy does
 * the same with arguments that are already at hand.
 */
package com.lanribex.mvvm.di.module;

import com.lanribex.mvvm.core.datasource.PreferencesHelperImp;
import com.lanribex.mvvm.features.mycoins.domain.MyCoinsRepository;
import com.lanribex.retrofit.RetrofitApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideMyCoinsRepositoryFactory implements Factory<MyCoinsRepository> {
  private final NetworkModule module;

  /**
   * Supplies the Retrofit-created API interface that the repository uses.
   */
  private final Provider<RetrofitApiInterface> retrofitServiceProvider;

  /**
   * Supplies the concrete preferences helper, not the PreferencesHelper interface.
   */
  private final Provider<PreferencesHelperImp> appPreferencesHelperProvider;

  public NetworkModule_ProvideMyCoinsRepositoryFactory(NetworkModule module,
      Provider<RetrofitApiInterface> retrofitServiceProvider,
      Provider<PreferencesHelperImp> appPreferencesHelperProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.appPreferencesHelperProvider = appPreferencesHelperProvider;
  }

  @Override
  public MyCoinsRepository get() {
    // The module builds with new each time, so two get() calls yield two distinct repository
    // objects.
    return Preconditions.checkNotNull(module.provideMyCoinsRepository(retrofitServiceProvider.get(), appPreferencesHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideMyCoinsRepositoryFactory create(NetworkModule module,
      Provider<RetrofitApiInterface> retrofitServiceProvider,
      Provider<PreferencesHelperImp> appPreferencesHelperProvider) {
    return new NetworkModule_ProvideMyCoinsRepositoryFactory(module, retrofitServiceProvider, appPreferencesHelperProvider);
  }

  public static MyCoinsRepository proxyProvideMyCoinsRepository(NetworkModule instance,
      RetrofitApiInterface retrofitService, PreferencesHelperImp appPreferencesHelper) {
    return Preconditions.checkNotNull(instance.provideMyCoinsRepository(retrofitService, appPreferencesHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
