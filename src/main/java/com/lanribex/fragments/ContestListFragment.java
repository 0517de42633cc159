package com.lanribex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.ContestListActivityKt;
import com.lanribex.adapter.ContestListAdapter;
import com.lanribex.listeners.CoinCallback;
import com.lanribex.listeners.ContestCardCallback;
import com.lanribex.listeners.ContestListView;
import com.lanribex.listeners.ResultListCallback;
import com.lanribex.models.ContestListKt.ContestData;
import com.lanribex.models.ContestListKt.MatchContestDto;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.MatchKt.UserLeagueData;
import com.lanribex.models.notification.Data;
import com.lanribex.retrofit.DataManager;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ContestStatus2;
import com.lanribex.utils.HomeItemType;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * The contests tab of the match screen: loads the match's contests (GET cric/user-league while the
 * match is open, cric/user-league/live after), lays them out as cards with the create-team row and
 * the private-contest rows, and hands the match, the user's league data and the list to the
 * screen. The screen asks it to reload through ResultListCallback.
 */
public class ContestListFragment extends Fragment implements ResultListCallback, CoinCallback {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private ContestListView contestListView;
    private RecyclerView contestRecycler;
    private ImageView loader;
    private View errorLayout;
    private long matchId;
    private ContestStatus2 matchStatus;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        contestListView = (ContestListView) context;
        ((ContestListActivityKt) context).setContestListInterface(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contest_list_fragment_layout, container, false);
        contestRecycler = view.findViewById(R.id.contest_list_recycler);
        contestRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        loader = view.findViewById(R.id.loader_img);
        errorLayout = view.findViewById(R.id.internet_connection_error_layout);
        view.findViewById(R.id.retry_button).setOnClickListener(v -> loadContests());
        Bundle arguments = getArguments();
        matchId = arguments.getLong("matchId");
        matchStatus = AppUtils.parseMatchStatus(arguments.getString("matchStatus"));
        loadContests();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    private void loadContests() {
        errorLayout.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        loader.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation));
        String userId = AppPreferences.getInstance().getStringValue(getContext(), "userUniqueId");
        Observable<Response<MatchContestDto>> request = matchStatus == null || matchStatus == ContestStatus2.OPEN
                ? DataManager.getInstance().getMatchContestListApi(AppUtils2.buildAuthParams(getContext()), userId, matchId)
                : DataManager.getInstance().getMatchContestListApiAfterLocked(AppUtils2.buildAuthParams(getContext()), userId, matchId, true);
        disposables.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleContests, this::handleError));
    }

    private void handleContests(Response<MatchContestDto> response) {
        loader.clearAnimation();
        loader.setVisibility(View.GONE);
        MatchContestDto dto = response.body();
        if (response.code() != 200 || dto == null || dto.getMatch() == null) {
            handleError(null);
            return;
        }
        long initialTime = System.currentTimeMillis();
        String serverTimeHeader = response.headers().get("serverTime");
        long serverTime = serverTimeHeader != null ? Long.parseLong(serverTimeHeader) : initialTime;
        Match match = dto.getMatch();
        matchStatus = AppUtils.parseMatchStatus(match.getMatchStatus());
        UserLeagueData userLeagueData = dto.getUserLeagueData() != null ? dto.getUserLeagueData() : new UserLeagueData();
        contestListView.onMatchSelected(match);
        contestListView.onLeagueSelected(userLeagueData, serverTime, initialTime);
        contestListView.onListPaused();
        contestListView.showPredictionFooter();

        List<ContestData> rows = buildRows(dto.getLeagueData(), userLeagueData);
        List<Data> announcements = dto.getAnnouncementDataList() != null ? dto.getAnnouncementDataList() : new ArrayList<>();
        ContestListAdapter adapter = new ContestListAdapter(getContext(), (ContestCardCallback) contestListView, rows,
                announcements, serverTime, matchStatus, AppUtils2.ContestOutcome.NA, false, null, this);
        adapter.setUserLeagueData(userLeagueData);
        contestRecycler.setAdapter(adapter);

        contestListView.resetSelection();
        int p2pIndex = -1;
        for (int i = 0; i < rows.size(); i++) {
            p2pIndex = contestListView.getContestPosition(rows.get(i), i);
        }
        contestListView.updateAdapter(adapter, rows, p2pIndex);
        if (matchStatus == ContestStatus2.OPEN) {
            contestListView.onContestsLoaded(rows, p2pIndex);
        }
        contestListView.onListRefresh();
        contestListView.onTimerStop();
        contestListView.onListClear();
    }

    /**
     * While the match is open the create-team row leads and the private-contest rows close the
     * list; afterwards the list shows the contests as joined, live or missed.
     */
    private List<ContestData> buildRows(List<ContestData> contests, UserLeagueData userLeagueData) {
        List<ContestData> rows = new ArrayList<>();
        boolean open = matchStatus == ContestStatus2.OPEN;
        rows.add(new ContestData(HomeItemType.CREATE_TEAM, userLeagueData.getUserTeamCountInMatch()));
        if (contests != null) {
            for (ContestData contest : contests) {
                contest.setContestDataType(contestType(contest, open));
                rows.add(contest);
            }
        }
        if (open) {
            rows.add(new ContestData(HomeItemType.JOIN_CONTEST));
            rows.add(new ContestData(HomeItemType.CREATE_PRIVATE_CONTEST));
        } else if (!userLeagueData.getAnyContestJoined()) {
            rows.add(new ContestData(HomeItemType.MISSED_CONTEST_UI));
        }
        return rows;
    }

    private HomeItemType contestType(ContestData contest, boolean open) {
        if (open) {
            if (contest.getUserTeamSize() > 0) {
                return HomeItemType.CONTEST_JOINED_OR_LOCKED;
            }
            return "CELEBRITYLEAGUE".equalsIgnoreCase(contest.getLeagueType())
                    ? HomeItemType.CONTEST_CELEBRITY_OPEN : HomeItemType.CONTEST_OPEN;
        }
        if (contest.getUserTeamSize() == 0) {
            return HomeItemType.CONTEST_MISSED;
        }
        if (matchStatus == ContestStatus2.LOCKED) {
            return HomeItemType.CONTEST_JOINED_OR_LOCKED;
        }
        return contest.getUserTeamSize() == 1 ? HomeItemType.CONTEST_LIVE_SINGLE : HomeItemType.CONTEST_LIVE_MULTIPLE;
    }

    private void handleError(Throwable throwable) {
        loader.clearAnimation();
        loader.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResultSelected(ContestStatus2 contestStatus) {
        matchStatus = contestStatus;
        loadContests();
    }

    @Override
    public void onResultsEmpty() {
        loadContests();
    }

    @Override
    public void onCoinsUpdated() {
        contestListView.removeBannerAd();
    }
}
