package com.lanribex.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Same lifecycle as DisposableFragment, but every read of the container is null-checked first and
 * reports through h_2.a before throwing.
 */
public class NullSafeDisposableFragment extends Fragment {
    private f.a.n.a disposables = new f.a.n.a();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        f.a.n.a current = this.disposables;
        if (current == null) {
            kotlin.o.c.h_2.a();
            throw null;
        }
        // Replaces the container when it is already disposed so additions after re-creation are
        // kept.
        if (current.b()) {
            this.disposables = new f.a.n.a();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        f.a.n.a current = this.disposables;
        if (current == null) {
            kotlin.o.c.h_2.a();
            throw null;
        }
        if (!current.b()) {
            // The field is read and checked again before dispose instead of reusing current.
            f.a.n.a toDispose = this.disposables;
            if (toDispose == null) {
                kotlin.o.c.h_2.a();
                throw null;
            }
            toDispose.dispose();
        }
    }

    public final f.a.n.a getDisposables() {
        return this.disposables;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Always throws because the cache-clearing method body is just throw null, so this class
        // must not reach onDestroyView unless a subclass overrides it.
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        throw null;
    }
}
