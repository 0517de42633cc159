/*
 * Builds a leaderboard pager with a rules or prize page first and, once a mini scorecard exists, a
 * scorecard page second. All pages read from one mutable LeaderBoardViewPagerDto. The setters
 * change it and call notifyDataSetChanged, and since getItemPosition answers POSITION_NONE, every
 * live page is then rebuilt with fresh arguments.
 */
package com.lanribex.viewpager;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanribex.fragments.MiniScorecardFragment;
import com.lanribex.fragments.PrivateContestRulesFragment;
import com.lanribex.fragments.PrizeWinnerFragment;
import com.lanribex.models.LeaderBoardViewPagerDto;
import com.lanribex.models.contestMiniscorecardKt.MiniScorecard;

import java.util.ArrayList;

public class LeaderBoardViewPagerAdapter extends FragmentStatePagerAdapter {
    private LeaderBoardViewPagerDto leaderBoardDto;

    public LeaderBoardViewPagerAdapter(FragmentManager fm, LeaderBoardViewPagerDto leaderBoardViewPagerDto) {
        super(fm);
        leaderBoardDto = leaderBoardViewPagerDto;
    }


    @Override
    public int getCount() {
        // A null mini scorecard hides the second page, and setMiniScorecard with a non-null value
        // turns the count from 1 to 2 on the next refresh.
        return leaderBoardDto.getMMiniScorecard() == null ? 1 : 2;
    }

    @Override
    public Fragment getItem(int position) {

            if (position == 0) {
                Fragment fragment;
                // The comparison is called on the constant, so a null league type picks the prize
                // page instead of throwing.
                if("PRIVATE".equalsIgnoreCase(leaderBoardDto.getMLeagueType())){
                    fragment = new PrivateContestRulesFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("maxTeams",leaderBoardDto.getMaxTeams());
                    bundle.putString("teamCount",leaderBoardDto.getMTeamCount());
                    bundle.putInt("maxTeamsPerUser",leaderBoardDto.getMaxTeamsPerUser());
                    fragment.setArguments(bundle);
                }else {
                    fragment = new PrizeWinnerFragment();
                    Bundle bundle = new Bundle();
                    // putParcelableArrayList needs an ArrayList, so getPrizeValues must return one
                    // holding Parcelable items for this cast to succeed.
                    bundle.putParcelableArrayList("prizeValues", (ArrayList<? extends Parcelable>) leaderBoardDto.getPrizeValues());
                    bundle.putString("teamCount",leaderBoardDto.getMTeamCount());
                    bundle.putString("ChallengerType",leaderBoardDto.getMChallengerType());
                    // The prize page receives getMaxTeams under the key maxTeamSize, while the
                    // rules page uses maxTeams.
                    bundle.putInt("maxTeamSize",leaderBoardDto.getMaxTeams());
                    bundle.putString("leagueType",leaderBoardDto.getMLeagueType());
                    bundle.putInt("winners", leaderBoardDto.getTotalWinners());
                    fragment.setArguments(bundle);
                }

                return fragment;
            } else {
                Fragment fragment = new MiniScorecardFragment();
                Bundle bundle = new Bundle();
                // The scorecard is put in only when it has a first batsman, so the fragment can
                // get a Bundle with no miniscorecard entry, but it always gets matchId and both
                // availability flags.
                if (leaderBoardDto.getMMiniScorecard() != null
                        && leaderBoardDto.getMMiniScorecard().getBatsman1() != null)
                    bundle.putParcelable("miniscorecard", leaderBoardDto.getMMiniScorecard());
                bundle.putLong("matchId", leaderBoardDto.getMatchId());
                bundle.putBoolean("fullscorecardAvailable", leaderBoardDto.getFullscorecardAvailable());
                bundle.putBoolean("miniscorecardAvailable", leaderBoardDto.getMiniscorecardAvailable());
                fragment.setArguments(bundle);
                return fragment;
            }
    }

    // Recreate every page when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    // Pager state is not saved
    @Override
    public Parcelable saveState() {
        return null;
    }


    /**
     * Setting null drops the pager back to one page after the refresh.
     */
    public void setMiniScorecard(MiniScorecard miniScorecard) {
        leaderBoardDto.setMMiniScorecard(miniScorecard);
        notifyDataSetChanged();
    }

    /**
     * Both page-0 variants read the team count, so the refresh rebuilds whichever one is shown.
     */
    public void setTeamCount(String teamCount) {
        leaderBoardDto.setMTeamCount(teamCount);
        notifyDataSetChanged();
    }
}
