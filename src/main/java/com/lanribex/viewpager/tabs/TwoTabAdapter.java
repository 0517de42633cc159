/*
 * Two-page pager of first-time streak screens, StreakFirstTimePagerOneFragment then
 * StreakFirstTimePagerTwoFragment, whose fragments FragmentPagerAdapter keeps instead of
 * destroying when they leave the screen.
 */
package com.lanribex.viewpager.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanribex.fragments.StreakFirstTimePagerOneFragment;
import com.lanribex.fragments.StreakFirstTimePagerTwoFragment;

public class TwoTabAdapter extends FragmentPagerAdapter {

    public TwoTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1, or any position other than 0, gives the second screen.
        if (position == 0)
            return new StreakFirstTimePagerOneFragment();

        else
            return new StreakFirstTimePagerTwoFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
