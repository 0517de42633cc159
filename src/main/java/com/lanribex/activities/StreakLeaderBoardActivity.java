/*
 * Shows the leaderboard for one streak: a vertical list of streak details, and a horizontal row of
 * top-streak users that loads more pages when its adapter asks for them. onCreate wires the views
 * and both adapters, fills the details list with placeholder rows, and starts the first request. A
 * successful response goes to showLeaderboard, which either fills both lists or hides them and
 * shows the no-data text. showLeaderboard also creates maxStreakUsers, the list that
 * loadTopLeaderboardPage appends to, so page loads depend on it having run first.
 */
package com.lanribex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.adapter.MaxStreakUsersAdapter;
import com.lanribex.adapter.StreakDetailsAdapter;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.callbacks2.ActionCallback;
import com.lanribex.models.streaks.StreakLeaderboardModel;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StreakLeaderBoardActivity extends BaseLanguageActivity {

  RecyclerView streakRecycler, userRecycler;
  TextViewAvenirNextMedium streakTextView;
  TextViewAvenirNextMedium playerTextView;
  RelativeLayout headerParentLayout;
  RelativeLayout bottomCrossLayout;
  View divider;

  RetrofitApiInterface retrofitApi;
  Call<StreakLeaderboardModel> leaderboardCall;
  Call<List<StreakLeaderboardModel.MaxStreakUserBean>> topLeaderboardCall;
  StreakDetailsAdapter streakAdapter;
  MaxStreakUsersAdapter maxStreakUsersAdapter;

  int streakId;
  // API Pagination variables
  List<StreakLeaderboardModel.MaxStreakUserBean> maxStreakUsers;
  int pageSize = 50;
  /**
   * Index of the next page to request. It rises by one after the first successful leaderboard
   * response and after every page response that arrives, whether or not that response succeeded.
   * For example, after the first load and one page response it is 2.
   */
  private int mCurrentPageNumber = 0;
  TextView noDataText;
  TextViewAvenirNextBold leadingStreakText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.streak_leaderboard_layout);

    Analytics.sendCategoryEvent(this, "Screen View",
        Analytics.Category.SCREEN, "Streak Leaderboard",
        "User views streaks leaderboard");
    // Defaults to 0 when the extra is absent. The value is sent with both the leaderboard request
    // and the page requests.
    streakId = getIntent().getIntExtra("streakId", 0);
    divider = findViewById(R.id.divider);

    playerTextView = (TextViewAvenirNextMedium) findViewById(R.id.player_textview);
    streakTextView = (TextViewAvenirNextMedium) findViewById(R.id.streak_textview);
    headerParentLayout =
        (RelativeLayout) findViewById(R.id.streak_leaderboard_inner_header_layout_parent);
    streakRecycler = (RecyclerView) findViewById(R.id.streak_leaderboard_recycler);
    bottomCrossLayout = (RelativeLayout) findViewById(R.id.bottom_cross_layout);
    userRecycler = (RecyclerView) findViewById(R.id.streak_leaderboard_user_recycler);
    noDataText = (TextView) findViewById(R.id.no_data);
    leadingStreakText = (TextViewAvenirNextBold) findViewById(R.id.leading_streak);

    bottomCrossLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        StreakLeaderBoardActivity.this.finish();
      }
    });

    headerParentLayout.setVisibility(View.VISIBLE);

    // INVISIBLE rather than GONE keeps the header's layout space, so the header does not shift
    // when showLeaderboard makes these views visible.
    divider.setVisibility(View.INVISIBLE);
    streakTextView.setVisibility(View.INVISIBLE);
    playerTextView.setVisibility(View.INVISIBLE);
    streakRecycler.setVisibility(View.VISIBLE);
    userRecycler.setVisibility(View.VISIBLE);

    // Seven beans flagged as shimmer make the adapter draw loading rows until setStreakDetails
    // replaces them with real data.
    List<StreakLeaderboardModel.StreakDetailsBean> shimmerList = new ArrayList<>();
    for (int i = 0; i < 7; i++) {
      StreakLeaderboardModel.StreakDetailsBean shimmerData =
          new StreakLeaderboardModel.StreakDetailsBean();
      shimmerData.setShimmer(true);
      shimmerList.add(shimmerData);
    }


    LinearLayoutManager streakRecyclerLayoutManager = new LinearLayoutManager(this);

    streakRecycler.setLayoutManager(streakRecyclerLayoutManager);
    streakAdapter = new StreakDetailsAdapter(this, shimmerList);
    streakRecycler.setAdapter(streakAdapter);

    LinearLayoutManager userRecyclerLayoutManager =
        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

    userRecycler.setLayoutManager(userRecyclerLayoutManager);
    // Unlike the streak adapter, this adapter is given the RecyclerView itself as well as the
    // context, and its list is set later by showLeaderboard.
    maxStreakUsersAdapter = new MaxStreakUsersAdapter(this, userRecycler);

    userRecycler.setAdapter(maxStreakUsersAdapter);

    // Each load-more asks for the page numbered by the current counter, so pages are fetched in
    // the order the counter advances.
    maxStreakUsersAdapter.setLoadMoreListener(new ActionCallback() {
      @Override public void onAction() {
        AppLogger.logInfo("dataload","setOnLoadMoreListener mCurrentPageNumber = "+mCurrentPageNumber);
        loadTopLeaderboardPage(mCurrentPageNumber);
      }
    });

    // Must be built before loadStreakLeaderboard runs, because that call uses retrofitApi.
    retrofitApi = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);

    loadStreakLeaderboard();
  }

  /**
   * Fetches the leaderboard for the stored user id and this streak. A non-successful HTTP response
   * does nothing, so the placeholder rows stay on screen. A network failure only shows a toast.
   */
  public void loadStreakLeaderboard() {
    String userId = AppPreferences.getInstance().getStringValue(this, "userUniqueId");
    leaderboardCall = retrofitApi.hitStreakLeaderboardApi(AppUtils2.buildAuthParams(StreakLeaderBoardActivity.this), userId, streakId);
    leaderboardCall.enqueue(new Callback<StreakLeaderboardModel>() {
      @Override
      public void onResponse(Call<StreakLeaderboardModel> callback, Response<StreakLeaderboardModel> response) {
        if (response.isSuccessful()) {
          StreakLeaderboardModel streakLeaderboardModel = null;
          // Counts the first load as page 0, so the first load-more asks for page 1.
          mCurrentPageNumber += 1;
          streakLeaderboardModel = response.body();
          // The body may be null. showLeaderboard handles that by taking the no-data branch.
          showLeaderboard(streakLeaderboardModel);
        }
      }

      @Override
      public void onFailure(Call<StreakLeaderboardModel> callback, Throwable t) {
        ToastUtils.showLongToast(StreakLeaderBoardActivity.this, getString(R.string.internet_error_text));
      }
    });

  }

  /**
   * Adds a null entry as a loading row at the end of the list, then requests page pageIndex with
   * pageSize users for this streak.
   */
  public void loadTopLeaderboardPage(int pageIndex){
    AppLogger.logInfo("dataload","hitStreakTopLeaderboardAPI mCurrentPageNumber = "+mCurrentPageNumber);
    // a null entry stands for the loading row while the page is fetched
    maxStreakUsers.add(null);
    // Posting defers the insert notification to the next pass of the UI loop, so it does not run
    // in the middle of whatever layout or scroll work is active when load-more fires.
    userRecycler.post(new Runnable() {
      @Override
      public void run() {
        maxStreakUsersAdapter.notifyItemInserted(maxStreakUsers.size() - 1);
      }
    });
    String userId = AppPreferences.getInstance().getStringValue(this, "userUniqueId");
    topLeaderboardCall = retrofitApi.hitStreakTopLeaderboardApi(AppUtils2.buildAuthParams(StreakLeaderBoardActivity.this), streakId, pageIndex, pageSize);
    topLeaderboardCall.enqueue(new Callback<List<StreakLeaderboardModel.MaxStreakUserBean>>() {
      @Override
      public void onResponse(Call<List<StreakLeaderboardModel.MaxStreakUserBean>> callback, Response<List<StreakLeaderboardModel.MaxStreakUserBean>> response) {
        AppLogger.logInfo("dataload","hitStreakTopLeaderboardAPI onResponse mCurrentPageNumber = "+mCurrentPageNumber);
        mCurrentPageNumber += 1;
        // Removes the trailing loading row before any data is added. After removal, the size
        // equals the row's old position. For example, 50 users plus the null gives 51 entries;
        // after removal there are 50, and position 50 is notified.
        maxStreakUsers.remove(maxStreakUsers.size() - 1);
        maxStreakUsersAdapter.notifyItemRemoved(maxStreakUsers.size());
        if (response.isSuccessful()) {
          AppLogger.logInfo("dataload","hitStreakTopLeaderboardAPI sucess mCurrentPageNumber = "+mCurrentPageNumber);
          List<StreakLeaderboardModel.MaxStreakUserBean> newData = response.body();
          // Only a non-empty page is appended and resets the adapter's loading state. A null or
          // empty page leaves that state untouched.
          if(newData!=null && newData.size()>0){
              maxStreakUsers.addAll(newData);
              maxStreakUsersAdapter.setMaxStreakUsers(maxStreakUsers);
              maxStreakUsersAdapter.resetLoading();
          }
        }
      }

      @Override
      public void onFailure(Call<List<StreakLeaderboardModel.MaxStreakUserBean>> callback, Throwable t) {
        AppLogger.logInfo("dataload","hitStreakTopLeaderboardAPI failure mCurrentPageNumber = "+mCurrentPageNumber);
        // The counter is not advanced here, so the next load-more asks for the same page again.
        maxStreakUsers.remove(maxStreakUsers.size() - 1);
        maxStreakUsersAdapter.notifyItemRemoved(maxStreakUsers.size());
      }
    });

  }

  private void showLeaderboard(StreakLeaderboardModel streakLeaderboardModel) {
    // A null model falls into the "leading" text here and into the no-data branch below.
    if(streakLeaderboardModel != null && streakLeaderboardModel.isWinnerDeclared()){
      leadingStreakText.setText(getString(R.string.winners));
    }else{
      leadingStreakText.setText(getString(R.string.leading));
    }
    if (streakLeaderboardModel != null && (streakLeaderboardModel.getStreakDetails().size() > 0)) {

      divider.setVisibility(View.VISIBLE);
      streakTextView.setVisibility(View.VISIBLE);
      playerTextView.setVisibility(View.VISIBLE);
      userRecycler.setVisibility(View.VISIBLE);

      List<StreakLeaderboardModel.StreakDetailsBean> streakDetails =
          streakLeaderboardModel.getStreakDetails();
      streakAdapter.setStreakDetails(streakDetails);
      // A fresh list is built on each call from the model's max-streak users. Later pages and
      // loading rows are added to this same list.
      maxStreakUsers = new ArrayList<>();
      maxStreakUsers.addAll(streakLeaderboardModel.getMaxStreakUser());
      maxStreakUsersAdapter.setMaxStreakUsers(maxStreakUsers);

    } else {
      // With no model or no streak details, the header and both lists are hidden and only the
      // no-data text remains.
      headerParentLayout.setVisibility(View.GONE);
      divider.setVisibility(View.GONE);
      streakTextView.setVisibility(View.GONE);
      playerTextView.setVisibility(View.GONE);
      streakRecycler.setVisibility(View.GONE);
      userRecycler.setVisibility(View.GONE);
      noDataText.setVisibility(View.VISIBLE);
    }
  }
}
