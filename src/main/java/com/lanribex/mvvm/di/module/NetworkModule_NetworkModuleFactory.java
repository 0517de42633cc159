/*
 * Exposes NetworkModule.networkModule as a Factory<String>. get() reads the base URL from
 * baseUrlProvider, returns it unchanged through the module and throws if it is null. create builds
 * the factory; proxyNetworkModule applies the same pass-through to a given string.
 */
package com.lanribex.mvvm.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_NetworkModuleFactory implements Factory<String> {
  private final NetworkModule module;

  private final Provider<String> baseUrlProvider;

  public NetworkModule_NetworkModuleFactory(NetworkModule module, Provider<String> baseUrlProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public String get() {
    // The provider is asked on each get(), so this factory never caches a URL.
    return Preconditions.checkNotNull(module.networkModule(baseUrlProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_NetworkModuleFactory create(NetworkModule module,
      Provider<String> baseUrlProvider) {
    return new NetworkModule_NetworkModuleFactory(module, baseUrlProvider);
  }

  public static String proxyNetworkModule(NetworkModule instance, String baseUrl) {
    return Preconditions.checkNotNull(instance.networkModule(baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
