/*
 * Builds MyCoinsActivityViewModel instances. get() constructs the view model with a MyCoinsUseCase
 * taken from its provider, then sets the viewModelFactory field through
 * MyCoinsActivityViewModel_MembersInjector, so each returned instance has both dependencies. The
 * static create wraps providers in a new factory, and newMyCoinsActivityViewModel calls the
 * constructor with no field injection.
 */
package com.lanribex.mvvm.features.mycoins.presentation.viewmodel;

import com.lanribex.mvvm.core.view.BaseViewModelFactory;
import com.lanribex.mvvm.features.mycoins.domain.MyCoinsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCoinsActivityViewModel_Factory implements Factory<MyCoinsActivityViewModel> {

  private final Provider<MyCoinsUseCase> getMyCoinsUseCaseProvider;

  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public MyCoinsActivityViewModel_Factory(Provider<MyCoinsUseCase> getMyCoinsUseCaseProvider,
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.getMyCoinsUseCaseProvider = getMyCoinsUseCaseProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public MyCoinsActivityViewModel get() {
    MyCoinsActivityViewModel instance = newMyCoinsActivityViewModel(getMyCoinsUseCaseProvider.get());
    // Field injection runs only after construction, so the constructor cannot use
    // viewModelFactory; the field is null until this line.
    MyCoinsActivityViewModel_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  public static MyCoinsActivityViewModel_Factory create(
      Provider<MyCoinsUseCase> getMyCoinsUseCaseProvider,
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new MyCoinsActivityViewModel_Factory(getMyCoinsUseCaseProvider, viewModelFactoryProvider);
  }

  public static MyCoinsActivityViewModel newMyCoinsActivityViewModel(
      MyCoinsUseCase getMyCoinsUseCase) {
    return new MyCoinsActivityViewModel(getMyCoinsUseCase);
  }
}
