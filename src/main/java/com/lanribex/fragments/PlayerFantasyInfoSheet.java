/*
 * Shows a cricket player's fantasy details in a bottom sheet on top of a team-building screen, and
 * subclasses supply the add or remove action. onCreate binds the views once and hides the sheet.
 * showPlayer stores the player, teams and stats DTO, expands the sheet, fills the selection
 * summary and, after a 200 ms delay, calls fetchPlayerStats. A 200 response fills the sheet
 * through bindPlayerInfo and then asks for the first tournament's match stats, which go into the
 * adapter that bindPlayerInfo created. selectedPlayerId is shared by every response callback and
 * drops results for a player who is no longer shown, while tournamentStatsRequested decides
 * whether tournament callbacks touch the loader and error views.
 */
package com.lanribex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.activities.BaseCreateTeamActivity;
import com.lanribex.adapter.TournamentAdapter2;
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
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * Subclasses must implement togglePlayerSelection, and their layout must contain
 * player_fantasy_info_bottom_sheet_layout, or onCreate fails.
 */
public abstract class PlayerFantasyInfoSheet extends BaseCreateTeamActivity {
    private RelativeLayout bottomSheetLayout;
    private RelativeLayout noDataLayout;
    private NestedScrollView nestedParentLayout;
    private LinearLayout closeSheetLayout;
    private RecyclerView recyclerView;
    private ImageView playerTypeIcon;
    private TextViewAvenirNextBold playerName;
    private TextViewAvenirNextBold currentTeams;
    private TextViewAvenirNextBold otherTeams;
    private TextViewAvenirNextMedium playerTypeText;
    private TextViewAvenirNextMedium playerPoints;
    private TextViewAvenirNextMedium otherTeamsText;
    private ImageView loader;
    private View bottomLayout;
    private ImageView warningIcon;
    private TextViewAvenirNextBold playerCount;
    private TextViewAvenirNextBold team2Count;
    private ImageView team2Icon;
    private TextViewAvenirNextBold creditsCount;
    private TextViewAvenirNextBold team1Count;
    private ImageView team1Icon;
    /**
     * Set to this activity in onCreate and used for colors, the loader animation, auth params and
     * the adapter.
     */
    private Context context;
    /**
     * The player now shown. showPlayer sets it, and bindPlayerInfo and the pick/remove handler
     * read it.
     */
    private MatchTeamPlayer matchPlayer;
    /**
     * Reset to null at the start of each fetchPlayerStats and filled only by a 200 response, so
     * bindPlayerInfo sees either fresh stats or none.
     */
    private PlayerStatsNewKt playerStats;
    /**
     * Stays null until a bind finds a non-empty tournament list, and is replaced on each such
     * bind.
     */
    private TournamentAdapter2 tournamentAdapter;
    /**
     * Created once and handed to the RecyclerView again on every bind.
     */
    private LinearLayoutManager layoutManager;
    private LinearLayout errorLayout;
    private ButtonAvenirNextBold retryButton;
    private Team1 team1;
    private Team1 team2;
    /**
     * Set by fetchTournamentStats. When false, tournament results leave the loader and error views
     * alone.
     */
    private boolean tournamentStatsRequested;
    private TextViewAvenirNextBold pickRemoveButton;
    private View divider3;
    /**
     * Supplies the match id, the selection counts, credits left and the fromCnVCScreen flag that
     * decides which controls appear.
     */
    private CustomPlayerStatDto statsDto;
    /**
     * -1 until the first showPlayer. Each request callback compares the id it captured with this
     * value and returns early on a mismatch.
     */
    private int selectedPlayerId = -1;


    /**
     * context must be set before onMatchClosed and any fetch, because both use it.
     */
    @Override
    protected void onCreate(Bundle b) {
        // Lets the base class set up the screen before this class looks up its views.
        super.onCreate(b);
        this.context = this;
        onMatchClosed();
    }


