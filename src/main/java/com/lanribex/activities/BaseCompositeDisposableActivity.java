package com.lanribex.activities;

import android.os.Bundle;

import com.lanribex.activities.language.BaseLanguageActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Owns one disposable container per activity instance; subclasses add their subscriptions through
 * getCompositeDisposable().
 */
public class BaseCompositeDisposableActivity extends BaseLanguageActivity {
    private CompositeDisposable compositeDisposable;

    public final CompositeDisposable getCompositeDisposable() {
        return this.compositeDisposable;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CompositeDisposable disposable = this.compositeDisposable;
        // The container is created in onCreate, so it is null if onCreate never ran; it is
        // disposed only when isDisposed() reports it is not yet disposed.
        if ((disposable != null && !disposable.isDisposed()) && (disposable = this.compositeDisposable) != null) {
            disposable.dispose();
        }
    }
}
