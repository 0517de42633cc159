/*
 * Builds the pages of a leaderboard pager from one LeaderBoardH2HDto, and its tab count sets how
 * many pages there are. Each page gets a Bundle holding the whole dto under "leaderBoardH2HDto".
 * The first page is a head-to-head view when the challenger type says so and a list otherwise, and
 * later pages show the cumulative board.
 */
package com.lanribex.viewpager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanribex.fragments.CumulativeLeaderBoardFragment;
import com.lanribex.fragments.HeadToHeadFragment;
import com.lanribex.fragments.LeaderBoardListFragment;
import com.lanribex.models.LeaderBoardH2HDto;

import kotlin.text.StringsKt;

public final class LeaderBoardH2HAdapter extends FragmentStatePagerAdapter {

    private final LeaderBoardH2HDto leaderBoard;

    @Override
    public int getCount() {
        return  leaderBoard.getTabCount();
    }

    @Override
    public Fragment getItem(int i) {

        Fragment fragment;
        Bundle bundle = new Bundle();
        bundle.putParcelable("leaderBoardH2HDto", leaderBoard);
        if (i == 0) {
            // The match ignores case, so "head_2_head" also selects HeadToHeadFragment, and a null
            // challenger type falls through to the list page.
            if (StringsKt.equals("HEAD_2_HEAD", leaderBoard.getChallengerType(), true)) {
                fragment = new HeadToHeadFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            fragment = new LeaderBoardListFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else {
            // Every position past 0 gets its own cumulative page with the same arguments.
            fragment = new CumulativeLeaderBoardFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

    }

    public LeaderBoardH2HAdapter(FragmentManager fm, LeaderBoardH2HDto leaderBoardH2HDto) {
        super(fm);
        this.leaderBoard = leaderBoardH2HDto;
    }
}
