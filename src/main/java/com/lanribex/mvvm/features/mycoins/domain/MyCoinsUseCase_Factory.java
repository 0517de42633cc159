/*
 * Creates MyCoinsUseCase in two steps: construct it with the repository, then inject the context
 * field. The order works because the constructor only reads the repository, while execute needs
 * the context that is set afterwards. Each get() makes a new use case.
 */
package com.lanribex.mvvm.features.mycoins.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCoinsUseCase_Factory implements Factory<MyCoinsUseCase> {
  private final Provider<MyCoinsRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  public MyCoinsUseCase_Factory(
      Provider<MyCoinsRepository> repositoryProvider, Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MyCoinsUseCase get() {
    MyCoinsUseCase instance = newMyCoinsUseCase(repositoryProvider.get());
    MyCoinsUseCase_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static MyCoinsUseCase_Factory create(
      Provider<MyCoinsRepository> repositoryProvider, Provider<Context> contextProvider) {
    return new MyCoinsUseCase_Factory(repositoryProvider, contextProvider);
  }

  public static MyCoinsUseCase newMyCoinsUseCase(MyCoinsRepository repository) {
    return new MyCoinsUseCase(repository);
  }
}
