/*
 * Screen side of a contest list. It receives match and league selection, adapter updates, loaded
 * contests with their count, and list lifecycle events from start, end and refresh to pause,
 * resume and clear. In return it supplies its current contests and a contest's position. It
 * extends ConfigProvider, so the same screen also provides remote and home config.
 */
package com.lanribex.listeners;

import com.lanribex.adapter.ContestListAdapter;
import com.lanribex.models.ContestListKt.ContestData;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.MatchKt.UserLeagueData;

import java.util.List;

public interface ContestListView extends ConfigProvider {

    void onMatchSelected(Match match);

    void onLeagueSelected(UserLeagueData userLeagueData, long matchId, long orderId);

    void updateAdapter(ContestListAdapter contestListAdapter, List<ContestData> contests, int tab);

    void resetSelection();

    void onListEnd();

    void onListStart();

    List<ContestData> getContests();

    void onListRefresh();
    void onContestsLoaded(List<ContestData> contests, int contestCount);
    void onHeaderUpdate();

    void showPredictionFooter();

    void onTimerStop();

    void removeBannerAd();

    void onListClear();

    void onListPaused();

    void onListResumed();

    int getContestPosition(ContestData contestData, int contestCount);

    void refreshList();
}
