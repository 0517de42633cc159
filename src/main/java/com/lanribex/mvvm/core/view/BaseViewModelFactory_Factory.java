/*
 * Creates a BaseViewModelFactory on every get(), passing it the map from each ViewModel class to
 * the provider that builds it. The map is fetched from the held provider at that moment, not at
 * construction, so the map provider may be wired after this factory exists.
 */
package com.lanribex.mvvm.core.view;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.Map;

public final class BaseViewModelFactory_Factory implements Factory<BaseViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
            creatorsProvider;

    public BaseViewModelFactory_Factory(
             Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
                    creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    public static BaseViewModelFactory_Factory create(
             Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
                    creatorsProvider) {
        return new BaseViewModelFactory_Factory(creatorsProvider);
    }

    @Override
    public BaseViewModelFactory get() {
        return new BaseViewModelFactory(creatorsProvider.get());
    }
}
