/*
 * Shows one leaderboard entry's cumulative details: its alias, rank and points in header views,
 * and its teams in a RecyclerView. The PositionBucket arrives as an intent extra.
 * displayPositionBucket renders the bucket's teams when it has any; otherwise fetchCumulativeData
 * asks the server for them. handleUserBoardResponse stores the fetched teams back on the same
 * bucket and calls displayPositionBucket again. The retry button reruns that display path, and
 * openTeamPreview opens one team, passing on the ids carried in from the launching intent.
 */
package com.lanribex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.adapter.CumulativeItemDetailsAdapter;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.userBoardLeaderBoardKt.PositionBucket;
import com.lanribex.models.userBoardLeaderBoardKt.UserBoardData;
import com.lanribex.models.userBoardLeaderBoardKt.UserTeams;
import com.lanribex.retrofit.DataManager;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import com.lanribex.utils.ContestStatus2;

public class CumulativeItemDetailsActivity extends DisposableActivity {


    TextViewAvenirNextBold titleText;
    TextViewAvenirNextMedium teamCountText;
    TextViewAvenirNextBold totalPointsText;
    TextViewAvenirNextBold rankText;

    RecyclerView cumulativePointRecycler;

    RelativeLayout bottomCrossLayout;

    /**
     * Shared by the display, fetch and preview paths. Fetched teams are written back into it, so a
     * later display call finds them without another request.
     */
    PositionBucket positionBucket;

