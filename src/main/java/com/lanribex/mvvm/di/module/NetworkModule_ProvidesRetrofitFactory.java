/*
 * Assembles Retrofit from four providers. Each get() reads the base URL, OkHttpClient, Gson
 * converter factory and RxJava 2 adapter factory, in that order, and hands them to
 * providesRetrofit. That method fails fast on any null argument and on a malformed base URL, and a
 * null result throws with the message below. create mirrors the constructor; the static proxy
 * builds from values already at hand.
 */
package com.lanribex.mvvm.di.module;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  /**
   * Feeds the Retrofit base URL, whose path must end with a slash or Retrofit rejects it.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonProvider;

  private final Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider;

  public NetworkModule_ProvidesRetrofitFactory(NetworkModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.rxJava2CallAdapterFactoryProvider = rxJava2CallAdapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // All four providers are asked on every get(), so each call builds a new Retrofit, possibly
    // with a new client and new factories.
    return Preconditions.checkNotNull(module.providesRetrofit(baseUrlProvider.get(), okHttpClientProvider.get(), gsonProvider.get(), rxJava2CallAdapterFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvidesRetrofitFactory create(NetworkModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider) {
    return new NetworkModule_ProvidesRetrofitFactory(module, baseUrlProvider, okHttpClientProvider, gsonProvider, rxJava2CallAdapterFactoryProvider);
  }

  public static Retrofit proxyProvidesRetrofit(NetworkModule instance, String baseUrl,
      OkHttpClient okHttpClient, GsonConverterFactory gson,
      RxJava2CallAdapterFactory rxJava2CallAdapterFactory) {
    // The arguments follow the order of providesRetrofit exactly: URL, client, converter, adapter.
    return Preconditions.checkNotNull(instance.providesRetrofit(baseUrl, okHttpClient, gson, rxJava2CallAdapterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
