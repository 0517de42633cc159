/*
 * Contract between contest-details logic and the screen hosting it. The screen answers queries for
 * layout pieces, limits and visibility, obeys commands for app bar scrolling and expansion, and
 * receives leaderboard, team and prize events. Because it extends ContestItemCallback, the same
 * implementer also supplies contest state such as join status, fees and Firebase database
 * location.
 */
package com.lanribex.callbacks;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.listeners.RefreshCallback;
import com.lanribex.models.contestKt.MerchandisePrizeDistribution;
import com.lanribex.models.userBoardLeaderBoardKt.PositionBucket;
import com.lanribex.models.userBoardLeaderBoardKt.UserTeams;

import java.util.List;

public interface ContestDetailsView extends ContestItemCallback {

    void updateCoinsView();

    void enableAppBarScroll();

    void downloadLeaderboard(String message, String action);

    CoordinatorLayout requireCoordinator();

    void openRules(String title);

    void setAfterCollapsingVisible(boolean enabled);

    int getMaxTeams();

    void onRefreshContent();

    LinearLayout requireSavedTeamsLayout();

    ButtonAvenirNextBold getEmptyStateStubValue();

    boolean isFabVisible();

    void restrictAppBarScroll();

    void expandAppBar();

    /**
     * Writes the refund for the given coins into the supplied text view.
     */
    void setRefundText(TextView textView, long time);

    void onCreateTeamClicked(long interval);

    /**
     * Opens the team of one bucket; the flags mark a celebrity league and the celebrity's team.
     */
    void onPositionBucketClicked(PositionBucket positionBucket, boolean expansion, boolean joined);

    void onUserTeamClicked(UserTeams userTeam);

    /**
     * RefreshCallback here is the listeners package type, whose method is onRefreshRequested, not
     * the callbacks package type with onRefresh.
     */
    void showMerchandisePrizes(List<MerchandisePrizeDistribution> prizeDist, String imageOne, RefreshCallback refreshCallback);

    /**
     * Celebrity buckets arrive without the currency symbol and distribution type that
     * onLeaderboardLoaded carries.
     */
    void onCelebrityLeaderboardLoaded(List<PositionBucket> positionBucket);

    void onLeaderboardLoaded(List<PositionBucket> positionBucketsList, String currencySymbol, String prizeDitributionType);
}
