/*
 * Wraps NetworkModule.providesHttpLoggingInterceptor as a Factory with no inputs. get() returns
 * the module's interceptor, which is set to log nothing, and throws on null. create keeps the
 * module for later calls; the static proxy uses one passed in.
 */
package com.lanribex.mvvm.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvidesHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvidesHttpLoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // Each get() makes a new interceptor, so changing the level on one instance leaves the others
    // unchanged.
    return Preconditions.checkNotNull(module.providesHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvidesHttpLoggingInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesHttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor proxyProvidesHttpLoggingInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.providesHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
