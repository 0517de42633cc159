/*
 * Wraps ApplicationModule.setApplicationModule as a Factory of the application. get() reads the
 * application from contextProvider, passes it through the module unchanged and throws if the
 * result is null. create and the static proxy give the same result, but the proxy needs no
 * provider.
 */
package com.lanribex.mvvm.di.module;

import com.lanribex.LanriBexApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_SetApplicationModuleFactory implements Factory<LanriBexApplication> {
  private final ApplicationModule module;

  private final Provider<LanriBexApplication> contextProvider;

  public ApplicationModule_SetApplicationModuleFactory(ApplicationModule module,
      Provider<LanriBexApplication> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LanriBexApplication get() {
    // The provider is read on every get(), so this factory returns whatever instance the provider
    // yields at that moment.
    return Preconditions.checkNotNull(module.setApplicationModule(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_SetApplicationModuleFactory create(ApplicationModule module,
      Provider<LanriBexApplication> contextProvider) {
    return new ApplicationModule_SetApplicationModuleFactory(module, contextProvider);
  }

  public static LanriBexApplication proxySetApplicationModule(ApplicationModule instance,
      LanriBexApplication context) {
    return Preconditions.checkNotNull(instance.setApplicationModule(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
