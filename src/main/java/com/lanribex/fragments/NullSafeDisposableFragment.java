package com.lanribex.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Same lifecycle as DisposableFragment, but every read of the container is null-checked first and
 * reports through Intrinsics.throwNpe before throwing.
 */
public class NullSafeDisposableFragment extends Fragment {
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        io.reactivex.disposables.CompositeDisposable current = this.disposables;
        if (current == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // Replaces the container when it is already disposed so additions after re-creation are
        // kept.
        if (current.isDisposed()) {
            this.disposables = new io.reactivex.disposables.CompositeDisposable();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        io.reactivex.disposables.CompositeDisposable current = this.disposables;
        if (current == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        if (!current.isDisposed()) {
            // The field is read and checked again before dispose instead of reusing current.
            io.reactivex.disposables.CompositeDisposable toDispose = this.disposables;
            if (toDispose == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            toDispose.dispose();
        }
    }

    public final io.reactivex.disposables.CompositeDisposable getDisposables() {
        return this.disposables;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * Clears the view lookup cache; this class keeps none, so there is nothing to clear.
     */
    public void _$_clearFindViewByIdCache() {
    }
}
