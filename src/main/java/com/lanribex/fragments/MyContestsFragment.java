/*
 * Shows the user's contests on the home screen in one RecyclerView. Current contests load first;
 * closed contests then arrive in pages of 10 as the user scrolls. Both responses feed one shared
 * mixed list, items, which holds date-label strings, HomeModel matches and a trailing "loader"
 * string. That list is handed to MatchListAdapter together with the response's server time and the
 * device time. If a current match is live, a Firebase Realtime Database listener on the matchboard
 * node patches the stored matches in place, and onStart/onStop attach and detach it. Network and
 * API failures swap the list for an error layout whose button restarts loading.
 */
package com.lanribex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.activities.ContestListActivityKt;
import com.lanribex.activities.HomeScreen;
import com.lanribex.adapter.MatchListAdapter;
import com.lanribex.analytics.Analytics;
import com.lanribex.callbacks2.EndlessScrollListener;
import com.lanribex.callbacks2.ItemClickListener;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.listeners.DismissCallback;
import com.lanribex.listeners.PredictionView;
import com.lanribex.models.MatchKt.Inning;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.MatchKt.Team1;
import com.lanribex.models.fantasyhome.RealTimesDBConfigHome;
import com.lanribex.models.fantasyhomeKt.BaseHomeModel;
import com.lanribex.models.fantasyhomeKt.HomeModel;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the adapter's item click listener, which opens a match's contests, and as a
 * DismissCallback, which scrolls the list back to the top.
 */
public class MyContestsFragment extends Fragment implements ItemClickListener<HomeModel>, DismissCallback {
    private Context context;
    private LinearLayout coinHeader;
    private LinearLayout gemsHeader;
    private RetrofitApiInterface apiInterface;
    private TextViewAvenirNextBold coinCountText;
    private TextViewAvenirNextBold gemsCountText;
    private ImageView cashGemsIcon;
    private LinearLayout errorLayout;
    private ButtonAvenirNextBold retryButton;
    private ImageView errorIcon;
    private TextViewAvenirNextBold errorHeading;
    private TextViewAvenirNextMedium errorMessage;
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
    /**
     * Points at the live matchboard node. It is null until processMatches receives a non-empty
     * current list, and the start/stop hooks check for that.
     */
    private com.google.firebase.database.DatabaseReference matchQuery;
    /**
     * Set only by listenForMatchUpdates. The same instance is added in onStart and removed in
     * onStop, so updates arrive only while the fragment is started.
     */
    private com.google.firebase.database.ValueEventListener valueListener;
    private MatchListAdapter adapter;
    private String userId;
    /**
     * Rows in display order. A String is a date header or the final "loader" marker, and a
     * HomeModel is a match. The paging code expects the marker to be the last element whenever the
     * list is non-empty.
     */
    private ArrayList<Object> items;
    private RecyclerView contestsList;
    private ShimmerFrameLayout shimmerContainer;
    private LinearLayoutManager layoutManager;
    /**
     * Date label of the last match added. It persists across pages, so a page that continues the
     * same date does not repeat its header.
     */
    String lastDateLabel;
    private String matchboardPath;
    private String liveMatchesPath;
    private TextViewAvenirNextMedium emptyText;
    private ImageView emptyImage;
    /**
     * The host activity, seen through the PredictionView interface; setupList reads its prediction
     * config.
     */
    private PredictionView homeScreen;

