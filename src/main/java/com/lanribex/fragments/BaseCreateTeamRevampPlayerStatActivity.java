/*
 * Shows a player's form guide in a bottom sheet over the team-building screen, leaving the pick or
 * remove action to subclasses through displayPlayer. showPlayerStats stores the player, both teams
 * and the selection summary, expands the sheet and fills its footer, then 200 ms later requests
 * the player's stats. A successful reply goes through updatePlayerStatsUi to fill the header and
 * tournament list, and then fetchTournamentStats requests match stats for the first tournament and
 * hands them to the list adapter. Both requests run on the io scheduler, deliver on the main
 * thread and are added to the parent's CompositeDisposable. The shared currentPlayerId lets
 * success replies for a player other than the latest one shown be dropped.
 */
package com.lanribex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.BaseCreateTeamRevampActivity;
import com.lanribex.adapter.PlayerTournamentStatsAdapter;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.MatchKt.Team1;
import com.lanribex.models.playerstats.CustomPlayerStatDto;
import com.lanribex.models.playerstats.MatchStatsKt;
import com.lanribex.models.playerstats.PlayerStatsNewKt;
import com.lanribex.models.playerstats.TournamentPlayedListKt;
import com.lanribex.models.squadKt.MatchTeamPlayer;
import com.lanribex.retrofit.DataManager;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;
import com.lanribex.utils.AppLogger;

/**
 * Abstract base for team-building screens that need the player form-guide sheet; a subclass only
 * has to implement displayPlayer and inherits the view binding, the network calls and the sheet
 * state handling.
 */
public abstract class BaseCreateTeamRevampPlayerStatActivity extends BaseCreateTeamRevampActivity {

    private RelativeLayout bottomSheetLayout;
    private RecyclerView playerStatsRecycler;
    private RelativeLayout noDataLayout;
    private LinearLayout closeBottomSheetLayout;
    private ImageView playerTypeIcon;
    private ImageView loader;
    private TextViewAvenirNextMedium fantasyPoints;
    private TextViewAvenirNextBold currentTeams;

    private LinearLayoutManager layoutManager;
    private PlayerTournamentStatsAdapter tournamentAdapter;

    /**
     * Selection summary passed in with each showPlayerStats call: match id, whether the sheet was
     * opened from the CnVC screen, selected count, credits left and per-team squad counts.
     */
    private CustomPlayerStatDto playerStatDto;
    private MatchTeamPlayer selectedPlayer;
    /**
     * Reply body of the latest player stats request; it is cleared at the start of every fetch, so
     * it never holds data for an earlier player while a new request is running.
     */
    private PlayerStatsNewKt playerStats;
    private LinearLayout connectionErrorLayout;
    private NestedScrollView nestedParentLayout;
    private TextViewAvenirNextBold playerName;
    private TextViewAvenirNextBold otherTeams;
    private TextViewAvenirNextMedium playerType;
    private TextViewAvenirNextMedium otherTeamsText;
    private View divider;
    private ButtonAvenirNextBold retryButton;
    /**
     * Id of the player whose sheet is open, or -1 when none has been shown; success callbacks
     * compare their request's player id against it to drop replies that arrive late.
     */
    private int currentPlayerId = -1;
    /**
     * Stored by fetchTournamentStats so both tournament callbacks know whether they own the loader
     * and the error layout; the only call in this class passes true.
     */
    private boolean showLoader;

    private View playerFantacyBottomLayout;
    private TextViewAvenirNextBold playerCount;
    private TextViewAvenirNextBold creditsCount;
    private ImageView warningIcon;
    private TextViewAvenirNextBold team1Count;
    private TextViewAvenirNextBold team2Count;
    private ImageView team1Icon;
    private ImageView team2Icon;
    private TextViewAvenirNextBold pickRemoveButton;

    private Context context;

