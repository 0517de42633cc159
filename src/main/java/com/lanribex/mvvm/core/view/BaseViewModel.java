/*
 * ViewModel base that collects RxJava subscriptions added by subclasses and disposes them all when
 * the ViewModel is cleared.
 */
package com.lanribex.mvvm.core.view;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseViewModel extends ViewModel {


    private final    CompositeDisposable compositeDisposable = new CompositeDisposable();


    private final void clearDisposables() {
        // clear() disposes every held disposable but leaves the container usable, unlike
        // dispose().
        this.compositeDisposable.clear();
    }

    protected final void addDisposable( Disposable disposable) {
        this.compositeDisposable.add(disposable);
    }

    @Override
    protected void onCleared() {
        this.clearDisposables();
    }
}
