package com.lanribex.mvvm.core.view;

import androidx.lifecycle.ViewModel;

import f.a.n.a;
import f.a.n.b_2;

/**
 * Collects disposables and releases them together when the ViewModel is cleared.
 */
public abstract class BaseViewModel extends ViewModel {


    private final    a compositeDisposable = new a();


    private final void clearDisposables() {
        this.compositeDisposable.a();
    }

    protected final void addDisposable( b_2 disposable) {
        this.compositeDisposable.b(disposable);
    }

    @Override
    protected void onCleared() {
        // Runs once the ViewModel is cleared, so work added through addDisposable does not outlive
        // it.
        this.clearDisposables();
    }
}
