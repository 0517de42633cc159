/*
 * Sets the viewModelFactory field of an existing MyCoinsActivityViewModel. injectMembers takes one
 * factory from the stored provider and passes it to the static injectViewModelFactory.
 * MyCoinsActivityViewModel_Factory also calls that method directly after constructing a view
 * model, and it overwrites whatever the public field held.
 */
package com.lanribex.mvvm.features.mycoins.presentation.viewmodel;

import com.lanribex.mvvm.core.view.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCoinsActivityViewModel_MembersInjector implements MembersInjector<MyCoinsActivityViewModel> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public MyCoinsActivityViewModel_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MyCoinsActivityViewModel> create(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new MyCoinsActivityViewModel_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyCoinsActivityViewModel instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MyCoinsActivityViewModel instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
