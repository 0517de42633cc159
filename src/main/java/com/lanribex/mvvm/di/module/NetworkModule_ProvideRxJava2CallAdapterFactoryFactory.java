/*
 * Wraps NetworkModule.provideRxJava2CallAdapterFactory as a Factory with no dependencies. get()
 * asks the held module for a call adapter factory and throws if it gets null. create and the
 * static proxy differ only in whether a factory object is kept.
 */
package com.lanribex.mvvm.di.module;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideRxJava2CallAdapterFactoryFactory implements Factory<RxJava2CallAdapterFactory> {
  private final NetworkModule module;

  public NetworkModule_ProvideRxJava2CallAdapterFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public RxJava2CallAdapterFactory get() {
    // Delegates to the module on every get(), and nothing is cached here.
    return Preconditions.checkNotNull(module.provideRxJava2CallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideRxJava2CallAdapterFactoryFactory create(NetworkModule module) {
    return new NetworkModule_ProvideRxJava2CallAdapterFactoryFactory(module);
  }

  public static RxJava2CallAdapterFactory proxyProvideRxJava2CallAdapterFactory(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideRxJava2CallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
