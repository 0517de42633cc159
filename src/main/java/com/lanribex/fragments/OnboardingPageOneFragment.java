/*
 * Inflates the first onboarding pager page's layout without attaching it to the container, and
 * adds no behavior of its own.
 */
package com.lanribex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanribex.R;

public class OnboardingPageOneFragment extends Fragment {


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.first_time_onboarding_pager_1, container, false);
    }

}
