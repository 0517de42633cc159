/*
 * Shows a saved team for a match as rows of player cards grouped by role, with a header whose
 * content depends on the match status. onCreate reads the launching Intent into fields, binds the
 * views and fills the header, then starts an asynchronous team-map request. A usable response goes
 * to arrangeTeamMap, which reorders the players, copies them into the inherited status list and
 * splits them by role into five row layouts while summing costs or points; the totals and power-up
 * icons are drawn last. Status "OPEN" selects credits and per-side player counts, and any other
 * status selects points, rank and profile. A failed or empty response shows a toast and closes the
 * screen.
 */
package com.lanribex.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.dialogs.TeamShareDialog;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.teamStatusKt.PowerUps;
import com.lanribex.models.teamStatusKt.TeamMap;
import com.lanribex.models.teamStatusKt.Teamstatus;
import com.lanribex.models.userTeamsKt.UserTeamPlayer;
import com.lanribex.retrofit.DataManager;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.ShareDialog;
import com.lanribex.utils.ToastUtils;
import com.lanribex.listeners.NamePairCallback;
import com.google.android.material.snackbar.Snackbar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

/**
 * Shows a preview of a user's team: its players grouped by role and its power ups.
 */
public final class TeamPreviewActivity extends BaseActivity implements View.OnClickListener, NamePairCallback {
    /**
     * layout1 to layout5 are the five card rows that the add*Views methods fill in a fixed order,
     * so each role can spill into the next row.
     */
    private LinearLayout backLayout2, editLayout, topLayout, myTeamLayout, profileLayout,
            teamRankLayout, powerUpsListLayout, emptyViewLayout, playerCountLayout, creditsLayout, layout1,
            layout2, layout3, layout4, layout5;
    private RoundedImageView avatarIcon;
    private TextViewAvenirNextBold mySelectedTeamText, pointsText, playerCountText1, playerCountText2,
            creditsCountText;
    private TextViewAvenirNextMedium playerEndorseText, aliasText, rankText, playerNameText2, team1Text,
            team2Text, creditsText;
    private ImageView rankStatusIcon, warningIcon, loaderIcon, shareButton;
    /**
     * matchId is -1 when the Intent has no match id, and that value hides the edit and share
     * buttons. playerTeamId is the side whose players are counted as "own" and whose cards get the
     * highlight colour.
     */
    private long matchId, teamId, playerTeamId;
    private String alias, avatarUrl, teamName, matchStatus, ownTeamName, opponentTeamName;
    /**
     * totalCost, ownTeamCount and opponentCount are summed per player by accumulateStats only
     * while the match is "OPEN", and updateTeamStats reads them after all cards are built.
     */
    private int playerRank, rankRise, totalCost,
            ownTeamCount, opponentCount;
    /**
     * Sum of every player's match points, used instead of credits when the match is not "OPEN".
     */
    private double totalPoints;
    /**
     * Stays null until a successful response arrives, so the share button does nothing before the
     * data has loaded.
     */
    private TeamMap teamMap;
    private Match match;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private boolean celebrityLeague, fromCumulativeDetails, isCelebTeam;
    /**
     * Request code under which the power-ups screen is started.
     */
    private final int powerUpsRequestCode = 1001;
    /**
     * When true, every player card built calls showTeamsSnackbar.
     */
    private Boolean teamShareFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disposables = new io.reactivex.disposables.CompositeDisposable();
        if (disposables.isDisposed())
            disposables = new io.reactivex.disposables.CompositeDisposable();

        AppUtils2.setTransparentStatusBar(this);

        setContentView(R.layout.team_preview_activity_layout);

        // The extras must be read before setupHeaderView and buildScorecardGroups, because both
        // branch on matchStatus, matchId and teamId.
        if (getIntent() != null)
            readIntentExtras(getIntent());

        // Views are bound before any listener or text is set; every later use still checks for
        // null in case the layout lacks an id.
        bindViews2();
        bindViews();

        if (creditsCountText != null)
            creditsCountText.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
        if (warningIcon != null)
            warningIcon.setVisibility(View.GONE);
        if (emptyViewLayout != null)
            emptyViewLayout.setVisibility(View.GONE);

        if (backLayout2 != null)
            backLayout2.setOnClickListener(this);
        if (editLayout != null)
            editLayout.setOnClickListener(this);
        if (shareButton != null)
            shareButton.setOnClickListener(this);

