/*
 * Fills the two injectable fields of MyCoinActivity: the BaseViewModelFactory and the
 * MyCoinsActivityViewModel. The constructor or create stores one provider per field. injectMembers
 * later takes a value from each provider and hands it to the static setters, which assign the
 * activity's fields directly and can also be called on their own.
 */
package com.lanribex.mvvm.features.mycoins.presentation.view;

import com.lanribex.mvvm.core.view.BaseViewModelFactory;
import com.lanribex.mvvm.features.mycoins.presentation.viewmodel.MyCoinsActivityViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCoinActivity_MembersInjector implements MembersInjector<MyCoinActivity> {
  private final Provider<BaseViewModelFactory> factoryProvider;

  private final Provider<MyCoinsActivityViewModel> myCoinviewModelProvider;

  public MyCoinActivity_MembersInjector(Provider<BaseViewModelFactory> factoryProvider,
      Provider<MyCoinsActivityViewModel> myCoinviewModelProvider) {
    this.factoryProvider = factoryProvider;
    this.myCoinviewModelProvider = myCoinviewModelProvider;
  }

  public static MembersInjector<MyCoinActivity> create(
      Provider<BaseViewModelFactory> factoryProvider,
      Provider<MyCoinsActivityViewModel> myCoinviewModelProvider) {
    return new MyCoinActivity_MembersInjector(factoryProvider, myCoinviewModelProvider);
  }

  @Override
  public void injectMembers(MyCoinActivity instance) {
    // The factory is set before the view model, but neither setter reads the other field, so the
    // order does not change the result.
    injectFactory(instance, factoryProvider.get());
    injectMyCoinviewModel(instance, myCoinviewModelProvider.get());
  }

  public static void injectFactory(MyCoinActivity instance, BaseViewModelFactory factory) {
    instance.factory = factory;
  }

  public static void injectMyCoinviewModel(MyCoinActivity instance,
      MyCoinsActivityViewModel myCoinviewModel) {
    instance.myCoinviewModel = myCoinviewModel;
  }
}
