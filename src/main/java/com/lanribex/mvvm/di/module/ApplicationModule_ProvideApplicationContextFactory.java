/*
 * Adapts ApplicationModule.provideApplicationContext to Dagger's Factory. Each get() takes the
 * application from the held provider, asks the module for its context and rejects a null result.
 * The static create builds the factory from a module and a provider. The static proxy calls the
 * module directly with an application that is already at hand.
 */
package com.lanribex.mvvm.di.module;

import android.content.Context;

import com.lanribex.LanriBexApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  private final Provider<LanriBexApplication> contextProvider;

  public ApplicationModule_ProvideApplicationContextFactory(ApplicationModule module,
      Provider<LanriBexApplication> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.provideApplicationContext(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideApplicationContextFactory create(ApplicationModule module,
      Provider<LanriBexApplication> contextProvider) {
    return new ApplicationModule_ProvideApplicationContextFactory(module, contextProvider);
  }

  public static Context proxyProvideApplicationContext(ApplicationModule instance,
      LanriBexApplication context) {
    return Preconditions.checkNotNull(instance.provideApplicationContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
