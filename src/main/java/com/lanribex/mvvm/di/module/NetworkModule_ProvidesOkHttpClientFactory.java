/*
 * Builds the OkHttpClient through the module. get() takes a logging interceptor from
 * interceptorProvider and passes it to providesOkHttpClient, which sets the 15-second timeouts and
 * adds the interceptor. A null result throws. The static proxy takes the interceptor directly.
 */
package com.lanribex.mvvm.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * This provider is read on every get(), so each client gets whatever interceptor the provider
   * yields at that moment.
   */
  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  public NetworkModule_ProvidesOkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(module.providesOkHttpClient(interceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvidesOkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider) {
    return new NetworkModule_ProvidesOkHttpClientFactory(module, interceptorProvider);
  }

  public static OkHttpClient proxyProvidesOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor interceptor) {
    return Preconditions.checkNotNull(instance.providesOkHttpClient(interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
