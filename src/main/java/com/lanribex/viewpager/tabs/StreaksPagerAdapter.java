/*
 * Creates one StreakDayFragment per Streaks item and gives each, through a Bundle, its position,
 * that item and the shared streak date string. Pages are rebuilt whenever notifyDataSetChanged
 * runs, reading the list as it is at that moment.
 */
package com.lanribex.viewpager.tabs;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanribex.fragments.StreakDayFragment;
import com.lanribex.models.streaks.Streaks;

import java.util.List;

public class StreaksPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept by reference, so the pager sees the caller's edits to this list after
     * notifyDataSetChanged.
     */
    List<Streaks> streaks;
    String streakDate;

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = new StreakDayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabPosition", position);
        // The position indexes the list directly, so page 0 shows the first Streaks item.
        bundle.putParcelable("streaksNew", streaks.get(position));
        bundle.putString("streakDate", streakDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    public StreaksPagerAdapter(FragmentManager fragmentManager, Context context, List<Streaks>
            tabDataList, String streakDate) {
        super(fragmentManager);
        streaks = tabDataList;
        this.streakDate = streakDate;
    }

    @Override
    public int getCount() {
        return streaks.size();
    }

    // Recreate every page when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
