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

/**
 * View contract for contest details; it also answers the contest queries of ContestItemCallback.
 */
public interface ContestDetailsView extends ContestItemCallback {

    void onDataLoaded();

    void hideLoading();

    void showMessage(String message, String action);

    CoordinatorLayout getCoordinatorLayout();

    void setTitle(String title);

    void setJoinEnabled(boolean enabled);

    int getTabIndex();

    void refreshDetails();

    LinearLayout getContainerLayout();

    ButtonAvenirNextBold getJoinButton();

    boolean isLoaded();

    void showPlaceholder();

    /**
     * Writes a countdown for the given time into the supplied text view.
     */
    void setCountdown(TextView textView, long time);

    void startTimer(long interval);

    /**
     * Shows one prize bucket; expansion and joined choose how it is drawn.
     */
    void showPrizeBucket(PositionBucket positionBucket, boolean expansion, boolean joined);

    void showUserTeams(UserTeams userTeam);

    /**
     * Shows merchandise prizes; refreshCallback is the listeners package variant, not the
     * callbacks one.
     */
    void showMerchandise(List<MerchandisePrizeDistribution> prizeDist, String imageOne, RefreshCallback refreshCallback);

    void showPrizeBuckets(List<PositionBucket> positionBucket);

    /**
     * The currency symbol and distribution type are applied to every bucket in the list.
     */
    void showPrizeList(List<PositionBucket> positionBucketsList, String currencySymbol, String prizeDitributionType);
}
