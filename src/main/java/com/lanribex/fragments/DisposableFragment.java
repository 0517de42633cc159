/*
 * Gives subclass fragments a CompositeDisposable that is disposed in onDestroy and replaced in
 * onCreate when already disposed, so a recreated fragment gets a usable container.
 */
package com.lanribex.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class DisposableFragment extends Fragment {
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A disposed composite would immediately dispose anything later added to it.
        if (this.disposables.isDisposed()) {
            this.disposables = new io.reactivex.disposables.CompositeDisposable();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
    }

    protected io.reactivex.disposables.CompositeDisposable getDisposables() {
        return this.disposables;
    }
}