    /**
     * These default to 0 when the launching intent omits them. The two player team ids are passed
     * on unchanged to the team preview.
     */
    long firstPlayerTeamId, secondPlayerTeamId, matchId;
    String matchStatus;
    private String contestCode;
    private LinearLayout internetErrorLayout;
    private ButtonAvenirNextBold retryButton;
    private ImageView loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cumulative_item_detail_layout);
        positionBucket = getIntent().getParcelableExtra("userBoardPositionBucket");
        matchStatus = getIntent().getStringExtra("matchStatus");
        firstPlayerTeamId = getIntent().getLongExtra("playerTeamId_1", 0);
        secondPlayerTeamId = getIntent().getLongExtra("playerTeamId_2", 0);
        matchId  = getIntent().getLongExtra("matchId",0);
        contestCode = getIntent().getStringExtra("contestCode");
        titleText = findViewById(R.id.title);
        teamCountText = findViewById(R.id.team_count);
        rankText = findViewById(R.id.rank);
        cumulativePointRecycler = findViewById(R.id.cumulative_point_recycler);
        bottomCrossLayout = findViewById(R.id.bottom_cross_layout);
        internetErrorLayout = findViewById(R.id.internet_error_new_layout);
        retryButton = findViewById(R.id.retry_button);
        loader = findViewById(R.id.loader);

        bottomCrossLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayPositionBucket(positionBucket);
            }
        });
        totalPointsText = findViewById(R.id.total_points);

        // Without a bucket the header stays empty and no fetch starts, because the fetch needs the
        // bucket's user id.
        if (positionBucket !=null ){
            titleText.setText(positionBucket.getAlias());
            // A cumulative rank of 12 shows as "#12". Concatenating with the empty string turns
            // the points value into text.
            rankText.setText("#" + positionBucket.getCumulativeRank());
            totalPointsText.setText("" +positionBucket.getCumulativePoints());
            displayPositionBucket(positionBucket);
        }

    }

    /**
     * Falls back to a network fetch only when the bucket has no teams. After a successful fetch
     * this runs again with a non-empty list, so it does not loop back into fetching.
     */
    private void displayPositionBucket(PositionBucket positionBucket) {
        if (!AppUtils.isEmptyCollection(positionBucket.getMyUserTeams())) {
            cumulativePointRecycler.setVisibility(View.VISIBLE);
            internetErrorLayout.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            int count = positionBucket.getMyUserTeams().size();
            // Teams are sorted by their own natural ordering only when there are at least two, and
            // the plural label goes with that case. For example, 3 teams give "3 " plus the teams
            // string, and 1 team gives "1 " plus the singular string.
            if (count > 1) {
                List<UserTeams> userTeams = positionBucket.getMyUserTeams();
                Collections.sort(userTeams);
                positionBucket.setMyUserTeams(userTeams);
                teamCountText.setText(count + " " + getString(R.string.teams_text));
            } else {
                teamCountText.setText(count + " " + getString(R.string.team_text));
            }
            populateTeams(positionBucket.getMyUserTeams());

        } else {
            // Teams not loaded yet: fetch them from the server
            fetchCumulativeData(contestCode,positionBucket.getUserId());
        }
    }

    /**
     * Creates a new layout manager and adapter on each call, so a retry replaces the shown list
     * instead of adding to it.
     */
    private void populateTeams(List<UserTeams> myUserTeams) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        cumulativePointRecycler.setLayoutManager(linearLayoutManager);
        CumulativeItemDetailsAdapter itemDetailsAdapter = new CumulativeItemDetailsAdapter(this,myUserTeams);
        cumulativePointRecycler.setAdapter(itemDetailsAdapter);
    }

    /**
     * A teamId of -1 selects the bucket's own user team id. The rank is passed on as given rather
     * than taken from the bucket.
     */
    public void openTeamPreview(long teamId,int rank){
        Intent intent = new Intent(this, TeamPreviewActivity.class);
        if (teamId == -1){
            teamId = positionBucket.getUserTeamId();
        }
        intent.putExtra("teamId", teamId);
        intent.putExtra("playerTeamId_1", firstPlayerTeamId);
        intent.putExtra("playerTeamId_2", secondPlayerTeamId);
        intent.putExtra("alias", positionBucket.getAlias());
        String valueUniqueUserId = AppPreferences.getInstance().getStringValue(this,"userUniqueId");
        String avatar = AppPreferences.getInstance().getStringValue(this,"avatar");
        // Uses the locally stored avatar when the stored userUniqueId matches the bucket's user
        // id, ignoring case; otherwise it uses the bucket's profile image.
        if (valueUniqueUserId.equalsIgnoreCase(positionBucket.getUserId()))
            intent.putExtra("avatar", avatar);
        else
            intent.putExtra("avatar", positionBucket.getProfileImage());

        intent.putExtra("rank", rank);
        intent.putExtra("rankRise", positionBucket.getRise());
        intent.putExtra("teamName", positionBucket.getUserTeamName());
        intent.putExtra("matchStatus", matchStatus);
        intent.putExtra("isFromCumulativeDetails",true);

        // The matchId extra is added only for the viewer's own entry while the parsed match status
        // is OPEN.
        if (AppUtils.parseMatchStatusSafe(matchStatus) == ContestStatus2.OPEN && valueUniqueUserId.equalsIgnoreCase(positionBucket.getUserId())) {
            intent.putExtra("matchId", matchId);
        }
        startActivity(intent);
    }

    /**
     * Shows the loader in place of the list and error layout. The request runs on the io scheduler
     * and its result arrives on the main thread, where views can be changed. The subscription is
     * kept in the activity's composite disposable.
     */
    private void fetchCumulativeData(String contestCode, String userId) {
        cumulativePointRecycler.setVisibility(View.GONE);
        internetErrorLayout.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        io.reactivex.Observable<Response<UserBoardData>> rxApi =  DataManager.getInstance().getCumulativeUserBoardDataRx(AppUtils2.buildAuthParams(this), contestCode,userId);

        getCompositeDisposable().add(rxApi.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleUserBoardResponse(response),
                        error -> showError(error)));
    }

    /**
     * Any request failure shows the error layout. Its retry button then repeats this fetch, as
     * long as the bucket still has no teams.
     */
    private void showError(Throwable error) {
        internetErrorLayout.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);
    }
    /**
     * A missing body, or a missing or empty team map, is handled like a failure. Otherwise the
     * map's values become the bucket's team list in the map's iteration order, and
     * displayPositionBucket sorts them when there are two or more.
     */
    private void handleUserBoardResponse(Response<UserBoardData> response) {
        UserBoardData userBoardData = response.body();
        if(userBoardData !=null){
            Map<String, UserTeams> userTeamsMap = userBoardData.getUserTeams();
            if(userTeamsMap!=null && !userTeamsMap.isEmpty()){
                List<UserTeams> userTeams = new ArrayList<>(userTeamsMap.values());
                positionBucket.setMyUserTeams(userTeams);
                displayPositionBucket(positionBucket);
            }else{
                internetErrorLayout.setVisibility(View.VISIBLE);
                loader.setVisibility(View.GONE);
            }
        }else{
            internetErrorLayout.setVisibility(View.VISIBLE);
            loader.setVisibility(View.GONE);
        }
    }
}
