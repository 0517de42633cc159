package com.lanribex.activities;

import android.os.Bundle;

import com.lanribex.activities.language.BaseContextActivity;

import e.b.a.a_2;

/**
 * Owns one disposable container per activity instance; subclasses add their subscriptions through
 * getCompositeDisposable().
 */
public class BaseCompositeDisposableActivity extends BaseContextActivity {
    private a_2 compositeDisposable;

    public final a_2 getCompositeDisposable() {
        return this.compositeDisposable;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.compositeDisposable = new a_2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        a_2 disposable = this.compositeDisposable;
        // The container is created in onCreate, so it is null if onCreate never ran; it is
        // disposed only when b() reports it is not yet disposed.
        if ((disposable != null && !disposable.b()) && (disposable = this.compositeDisposable) != null) {
            disposable.dispose();
        }
    }
}