    /**
     * Looks up every view once. Only the sheet layout is required. The other views may be null and
     * every later use checks for that, and the children of nestedParentLayout or bottomSheetLayout
     * stay null when their container is missing.
     */
    private void onMatchClosed() {
        this.bottomSheetLayout = findViewById(R.id.player_fantasy_info_bottom_sheet_layout);
        // Throwing null raises a NullPointerException, so onCreate stops when the layout has no
        // sheet view.
        if (bottomSheetLayout == null) {
            throw null;
        }
        // Stored in the base class. showPlayer and the click listeners read it back through
        // getBottomSheet.
        setBottomSheet(BottomSheetBehavior.from(bottomSheetLayout));
        BottomSheetBehavior bottomSheetBehavior = getBottomSheet();
        if (bottomSheetBehavior != null) {
            // The sheet starts hidden until showPlayer expands it.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView = findViewById(R.id.player_fantasy_info_recycler);
        this.noDataLayout = findViewById(R.id.no_data_layout);
        this.loader = findViewById(R.id.player_fantasy_info_bottom_sheet_loader);
        this.errorLayout = findViewById(R.id.player_fantasy_internet_connection_error_layout);
        // The retry button is searched only inside the error layout.
        this.retryButton = errorLayout != null ? errorLayout.findViewById(R.id.retry_button) : null;
        nestedParentLayout = findViewById(R.id.nested_parent_layout);
        playerTypeIcon = nestedParentLayout != null ? nestedParentLayout.findViewById(R.id.player_type_icon) : null;
        playerName = nestedParentLayout != null ? nestedParentLayout.findViewById(R.id.player_name) : null;
        currentTeams = nestedParentLayout != null ? nestedParentLayout.findViewById(R.id.current_teams) : null;
        otherTeams = nestedParentLayout != null ? nestedParentLayout.findViewById(R.id.other_teams) : null;
        playerTypeText = nestedParentLayout != null ? nestedParentLayout.findViewById(R.id.player_type) : null;
        playerPoints = nestedParentLayout != null ? nestedParentLayout.findViewById(R.id.player_fantacy_points) : null;
        otherTeamsText = nestedParentLayout != null ? nestedParentLayout.findViewById(R.id.other_teams_text) : null;
        divider3 = nestedParentLayout != null ? nestedParentLayout.findViewById(R.id.divider_3) : null;
        closeSheetLayout = findViewById(R.id.player_fantasy_close_bottom_sheet_layout);
        // The summary strip of counts, credits and team logos. It is hidden when the sheet is
        // opened from the CnVC screen.
        bottomLayout = bottomSheetLayout != null ? bottomSheetLayout.findViewById(R.id.player_fantacy_bottom_layout) : null;
        playerCount = bottomSheetLayout != null ? bottomSheetLayout.findViewById(R.id.player_count) : null;
        team2Count = bottomSheetLayout != null ? bottomSheetLayout.findViewById(R.id.team_2_count) : null;
        team1Count = bottomSheetLayout != null ? bottomSheetLayout.findViewById(R.id.team_1_count) : null;
        creditsCount = bottomSheetLayout != null ? bottomSheetLayout.findViewById(R.id.credits_count) : null;
        team2Icon = bottomSheetLayout != null ? bottomSheetLayout.findViewById(R.id.team_icon_2) : null;
        team1Icon = bottomSheetLayout != null ? bottomSheetLayout.findViewById(R.id.team_icon_1) : null;
        warningIcon = bottomSheetLayout != null ? bottomSheetLayout.findViewById(R.id.warning_icon) : null;

        // Searched in the whole activity, not only inside the sheet.
        pickRemoveButton = findViewById(R.id.pick_remove);
    }

    /**
     * Fills the sheet from matchPlayer and playerStats. It is called only after a 200 stats
     * response, and a null playerStats still binds the player fields and shows the no-data view.
     */
    private void bindPlayerInfo() {
        if (this.matchPlayer == null) {
            throw null;
        }
        // Ignore responses that belong to a previously shown player
        if (selectedPlayerId != matchPlayer.getPlayerId()) {
            return;
        }

        AppLogger.log("hitPlayerStatInfoAPI", "setPlayerStatInfoUI");
        // The content becomes visible again here after showPlayer or an error hid it. Scrolling to
        // the top keeps the previous player's scroll position from carrying over.
        if (nestedParentLayout != null) nestedParentLayout.setVisibility(View.VISIBLE);
        if (nestedParentLayout != null) nestedParentLayout.scrollTo(0, 0);
        if (errorLayout != null) errorLayout.setVisibility(View.GONE);

        // The button appears only when the DTO exists and the sheet was not opened from the CnVC
        // screen. Otherwise it stays hidden, as showPlayer left it.
        if (statsDto != null && !statsDto.getFromCnVCScreen()) {
            if (pickRemoveButton != null) pickRemoveButton.setVisibility(View.VISIBLE);

            // The label follows the current selection: a player already in the user's team shows
            // Remove, and any other player shows Pick.
            if (matchPlayer.getInUserTeam()) {
                if (pickRemoveButton != null) pickRemoveButton.setText(getString(R.string.remove));
            } else {
                if (pickRemoveButton != null) pickRemoveButton.setText(getString(R.string.pick));
            }
        }
        // Matching ignores case, so "Bowler" gets the bowler glyph. Any value other than the three
        // listed falls to the keeper glyph.
        String playerType = matchPlayer.getPlayerType();
        if (kotlin.text.StringsKt.equals("BATSMAN", playerType, true)) {
            if (playerTypeIcon != null) playerTypeIcon.setImageResource(R.drawable.glyph_batsman);
        } else if (kotlin.text.StringsKt.equals("BOWLER", playerType, true)) {
            if (playerTypeIcon != null) playerTypeIcon.setImageResource(R.drawable.glytph_bowler);
        } else if (kotlin.text.StringsKt.equals("ALL ROUNDER", playerType, true)) {
            if (playerTypeIcon != null) playerTypeIcon.setImageResource(R.drawable.glyph_ar);
        } else {
            if (playerTypeIcon != null) playerTypeIcon.setImageResource(R.drawable.glyph_keeper);
        }
        if (playerName != null) playerName.setText(matchPlayer.getAlias());
        if (currentTeams != null) currentTeams.setText(this.playerStats != null ? this.playerStats.getCurrentTeam() : null);
        if (playerTypeText != null) playerTypeText.setText(matchPlayer.getPlayerType());
        // The player's cost is what is shown in the points text.
        if (playerPoints != null) playerPoints.setText(String.valueOf(matchPlayer.getPlayerCost()));
        // Joins the other teams with a separator only before the last entry, so ["A","B","C"]
        // gives "A, B, C" and ["A"] gives "A".
        if (this.playerStats != null && this.playerStats.getOtherTeams() != null && !this.playerStats.getOtherTeams().isEmpty()) {
            StringBuilder otherTeamsStringBuffer = new StringBuilder();
            Integer size = this.playerStats != null && this.playerStats.getOtherTeams() != null ? this.playerStats.getOtherTeams().size() : null;
            if (size == null) {
                // The size cannot be null here because the branch condition already checked the
                // list.
                throw null;
            }
            for (int i = 0; i < size; i++) {
                otherTeamsStringBuffer.append(this.playerStats != null && this.playerStats.getOtherTeams() != null ? this.playerStats.getOtherTeams().get(i) : null);
                Integer size2 = this.playerStats != null && this.playerStats.getOtherTeams() != null ? this.playerStats.getOtherTeams().size() : null;
                if (size2 == null) {
                    throw null;
                }
                if (i < size2 - 1) {
                    otherTeamsStringBuffer.append(", ");
                }
            }
            // The label, the value and the divider are shown or hidden together.
            if (otherTeams != null) otherTeams.setVisibility(View.VISIBLE);
            if (otherTeamsText != null) otherTeamsText.setVisibility(View.VISIBLE);
            if (divider3 != null) divider3.setVisibility(View.VISIBLE);
            if (otherTeams != null) otherTeams.setText(otherTeamsStringBuffer.toString());
        } else {
            if (otherTeams != null) otherTeams.setVisibility(View.GONE);
            if (otherTeamsText != null) otherTeamsText.setVisibility(View.GONE);
            if (divider3 != null) divider3.setVisibility(View.GONE);
        }

        // A missing or empty tournament list shows the no-data view instead of the list.
        if (this.playerStats == null || this.playerStats.getTournamentPlayedList() == null || this.playerStats.getTournamentPlayedList().isEmpty()) {
            if (recyclerView != null) recyclerView.setVisibility(View.GONE);
            if (noDataLayout != null) noDataLayout.setVisibility(View.VISIBLE);
        } else {
            if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
            if (noDataLayout != null) noDataLayout.setVisibility(View.GONE);
            if (recyclerView != null) recyclerView.setLayoutManager(layoutManager);
            // A new adapter for each bind means earlier match stats are gone until
            // fetchTournamentStats delivers new ones.
            tournamentAdapter = new TournamentAdapter2(context, this.playerStats != null ? this.playerStats.getTournamentPlayedList() : null, this.matchPlayer.getPlayerId());

            if (recyclerView != null) recyclerView.setAdapter(tournamentAdapter);
            if (playerStats != null) {
                List<TournamentPlayedListKt> tournamentPlayedList = playerStats.getTournamentPlayedList();
                if (tournamentPlayedList != null) {
                    // The first tournament starts expanded. It is the same entry whose id
                    // handlePlayerStatsResponse uses to request match stats.
                    TournamentPlayedListKt tournamentPlayedListKt = tournamentPlayedList.get(0);
                    if (tournamentPlayedListKt != null) {
                        tournamentPlayedListKt.setExpanded(true);
                    }
                }
            }
        }

    }

    /**
     * Returns the player now stored. The retry and pick/remove listeners call it when clicked, so
     * they act on whichever player is current.
     */
    public final MatchTeamPlayer handleBackPress() {
        return matchPlayer;
    }

    public final Team1 getTeam1() {
        return team1;
    }

    public final Team1 getTeam2() {
        return team2;
    }

    /**
     * Replaces the divider reference that onMatchClosed found, so the next bind shows or hides
     * this view instead.
     */
    public final void setDivider_3(View view) {
        divider3 = view;
    }

    /**
     * Replaces the summary-strip reference that showPlayer hides for CnVC opens.
     */
    public final void setPlayer_fantacy_bottom_layout(View view) {
        bottomLayout = view;
    }

    /**
     * loadTeamLogos reads this team's image on the next showPlayer.
     */
    public final void setTeam2(Team1 team) {
        team2 = team;
    }

    public final void setTeam1(Team1 team) {
        team1 = team;
    }

    /**
     * Match stats are dropped when no adapter exists yet, which happens when the last bind found
     * no tournaments.
     */
    private void setTournamentMatches(List<MatchStatsKt> matchStats) {
        if (tournamentAdapter != null) {
            if (tournamentAdapter != null) {
                tournamentAdapter.setMatchStats(matchStats);
            }
        }
    }

    /**
     * The entry point that subclasses call. It stores state, records a screen-view event, expands
     * the sheet, hides old content and the error view, schedules the stats fetch and rebinds the
     * summary and listeners.
     */
    public final void showPlayer(MatchTeamPlayer matchPlayer, final Team1 team1, final Team1 team2, final CustomPlayerStatDto statsDto) {
        this.statsDto = statsDto;
        this.team1 = team1;
        this.team2 = team2;
        this.matchPlayer = matchPlayer;
        // A null player raises a NullPointerException here, after the teams and DTO have already
        // been stored.
        Integer playerId = matchPlayer != null ? matchPlayer.getPlayerId() : null;
        if (playerId == null) {
            throw null;
        }
        // Set before any request starts, so late responses for a previous player fail the id check
        // and are ignored.
        this.selectedPlayerId = playerId;
        HashMap<String, Object> map = new HashMap<>();
        map.put("screen", "Player Form Guide");
        map.put("playerId", matchPlayer.getPlayerId());
        // String.valueOf turns a missing match id into the text "null".
        map.put("matchId", String.valueOf(statsDto != null ? statsDto.getMatchId() : null));
        Analytics.sendAnalyticsData(LanriBexApplication.getInstance(), "Screen View", map);
        BottomSheetBehavior bottomSheetBehaviour = getBottomSheet();
        if (bottomSheetBehaviour != null) {
            bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // The button stays hidden until bindPlayerInfo decides its label. The content stays hidden
        // until a successful response arrives.
        if (pickRemoveButton != null) pickRemoveButton.setVisibility(View.GONE);
        if (nestedParentLayout != null) nestedParentLayout.setVisibility(View.GONE);
        if (errorLayout != null) errorLayout.setVisibility(View.GONE);
        // A Handler made on the main thread runs the fetch about 200 ms after the expand request.
        new Handler().postDelayed(
                new Runnable() {
                    public final void run() {
                        Long matchId = statsDto != null ? statsDto.getMatchId() : null;
                        if (matchId == null) {
                            // A missing match id raises a NullPointerException inside the delayed
                            // task on the main thread.
                            throw null;
                        }
                        // Uses the player passed to this call, not the field, which a later
                        // showPlayer may have changed.
                        fetchPlayerStats(matchId, matchPlayer.getPlayerId());
                    }
                },
                200);

        // The summary strip is filled for any open that is not from the CnVC screen.
        if (statsDto == null || !statsDto.getFromCnVCScreen()) {
            if (playerCount != null)
                playerCount.setText(String.valueOf(statsDto != null ? statsDto.getTotalSelected() : null));
            if (creditsCount != null)
                creditsCount.setText(String.valueOf(statsDto != null ? statsDto.getTotalCreditsLeft() : null));
            if (team1Count != null)
                team1Count.setText(String.valueOf(statsDto != null ? statsDto.getTeam1SquadCount() : null));
            if (team2Count != null)
                team2Count.setText(String.valueOf(statsDto != null ? statsDto.getTeam2SquadCount() : null));

            loadTeamLogos(team1Icon, team2Icon);
            Integer totalCreditsLeft = statsDto != null ? statsDto.getTotalCreditsLeft() : null;
            if (totalCreditsLeft == null) {
                throw null;
            }
            // Credits below zero, for example -3, show the warning icon and the color_f73017 text
            // color. Zero or more hides the icon and uses color_ffffff.
            if (totalCreditsLeft < 0) {
                if (warningIcon != null) warningIcon.setVisibility(View.VISIBLE);
                if (creditsCount != null) {
                    if (context == null) {
                        throw null;
                    }
                    creditsCount.setTextColor(ContextCompat.getColor(this.context, R.color.color_f73017));
                }
            } else {
                if (warningIcon != null) warningIcon.setVisibility(View.GONE);
                if (creditsCount != null) {
                    if (context == null) {
                        throw null;
                    }
                    creditsCount.setTextColor(ContextCompat.getColor(this.context, R.color.color_ffffff));
                }
            }

        } else {
            if (bottomLayout != null) bottomLayout.setVisibility(View.GONE);
        }
        // Retry runs the whole showPlayer again with the current player, which re-expands the
        // sheet, re-fetches and re-registers these listeners.
        if (retryButton != null) {
            retryButton.setOnClickListener(
                    new OnClickListener() {
                        public final void onClick(View it) {
                            showPlayer(handleBackPress(), team1, team2, statsDto);
                        }
                    });
        }
        // Closing only hides the sheet and keeps all state.
        if (closeSheetLayout != null) {
            closeSheetLayout.setOnClickListener(new OnClickListener() {
                public final void onClick(View it) {
                    BottomSheetBehavior bottomSheetBehaviour = getBottomSheet();
                    if (bottomSheetBehaviour != null) {
                        bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                }
            });
        }
        // The sheet is hidden first. Then the subclass receives the stored player to add to or
        // remove from the team.
        if (pickRemoveButton != null) {
            pickRemoveButton.setOnClickListener(new OnClickListener() {
                public final void onClick(View it) {
                    BottomSheetBehavior bottomSheetBehaviour = getBottomSheet();
                    if (bottomSheetBehaviour != null) {
                        bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    MatchTeamPlayer matchTeamPlayer = handleBackPress();
                    if (matchTeamPlayer == null) {
                        throw null;
                    }
                    togglePlayerSelection(matchTeamPlayer);
                }
            });
        }

    }

    /**
     * Called from the pick/remove button with the player shown in the sheet.
     */
    public abstract void togglePlayerSelection(MatchTeamPlayer player);

    /**
     * Loads each team's image with Picasso and the default logo as a placeholder. When
     * AppUtils.hasText rejects an image, that icon keeps whatever it showed before.
     */
    private void loadTeamLogos(ImageView teamIcon1, ImageView teamIcon2) {

        if (AppUtils.hasText(this.team1 != null ? this.team1.getImage() : null)) {
            Picasso p = Picasso.get();
            if (p != null) {
                RequestCreator request = p.load(this.team1 != null ? this.team1.getImage() : null);
                if (request != null) {
                    RequestCreator placeholderRequest = request.placeholder(R.drawable.default_team_logo);
                    if (placeholderRequest != null) {
                        placeholderRequest.into(teamIcon1);
                    }
                }
            }
        }


        if (AppUtils.hasText(this.team2 != null ? this.team2.getImage() : null)) {
            Picasso p = Picasso.get();
            if (p != null) {
                RequestCreator request = p.load(this.team2 != null ? this.team2.getImage() : null);
                if (request != null) {
                    RequestCreator placeholderRequest = request.placeholder(R.drawable.default_team_logo);
                    if (placeholderRequest != null) {
                        placeholderRequest.into(teamIcon2);
                    }
                }
            }
        }
    }


    /**
     * Clears the old stats, starts the spinning loader and requests stats on the io scheduler,
     * with results delivered on the main thread. If player 7 is opened and then player 9, a reply
     * for 7 fails the 7 != 9 check and is ignored, and the loader keeps spinning until 9's reply
     * arrives.
     */
    private void fetchPlayerStats(long matchId, long playerId) {
        this.playerStats = null;
        if (loader != null) loader.setVisibility(View.VISIBLE);
        if (loader != null)
            loader.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.rotate_animation));

        // Auth params are built from the activity context for each request.
        io.reactivex.Observable<Response<PlayerStatsNewKt>> rx = DataManager.getInstance().getPlayerStatsRx(AppUtils2.buildAuthParams(this.context), playerId, matchId);

        io.reactivex.disposables.CompositeDisposable compositeDisposable = getCompositeDisposable();
        // The request is subscribed only when the base class provides a container. Adding it there
        // lets it be disposed with that container.
        if (compositeDisposable != null) {
            compositeDisposable.add(rx
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            new io.reactivex.functions.Consumer<Response<PlayerStatsNewKt>>() {
                                public final void accept(Response<PlayerStatsNewKt> it) {
                                    if (playerId != selectedPlayerId) {
                                        return;
                                    }
                                    handlePlayerStatsResponse(it);
                                }
                            },
                            new io.reactivex.functions.Consumer<Throwable>() {
                                public final void accept(Throwable it) {
                                    if (playerId != selectedPlayerId) {
                                        return;
                                    }
                                    handlePlayerStatsError(it);
                                }
                            }));
        }

    }

    /**
     * Stops the loader in every case. Only a 200 status binds data, and any other status shows the
     * error view in place of the content.
     */
    private void handlePlayerStatsResponse(Response<PlayerStatsNewKt> it) {
        if (loader != null) {
            loader.clearAnimation();
        }
        if (loader != null) {
            loader.setVisibility(View.GONE);
        }
        if (it.code() == 200) {
            // A 200 response with no body still binds, and the sheet then shows the no-data view.
            playerStats = it.body();
            bindPlayerInfo();
            // Match stats are requested only when at least one tournament exists.
            if (playerStats != null && playerStats.getTournamentPlayedList() != null && !playerStats.getTournamentPlayedList().isEmpty()) {
                Long playerId = matchPlayer != null ? (long) matchPlayer.getPlayerId() : null;
                if (playerId == null) {
                    throw null;
                }
                // Uses the id of the first tournament, which bindPlayerInfo just expanded. A
                // missing id raises a NullPointerException.
                Long tournamentId = playerStats != null && playerStats.getTournamentPlayedList() != null ? playerStats.getTournamentPlayedList().get(0) != null ? playerStats.getTournamentPlayedList().get(0).getId() : null : null;
                if (tournamentId == null) {
                    throw null;
                }
                // Passing true lets the tournament callbacks manage the loader and the error view.
                fetchTournamentStats(true, playerId, tournamentId);
            }
        } else {
            AppLogger.log("hitPlayerStatInfoAPI", "onResponse failure");
            if (errorLayout != null) errorLayout.setVisibility(View.VISIBLE);
            if (nestedParentLayout != null) nestedParentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A network or parse failure stops the loader and shows the error view, whose retry button
     * runs showPlayer again.
     */
    private void handlePlayerStatsError(Throwable it) {
        if (loader != null) {
            loader.clearAnimation();
        }
        if (loader != null) {
            loader.setVisibility(View.GONE);
        }
        if (errorLayout != null) errorLayout.setVisibility(View.VISIBLE);
        if (nestedParentLayout != null) nestedParentLayout.setVisibility(View.GONE);
    }

    /**
     * The flag is stored in a field shared by overlapping requests, so the latest call decides it.
     * The only caller in this class passes true.
     */
    private void fetchTournamentStats(boolean statsRequested, long playerId, long tournamentId) {
        this.tournamentStatsRequested = statsRequested;

        io.reactivex.Observable<Response<List<MatchStatsKt>>> rx = DataManager.getInstance().getPlayerTournamentStatRx(AppUtils2.buildAuthParams(this.context), playerId, tournamentId);

        io.reactivex.disposables.CompositeDisposable compositeDisposable = getCompositeDisposable();
        if (compositeDisposable != null) {
            compositeDisposable.add(rx
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            new io.reactivex.functions.Consumer<Response<List<MatchStatsKt>>>() {
                                public final void accept(Response<List<MatchStatsKt>> it) {
                                    if (playerId != selectedPlayerId) {
                                        return;
                                    }
                                    handleTournamentResponse(it);
                                }
                            },
                            new io.reactivex.functions.Consumer<Throwable>() {
                                public final void accept(Throwable it) {
                                    handleTournamentError(it);
                                }
                            }));
        }

    }

    /**
     * A 200 response hands the match list to the adapter. Any other status, when the flag is set,
     * replaces the already bound content with the error view.
     */
    private void handleTournamentResponse(Response<List<MatchStatsKt>> it) {
        if (this.tournamentStatsRequested) {
            if (loader != null) {
                loader.clearAnimation();
            }
            if (loader != null) {
                loader.setVisibility(View.GONE);
            }
        }
        if (it.code() == 200) {
            setTournamentMatches(it.body());
        } else {
            if (this.tournamentStatsRequested) {
                if (errorLayout != null) errorLayout.setVisibility(View.VISIBLE);
                if (nestedParentLayout != null) nestedParentLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * When the flag is set, a failure stops the loader and shows the error view in place of the
     * content.
     */
    private void handleTournamentError(Throwable it) {
        if (this.tournamentStatsRequested) {
            if (loader != null) loader.clearAnimation();
            if (loader != null)loader.setVisibility(View.GONE);
            if (errorLayout != null) errorLayout.setVisibility(View.VISIBLE);
            if (nestedParentLayout != null) nestedParentLayout.setVisibility(View.GONE);
        }
    }
}
