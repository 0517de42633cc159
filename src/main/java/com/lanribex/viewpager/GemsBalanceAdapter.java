/*
 * Backs a two-page pager whose pages, OffersFragment at 0 and MyGemsFragment after it, are each
 * built with the one SlotCallback given to the constructor.
 */
package com.lanribex.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanribex.callbacks.SlotCallback;
import com.lanribex.fragments.MyGemsFragment;
import com.lanribex.fragments.OffersFragment;

public final class GemsBalanceAdapter extends FragmentStatePagerAdapter {

    /**
     * Passed unchanged to every page built in getItem.
     */
    private final SlotCallback updateGemsBalance;

    @Override
    public Fragment getItem(int i) {
        // Position 0 is the offers page, and any other position gives the gems page.
        if (i == 0) {
            return new OffersFragment(updateGemsBalance);
        } else {
            return new MyGemsFragment(updateGemsBalance);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    public GemsBalanceAdapter(FragmentManager fm, SlotCallback updateGemsBalance) {
        super(fm);
        this.updateGemsBalance = updateGemsBalance;
    }
}
