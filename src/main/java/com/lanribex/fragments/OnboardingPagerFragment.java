/*
 * Shows one static onboarding page by inflating its layout, with no state or listeners; the
 * fragment system attaches the returned view itself.
 */
package com.lanribex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanribex.R;

public class OnboardingPagerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.first_time_onboarding_pager_0, container, false);
    }

}
