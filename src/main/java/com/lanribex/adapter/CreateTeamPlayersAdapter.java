/*
 * Shows each MatchTeamPlayer in the list as a row with a role glyph, name, team alias, cost, an
 * optional playing XI label and an add or remove state. PlayerViewHolder looks up the row's views
 * once, and onBindViewHolder then fills them from the player at that position. A tap on the row
 * goes to PlayerActionCallback.onPlayerSelected, and a tap on the stats area goes to
 * onPlayerDetails. The adapter only reads the list and the match, so any change to them shows only
 * after the caller notifies the adapter.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.callbacks.PlayerActionCallback;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.MatchKt.Team1;
import com.lanribex.models.squadKt.MatchTeamPlayer;

import java.util.List;

import kotlin.text.StringsKt;

public final class CreateTeamPlayersAdapter extends RecyclerView.Adapter<CreateTeamPlayersAdapter.PlayerViewHolder> {

    private final Context context;
    private final PlayerActionCallback createTeamInterface;
    private final List<MatchTeamPlayer> matchTeamPlayers;
    private final Match match;
    /**
     * Picks which of two highlight schemes (drawable and background colour) marks players that are
     * already in the user's team.
     */
    private final boolean useYellowHighlight;

    public CreateTeamPlayersAdapter(Context context,
                                    PlayerActionCallback createTeamRevampInterface,
                                    List<MatchTeamPlayer> matchTeamPlayers,
                                    Match match,
                                    boolean useYellowHighlight) {
        this.context = context;
        this.createTeamInterface = createTeamRevampInterface;
        // Only the reference is stored, and getItemCount reads its size on every call. The caller
        // must therefore call a notify method after it changes the list, or positions and counts
        // go out of step.
        this.matchTeamPlayers = matchTeamPlayers;
        this.match = match;
        this.useYellowHighlight = useYellowHighlight;
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, but the parent is
        // still passed so the row gets its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_team_revamp_list_item_layout, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PlayerViewHolder holder, int position) {
        final MatchTeamPlayer player = matchTeamPlayers.get(position);
        // Only the last row shows the spacer. With 5 players, position 4 shows it and positions 0
        // to 3 hide it. The else branch is needed because a recycled holder may still be VISIBLE
        // from an earlier last row.
        if (position == matchTeamPlayers.size() - 1) {
            holder.getEmptyView().setVisibility(View.VISIBLE);
        } else {
            holder.getEmptyView().setVisibility(View.GONE);
        }

        String playerType = player.getPlayerType();
        // The match ignores case, so "batsman" or "Bowler" also match. Any value other than the
        // three labels falls to the keeper glyph.
        if (StringsKt.equals("BATSMAN", playerType, true)) {
            holder.getPlayerTypeIcon().setImageResource(R.drawable.glyph_batsman);
        } else if (StringsKt.equals("BOWLER", playerType, true)) {
            holder.getPlayerTypeIcon().setImageResource(R.drawable.glytph_bowler);
        } else if (StringsKt.equals("ALL ROUNDER", playerType, true)) {
            holder.getPlayerTypeIcon().setImageResource(R.drawable.glyph_ar);
        } else {
            holder.getPlayerTypeIcon().setImageResource(R.drawable.glyph_keeper);
        }
        // Set on every bind so that a recycled row starts from the same text colour.
        holder.getPlayerPoints().setTextColor(ContextCompat.getColor(context, R.color.color_2d2542));

        // Every attribute set in this branch is also set in the else branch, so a holder recycled
        // from the other state never keeps a stale icon, background or auto-pick badge.
        if (player.getInUserTeam()) {
            if (this.useYellowHighlight) { // yellow scheme
                holder.getAddRemoveIcon().setImageResource(R.drawable.remove_circle_yellow_24dp);
                holder.getPlayerLayout().setBackgroundColor(ContextCompat.getColor(context, R.color.color_40f6ce4d));
            } else { // blue scheme
                holder.getAddRemoveIcon().setImageResource(R.drawable.remove_circle_blue_24dp);
                holder.getPlayerLayout().setBackgroundColor(ContextCompat.getColor(context, R.color.color_303b99fc));
            }

            // The auto-pick badge shows only for a player in the team whose isUserPicked is false.
            // An add-state row always hides it.
            if(player.isUserPicked()) {
                holder.getAutoPickIcon().setVisibility(View.GONE);
            } else {
                holder.getAutoPickIcon().setVisibility(View.VISIBLE);
            }
        } else {
            holder.getAddRemoveIcon().setImageResource(R.drawable.assets_create_team_icon_add);
            holder.getPlayerLayout().setBackgroundColor(ContextCompat.getColor(context, R.color.color_ffffff));
            holder.getAutoPickIcon().setVisibility(View.GONE);
        }

        holder.getPlayerName().setText(player.getAlias());
        // A null match makes both teams null, and the team text is then set to null.
        final Team1 team1 = match != null ? match.getTeam1() : null;
        final Team1 team2 = match != null ? match.getTeam2() : null;
        final long teamId = player.getTeamId();

        // Only team1's id is checked. Any other teamId shows team2's alias. With team1 id 10 and
        // team2 id 20, teamId 20 and teamId 30 both show team2.
        if (team1 != null && teamId == team1.getId()) {
            holder.getPlayerTeam().setText(team1.getAlias());
        } else {
            holder.getPlayerTeam().setText(team2 != null ? team2.getAlias() : null);
        }

        // The playing XI label and its dot show only when getAddedPlaying11 returns exactly 1.
        // Otherwise both are hidden.
        if (match != null && match.getAddedPlaying11() == 1) {
            holder.getDotText().setVisibility(View.VISIBLE);
            holder.getPlayingXiOut().setVisibility(View.VISIBLE);

            String inPlayingXI = "";
            // Both branches below overwrite these starting values.
            int color = 0;
            // "Yes" in any case gives the in-XI string and the color_22b73c colour. Every other
            // value gives the not-in-XI string and color_f73017. The dot and the label share that
            // colour.
            if (StringsKt.equals("Yes", player.isPlayingx1(), true)) {
                inPlayingXI = context.getString(R.string.in_playing_xi_text);
                color = ContextCompat.getColor(context, R.color.color_22b73c);
            } else {
                inPlayingXI = context.getString(R.string.not_in_playing_xi_text);
                color = ContextCompat.getColor(context, R.color.color_f73017);
            }

            holder.getPlayingXiOut().setText(inPlayingXI);
            holder.getDotText().setTextColor(color);
            holder.getPlayingXiOut().setTextColor(color);
        } else {
            holder.getDotText().setVisibility(View.GONE);
            holder.getPlayingXiOut().setVisibility(View.GONE);
        }

        holder.getPlayerPoints().setText(String.valueOf(player.getPlayerCost()));
        // The listeners are replaced on every bind, and each captures this bind's final player. A
        // recycled row therefore reports the player it now shows, not an earlier one.
        holder.getPlayerLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CreateTeamPlayersAdapter.this.createTeamInterface.onPlayerSelected(player);
            }
        });
        holder.getPlayerStatLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CreateTeamPlayersAdapter.this.createTeamInterface.onPlayerDetails(player);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.matchTeamPlayers.size();
    }

    /**
     * The holder is a non-static inner class, so each holder keeps a reference to its adapter.
     * Views are found once here rather than on every bind.
     */
    public final class PlayerViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout playerLayout;
        private ImageView playerTypeIcon;
        private TextViewAvenirNextMedium playerName;
        private TextViewAvenirNextMedium playerTeam;
        private TextViewAvenirNextMedium playingXiOut;
        private TextViewAvenirNextBold dotText;
        private TextViewAvenirNextBold playerPoints;
        private LinearLayout playerStatLayout;
        private ImageView statsIcon;
        private LinearLayout addRemovePlayerLayout;
        private ImageView addRemoveIcon;
        private View emptyView;
        private ImageView autoPickIcon;

        public PlayerViewHolder(View view) {
            super(view);

            // Each cast assumes the layout gives this id that view type. A different type throws
            // ClassCastException when the holder is created.
            View findViewById = view.findViewById(R.id.player_layout);
            this.playerLayout = (RelativeLayout) findViewById;

            findViewById = view.findViewById(R.id.player_type_icon);
            this.playerTypeIcon = (ImageView) findViewById;

            findViewById = view.findViewById(R.id.player_name);
            this.playerName = (TextViewAvenirNextMedium) findViewById;

            findViewById = view.findViewById(R.id.player_team);
            this.playerTeam = (TextViewAvenirNextMedium) findViewById;

            findViewById = view.findViewById(R.id.playing_xi_out);
            this.playingXiOut = (TextViewAvenirNextMedium) findViewById;

            findViewById = view.findViewById(R.id.dot_text);
            this.dotText = (TextViewAvenirNextBold) findViewById;

            findViewById = view.findViewById(R.id.player_points);
            this.playerPoints = (TextViewAvenirNextBold) findViewById;

            findViewById = view.findViewById(R.id.player_stat_layout);
            this.playerStatLayout = (LinearLayout) findViewById;

            findViewById = view.findViewById(R.id.stats_icon);
            this.statsIcon = (ImageView) findViewById;

            findViewById = view.findViewById(R.id.add_remove_player_layout);
            this.addRemovePlayerLayout = (LinearLayout) findViewById;

            findViewById = view.findViewById(R.id.add_remove_icon);
            this.addRemoveIcon = (ImageView) findViewById;

            findViewById = view.findViewById(R.id.empty_view);
            this.emptyView = findViewById;

            findViewById = view.findViewById(R.id.auto_pick_icon);
            this.autoPickIcon = (ImageView) findViewById;
        }

        public final RelativeLayout getPlayerLayout() {
            return this.playerLayout;
        }

        public final ImageView getPlayerTypeIcon() {
            return this.playerTypeIcon;
        }

        public final TextViewAvenirNextMedium getPlayerName() {
            return this.playerName;
        }

        public final TextViewAvenirNextMedium getPlayerTeam() {
            return this.playerTeam;
        }

        public final TextViewAvenirNextMedium getPlayingXiOut() {
            return this.playingXiOut;
        }

        public final TextViewAvenirNextBold getDotText() {
            return this.dotText;
        }

        public final TextViewAvenirNextBold getPlayerPoints() {
            return this.playerPoints;
        }

        public final LinearLayout getPlayerStatLayout() {
            return this.playerStatLayout;
        }

        public final ImageView getAddRemoveIcon() {
            return this.addRemoveIcon;
        }

        public final View getEmptyView() {
            return this.emptyView;
        }

        public final ImageView getAutoPickIcon() {
            return autoPickIcon;
        }
    }
}
