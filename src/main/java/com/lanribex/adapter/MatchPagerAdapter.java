/*
 * Supplies fragment pages for one match: an OPEN match gets SavedTeamsFragment then
 * SavedTeamFragment, and any other status gets a single SavedTeamFragment flagged isOnlyScreen.
 * Every page receives the match as the "match" parcelable, and SavedTeamFragment pages also get
 * isActive.
 */
package com.lanribex.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanribex.fragments.SavedTeamFragment;
import com.lanribex.fragments.SavedTeamsFragment;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.ContestStatus2;

public final class MatchPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private final Match match;
    private boolean isActive;
    private ContestStatus2 matchStatus;

    public MatchPagerAdapter(FragmentManager fm, Match match, boolean isActive) {
        super(fm);
        this.match = match;
        this.isActive = isActive;
        // Parsed once here, so the page count and the page types do not follow later status
        // changes on the match.
        matchStatus = AppUtils.parseMatchStatus(match.getMatchStatus());
    }

    @Override
    public int getCount() {
        return matchStatus == ContestStatus2.OPEN ? 2 : 1;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        if (matchStatus == ContestStatus2.OPEN) {
            if (position == 0) {
                fragment = new SavedTeamsFragment();
            } else {
                fragment = new SavedTeamFragment();
                bundle.putBoolean("isActive", isActive);
            }
        } else {
            fragment = new SavedTeamFragment();
            bundle.putBoolean("isActive", isActive);
            bundle.putBoolean("isOnlyScreen", true);
        }
        // Added after the branch so every page receives the same Match, whichever fragment was
        // chosen.
        bundle.putParcelable("match", match);
        fragment.setArguments(bundle);
        return fragment;
    }
}
