/*
 * Fills a BaseFragment's viewModelFactory field with a value taken from the held provider each
 * time injectMembers runs. injectViewModelFactory writes the public field directly, so it can also
 * be called with a factory obtained some other way.
 */
package com.lanribex.mvvm.core.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public BaseFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<BaseFragment> create( Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new BaseFragment_MembersInjector( viewModelFactoryProvider);
    }

    public static void injectViewModelFactory( BaseFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    @Override public void injectMembers( BaseFragment instance) {
        // The provider is resolved on each injection, so whether fragments share one factory
        // depends on that provider's own scoping.
        injectViewModelFactory( instance, viewModelFactoryProvider.get());
    }
}
