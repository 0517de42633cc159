package com.lanribex.mvvm.di.module;

import androidx.lifecycle.ViewModel;

import com.lanribex.mvvm.di.scope.ViewModelKey;
import com.lanribex.mvvm.features.mycoins.presentation.viewmodel.MyCoinsActivityViewModel;

/*
 * List all the viewModel of application this will Provide all Viewmodel in Map of view model and
 * its key*/
public abstract class AllViewModelModule {
    /**
     * The key is the view model class, so each view model class may be bound only once in the map;
     * a second binding with the same key is a duplicate.
     */
    @ViewModelKey(MyCoinsActivityViewModel.class)
    public abstract ViewModel bindMapViewModel(MyCoinsActivityViewModel viewModel);
}
