/*
 * Binds BaseViewModelFactory as the ViewModelProvider.Factory, so a request for that factory type
 * receives the BaseViewModelFactory instance.
 */
package com.lanribex.mvvm.di.module;

import androidx.lifecycle.ViewModelProvider;

import com.lanribex.mvvm.core.view.BaseViewModelFactory;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ViewModelModule {

    @Binds
    public abstract ViewModelProvider.Factory bindViewModelFactory(BaseViewModelFactory viewModelFactory);
}
