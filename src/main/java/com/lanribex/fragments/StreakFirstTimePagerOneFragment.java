/*
 * Supplies a static pager page: it only inflates the streak_first_time_dialog_pager_1 layout,
 * binding no views and holding no state.
 */
package com.lanribex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanribex.R;

public class StreakFirstTimePagerOneFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View mView = inflater.inflate(R.layout.streak_first_time_dialog_pager_1, container, false);
        return mView;
    }
}
