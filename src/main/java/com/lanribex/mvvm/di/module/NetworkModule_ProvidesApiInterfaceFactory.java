/*
 * Provides the RetrofitApiInterface implementation. get() takes a Retrofit from retrofitProvider,
 * lets the module create the interface from it and throws if the result is null. The static proxy
 * skips the provider and uses a Retrofit passed in.
 */
package com.lanribex.mvvm.di.module;

import com.lanribex.retrofit.RetrofitApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesApiInterfaceFactory implements Factory<RetrofitApiInterface> {
  private final NetworkModule module;

  /**
   * This Retrofit sets the base URL, client, converter and call adapter used by every endpoint
   * method.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesApiInterfaceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitApiInterface get() {
    // Each get() creates a fresh interface object from whatever Retrofit the provider returns.
    return Preconditions.checkNotNull(module.providesApiInterface(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvidesApiInterfaceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesApiInterfaceFactory(module, retrofitProvider);
  }

  public static RetrofitApiInterface proxyProvidesApiInterface(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesApiInterface(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
