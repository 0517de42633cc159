/*
 * Supplies a two-page pager: position 0 gets a new MyCoinsFragment and every other position a new
 * MyGemsFragment2.
 */
package com.lanribex.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanribex.fragments.MyCoinsFragment;
import com.lanribex.fragments.MyGemsFragment2;

public final class FixedTwoTabAdapter extends FragmentStatePagerAdapter {

    @Override
    public Fragment getItem(int position) {
        // Every non-zero position yields MyGemsFragment2, and the count of 2 means only position 1
        // reaches it.
        return position == 0 ? new MyCoinsFragment() : new MyGemsFragment2();
    }

    @Override
    public int getCount() {
        return 2;
    }

    public FixedTwoTabAdapter(FragmentManager fm) {
        super(fm);
    }
}