        // The header is drawn before the team data exists, so any totals it shows now are zero or
        // placeholders until arrangeTeamMap calls updateTeamStats again.
        setupHeaderView();
        buildScorecardGroups();

        // Celebrity leagues hide the rank row even when a rank was passed in.
        if (celebrityLeague && teamRankLayout != null)
            teamRankLayout.setVisibility(View.GONE);

        // For a celebrity team this replaces the "alias (team name)" text set by setupHeaderView
        // with the bare alias.
        if (isCelebTeam && aliasText != null)
            aliasText.setText(String.valueOf(alias));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the composite drops the pending team-map subscription, so onTeamMapResponse
        // and showNetworkError cannot reach a destroyed activity.
        if (disposables != null && !disposables.isDisposed())
            disposables.dispose();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.back_layout:
                    finish();
                    break;

                // Closes the preview with result code 2005 and the team id, so the caller can open
                // that team for editing.
                case R.id.edit_layout:
                    Intent intent = new Intent();
                    intent.putExtra("teamId", teamId);
                    setResult(2005, intent);
                    finish();
                    break;

                // Turns each loaded Teamstatus into a UserTeamPlayer with only role, side, type,
                // alias and cost copied.
                case R.id.share_button:
                    List<UserTeamPlayer> players = new ArrayList<>();
                    if (teamMap != null) {
                        if (teamMap.getTeamStatus() != null && !teamMap.getTeamStatus().isEmpty()) {
                            for (int i = 0, size = teamMap.getTeamStatus().size(); i < size; i++) {
                                Teamstatus teamstatus;
                                UserTeamPlayer player = new UserTeamPlayer();
                                teamstatus = (teamMap != null && teamMap.getTeamStatus() != null) ? teamMap.getTeamStatus().get(i) : null;
                                player.setPlayerRole(teamstatus != null ? teamstatus.getPlayerRole() : null);
                                player.setTeamId((int) teamstatus.getTeamId());
                                player.setPlayerType(teamstatus.getPlayerType());
                                player.setAlias(teamstatus.getAlias());
                                player.setPlayerCost(teamstatus.getPlayerCost());
                                players.add(player);
                            }
                        }

                        // The activity is passed twice: once as the context and once in the place
                        // of the callback. It implements NamePairCallback, and its onNamePair
                        // opens a ShareDialog.
                        TeamShareDialog dialog = new TeamShareDialog(this, this,
                                players, match, teamId);
                        dialog.showDialog();
                    }
                    break;
            }
        }

    }

    /**
     * Rebuilds the power-up icon strip from scratch, so calling it again does not duplicate icons.
     */
    private void showPowerUps(ArrayList<PowerUps> powerUps) {
        if (powerUpsListLayout != null && powerUpsListLayout.getChildCount() > 0)
            powerUpsListLayout.removeAllViews();
        // Icons overlap each other by 8dp
        int margin = -AppUtils2.dpToPx(this, 8),
                width = AppUtils2.dpToPx(this, 30);
        // The loop runs from 0 to the last index of the list. Only the ids SUPER_SUB, MY_SKIPPER
        // and MY_DEPUTY, matched ignoring case, add an icon; an image view built for any other id
        // is dropped.
        for (int i = 0, size = ((powerUps != null ? kotlin.collections.CollectionsKt.getIndices(powerUps) : null)).getLast();
             i <= size; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    width, width);

            // Every icon after the first is pulled 8dp left. Three 30dp icons therefore span 30 +
            // 22 + 22 = 74dp.
            if (i == 0)
                layoutParams.setMargins(0, 0, 0, 0);
            else {
                layoutParams.setMargins(margin, 0, 0, 0);
            }

            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            String s = powerUps.get(i).getPowerupId();
            if (kotlin.text.StringsKt.equals(s, "SUPER_SUB", true)) {
                imageView.setBackgroundResource(R.drawable.icon_super_sub_small);
                if (powerUpsListLayout != null)
                    powerUpsListLayout.addView(imageView);
            } else if (kotlin.text.StringsKt.equals(s, "MY_SKIPPER", true)) {
                imageView.setBackgroundResource(R.drawable.icon_my_skipper_small);
                if (powerUpsListLayout != null)
                    powerUpsListLayout.addView(imageView);
            } else if (kotlin.text.StringsKt.equals(s, "MY_DEPUTY", true)) {
                imageView.setBackgroundResource(R.drawable.icon_my_deputy_small);
                if (powerUpsListLayout != null)
                    powerUpsListLayout.addView(imageView);
            }
        }
        // The whole strip is one tap target that opens the full power-ups screen.
        if (powerUpsListLayout != null)
            powerUpsListLayout.setOnClickListener(v -> openPowerUpsScreen());
    }

    /**
     * Status "OPEN", ignoring case, shows the team-building header: team title, player counts and
     * credits. Any other status, including null, shows the profile header with avatar, alias, rank
     * and points.
     */
    private void setupHeaderView() {
        if (kotlin.text.StringsKt.equals(matchStatus, "OPEN", true)) {
            if (playerEndorseText != null)
                playerEndorseText.setVisibility(View.GONE);

            if (myTeamLayout != null)
                myTeamLayout.setVisibility(View.VISIBLE);
            if (profileLayout != null)
                profileLayout.setVisibility(View.GONE);

            if (teamName != null) {
                if (mySelectedTeamText != null)
                    mySelectedTeamText.setText(getString(R.string.my_team_new_text,
                            AppUtils2.shortenTeamName(teamName)));
            } else {
                if (mySelectedTeamText != null)
                    mySelectedTeamText.setText(getString(R.string.my_team_only_text));
            }

            // Editing is offered only when a match id was passed and the screen was not opened
            // from cumulative details; sharing needs only the match id.
            if (matchId != -1 && !fromCumulativeDetails) {
                if (editLayout != null)
                    editLayout.setVisibility(View.VISIBLE);
            } else {
                if (editLayout != null)
                    editLayout.setVisibility(View.GONE);
            }

            if (matchId != -1) {
                if (shareButton != null)
                    shareButton.setVisibility(View.VISIBLE);
            } else {
                if (shareButton != null)
                    shareButton.setVisibility(View.GONE);
            }

            if (playerCountLayout != null)
                playerCountLayout.setVisibility(View.VISIBLE);
            if (playerNameText2 != null)
                playerNameText2.setVisibility(View.GONE);
            if (creditsText != null)
                creditsText.setVisibility(View.VISIBLE);
        } else {
            if (playerEndorseText != null)
                playerEndorseText.setVisibility(View.VISIBLE);

            if (myTeamLayout != null)
                myTeamLayout.setVisibility(View.GONE);
            if (profileLayout != null)
                profileLayout.setVisibility(View.VISIBLE);
            if (editLayout != null)
                editLayout.setVisibility(View.GONE);

            // For finished or live matches the rank row is filled here, so it appears before the
            // network response returns.
            updateTeamStats();

            if (aliasText != null)
                aliasText.setText(alias);

            // A non-empty avatar URL is loaded with Picasso, showing the generic user image until
            // it arrives. A null or empty URL uses that image directly.
            if (avatarUrl != null && !kotlin.text.StringsKt.equals(avatarUrl, "", true))
                com.squareup.picasso.Picasso.get()
                        .load(avatarUrl)
                        .placeholder(R.drawable.generic_user)
                        .into(avatarIcon);
            else if (avatarIcon != null)
                avatarIcon.setImageResource(R.drawable.generic_user);

            // When a team name was passed, the alias shows the shortened name in brackets, e.g.
            // alias "sam" gives "sam (" + shortened name + ")".
            if (teamName != null) {
                if (aliasText != null)
                    aliasText.setText(alias + " (" + AppUtils2.shortenTeamName(teamName) + ")");
            } else {
                if (aliasText != null)
                    aliasText.setText(String.valueOf(alias));
            }

            if (playerCountLayout != null)
                playerCountLayout.setVisibility(View.GONE);
            if (playerNameText2 != null)
                playerNameText2.setVisibility(View.VISIBLE);
            if (playerNameText2 != null)
                playerNameText2.setText(alias + getString(R.string.points_text_only));
            if (creditsText != null)
                creditsText.setVisibility(View.GONE);
        }
        // This runs after updateTeamStats in the non-open branch, so the placeholder text
        // overwrites the zero points total until the data arrives.
        if (creditsCountText != null)
            creditsCountText.setText(getString(R.string.double_sign_text));
    }

    /**
     * Picks the arrow icon from the sign of the rank change: 3 shows rank_up, -2 shows rank_down
     * and 0 shows rank_unchanged.
     */
    private void bindPlayer(int rank) {
        if (rank > 0) {
            if (rankStatusIcon != null)
                rankStatusIcon.setImageResource(R.drawable.rank_up);
        } else if (rank < 0) {
            if (rankStatusIcon != null)
                rankStatusIcon.setImageResource(R.drawable.rank_down);
        } else {
            if (rankStatusIcon != null)
                rankStatusIcon.setImageResource(R.drawable.rank_unchanged);
        }
    }

    /**
     * contestId and playerTeamId_2 are read into locals only. A missing "rank" defaults to 0,
     * which later hides the rank row.
     */
    private void readIntentExtras(Intent intent) {
        String contestId = intent.getStringExtra("contestId");
        matchId = intent.getLongExtra("matchId", -1);
        teamId = intent.getLongExtra("teamId", 0);
        playerTeamId = intent.getLongExtra("playerTeamId_1", 0);
        long player2TeamId = intent.getLongExtra("playerTeamId_2", 0);
        alias = intent.getStringExtra("alias");
        teamName = intent.getStringExtra("teamName");
        avatarUrl = intent.getStringExtra("avatar");
        playerRank = intent.getIntExtra("rank", 0);
        rankRise = intent.getIntExtra("rankRise", 0);
        matchStatus = intent.getStringExtra("matchStatus");
        // The super-contest flag is handed to the base class's dark-theme setting, and
        // updatePowerUps later checks that setting before showing power-ups.
        setDarkTheme(intent.getBooleanExtra("isSuperContest", false));
        celebrityLeague = intent.getBooleanExtra("celebrityLeague", false);
        fromCumulativeDetails = intent.getBooleanExtra("isFromCumulativeDetails", false);
        isCelebTeam = intent.getBooleanExtra("isCelebTeam", false);
        match = intent.getParcelableExtra("match");
        teamShareFlow = intent.getBooleanExtra("teamShareFlow", false);
    }

    private void bindViews2() {
        backLayout2 = findViewById(R.id.back_layout);
        editLayout = findViewById(R.id.edit_layout);

        topLayout = findViewById(R.id.top_layout);

        playerEndorseText = findViewById(R.id.player_endorse_text);

        myTeamLayout = findViewById(R.id.my_team_layout);
        mySelectedTeamText = findViewById(R.id.my_selected_team_text);

        profileLayout = findViewById(R.id.team_preview_profile_layout);

        avatarIcon = findViewById(R.id.avatar_icon);
        aliasText = findViewById(R.id.alias_name);

        teamRankLayout = findViewById(R.id.team_rank_layout);
        rankText = findViewById(R.id.rank);
        rankStatusIcon = findViewById(R.id.rank_status);

        powerUpsListLayout = findViewById(R.id.power_ups_list_layout);

        emptyViewLayout = findViewById(R.id.empty_view_layout);
        playerCountLayout = findViewById(R.id.player_count_layout);
        playerNameText2 = findViewById(R.id.player_name);
        creditsLayout = findViewById(R.id.credits_layout);
        pointsText = findViewById(R.id.points);
        playerCountText1 = findViewById(R.id.player_count_1);
        playerCountText2 = findViewById(R.id.player_count_2);
        team1Text = findViewById(R.id.team_1);
        team2Text = findViewById(R.id.team_2);
        warningIcon = findViewById(R.id.warning_icon);
        creditsCountText = findViewById(R.id.credits_count);
        creditsText = findViewById(R.id.credits_text);

        loaderIcon = findViewById(R.id.loader);

        shareButton = findViewById(R.id.share_button);

        layout1 = findViewById(R.id.layout_1);
        layout2 = findViewById(R.id.layout_2);
        layout3 = findViewById(R.id.layout_3);
        layout4 = findViewById(R.id.layout_4);
        layout5 = findViewById(R.id.layout_5);
    }

    /**
     * Fills the rank and totals from the fields. It runs once in the header setup and again after
     * accumulateStats has summed every player.
     */
    private void updateTeamStats() {
        // A rank of 0 means no rank, so the row is hidden; otherwise rank 5 shows as "#5".
        if (playerRank == 0) {
            if (teamRankLayout != null)
                teamRankLayout.setVisibility(View.GONE);
        } else {
            if (rankText != null)
                rankText.setText("#" + playerRank);
        }

        // The rank-change arrow is shown only while the match status is "PROGRESS".
        if (kotlin.text.StringsKt.equals("PROGRESS", matchStatus, true)) {
            if (rankStatusIcon != null)
                rankStatusIcon.setVisibility(View.VISIBLE);
            bindPlayer(rankRise);
        } else {
            if (rankStatusIcon != null)
                rankStatusIcon.setVisibility(View.GONE);
        }

        if (kotlin.text.StringsKt.equals("OPEN", matchStatus, true)) {
            if (playerCountText1 != null)
                playerCountText1.setText(String.valueOf(ownTeamCount));
            if (playerCountText2 != null)
                playerCountText2.setText(String.valueOf(opponentCount));
            // Credits left out of a 1000 credit budget
            if (creditsCountText != null)
                creditsCountText.setText(String.valueOf(1000 - totalCost));
            // Each side's name is the teamName of the last player counted for that side,
            // capitalized; a side with no players shows null text.
            if (team1Text != null)
                team1Text.setText(ownTeamName != null ? kotlin.text.StringsKt.capitalize(ownTeamName) :
                        null);
            if (team2Text != null)
                team2Text.setText(opponentTeamName != null ? kotlin.text.StringsKt.capitalize(opponentTeamName) :
                        null);
        } else {
            if (creditsCountText != null)
                creditsCountText.setText(String.valueOf(totalPoints));
        }
    }

    /**
     * Starts the spinning loader, which onTeamMapResponse stops whatever the response is.
     */
    private void buildScorecardGroups() {
        if (loaderIcon != null)
            loaderIcon.setVisibility(View.VISIBLE);
        if (loaderIcon != null)
            loaderIcon.startAnimation(AnimationUtils.loadAnimation(
                    this, R.anim.rotate_animation));
        fetchTeamMap(teamId);
    }

    private void fetchTeamMap(long teamId) {
        // The stored user id and the auth params from AppUtils2 go with the team id into the
        // team-map request.
        String userId = AppPreferences.getInstance().getString(
                this, "userUniqueId");
        io.reactivex.Observable<Response<TeamMap>> observable =
                DataManager.getInstance()
                        .getTeamMapApiRx(
                                AppUtils2.buildAuthParams(this),
                        teamId, userId);
        if (disposables != null) {
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // because the handlers touch views. Any stream error goes to showNetworkError.
            disposables.add(observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onTeamMapResponse, this::showNetworkError));
        }
    }

    private void onTeamMapResponse(Response<TeamMap> response) {
        if (loaderIcon != null)
            loaderIcon.clearAnimation();
        if (loaderIcon != null)
            loaderIcon.setVisibility(View.GONE);

        // Only HTTP 200 with a non-empty team-status list builds the screen. A 200 with a null
        // body or an empty list also logs an APIError analytics event before the toast; other
        // codes only show the toast. Both failure paths close the activity.
        if (response.code() == 200) {
            teamMap = response.body();
            if (teamMap != null && teamMap.getTeamStatus() != null &&
                    teamMap != null && teamMap.getTeamStatus() != null && !teamMap.getTeamStatus().isEmpty()) {
                arrangeTeamMap(teamMap);
            } else {
                HashMap<String, Object> eventAttributes = new HashMap<>();
                eventAttributes.put("type", "Teams preview");
                eventAttributes.put("channel", "cricapi/team-status/{id}");
                eventAttributes.put("responseCode", response.code());
                Analytics.sendAnalyticsData(LanriBexApplication.getInstance(), "APIError", eventAttributes);
                ToastUtils.showLongCustomToast(LanriBexApplication.getInstance(),
                        R.layout.custom_fail_toast, getString(R.string.something_went_wrong_text));
                finish();
            }
        } else {
            ToastUtils.showLongCustomToast(LanriBexApplication.getInstance(),
                    R.layout.custom_fail_toast, getString(R.string.something_went_wrong_text));
            finish();
        }
    }

    /**
     * Any error from the request stream shows the connection-error toast and closes the screen.
     */
    private void showNetworkError(Throwable throwable) {
        ToastUtils.showLongCustomToast(LanriBexApplication.getInstance(), R.layout.custom_fail_toast,
                getString(R.string.internet_error_text_new));
        finish();
    }

    /**
     * Reorders the response list in place, copies it into the inherited status list used by
     * highlightPlayer, builds the role rows, and only then draws the totals, because
     * accumulateStats fills them while the rows are built.
     */
    private void arrangeTeamMap(TeamMap teamMap) {
        ArrayList<Teamstatus> arList;
        List<Teamstatus> teamStatuses = teamMap != null ? teamMap.getTeamStatus() : null;
        // Captain goes first, vice-captain second
        Integer captain_index;
        if (teamStatuses != null)
            captain_index = teamStatuses.indexOf(new Teamstatus("C"));
        else
            captain_index = null;
        if (teamStatuses != null && captain_index != null && captain_index != -1) {
            Teamstatus c = (teamStatuses != null && captain_index != null) ? teamStatuses.get(captain_index) : null;
            if (teamStatuses != null && captain_index != null)
                teamStatuses.remove(captain_index.intValue());
            if (teamStatuses != null && c != null)
                teamStatuses.add(0, c);
        }
        Integer vc_index;
        if (teamStatuses != null)
            vc_index = teamStatuses.indexOf(new Teamstatus("VC"));
        else
            vc_index = null;
        if (teamStatuses != null && vc_index != null && vc_index != -1) {
            Teamstatus vc = (teamStatuses != null && vc_index != null) ? teamStatuses.get(vc_index) : null;
            if (teamStatuses != null && vc_index != null)
                teamStatuses.remove(vc_index.intValue());
            if (teamStatuses != null && vc != null)
                teamStatuses.add(1, vc);
        }
        // The list is then sorted by Teamstatus's own ordering, which sets the final order that
        // the cards and highlightPlayer indexes use.
        if (teamStatuses != null)
            kotlin.collections.CollectionsKt.sort(teamStatuses);

        setTeamStatuses(new ArrayList<>());
        arList = getTeamStatuses();
        if (arList != null && teamStatuses != null)
            arList.addAll(teamStatuses);
        distributeByRole(teamStatuses);

        updateTeamStats();
        if (teamMap != null)
            updatePowerUps(teamMap);
    }

    /**
     * Splits players by type, ignoring case. "BATSMAN", "BOWLER" and "ALL ROUNDER" get their own
     * lists, and any other type, including null, is treated as a keeper.
     */
    private void distributeByRole(List<Teamstatus> teamStatuses) {
        ArrayList<Teamstatus> bowlersList = new ArrayList<>();
        ArrayList<Teamstatus> batsmenList = new ArrayList<>();
        ArrayList<Teamstatus> arList = new ArrayList<>();
        ArrayList<Teamstatus> wkList = new ArrayList<>();
        Teamstatus team_status;
        if (teamStatuses != null && !teamStatuses.isEmpty()) {
            for (Iterator i = teamStatuses.iterator(); i.hasNext(); ) {
                team_status = (Teamstatus) i.next();
                // Totals are summed here, once per player, so they are complete only after this
                // loop finishes.
                accumulateStats(team_status);
                String player_type = team_status.getPlayerType();

                if (kotlin.text.StringsKt.equals("BATSMAN", player_type, true)
                ) {
                    batsmenList.add(team_status);
                } else if (kotlin.text.StringsKt.equals("BOWLER", player_type, true)
                ) {
                    bowlersList.add(team_status);
                } else if (kotlin.text.StringsKt.equals("ALL ROUNDER", player_type, true)
                ) {
                    arList.add(team_status);
                } else {
                    wkList.add(team_status);
                }
            }
        }

        // The order keeper, batsman, all-rounder, bowler matters, because each step checks whether
        // the row before it is already in use. With 1 keeper, 4 batsmen, 2 all-rounders and 4
        // bowlers: layout1 holds the keeper, layout2 three batsmen, layout3 the fourth batsman,
        // layout4 both all-rounders plus the fourth bowler, and layout5 three bowlers.
        addKeeperViews(wkList);

        addBatsmanViews(batsmenList);

        addAllRounderViews(arList);

        addBowlerViews(bowlersList);
    }

    private void accumulateStats(Teamstatus playerDetails) {
        // For an open match, cost is added and the player is counted as own side if their team id
        // equals playerTeamId, otherwise as opponent. For other statuses only match points are
        // summed.
        if (kotlin.text.StringsKt.equals("OPEN", matchStatus, true)) {
            totalCost = totalCost + playerDetails.getPlayerCost();
            if (playerDetails.getTeamId() == playerTeamId) {
                ownTeamCount = ownTeamCount + 1;
                ownTeamName = playerDetails.getTeamName();
            } else {
                opponentCount = opponentCount + 1;
                opponentTeamName = playerDetails.getTeamName();
            }

        } else {
            totalPoints = totalPoints + playerDetails.getMatchPoints();
        }
    }

    /**
     * The first three keepers go into layout1 and any more overflow into layout2.
     */
    private void addKeeperViews(ArrayList<Teamstatus> wkList) {
        View childView;
        if (!wkList.isEmpty()) {
            for (int i = 0, size = wkList.size(); i < size; i++) {
                childView = createPlayerView(wkList.get(i), R.drawable.assets_create_team_glyph_keeper);
                if (i < 3) {
                    if (layout1 != null)
                        layout1.addView(childView);
                } else {
                    if (layout2 != null)
                        layout2.addView(childView);
                }
            }
        }
    }

    private void addBatsmanViews(ArrayList<Teamstatus> batsmenList) {
        View childView;
        if (!batsmenList.isEmpty()) {
            LinearLayout layout;
            // If keepers overflowed into layout2, batsmen start in layout3; otherwise in layout2.
            // Batsmen after the third always go to layout3.
            if ((layout2 != null ? layout2.getChildCount() : null) > 0)
                layout = layout3;
            else
                layout = layout2;

            for (int i = 0, size = batsmenList.size(); i < size; i++) {
                childView = createPlayerView(batsmenList.get(i), R.drawable.assets_create_team_glyph_batsman);
                if (i < 3) {
                    if (layout != null)
                        layout.addView(childView);
                } else {
                    if (layout3 != null)
                        layout3.addView(childView);
                }
            }
        }
    }

    private void addAllRounderViews(ArrayList<Teamstatus> arList) {
        View childView;
        if (!arList.isEmpty()) {
            LinearLayout layout;
            // All-rounders start in layout4 if layout3 already has cards, otherwise in layout3.
            // Any after the third go to layout4.
            if ((layout3 != null ? layout3.getChildCount() : null) > 0)
                layout = layout4;
            else
                layout = layout3;

            for (int i = 0, size = arList.size(); i < size; i++) {
                childView = createPlayerView(arList.get(i), R.drawable.assets_create_team_glyph_ar);
                if (i < 3) {
                    if (layout != null)
                        layout.addView(childView);
                } else {
                    if (layout4 != null)
                        layout4.addView(childView);
                }
            }
        }
    }

    /**
     * Bowlers fill layout5 with their first three and put the rest in layout4, beside any
     * all-rounders already there.
     */
    private void addBowlerViews(ArrayList<Teamstatus> bowlersList) {
        View childView;
        if (!bowlersList.isEmpty()) {
            for (int i = 0, size = bowlersList.size(); i < size; i++) {
                childView = createPlayerView(bowlersList.get(i), R.drawable.assets_create_team_glyph_bowler);
                if (i < 3) {
                    if (layout5 != null)
                        layout5.addView(childView);
                } else {
                    if (layout4 != null)
                        layout4.addView(childView);
                }
            }
        }
    }

    private View createPlayerView(final Teamstatus teamstatus, int drawableId) {
        LinearLayout.LayoutParams layoutParams;
        // The card is inflated without a parent, so its layout params are set here: width 0 with
        // weight 1 makes every card in a row take an equal share, e.g. a third each for three
        // cards.
        @SuppressLint("InflateParams") View view = this.getLayoutInflater()
                .inflate(R.layout.create_team_revamp_team_structure_player_layout, null);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        view.setLayoutParams(layoutParams);
        TextViewAvenirNextBold playerRole = view.findViewById(R.id.player_role);
        ImageView playerType = view.findViewById(R.id.player_type_icon);
        ImageView remove = view.findViewById(R.id.remove_player);
        TextViewAvenirNextMedium playerName = view.findViewById(R.id.player_name);
        CardView pointsLayout = view.findViewById(R.id.player_points_layout);
        TextViewAvenirNextBold pointsText = view.findViewById(R.id.player_points);
        CardView playerCardLayout = view.findViewById(R.id.player_card_layout);
        TextViewAvenirNextMedium costText = view.findViewById(R.id.player_cost_after_match_locked);

        // The remove control from the team-builder card is hidden, and the cost label is always
        // shown in this read-only preview.
        remove.setVisibility(View.GONE);
        if (costText != null)
            costText.setVisibility(View.VISIBLE);


        playerType.setImageResource(drawableId);
        playerName.setText(teamstatus.getAlias());
        if (costText != null)
            costText.setText(String.valueOf(teamstatus.getPlayerCost()));

        // Points appear only when the match is not "OPEN", passed through
        // AppUtils2.stripTrailingZeros.
        if (kotlin.text.StringsKt.equals("OPEN", matchStatus, true)) {
            if (pointsLayout != null)
                pointsLayout.setVisibility(View.GONE);
        } else {
            if (pointsLayout != null)
                pointsLayout.setVisibility(View.VISIBLE);
            pointsText.setText(AppUtils2.stripTrailingZeros(String.valueOf(teamstatus.getMatchPoints())));
        }

        // The role label is made visible only for "C" or "VC", ignoring case; its text is set for
        // every player but stays in the layout's default visibility otherwise.
        if (kotlin.text.StringsKt.equals("C", teamstatus.getPlayerRole(), true)
        ) {
            playerRole.setVisibility(View.VISIBLE);
        }
        if (kotlin.text.StringsKt.equals("VC", teamstatus.getPlayerRole(), true)
        ) {
            playerRole.setVisibility(View.VISIBLE);
        }
        playerRole.setText(teamstatus.getPlayerRole());
        // Cards of the playerTeamId side get one background colour and all other cards a second
        // colour.
        if (playerTeamId == teamstatus.getTeamId())
            playerCardLayout.setCardBackgroundColor(
                    ContextCompat.getColor(this, R.color.color_ce1514));
        else
            playerCardLayout.setCardBackgroundColor(
                    ContextCompat.getColor(this, R.color.color_1e1e1e));

        // Tapping a card opens that player's scorecard at their position in the status list.
        view.setOnClickListener(v -> highlightPlayer(teamstatus));

        if (teamShareFlow)
            showTeamsSnackbar();

        return view;
    }

    private void updatePowerUps(TeamMap teamMap) {
        // Power-ups show only in the dark theme and only when the response has at least one. They
        // are copied into a fresh inherited list, which is also what openPowerUpsScreen sends.
        if (getDarkTheme() && teamMap != null && (teamMap.getPowerUps() != null && !teamMap.getPowerUps().isEmpty())) {
            setPowerUps(new ArrayList<>());
            if (getPowerUps() != null)
                getPowerUps().addAll(teamMap.getPowerUps());
            if (powerUpsListLayout != null)
                powerUpsListLayout.setVisibility(View.VISIBLE);

            showPowerUps(getPowerUps());
        }
    }

    /**
     * The power-ups screen gets the current power-up list and match id, and is started for a
     * result under powerUpsRequestCode.
     */
    private void openPowerUpsScreen() {
        Intent powerUpsIntent = new Intent(this,
                TeamMapPowerUpsActivity.class);
        powerUpsIntent.putExtra(
                "powerUpList", getPowerUps());
        powerUpsIntent.putExtra("matchId", matchId);
        startActivityForResult(powerUpsIntent, powerUpsRequestCode);
    }

    /**
     * The snackbar is indefinite, so it stays until it is dismissed or replaced.
     */
    private void showTeamsSnackbar() {
        Snackbar snackbar = Snackbar.make(
                findViewById(R.id.parentLayout),
                getString(R.string.teams_for_this_match),
                Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    /**
     * Finds the tapped player in the inherited status list by player id; Objects.equals also
     * matches two null ids. The first match's index, or -1 if none matches, goes to openScorecard
     * with the alias.
     */
    private void highlightPlayer(Teamstatus teamstatus) {
        Integer pozition = -1;
        ArrayList<Teamstatus> arList = getTeamStatuses();
        int size = (arList != null ? kotlin.collections.CollectionsKt.getIndices(arList) : null).getLast();
        for (int i = 0; i <= size; i++) {
            Integer id = (getTeamStatuses() != null && getTeamStatuses().get(i) != null) ? getTeamStatuses().get(i).getPlayerId() : null;
            if (Objects.equals(id, teamstatus.getPlayerId())) {
                pozition = i;
                break;
            }
        }
        openScorecard(pozition, alias);
    }

    /**
     * Called with a name and share text; opens a ShareDialog for them.
     */
    @Override
    public void onNamePair(String name, String shareText) {
        new ShareDialog(this, shareText, name).show();
    }
}
