/*
 * Gives one CreateTeamFragment per element of the tab data list. Each page carries that element as
 * its squad list, plus the shared match, its own position and the super contest flag.
 */
package com.lanribex.viewpager.tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanribex.fragments.CreateTeamFragment;
import com.lanribex.models.MatchKt.Match;

import java.util.ArrayList;
import java.util.List;

public final class SquadsPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Object> tabData;
    private final Match match;
    private final boolean superContest;

    public SquadsPagerAdapter(FragmentManager fragmentManager, List<? extends Object> tabDataList,
                              Match match, boolean isSuperContest) {

        super(fragmentManager);
        // The list is held, not copied, so changes made through the caller's reference are seen by
        // getCount and getItem.
        this.tabData = (List<Object>) tabDataList;
        this.match = match;
        this.superContest = isSuperContest;
    }

    @Override
    public int getCount() {
        return tabData.size();
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = new CreateTeamFragment();
        Bundle bundle = new Bundle();
        // Each element must be an ArrayList of Parcelable squads, and the raw cast lets any
        // element type compile.
        bundle.putParcelableArrayList("matchSquads", (ArrayList) tabData.get(position));
        bundle.putParcelable("match", match);
        bundle.putInt("tabPosition", position);
        bundle.putBoolean("isSuperContest", superContest);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Recreate every page when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
