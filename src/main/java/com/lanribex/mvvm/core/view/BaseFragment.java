/*
 * Fragment base that inflates the layout chosen by the subclass through layoutId() and holds a
 * ViewModelProvider.Factory that is set from outside.
 */
package com.lanribex.mvvm.core.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseFragment extends Fragment {


    /**
     * Public so an injector can assign it directly; stays null until injected or set.
     */
    public   ViewModelProvider.Factory viewModelFactory;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View inflate = inflater.inflate( layoutId(), container, false);
        return inflate;

    }

    public abstract int layoutId();

    public final ViewModelProvider.Factory getViewModelFactory() {
        return this.viewModelFactory;
    }

    public final void setViewModelFactory( ViewModelProvider.Factory viewModelFactory) {
        this.viewModelFactory = viewModelFactory;
    }

}
