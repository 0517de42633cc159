/*
 * Shows one player's stats for a match in a bottom sheet and lets the user pick or remove that
 * player. onCreateView reads the match id, list position and player from the fragment arguments
 * and schedules fetchPlayerStats. That request's reply fills the header and a TournamentAdapter
 * list, then onProgressUpdate loads match stats for the first tournament and hands them to the
 * adapter. The sheet passes itself to the adapter as its ProgressCallback. Four panels (loader,
 * error, no data, content) are switched by visibility, and onDestroyView cancels whatever is still
 * pending.
 */
package com.lanribex.utils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.SelectPowerActivityRevamp;
import com.lanribex.adapter.TournamentAdapter;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.listeners.ProgressCallback;
import com.lanribex.models.playerstats.MatchStats;
import com.lanribex.models.playerstats.PlayerStatsNew;
import com.lanribex.models.selectPowerPlayer.SelectPowerPlayer;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerStatsBottomSheet extends BottomSheetDialogFragment implements ProgressCallback {

    /**
     * Assigned only in the dialog's show listener; the close and pick clicks use it to hide the
     * sheet.
     */
    BottomSheetBehavior behavior;
    ButtonAvenirNextBold retryButton;
    LinearLayout errorLayout, closeLayout;
    TextViewAvenirNextBold currentTeamsText, otherTeamsText, pickButton, playerNameText;
    RelativeLayout noDataLayout, infoLayout;
    TextViewAvenirNextMedium playerTypeText, playerPointsText, otherTeamsLabel;
    ImageView loader, playerTypeIcon;
    private RetrofitApiInterface api;
    RecyclerView tournamentRecycler;
    LinearLayoutManager layoutManager;
    TournamentAdapter tournamentAdapter;
    View teamsDivider;
    /**
     * Set from the "matchId" fragment argument and reused by the retry button.
     */
    long matchId;
    NestedScrollView contentScroll;
    /**
     * List position from the "lastSelectedPosition" argument, returned unchanged to the host
     * activity when the pick button is tapped.
     */
    int lastSelectedPosition;
    /**
     * Must be present in the arguments, because the delayed fetch and retry both call getPlayerId
     * on it.
     */
    SelectPowerPlayer selectedPlayer;
    /**
     * Both calls are kept in fields only so onDestroyView can cancel them; each new request
     * overwrites its field, so only the most recent one of each kind gets cancelled.
     */
    private Call<PlayerStatsNew> playerStatsCall;
    private Call<List<MatchStats>> tournamentStatsCall;
    /**
     * Reset to null at the start of every fetch; showPlayerStats reads this field, not its
     * parameter, to choose between the tournament list and the no-data panel.
     */
    private PlayerStatsNew playerStats;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes.
        setStyle(0, R.style.SheetDialog);
        api = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Setting the peek height to the sheet's measured height makes it open at full height
        // instead of a partial peek; requestLayout on the coordinator's parent applies the new
        // height.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog dialogInterface = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = dialogInterface.findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setPeekHeight(bottomSheet.getHeight());
                coordinatorLayout.getParent().requestLayout();
            }
        });
        View view = inflater.inflate(R.layout.player_stat_fantasy_layout, container, false);
        // getArguments must be non-null and carry all three keys; a missing player leads to a null
        // dereference when the delayed fetch runs.
        matchId = getArguments().getLong("matchId");
        lastSelectedPosition = getArguments().getInt("lastSelectedPosition");
        selectedPlayer = getArguments().getParcelable("selectPowerPlayer");
        bindViews(view);
        setupListeners();
        // The fetch is delayed 200 ms, which appears to let the sheet finish opening before the
        // loader and content swap in. onDestroyView drops it if the sheet closes first.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchPlayerStats(selectedPlayer, matchId, selectedPlayer.getPlayerId());
            }
        }, 200);
        return view;
    }

    private void setupListeners() {
        // Every panel starts hidden; fetchPlayerStats shows the loader once the delay ends.
        loader.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        contentScroll.setVisibility(View.GONE);
        // Created once here and set on the recycler again each time showPlayerStats builds a new
        // adapter.
        layoutManager = new LinearLayoutManager(getActivity());
        tournamentRecycler.setLayoutManager(layoutManager);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the whole fetch, including the follow-up tournament request.
                fetchPlayerStats(selectedPlayer, matchId, selectedPlayer.getPlayerId());
            }
        });
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the host to be SelectPowerActivityRevamp; any other host
                // throws ClassCastException here.
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                ((SelectPowerActivityRevamp) getActivity()).togglePlayerChoose(selectedPlayer, lastSelectedPosition);
            }
        });
    }

    private void bindViews(View rootView) {
        infoLayout = rootView.findViewById(R.id.player_fantasy_info_bottom_sheet_layout);
        closeLayout = rootView.findViewById(R.id.player_fantasy_close_bottom_sheet_layout);
        pickButton = rootView.findViewById(R.id.pick_remove);
        loader = rootView.findViewById(R.id.player_fantasy_info_bottom_sheet_loader);
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        contentScroll = rootView.findViewById(R.id.nested_parent_layout);
        playerTypeIcon = contentScroll.findViewById(R.id.player_type_icon);
        playerNameText = contentScroll.findViewById(R.id.player_name);
        currentTeamsText = contentScroll.findViewById(R.id.current_teams);
        otherTeamsText = contentScroll.findViewById(R.id.other_teams);
        playerTypeText = contentScroll.findViewById(R.id.player_type);
        playerPointsText = contentScroll.findViewById(R.id.player_fantacy_points);
        otherTeamsLabel = contentScroll.findViewById(R.id.other_teams_text);
        teamsDivider = contentScroll.findViewById(R.id.divider_3);
        errorLayout = rootView.findViewById(R.id.internet_connection_error_layout);
        retryButton = errorLayout.findViewById(R.id.retry_button);
        tournamentRecycler = rootView.findViewById(R.id.player_fantasy_info_recycler);
    }

    private void fetchPlayerStats(final SelectPowerPlayer player, final long matchId, final long playerId) {
        // Clearing the old result first keeps a stale body from deciding what showPlayerStats
        // shows for this request.
        playerStats = null;
        loader.setVisibility(View.VISIBLE);
        loader.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animation));
        noDataLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        contentScroll.setVisibility(View.GONE);

        // Auth parameters come from AppUtils2; the request takes the player id before the match
        // id.
        playerStatsCall = api.getPlayerStats(AppUtils2.buildAuthParams(getActivity()), playerId, matchId);
        playerStatsCall.enqueue(new Callback<PlayerStatsNew>() {

            @Override
            public void onFailure(Call<PlayerStatsNew> call, Throwable throwable) {
                AppLogger.logInfo("hitPlayerStatInfoAPI", "onResponse = " + call);

                // On a network failure the loader stops and the error panel with its retry button
                // replaces the content.
                hideLoader();
                errorLayout.setVisibility(View.VISIBLE);
                contentScroll.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<PlayerStatsNew> call, Response<PlayerStatsNew> response) {
                AppLogger.logInfo("hitPlayerStatInfoAPI", "onResponse = " + response);

                loader.clearAnimation();
                loader.setVisibility(View.GONE);

                // Only HTTP 200 counts as success; any other status shows the error panel instead
                // of content.
                if (response != null && response.code() == 200) {
                    playerStats = response.body();

                    showPlayerStats(player, playerStats);

                    if (playerStats != null && playerStats.getTournamentPlayedList() != null
                            && !playerStats.getTournamentPlayedList().isEmpty()) {
                        // Requests match stats for tournament 0, the same item showPlayerStats
                        // expands; showLoader is true, so a failure there also switches to the
                        // error panel.
                        onProgressUpdate(true, playerId, playerStats.getTournamentPlayedList().get(0).getId());
                    }
                } else {
                    AppLogger.logInfo("hitPlayerStatInfoAPI", "onResponse failure");
                    errorLayout.setVisibility(View.VISIBLE);
                    contentScroll.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onProgressUpdate(final boolean showLoader, long playerId, long tournamentId) {

        tournamentStatsCall = api.getPlayerTournamentStat(AppUtils2.buildAuthParams(getActivity()), playerId, tournamentId);
        tournamentStatsCall.enqueue(new Callback<List<MatchStats>>() {
            @Override
            public void onFailure(Call<List<MatchStats>> call, Throwable throwable) {
                AppLogger.logInfo("hitPlayerStatInfoAPI", "onResponse = " + call);
                if (showLoader) {
                    loader.clearAnimation();
                    loader.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    contentScroll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Call<List<MatchStats>> call, Response<List<MatchStats>> response) {
                AppLogger.logInfo("hitPlayerStatInfoAPI", "onResponse = " + response);

                // The loader is stopped only when this call owns it, which matches the showLoader
                // value passed in.
                if (showLoader) {
                    loader.clearAnimation();
                    loader.setVisibility(View.GONE);
                }

                if (response != null && response.code() == 200) {
                    List<MatchStats> matchStats = response.body();
                    updateTournamentStats(matchStats);
                } else {
                    if (showLoader) {
                        errorLayout.setVisibility(View.VISIBLE);
                        contentScroll.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Fills the header from the locally held player and the team fields from the server reply. The
     * button label follows isPlayerChoose, so an already chosen player gets the remove text.
     */
    private void showPlayerStats(SelectPowerPlayer player, PlayerStatsNew psn) {
        AppLogger.logInfo("hitPlayerStatInfoAPI", "setPlayerStatInfoUI");

        contentScroll.setVisibility(View.VISIBLE);
        contentScroll.scrollTo(0, 0);
        errorLayout.setVisibility(View.GONE);
        pickButton.setVisibility(View.VISIBLE);

        if (player.isPlayerChoose()) {
            pickButton.setText(getString(R.string.remove));
        } else {
            pickButton.setText(getString(R.string.pick));
        }


        // The match is case-insensitive, and any type other than the three named ones gets the
        // keeper icon.
        String playerType = player.getPlayerType();
        if (playerType.equalsIgnoreCase("BATSMAN")) {
            playerTypeIcon.setImageResource(R.drawable.glyph_batsman);
        } else if (playerType.equalsIgnoreCase("BOWLER")) {
            playerTypeIcon.setImageResource(R.drawable.glytph_bowler);
        } else if (playerType.equalsIgnoreCase("ALL ROUNDER")) {
            playerTypeIcon.setImageResource(R.drawable.glyph_ar);
        } else {
            playerTypeIcon.setImageResource(R.drawable.glyph_keeper);
        }
        playerNameText.setText(player.getPlayerAlias());
        currentTeamsText.setText(psn.getCurrentTeam());
        playerTypeText.setText(player.getPlayerType());
        // Concatenating with an empty string turns the numeric cost into text for setText.
        playerPointsText.setText("" + player.getPlayerCost());

        // Teams are joined with ", " and no trailing separator; for example ["A", "B", "C"]
        // becomes "A, B, C". An empty list hides the text, its label and the divider together.
        if (psn.getOtherTeams().size() > 0) {
            StringBuilder playerOtherTeams = new StringBuilder();
            for (int index = 0; index < psn.getOtherTeams().size(); index++) {
                playerOtherTeams.append(psn.getOtherTeams().get(index));
                if (index < psn.getOtherTeams().size() - 1) {
                    playerOtherTeams.append(", ");
                }
            }
            otherTeamsText.setVisibility(View.VISIBLE);
            otherTeamsLabel.setVisibility(View.VISIBLE);
            teamsDivider.setVisibility(View.VISIBLE);

            otherTeamsText.setText(playerOtherTeams.toString());
        } else {
            otherTeamsText.setVisibility(View.GONE);
            otherTeamsLabel.setVisibility(View.GONE);
            teamsDivider.setVisibility(View.GONE);
        }

        // When reached from fetchPlayerStats, this field and psn refer to the same reply body.
        if (playerStats != null && playerStats.getTournamentPlayedList() != null && !playerStats.getTournamentPlayedList().isEmpty()) {
            tournamentRecycler.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            tournamentRecycler.setLayoutManager(layoutManager);
            // A new adapter is built for each reply, receiving this sheet as its callback and the
            // player id so it can request stats for other tournaments.
            tournamentAdapter = new TournamentAdapter(PlayerStatsBottomSheet.this,
                    psn.getTournamentPlayedList(),
                    player.getPlayerId());
            tournamentRecycler.setAdapter(tournamentAdapter);
            // Marks the first tournament expanded so the stats loaded for it right after have an
            // open row to appear in.
            psn.getTournamentPlayedList().get(0).setExpanded(true);

        } else {
            tournamentRecycler.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A closed sheet cancels its pending fetch and its requests, so no reply reaches its views.
     */
    @Override
    public void onDestroyView() {
        // Passing null removes every queued message, including the delayed first fetch.
        handler.removeCallbacksAndMessages(null);
        if (playerStatsCall != null) {
            playerStatsCall.cancel();
        }
        if (tournamentStatsCall != null) {
            tournamentStatsCall.cancel();
        }
        super.onDestroyView();
    }

    private void hideLoader() {
        loader.clearAnimation();
        loader.setVisibility(View.GONE);
    }

    /**
     * Match stats arriving while no adapter exists are dropped.
     */
    private void updateTournamentStats(List<MatchStats> matchStats) {
        if (tournamentAdapter != null) {
            tournamentAdapter.setMatchStats(matchStats);
        }
    }


}