    public MyContestsFragment() {
        matchboardPath = "matchboard";
        liveMatchesPath = "live_matches";
        lastDateLabel = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_contest_fragment, container, false);
        this.shimmerContainer = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
        this.contestsList = (RecyclerView) rootView.findViewById(R.id.my_contests_list);
        this.emptyText = (TextViewAvenirNextMedium) rootView.findViewById(R.id.my_contests_empty_textview);
        this.emptyImage = (ImageView) rootView.findViewById(R.id.my_contests_empty_bg_imageview);
        this.coinHeader = (LinearLayout) rootView.findViewById(R.id.coin_count_header);
        this.gemsHeader = (LinearLayout) rootView.findViewById(R.id.gems_header);
        this.coinCountText = (TextViewAvenirNextBold) rootView.findViewById(R.id.coin_count);
        this.gemsCountText = (TextViewAvenirNextBold) rootView.findViewById(R.id.gems_count);
        this.cashGemsIcon = (ImageView) rootView.findViewById(R.id.cash_gems);
        this.errorLayout = (LinearLayout) rootView.findViewById(R.id.internet_connection_error_layout);
        this.retryButton = (ButtonAvenirNextBold) rootView.findViewById(R.id.retry_button);
        this.errorIcon = (ImageView) rootView.findViewById(R.id.network_error_icon);
        this.errorHeading = (TextViewAvenirNextBold) rootView.findViewById(R.id.network_error_heading);
        this.errorMessage = (TextViewAvenirNextMedium) rootView.findViewById(R.id.network_error_msg);
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        this.coinHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("action", "Coin Header");
                eventData.put("target", "MyContest");
                Analytics.sendAnalyticsData(MyContestsFragment.this.getContext(), "UCTA", eventData);
                ((HomeScreen) MyContestsFragment.this.getActivity()).openBuyCoins();
            }
        });
        this.gemsHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currencyHeader value 2 means the header shows cash, so the analytics action is
                // "Cash Header". Any other value reports "Gems Header".
                int headerType = (int) MyContestsFragment.this.remoteConfig.getLong("currencyHeader");
                HashMap<String, Object> eventData = new HashMap<>();
                if (headerType == 2) {
                    eventData.put("action", "Cash Header");
                } else {
                    eventData.put("action", "Gems Header");
                }
                eventData.put("target", "MyContest");
                Analytics.sendAnalyticsData(MyContestsFragment.this.getContext(), "UCTA", eventData);
                ((HomeScreen) MyContestsFragment.this.getActivity()).openWinningsOrGems();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the attached context is the HomeScreen activity. The click handlers make the
        // same cast.
        this.homeScreen = (HomeScreen) context;
        this.userId = AppPreferences.getInstance().getStringValue(this.context, "userUniqueId");
        // Order matters here: setupList creates the adapter, API client and remoteConfig, which
        // updateCurrencyHeader and loadData then use.
        setupList();
        updateCurrencyHeader();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeScreen) getActivity()).updateWalletViews(this.coinCountText, this.gemsCountText, this.cashGemsIcon);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.logError("mRewardedVideoAd", "FantasyHomeFragment onStart");
        // Both values stay null until a live match has been seen, so the first start registers
        // nothing.
        if (!(this.matchQuery == null || this.valueListener == null)) {
            this.matchQuery.addValueEventListener(this.valueListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.logError("mRewardedVideoAd", "FantasyHomeFragment onStop");
        // Detaching while stopped keeps database callbacks from touching the list and adapter in
        // the background.
        if (!(this.matchQuery == null || this.valueListener == null)) {
            this.matchQuery.removeEventListener(this.valueListener);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void showList() {
        // errorLayout is bound in onCreateView, so its null check skips the toggle before the
        // views exist.
        if (this.errorLayout != null) {
            this.contestsList.setVisibility(View.VISIBLE);
            this.errorLayout.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        if (isAdded()) {
            showList();
            this.shimmerContainer.setVisibility(View.VISIBLE);
            this.shimmerContainer.startShimmer();
            // Offline, nothing is requested. The network error screen appears after a short delay,
            // and its retry button calls loadData again.
            if (AppUtils2.isNetworkConnected(LanriBexApplication.Companion.getAppContext())) {
                fetchCurrentContests();
            } else {
                scheduleRetry();
            }
        }
    }

    private void attachScrollListener() {
        // Only onLoadMore does work: it requests the next closed-contest page, always with
        // wasEmpty false, because items already holds at least the loader row by then.
        this.contestsList.addOnScrollListener(new EndlessScrollListener(this.layoutManager, 1) {
            @Override
            public void onFirstVisibleItemChanged(int position) {
            }

            @Override
            public void onLastVisibleItemChanged(int position) {
            }

            @Override
            public void onLoadMore(int pageNumber) {
                MyContestsFragment.this.fetchClosedContests(pageNumber, false);
            }
        });
    }

    private void scheduleRetry() {
        // A Handler created without a Looper posts to the calling thread's looper. Since loadData
        // runs on the UI thread, showError(false) also runs there about 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MyContestsFragment.this.showError(false);
            }
        }, 200);
    }

    private void reloadContests() {
        if (AppUtils2.isNetworkConnected(LanriBexApplication.Companion.getAppContext())) {
            // Shimmer is shown again only when nothing is on screen yet. When current contests are
            // already listed, the trailing loader row serves as the progress indicator instead.
            if (AppUtils.isEmptyCollection(this.items)) {
                showList();
                this.shimmerContainer.setVisibility(View.VISIBLE);
                this.shimmerContainer.startShimmer();
            }
            // Always requests page 0. wasEmpty tells later handlers whether a loader row exists to
            // replace and whether an empty result should show the empty state.
            fetchClosedContests(0, AppUtils.isEmptyCollection(this.items));
        } else if (AppUtils.isEmptyCollection(this.items)) {
            scheduleRetry();
        } else {
            removeLoader();
        }
    }

    private void setupList() {
        trackScreenView();
        boolean showDaysInTimer = false;
        // The timer flag comes from the host's prediction config. It stays false when that config
        // is null or the key is off.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig = this.homeScreen.getPredictionConfig();
        if (firebaseRemoteConfig != null && firebaseRemoteConfig.getBoolean("showDaysInTimer")) {
            showDaysInTimer = true;
        }
        this.items = new ArrayList<>();
        this.layoutManager = new LinearLayoutManager(this.context);
        this.contestsList.setLayoutManager(this.layoutManager);
        // Passes this fragment as the click listener, which routes row taps to onItemClick.
        this.adapter = new MatchListAdapter(this.context, this, null, showDaysInTimer);
        this.contestsList.setAdapter(this.adapter);
        this.apiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
        this.remoteConfig = LanriBexApplication.getInstance().getRemoteConfig();
        this.coinHeader.setVisibility(View.VISIBLE);
        this.gemsHeader.setVisibility(View.VISIBLE);
    }

    private void updateCurrencyHeader() {
        // currencyHeader selects the wallet header: 2 gives the wallet icon, 1 hides the gems
        // header, and 3 gives the gem icon. Any other value keeps the layout defaults. For
        // example, 1 hides gemsHeader and returns without changing the icon.
        int headerType = (int) this.remoteConfig.getLong("currencyHeader");
        if (headerType != 2) {
            switch (headerType) {
                case 1:
                    this.gemsHeader.setVisibility(View.GONE);
                    return;
                case 3:
                    this.cashGemsIcon.setImageResource(R.drawable.assets_icon_gem_small);
                    return;
                default:
                    return;
            }
        }
        this.cashGemsIcon.setImageResource(R.drawable.icon_wallet_small);
    }

    private void fetchCurrentContests() {
        // Requests the user's current contests. The callback ignores results once the fragment is
        // detached, so it never touches views it no longer owns.
        this.apiInterface.getCurrentMyContests(AppUtils2.buildAuthParams(this.context), this.userId).enqueue(new Callback<BaseHomeModel>() {
            @Override
            public void onResponse(Call<BaseHomeModel> call, Response<BaseHomeModel> response) {
                if (MyContestsFragment.this.isAdded()) {
                    MyContestsFragment.this.shimmerContainer.setVisibility(View.GONE);
                    MyContestsFragment.this.shimmerContainer.stopShimmer();
                    BaseHomeModel homeModel;
                    // A 204 has no body, so a blank BaseHomeModel stands in for it. Any 2xx other
                    // than 200 or 204 falls through to the API error screen.
                    if (response.code() == 200 || response.code() == 204) {
                        homeModel = response.body();
                        if (homeModel == null) {
                            homeModel = new BaseHomeModel();
                        }
                        // serverTime comes from the response header and initialTime from the
                        // device clock. The adapter gets both and the live listener uses
                        // serverTime to ignore older updates.
                        homeModel.setServerTime(Long.valueOf(response.headers().get("serverTime")));
                        homeModel.setInitialTime(System.currentTimeMillis());
                        MyContestsFragment.this.processMatches(homeModel);
                        return;
                    }
                    // A non-2xx response shows the no-internet toast but the API error layout.
                    ToastUtils.showToast(MyContestsFragment.this.getContext(), MyContestsFragment.this.getContext().getString(R.string.no_internet_connection_text));
                    MyContestsFragment.this.showError(true);
                }
            }

            @Override
            public void onFailure(Call<BaseHomeModel> call, Throwable t) {
                if (MyContestsFragment.this.isAdded()) {
                    MyContestsFragment.this.shimmerContainer.setVisibility(View.GONE);
                    MyContestsFragment.this.shimmerContainer.stopShimmer();
                    MyContestsFragment.this.showError(true);
                }
            }
        });
    }

    private void removeLoader() {
        // Drops the last row, which is expected to be the "loader" marker, and pushes the list to
        // the adapter.
        this.items.remove(this.items.size() - 1);
        this.adapter.setItems(this.items);
    }

    private void trackScreenView() {
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("screen", "Home");
        eventData.put("tab", "My Contests");
        Analytics.sendAnalyticsData(getContext(), "Screen View", eventData);
    }

    @Override
    public void onDismiss2() {
        // Scrolls to the top only when there are rows and the RecyclerView is not in the middle of
        // computing a layout.
        if (this.items != null && this.items.size() > 0 && this.contestsList != null && !this.contestsList.isComputingLayout()) {
            this.contestsList.smoothScrollToPosition(0);
        }
    }

    private void processMatches(BaseHomeModel baseHomeModel) {
        // With no current matches, this block is skipped entirely: no header, no database
        // reference and no listener. Closed contests are still requested below.
        if (!AppUtils.isEmptyCollection(baseHomeModel.getMatchList())) {
            RealTimesDBConfigHome realTimesDBConfigHome;
            // Uses the database location from the player rules when they provide one, and
            // otherwise falls back to the default config.
            if (LanriBexApplication.getInstance().getPlayerRules() != null
                    && LanriBexApplication.getInstance().getPlayerRules().getRealTimesDBConfigHome() != null) {
                realTimesDBConfigHome = LanriBexApplication.getInstance().getPlayerRules().getRealTimesDBConfigHome();
            } else {
                realTimesDBConfigHome = AppUtils.getDefaultRealtimeDbConfig();
            }
            // The resulting path is <databaseName>/live_matches/matchboard in the database
            // instance at getDatabasePath().
            this.matchQuery = com.google.firebase.database.FirebaseDatabase.getInstance(realTimesDBConfigHome.getDatabasePath()).getReference()
                    .child(realTimesDBConfigHome.getDatabaseName()).child(this.liveMatchesPath).child(this.matchboardPath);
            boolean anyLive = false;
            for (HomeModel match : baseHomeModel.getMatchList()) {
                // A header row goes in only when the date label changes. Labels "Today", "Today",
                // "Tomorrow" give items ["Today", m1, m2, "Tomorrow", m3].
                if (!this.lastDateLabel.equalsIgnoreCase(match.getMatch().getDateLabel())) {
                    this.items.add(match.getMatch().getDateLabel());
                    this.lastDateLabel = match.getMatch().getDateLabel();
                }
                // A single match with addon status "Live" (any case) is enough to start the
                // realtime listener.
                if (match.getMatch() != null && "Live".equalsIgnoreCase(match.getMatch().getAddonStatus())) {
                    anyLive = true;
                }
                Team1 team1 = match.getMatch().getTeam1();
                Team1 team2 = match.getMatch().getTeam2();
                // Puts the side that batted first in team1. If that is team1 already, the same
                // objects are set back. If it is team2, the two are swapped. If it matches neither
                // id, the order is left as received.
                if (match.getMatch().getBattedFirst() == match.getMatch().getTeam1().getId()) {
                    match.getMatch().setTeam1(team1);
                    match.getMatch().setTeam2(team2);
                } else if (match.getMatch().getBattedFirst() == match.getMatch().getTeam2().getId()) {
                    match.getMatch().setTeam1(team2);
                    match.getMatch().setTeam2(team1);
                }
                this.items.add(match);
            }
            // The loader marker is appended after the last match so that scrolling past it
            // triggers the closed-contest paging.
            if (!AppUtils.isEmptyCollection(this.items)) {
                this.items.add("loader");
                this.adapter.setItemsWithTimes(this.items, baseHomeModel.getServerTime(), baseHomeModel.getInitialTime());
            }
            // The listener receives this model so that updates can be compared against its
            // serverTime.
            if (anyLive) {
                listenForMatchUpdates(baseHomeModel);
            }
        }
        // Runs whether or not current matches were found, so closed contests always follow the
        // current ones.
        reloadContests();
    }

    private void appendMatches(BaseHomeModel baseHomeModel, int page) {
        for (HomeModel match : baseHomeModel.getMatchList()) {
            // Same date grouping as processMatches. Because lastDateLabel carries over, a closed
            // page continuing the current list's last date adds no new header.
            if (!this.lastDateLabel.equalsIgnoreCase(match.getMatch().getDateLabel())) {
                this.items.add(match.getMatch().getDateLabel());
                this.lastDateLabel = match.getMatch().getDateLabel();
            }
            Team1 team1 = match.getMatch().getTeam1();
            Team1 team2 = match.getMatch().getTeam2();
            // Same batting-order reordering as in processMatches: the side that batted first ends
            // up as team1.
            if (match.getMatch().getBattedFirst() == match.getMatch().getTeam1().getId()) {
                match.getMatch().setTeam1(team1);
                match.getMatch().setTeam2(team2);
            } else if (match.getMatch().getBattedFirst() == match.getMatch().getTeam2().getId()) {
                match.getMatch().setTeam1(team2);
                match.getMatch().setTeam2(team1);
            }
            this.items.add(match);
        }
        // The marker is re-added after every page. fetchClosedContests removes the old one before
        // calling here, so the list ends with exactly one marker.
        if (!AppUtils.isEmptyCollection(this.items)) {
            this.items.add("loader");
            this.adapter.setItemsWithTimes(this.items, baseHomeModel.getServerTime(), baseHomeModel.getInitialTime());
        } else if (page == 0) {
            this.emptyText.setVisibility(View.VISIBLE);
            this.emptyImage.setVisibility(View.VISIBLE);
        }
        // The endless-scroll listener is attached after the first closed page, so pages 1, 2 and
        // so on are requested by scrolling.
        if (page == 0) {
            attachScrollListener();
        }
    }

    private void fetchClosedContests(final int page, final boolean wasEmpty) {
        // Requests one closed-contest page of size 10. page and wasEmpty are captured for the
        // callbacks, because later calls can change the shared list.
        this.apiInterface.getClosedMyContests(AppUtils2.buildAuthParams(this.context), this.userId, page, 10).enqueue(new Callback<BaseHomeModel>() {
            @Override
            public void onResponse(Call<BaseHomeModel> call, Response<BaseHomeModel> response) {
                if (MyContestsFragment.this.isAdded()) {
                    MyContestsFragment.this.shimmerContainer.setVisibility(View.GONE);
                    MyContestsFragment.this.shimmerContainer.stopShimmer();
                    if (response.code() == 200) {
                        BaseHomeModel baseHomeModel = response.body();
                        // A missing body or an empty page means there is nothing more to append.
                        // handleEmptyPage decides between dropping the loader and showing the
                        // empty state.
                        if (baseHomeModel == null || AppUtils.isEmptyCollection(baseHomeModel.getMatchList())) {
                            MyContestsFragment.this.handleEmptyPage(page, wasEmpty);
                            return;
                        }
                        // When the list was not empty, it ends with the loader marker, so that row
                        // is removed before new matches are appended after it.
                        if (!wasEmpty) {
                            MyContestsFragment.this.items.remove(MyContestsFragment.this.items.size() - 1);
                        }
                        // Each page refreshes the times passed to the adapter with this response's
                        // header and the device clock.
                        baseHomeModel.setServerTime(Long.valueOf(response.headers().get("serverTime")));
                        baseHomeModel.setInitialTime(System.currentTimeMillis());
                        MyContestsFragment.this.appendMatches(baseHomeModel, page);
                        return;
                    }
                    // A non-200 response is handled like an empty page after the toast, so the
                    // loader row is not left spinning.
                    ToastUtils.showToast(MyContestsFragment.this.getContext(), MyContestsFragment.this.getContext().getString(R.string.something_went_wrong));
                    MyContestsFragment.this.handleEmptyPage(page, wasEmpty);
                }
            }

            @Override
            public void onFailure(Call<BaseHomeModel> call, Throwable t) {
                if (MyContestsFragment.this.isAdded()) {
                    ToastUtils.showToast(MyContestsFragment.this.getContext(), MyContestsFragment.this.getContext().getString(R.string.no_internet_connection_text));
                    // A network failure on a page is also treated as the end of paging for the
                    // rows on screen.
                    MyContestsFragment.this.handleEmptyPage(page, wasEmpty);
                }
            }
        });
    }

    private void handleEmptyPage(int page, boolean wasEmpty) {
        // For later pages the list already holds matches plus the loader, so only the loader is
        // dropped.
        if (page > 0) {
            removeLoader();
        } else if (wasEmpty) {
            this.emptyText.setVisibility(View.VISIBLE);
            this.emptyImage.setVisibility(View.VISIBLE);
        } else {
            // Page 0 after current contests keeps them and removes only their trailing loader.
            removeLoader();
        }
    }

    public void listenForMatchUpdates(final BaseHomeModel baseHomeModel) {
        AppLogger.logInfo("MATCHBOARD", "fetchMatchData");
        // Any previous listener is detached before being replaced, so repeated loads do not stack
        // duplicate callbacks on the same node.
        if (!(this.matchQuery == null || this.valueListener == null)) {
            this.matchQuery.removeEventListener(this.valueListener);
        }
        this.valueListener = new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                AppLogger.logWarningWithException("MATCHBOARD", "Failed to read matchdata.", databaseError.toException());
            }

            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                AppLogger.logInfo("MATCHBOARD", "fetchMatchData onDataChange");
                if (dataSnapshot != null) {
                    for (com.google.firebase.database.DataSnapshot matchSnapshot : dataSnapshot.getChildren()) {
                        Match updatedMatch = matchSnapshot.getValue(Match.class);
                        // Skip updates older than the server time of the loaded list
                        if (baseHomeModel.getServerTime() <= updatedMatch.getTimestamp()) {
                            Match idMatch = new Match();
                            idMatch.setId(updatedMatch.getId());
                            // Finds the stored row with a probe HomeModel that carries only the
                            // match id. Rows not in the list are skipped.
                            int pos = MyContestsFragment.this.items.indexOf(new HomeModel(idMatch));
                            if (pos != -1) {
                                Match storedMatch = ((HomeModel) MyContestsFragment.this.items.get(pos)).getMatch();
                                com.google.firebase.database.DataSnapshot team1Snapshot = matchSnapshot.child("team1");
                                com.google.firebase.database.DataSnapshot team2Snapshot = matchSnapshot.child("team2");
                                storedMatch.setUsersPlaying(updatedMatch.getUsersPlaying());
                                storedMatch.setMatchStatus(updatedMatch.getMatchStatus());
                                // A blank addon status in an update leaves the stored status
                                // unchanged.
                                if (AppUtils.hasText(updatedMatch.getAddonStatus())) {
                                    storedMatch.setAddonStatus(updatedMatch.getAddonStatus());
                                }
                                Team1 storedTeam1 = storedMatch.getTeam1();
                                Team1 storedTeam2 = storedMatch.getTeam2();
                                // The stored teams may have been swapped by batting order. When
                                // the stored team1 id equals the update's team2 id, the data is
                                // cross-mapped. For example, stored team1 id 7 and an update with
                                // team1 3, team2 7 give stored team1 the update's team2 winner and
                                // innings.
                                if (storedTeam1.getId() == updatedMatch.getTeam2().getId()) {
                                    storedTeam1.setWinner(updatedMatch.getTeam2().getWinner());
                                    MyContestsFragment.this.parseInnings(team2Snapshot, storedTeam1);
                                    storedTeam2.setWinner(updatedMatch.getTeam1().getWinner());
                                    MyContestsFragment.this.parseInnings(team1Snapshot, storedTeam2);
                                } else {
                                    storedTeam1.setWinner(updatedMatch.getTeam1().getWinner());
                                    MyContestsFragment.this.parseInnings(team1Snapshot, storedTeam1);
                                    storedTeam2.setWinner(updatedMatch.getTeam2().getWinner());
                                    MyContestsFragment.this.parseInnings(team2Snapshot, storedTeam2);
                                }
                                // After merging, the pair is reordered using the update's
                                // battedFirst. That value is not copied onto storedMatch itself.
                                if (updatedMatch.getBattedFirst() == storedTeam1.getId()) {
                                    storedMatch.setTeam1(storedTeam1);
                                    storedMatch.setTeam2(storedTeam2);
                                } else if (updatedMatch.getBattedFirst() == storedTeam2.getId()) {
                                    storedMatch.setTeam1(storedTeam2);
                                    storedMatch.setTeam2(storedTeam1);
                                }
                            }
                        }
                    }
                    // A single full refresh after all children of the snapshot are merged, not a
                    // refresh per match.
                    MyContestsFragment.this.adapter.notifyDataSetChanged();
                }
            }
        };
        // matchQuery is set in processMatches before this method runs, so the new listener is
        // registered immediately.
        if (this.matchQuery != null && this.valueListener != null) {
            this.matchQuery.addValueEventListener(this.valueListener);
        }
    }

    public void showError(boolean apiError) {
        if (this.errorLayout != null) {
            this.contestsList.setVisibility(View.GONE);
            this.errorLayout.setVisibility(View.VISIBLE);
            // API errors change only the error visuals. The API-error callers stop the shimmer
            // themselves before calling.
            if (apiError) {
                this.errorIcon.setImageResource(R.drawable.assets_img_api_error);
                this.errorHeading.setText(R.string.dead_ball);
                this.errorMessage.setText(R.string.api_error_msg);
                this.retryButton.setText(R.string.reload);
                return;
            }
            // The network path, reached through scheduleRetry, stops the shimmer here because
            // loadData had started it.
            this.shimmerContainer.setVisibility(View.GONE);
            this.shimmerContainer.stopShimmer();
            this.errorIcon.setImageResource(R.drawable.network_error_new);
            this.errorHeading.setText(R.string.oh_snap_text);
            this.errorMessage.setText(R.string.internet_error_text_new);
            this.retryButton.setText(R.string.retry_text);
        }
    }

    private void parseInnings(com.google.firebase.database.DataSnapshot teamSnapshot, Team1 team) {
        Iterator<com.google.firebase.database.DataSnapshot> inningList;
        // Without an "innings" child, the team's current innings are left as they are.
        if (teamSnapshot.child("innings").exists()) {
            inningList = teamSnapshot.child("innings").getChildren().iterator();
            List<Inning> inningsList = new ArrayList<>();
            while (inningList.hasNext()) {
                try {
                    inningsList.add(inningList.next().getValue(Inning.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Stored innings are replaced only when at least one entry was read, so an all-failing
            // snapshot does not clear them.
            if (inningsList.size() > 0 && team != null) {
                team.setInnings(inningsList);
            }
        }
    }

    @Override
    public void onItemClick(View view, HomeModel data, long serverTime, long initialTime) {
        Intent intent = new Intent(getContext(), ContestListActivityKt.class);
        intent.putExtra("matchData", data.getMatch());
        intent.putExtra("serverTime", serverTime);
        intent.putExtra("initialTime", initialTime);
        // This screen lists only the user's own contests, so the flag is always passed as true.
        intent.putExtra("anyContestPlayed", true);
        startActivity(intent);
    }
}