    private Team1 team1;
    private Team1 team2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViewById in initViews returns null until a content view has been set, so the lookups
        // have to run after super.onCreate and not before it.
        super.onCreate(savedInstanceState);
        context = this;
        initViews();
    }

    private void initViews() {
        bottomSheetLayout = findViewById(R.id.player_fantasy_info_bottom_sheet_layout);
        // The behavior is kept in the parent through setBottomSheetBehavior;
        // BottomSheetBehavior.from throws if the view is not a direct child of a
        // CoordinatorLayout. The sheet starts hidden, so it only appears once showPlayerStats
        // expands it.
        setBottomSheetBehavior(BottomSheetBehavior.from(bottomSheetLayout));
        if (getBottomSheetBehavior() != null) {
            getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        layoutManager = new LinearLayoutManager(this);
        playerStatsRecycler = findViewById(R.id.player_fantasy_info_recycler);
        noDataLayout = findViewById(R.id.no_data_layout);
        loader = findViewById(R.id.player_fantasy_info_bottom_sheet_loader);
        connectionErrorLayout = findViewById(R.id.player_fantasy_internet_connection_error_layout);
        // Header views and the retry button are looked up inside their containers; if a container
        // is missing they stay null, and every later use of these fields checks for null first.
        retryButton = connectionErrorLayout != null ? connectionErrorLayout.findViewById(R.id.retry_button) : null;
        nestedParentLayout = findViewById(R.id.nested_parent_layout);
        playerTypeIcon = nestedParentLayout != null ? nestedParentLayout.findViewById(R.id.player_type_icon) : null;
        playerName = nestedParentLayout != null ? nestedParentLayout.findViewById(R.id.player_name) : null;
        currentTeams = nestedParentLayout != null ? nestedParentLayout.findViewById(R.id.current_teams) : null;
        otherTeams = nestedParentLayout != null ? nestedParentLayout.findViewById(R.id.other_teams) : null;
        playerType = nestedParentLayout != null ? nestedParentLayout.findViewById(R.id.player_type) : null;
        fantasyPoints = nestedParentLayout != null ? nestedParentLayout.findViewById(R.id.player_fantacy_points) : null;
        otherTeamsText = nestedParentLayout != null ? nestedParentLayout.findViewById(R.id.other_teams_text) : null;
        divider = nestedParentLayout != null ? nestedParentLayout.findViewById(R.id.divider_3) : null;
        closeBottomSheetLayout = (LinearLayout) findViewById(R.id.player_fantasy_close_bottom_sheet_layout);
        // The selection footer (player count, credits, team counts, team logos and warning icon)
        // is looked up inside the bottom sheet, while pickRemoveButton below is searched in the
        // whole activity.
        playerFantacyBottomLayout = bottomSheetLayout != null ? bottomSheetLayout.findViewById(R.id.player_fantacy_bottom_layout) : null;
        playerCount = bottomSheetLayout != null ? bottomSheetLayout.findViewById(R.id.player_count) : null;
        team2Count = bottomSheetLayout != null ? bottomSheetLayout.findViewById(R.id.team_2_count) : null;
        team1Count = bottomSheetLayout != null ? bottomSheetLayout.findViewById(R.id.team_1_count) : null;
        creditsCount = bottomSheetLayout != null ? bottomSheetLayout.findViewById(R.id.credits_count) : null;
        team2Icon = bottomSheetLayout != null ? bottomSheetLayout.findViewById(R.id.team_icon_2) : null;
        team1Icon = bottomSheetLayout != null ? bottomSheetLayout.findViewById(R.id.team_icon_1) : null;
        warningIcon = bottomSheetLayout != null ? bottomSheetLayout.findViewById(R.id.warning_icon) : null;
        pickRemoveButton = findViewById(R.id.pick_remove);
    }

    /**
     * Called with the currently selected player when the pick/remove button is tapped; the
     * subclass decides whether that adds or removes the player.
     */
    public abstract void displayPlayer(MatchTeamPlayer player);

    /**
     * Entry point for opening the sheet; it may be called again for another player while the sheet
     * is open, and it is also re-run by the retry button.
     */
    public final void showPlayerStats(MatchTeamPlayer selectedPlayer, Team1 team1, Team1 team2, CustomPlayerStatDto playerStatDto) {
        this.playerStatDto = playerStatDto;
        this.team1 = team1;
        this.team2 = team2;
        this.selectedPlayer = selectedPlayer;
        // Set before any request is sent, so the success callbacks of requests made for an earlier
        // player see a different id and are ignored.
        this.currentPlayerId = selectedPlayer != null ? selectedPlayer.getPlayerId() : -1;
        // Screen-view analytics event; the match id is sent as a string, built with
        // String.valueOf.
        HashMap<String, Object> eventAttribute = new HashMap<>();
        eventAttribute.put("screen", "Player Form Guide");
        eventAttribute.put("playerId", selectedPlayer.getPlayerId());
        eventAttribute.put("matchId", String.valueOf(playerStatDto != null ? playerStatDto.getMatchId() : null));
        Analytics.sendAnalyticsData(context, "Screen View", eventAttribute);

        // The sheet is expanded with the content, error layout and pick/remove button hidden, so
        // only the loader shows until the reply arrives.
        if (getBottomSheetBehavior() != null) {
            getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        if (pickRemoveButton != null) {
            pickRemoveButton.setVisibility(View.GONE);
        }
        if (nestedParentLayout != null) {
            nestedParentLayout.setVisibility(View.GONE);
        }
        if (connectionErrorLayout != null) {
            connectionErrorLayout.setVisibility(View.GONE);
        }
        // Load the player's stats after a short delay
        new Handler().postDelayed(() -> fetchPlayerStats(playerStatDto.getMatchId(), selectedPlayer.getPlayerId()), 200L);


        // When the sheet is opened from the CnVC screen the selection footer is hidden and left
        // unfilled; otherwise the counts, credits and logos are filled from the DTO.
        if (playerStatDto != null && playerStatDto.getFromCnVCScreen()) {
            if (playerFantacyBottomLayout != null) {
                playerFantacyBottomLayout.setVisibility(View.GONE);
            }
        } else {
            if (playerCount != null) {
                playerCount.setText(String.valueOf(playerStatDto != null ? playerStatDto.getTotalSelected() : null));
            }
            if (creditsCount != null) {
                creditsCount.setText(String.valueOf(playerStatDto != null ? playerStatDto.getTotalCreditsLeft() : null));
            }
            if (team1Count != null) {
                team1Count.setText(String.valueOf(playerStatDto != null ? playerStatDto.getTeam1SquadCount() : null));
            }
            if (team2Count != null) {
                team2Count.setText(String.valueOf(playerStatDto != null ? playerStatDto.getTeam2SquadCount() : null));
            }
            loadTeamLogos(this.team1Icon, this.team2Icon);
            if (playerStatDto == null) {
                throw new NullPointerException();
            }
            // Credits left below zero turn on the warning icon and color the credits with the
            // color_f73017 resource, so a value of -1.5 is flagged; 0 or more hides the icon and
            // uses color_ffffff.
            if (playerStatDto != null && playerStatDto.getTotalCreditsLeft() < 0) {
                if (warningIcon != null) {
                    warningIcon.setVisibility(View.VISIBLE);
                }
                if (creditsCount != null) {
                    creditsCount.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_f73017));
                }
            } else {
                if (warningIcon != null) {
                    warningIcon.setVisibility(View.GONE);
                }
                if (creditsCount != null) {
                    creditsCount.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_ffffff));
                }
            }
        }
        if (retryButton != null) {
            // Retry runs the whole method again: team1, team2 and playerStatDto are the values
            // captured from this call, while the player is read through getSelectedPlayer when the
            // button is tapped.
            retryButton.setOnClickListener(v -> showPlayerStats(getSelectedPlayer(), team1, team2, playerStatDto));
        }
        if (closeBottomSheetLayout != null) {
            // Closing only hides the sheet; requests still running keep their subscriptions in the
            // composite disposable.
            closeBottomSheetLayout.setOnClickListener(v -> {
                if (getBottomSheetBehavior() != null) {
                    getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });
        }
        if (pickRemoveButton != null) {
            // The button delegates to the subclass with the player stored at tap time.
            pickRemoveButton.setOnClickListener(v -> displayPlayer(getSelectedPlayer()));
        }
    }


    /**
     * Each logo is loaded only when its team has a non-empty image URL; otherwise that ImageView
     * is left as it is. The default_team_logo placeholder shows while Picasso fetches the image
     * asynchronously.
     */
    private void loadTeamLogos(ImageView team1Icon, ImageView team2Icon) {
        if (AppUtils.hasText(team1 != null ? team1.getImage() : null)) {
            Picasso picasso = Picasso.with(context);
            if (null != picasso) {
                RequestCreator requestCreator = picasso.load(team1 != null ? team1.getImage() : null);
                if (null != requestCreator) {
                    RequestCreator rc = (requestCreator).placeholder(R.drawable.default_team_logo);
                    if (null != rc) {
                        rc.into(team1Icon);
                    }
                }
            }
        }
        if (AppUtils.hasText(team2 != null ? team2.getImage() : null)) {
            Picasso picasso = Picasso.with(context);
            if (null != picasso) {
                RequestCreator requestCreator = picasso.load(team2 != null ? team2.getImage() : null);
                if (null != requestCreator) {
                    RequestCreator rc = (requestCreator).placeholder(R.drawable.default_team_logo);
                    if (null != rc) {
                        rc.into(team2Icon);
                    }
                }
            }
        }
    }


    /**
     * Clears the previous stats, starts the rotating loader and requests stats for one player in
     * one match, sending the auth parameters built from this context.
     */
    private void fetchPlayerStats(long matchId, long playerId) {
        playerStats = null;
        if (loader != null) {
            loader.setVisibility(View.VISIBLE);
        }
        if (loader != null) {
            loader.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_animation));
        }

        io.reactivex.Observable<Response<PlayerStatsNewKt>> playerStatsRx = DataManager.getInstance().getPlayerStatsRx(AppUtils2.buildAuthParams(context), playerId, matchId);

        io.reactivex.disposables.CompositeDisposable compositeDisposable = getCompositeDisposable();
        // The request is subscribed only when the parent provides a CompositeDisposable, which
        // holds it so it can be disposed together with the parent's other subscriptions.
        if (compositeDisposable != null) {
            compositeDisposable.add(playerStatsRx.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // For example, if player 10 is opened and then player 20 before 10's reply
                        // arrives, currentPlayerId is 20 and the reply for 10 is discarded without
                        // touching the UI.
                        if (playerId == currentPlayerId) {
                            onPlayerStatsResponse(response);
                        }
                    }, this::handlePlayerStatError));
        }
    }

    /**
     * On HTTP 200 the body is stored and rendered, and if the player has any tournaments the match
     * stats for the first one are requested with loader handling turned on. Any other status shows
     * the connection error layout.
     */
    private void onPlayerStatsResponse(Response<PlayerStatsNewKt> response) {
        if (loader != null) {
            loader.clearAnimation();
        }
        if (loader != null) {
            loader.setVisibility(View.GONE);
        }
        if (response.code() == 200) {
            playerStats = response.body();
            updatePlayerStatsUi();
            if (playerStats != null && playerStats.getTournamentPlayedList() != null && !playerStats.getTournamentPlayedList().isEmpty()) {
                long playerId = selectedPlayer != null ? selectedPlayer.getPlayerId() : 0L;
                // Index 0 is used because updatePlayerStatsUi marks that same first tournament as
                // expanded, so the stats requested here are the ones it displays.
                long tournamentId = playerStats != null && playerStats.getTournamentPlayedList() != null ? playerStats.getTournamentPlayedList().get(0).getId() : 0L;
                fetchTournamentStats(true, playerId, tournamentId);
            }
        } else {
            AppLogger.debug("hitPlayerStatInfoAPI", "onResponse failure");
            if (connectionErrorLayout != null) {
                connectionErrorLayout.setVisibility(View.VISIBLE);
            }
            if (nestedParentLayout != null) {
                nestedParentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A thrown error, such as a network failure, gets the same UI as a non-200 status: loader
     * stopped and the retry layout shown.
     */
    private void handlePlayerStatError(Throwable error) {
        if (loader != null) {
            loader.clearAnimation();
        }
        if (loader != null) {
            loader.setVisibility(View.GONE);
        }
        if (connectionErrorLayout != null) {
            connectionErrorLayout.setVisibility(View.VISIBLE);
        }
        if (nestedParentLayout != null) {
            nestedParentLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Requests the per-match stats of one player within one tournament; showLoader decides whether
     * this call's outcome may hide the loader or show the error layout.
     */
    private void fetchTournamentStats(boolean showLoader, long playerId, long tournamentId) {
        this.showLoader = showLoader;
        io.reactivex.Observable<Response<List<MatchStatsKt>>> playerTournamentStatsRx = DataManager.getInstance().getPlayerTournamentStatRx(AppUtils2.buildAuthParams(context), playerId, tournamentId);

        io.reactivex.disposables.CompositeDisposable compositeDisposable = getCompositeDisposable();
        if (compositeDisposable != null) {
            compositeDisposable.add(playerTournamentStatsRx.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (playerId == currentPlayerId) {
                            onTournamentStatsResponse(response);
                        }
                    }, this::handleTournamentStatError));
        }
    }

    private void onTournamentStatsResponse(Response<List<MatchStatsKt>> response) {
        // The loader is only touched when this call was made with showLoader, so a call made
        // without it leaves the visible state to whichever request owns the loader.
        if (showLoader) {
            if (loader != null) {
                loader.clearAnimation();
            }
            if (loader != null) {
                loader.setVisibility(View.GONE);
            }
        }
        if (response.code() == 200) {
            // A 200 body goes straight to the adapter created by updatePlayerStatsUi.
            setTournamentStats(response.body());
        } else {
            if (showLoader) {
                if (connectionErrorLayout != null) {
                    connectionErrorLayout.setVisibility(View.VISIBLE);
                }
                if (nestedParentLayout != null) {
                    nestedParentLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Errors are only shown when this call owns the loader; otherwise the failure leaves the
     * screen unchanged.
     */
    private void handleTournamentStatError(Throwable error) {
        if (showLoader) {
            if (loader != null) {
                loader.clearAnimation();
            }
            if (loader != null) {
                loader.setVisibility(View.GONE);
            }
            if (connectionErrorLayout != null) {
                connectionErrorLayout.setVisibility(View.VISIBLE);
            }
            if (nestedParentLayout != null) {
                nestedParentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders the header, the other-teams line and the tournament list from playerStats and
     * selectedPlayer. The id check compares two values that showPlayerStats sets together from the
     * same player.
     */
    private void updatePlayerStatsUi() {
        if (this.currentPlayerId == selectedPlayer.getPlayerId()) {
            AppLogger.debug("hitPlayerStatInfoAPI", "setPlayerStatInfoUI");
            if (nestedParentLayout != null) {
                nestedParentLayout.setVisibility(View.VISIBLE);
            }
            if (nestedParentLayout != null) {
                nestedParentLayout.scrollTo(0, 0);
            }
            if (connectionErrorLayout != null) {
                connectionErrorLayout.setVisibility(View.GONE);
            }
            // Pick/remove is shown only outside the CnVC flow, labelled Remove when the player is
            // already in the user's team and Pick when not.
            if (playerStatDto != null && !playerStatDto.getFromCnVCScreen()) {
                if (pickRemoveButton != null) {
                    pickRemoveButton.setVisibility(View.VISIBLE);
                }
                if (selectedPlayer.getInUserTeam()) {
                    if (pickRemoveButton != null) {
                        pickRemoveButton.setText(getString(R.string.remove));
                    }
                } else {
                    if (pickRemoveButton != null) {
                        pickRemoveButton.setText(getString(R.string.pick));
                    }
                }
            }
            String playerType = selectedPlayer.getPlayerType();
            // Comparison ignores case and accepts null, so "batsman" matches BATSMAN; any other
            // value, including null or an unknown type, falls through to the keeper glyph.
            if (kotlin.text.StringsKt.equals("BATSMAN", playerType, true)) {
                if (playerTypeIcon != null) {
                    playerTypeIcon.setImageResource(R.drawable.glyph_batsman);
                }
            } else if (kotlin.text.StringsKt.equals("BOWLER", playerType, true)) {
                if (playerTypeIcon != null) {
                    playerTypeIcon.setImageResource(R.drawable.glytph_bowler);
                }
            } else if (kotlin.text.StringsKt.equals("ALL ROUNDER", playerType, true)) {
                if (playerTypeIcon != null) {
                    playerTypeIcon.setImageResource(R.drawable.glyph_ar);
                }
            } else {
                if (playerTypeIcon != null) {
                    playerTypeIcon.setImageResource(R.drawable.glyph_keeper);
                }
            }
            if (playerName != null) {
                playerName.setText(selectedPlayer.getAlias());
            }
            if (currentTeams != null) {
                currentTeams.setText(playerStats != null ? playerStats.getCurrentTeam() : null);
            }
            if (this.playerType != null) {
                this.playerType.setText(selectedPlayer.getPlayerType());
            }
            if (fantasyPoints != null) {
                // The points label shows the player's cost from the selected player and not a
                // value from the stats reply.
                fantasyPoints.setText(String.valueOf(selectedPlayer.getPlayerCost()));
            }
            // Other teams are joined with ", " between entries and none after the last, so ["A",
            // "B", "C"] gives "A, B, C" and a single team gives just "A".
            StringBuilder otherTeamBuilder = new StringBuilder();
            boolean isOtherTeamListEmpty = true;
            if (playerStats != null) {
                Collection otherTeamsList = playerStats != null ? playerStats.getOtherTeams() : null;
                if (null != otherTeamsList) {
                    isOtherTeamListEmpty = otherTeamsList.isEmpty();
                }
            }
            // The other-teams text, its label and the divider are shown or hidden together, so no
            // empty label or stray divider is left when there are no other teams.
            if (!isOtherTeamListEmpty) {
                for (int i = 0; i < (playerStats != null && playerStats.getOtherTeams() != null ? playerStats.getOtherTeams().size() : null); i++) {
                    otherTeamBuilder.append(playerStats != null && playerStats.getOtherTeams() != null ? playerStats.getOtherTeams().get(i) : null);
                    if (i < (playerStats != null && playerStats.getOtherTeams() != null ? playerStats.getOtherTeams().size() : null) - 1) {
                        otherTeamBuilder.append(", ");
                    }
                }
                if (otherTeams != null) {
                    otherTeams.setVisibility(View.VISIBLE);
                }
                if (otherTeamsText != null) {
                    otherTeamsText.setVisibility(View.VISIBLE);
                }
                if (divider != null) {
                    divider.setVisibility(View.VISIBLE);
                }
                if (otherTeams != null) {
                    otherTeams.setText(otherTeamBuilder.toString());
                }
            } else {
                if (otherTeams != null) {
                    otherTeams.setVisibility(View.GONE);
                }
                if (otherTeamsText != null) {
                    otherTeamsText.setVisibility(View.GONE);
                }
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
            }
            // An absent or empty tournament list both count as empty and show the no-data layout
            // in place of the recycler.
            boolean isTournamentListEmpty = true;
            if (playerStats != null) {
                Collection tournamentPlayedList = playerStats != null ? playerStats.getTournamentPlayedList() : null;
                if (null != tournamentPlayedList) {
                    isTournamentListEmpty = tournamentPlayedList.isEmpty();
                }
            }
            if (!isTournamentListEmpty) {
                if (playerStatsRecycler != null) {
                    playerStatsRecycler.setVisibility(View.VISIBLE);
                }
                if (noDataLayout != null) {
                    noDataLayout.setVisibility(View.GONE);
                }

                if (playerStatsRecycler != null) {
                    // The same layout manager is reused, but a new adapter is built for each reply
                    // from the tournament list and the player id, which replaces any earlier list.
                    playerStatsRecycler.setLayoutManager(layoutManager);
                }
                tournamentAdapter = new PlayerTournamentStatsAdapter(context, playerStats != null ? playerStats.getTournamentPlayedList() : null, selectedPlayer.getPlayerId());
                if (playerStatsRecycler != null) {
                    playerStatsRecycler.setAdapter(tournamentAdapter);
                }
                if (playerStats != null) {
                    if (playerStats.getTournamentPlayedList() != null) {
                        // The first tournament is marked expanded, matching the tournament whose
                        // match stats onPlayerStatsResponse requests next.
                        TournamentPlayedListKt item = playerStats.getTournamentPlayedList().get(0);
                        if (null != item) {
                            item.setExpanded(true);
                        }
                    }
                }
            } else {
                if (playerStatsRecycler != null) {
                    playerStatsRecycler.setVisibility(View.GONE);
                }
                if (noDataLayout != null) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Read by the retry and pick/remove listeners so that they use the player stored when they
     * run, not when they were set.
     */
    public final MatchTeamPlayer getSelectedPlayer() {
        return selectedPlayer;
    }

    public final Team1 getTeam1() {
        return team1;
    }

    public final Team1 getTeam2() {
        return team2;
    }

    public final void setTeam1(Team1 team) {
        team1 = team;
    }

    public final void setTeam2(Team1 team) {
        team2 = team;
    }

    /**
     * Replaces the divider that initViews found; later visibility changes in updatePlayerStatsUi
     * act on the view given here.
     */
    public final void setDivider_3(View view) {
        divider = view;
    }

    /**
     * Replaces the footer view that showPlayerStats hides when the sheet is opened from the CnVC
     * screen.
     */
    public final void setPlayer_fantacy_bottom_layout(View view) {
        playerFantacyBottomLayout = view;
    }

    /**
     * Passes match stats to the current adapter; if no adapter exists yet the list is dropped. The
     * adapter is created in updatePlayerStatsUi before the tournament request is sent.
     */
    private void setTournamentStats(List<MatchStatsKt> matchStats) {
        if (tournamentAdapter != null) {
            if (tournamentAdapter != null) {
                tournamentAdapter.setMatchStats(matchStats);
            }
        }
    }
}
