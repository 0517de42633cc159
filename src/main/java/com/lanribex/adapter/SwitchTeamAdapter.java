/*
 * Renders a user's teams as cards. Each card shows selection state, the team name, captain and
 * vice captain with role icons, a contest size label and a player list split into two columns that
 * can be expanded. Model flags on each UserTeam drive the display. Clicks change those flags and
 * call notifyDataSetChanged, so onBindViewHolder redraws every card. Toggling the player list
 * animates through the RecyclerView captured in onAttachedToRecyclerView. Selecting a card clears
 * every other team's flag and reports the chosen team to the UserTeamCallback.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.callbacks.UserTeamCallback;
import com.lanribex.models.userTeamsKt.UserTeam;
import com.lanribex.models.userTeamsKt.UserTeamPlayer;
import com.lanribex.utils.AppLogger;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SwitchTeamAdapter extends RecyclerView.Adapter<SwitchTeamAdapter.SwitchTeamViewHolder> {
    Context context;
    private List<UserTeam> teams;
    /**
     * -1 means no selected team has been bound or clicked. Otherwise it is the index of the
     * selected team, set both while binding and on click.
     */
    private int selectedPosition = -1;
    private UserTeamCallback listener;
    /**
     * Set only in onAttachedToRecyclerView. The toggle handlers pass it to TransitionManager, so
     * the adapter must be attached before those clicks.
     */
    private RecyclerView recyclerView;


    public SwitchTeamAdapter(Context context, UserTeamCallback listener, List<UserTeam> teams) {
        this.context = context;
        this.teams = teams;
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns null while no team is recorded as selected.
     */
    public UserTeam getSelectedTeam() {
        if (selectedPosition == -1)
            return null;
        return teams.get(selectedPosition);
    }

    @Override
    public void onBindViewHolder(SwitchTeamViewHolder holder, final int position) {
        final UserTeam userTeam = teams.get(position);
        // The model flag decides which icon shows and which background is used, and it records
        // this row as the selected one.
        if (userTeam.isTeamSelected()) {
            selectedPosition = position;
            holder.unselectIcon.setVisibility(View.GONE);
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.teamItem.setBackgroundResource(R.drawable.switch_team_item_bg_new);
        } else {
            holder.unselectIcon.setVisibility(View.VISIBLE);
            holder.selectIcon.setVisibility(View.GONE);
            holder.teamItem.setBackgroundResource(R.drawable.switch_team_bg_unselected);
        }
        holder.teamNameView.setText(userTeam.getName());
        // The toggle icon is rotated 270 degrees when the list is expanded and 90 when collapsed.
        if (userTeam.isPlayersVisible()) {
            holder.playersLayout.setVisibility(View.VISIBLE);
            holder.togglePlayersText.setText(context.getString(R.string.hide_players_text));
            holder.toggleIcon.setRotation(270);

        } else {
            holder.playersLayout.setVisibility(View.GONE);
            holder.togglePlayersText.setText(context.getString(R.string.show_players_text));
            holder.toggleIcon.setRotation(90);

        }
        holder.toggleIcon.setColorFilter(ContextCompat.getColor(context, R.color.color_2d2542));
        List<UserTeamPlayer> playerList = userTeam.getUserTeamPlayers();
        // Captain and vice captain are found with List.indexOf on a probe player whose role is the
        // only field set here. Whether it matches depends on how UserTeamPlayer defines equality.
        UserTeamPlayer userTeamPlayer = new UserTeamPlayer();
        userTeamPlayer.setPlayerRole("C");
        int captainIndex = playerList.indexOf(userTeamPlayer);

        String captainText = playerList.get(captainIndex).getAlias();
        holder.captainNameView.setText(captainText);
        loadRoleIcon(playerList.get(captainIndex).getPlayerType(), holder.captainIconView);

        // The same probe object is reused, with its role changed to VC for the second lookup.
        userTeamPlayer.setPlayerRole("VC");
        int viceCaptainIndex = playerList.indexOf(userTeamPlayer);
        String vCaptainText = playerList.get(viceCaptainIndex).getAlias();
        holder.viceCaptainNameView.setText(vCaptainText);
        loadRoleIcon(playerList.get(viceCaptainIndex).getPlayerType(), holder.viceCaptainIconView);

        // Holders are recycled, so both columns are emptied before refilling. Without this, rows
        // from earlier binds would build up.
        holder.playerColumn1.removeAllViews();
        holder.playerColumn2.removeAllViews();

        // index counts only the players listed below, so they alternate columns without gaps. For
        // roles [C, A, VC, B, D], A goes to column 1, B to column 2 and D to column 1.
        int index = 0;
        for (int count = 0; count < playerList.size(); count++) {
            UserTeamPlayer player = playerList.get(count);
            // Captain and vice captain are already shown above, so they are skipped here.
            // getPlayerRole must not return null, because equalsIgnoreCase is called on it.
            if (player.getPlayerRole().equalsIgnoreCase("C") || player.getPlayerRole().equalsIgnoreCase("VC"))
                continue;
            if (index % 2 == 0) {
                View v = LayoutInflater.from(context).inflate(R.layout.player_role_name_item, holder.playerColumn1, false);
                bindPlayerRow(v, player);
                holder.playerColumn1.addView(v);
            } else {
                View v = LayoutInflater.from(context).inflate(R.layout.player_role_name_item, holder.playerColumn2, false);
                bindPlayerRow(v, player);
                holder.playerColumn2.addView(v);
            }
            index++;
        }
        holder.contestSizeView.setText(userTeam.getContestSizeLabel());
        AppLogger.logTagError("getContestSizeLabel" + userTeam.getContestSizeLabel());
        // A name equal to "SUPER TEAM", ignoring case, picks the alternate share, card, header and
        // player-list styling. Any other name gets the standard set.
        if (isSuperTeam(userTeam.getName())) {
            holder.teamShare.setBackgroundResource(R.drawable.share_bg__super_bitmap);
            holder.teamItem.setBackgroundResource(R.drawable.switch_team_bg_unselected_sl);
            holder.headerLayout.setBackgroundResource(R.drawable.share_top_layout_super);
            holder.playersLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_535353));

        } else {
            holder.teamShare.setBackgroundResource(R.drawable.share_bg_bitmap);
            holder.teamItem.setBackgroundResource(R.drawable.switch_team_bg_unselected);
            holder.headerLayout.setBackgroundResource(R.drawable.share_top_layout_bg);
            holder.playersLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_22b73c));

        }
        // Flips the expanded flag and starts a 100 ms AutoTransition on the whole list before
        // rebinding. This lets the layout change caused by the new visibility animate.
        holder.togglePlayersText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userTeam.setPlayersVisible(!userTeam.isPlayersVisible());
                AutoTransition transition = new AutoTransition();
                transition.setDuration(100);
                TransitionManager.beginDelayedTransition(recyclerView, transition);
                notifyDataSetChanged();
            }
        });

        // Does the same as the text toggle above, so tapping either the icon or the text expands
        // or collapses the list.
        holder.toggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userTeam.setPlayersVisible(!userTeam.isPlayersVisible());
                AutoTransition transition = new AutoTransition();
                transition.setDuration(100);
                TransitionManager.beginDelayedTransition(recyclerView, transition);
                notifyDataSetChanged();
            }
        });

        // Clears every team's flag, then sets this one, so exactly one team is flagged afterwards.
        // It rebinds all rows and then reports the team to the listener.
        holder.teamItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (UserTeam prevTeam : teams) {
                    prevTeam.setTeamSelected(false);
                }
                userTeam.setTeamSelected(true);
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onUserTeamSelected(userTeam);
            }
        });

    }

    @Override
    public SwitchTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.switch_team_item_adapter, parent, false);
        return new SwitchTeamViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    public class SwitchTeamViewHolder extends RecyclerView.ViewHolder {

        LinearLayout teamItem;
        LinearLayout headerLayout;
        LinearLayout playersLayout;
        TextView contestSizeView;
        LinearLayout teamShare;
        ImageView unselectIcon, selectIcon, captainIconView, viceCaptainIconView;
        TextView teamNameView, togglePlayersText, captainNameView, viceCaptainNameView;
        LinearLayout playerColumn1, playerColumn2;
        ImageView toggleIcon;

        public SwitchTeamViewHolder(View v) {
            super(v);
            teamItem = (LinearLayout) v.findViewById(R.id.switch_team_list_item);
            teamShare = (LinearLayout) v.findViewById(R.id.teamShare);
            headerLayout = (LinearLayout) v.findViewById(R.id.header_layout);
            playersLayout = (LinearLayout) v.findViewById(R.id.player_list_layout);

            unselectIcon = (ImageView) v.findViewById(R.id.unselect_icon);
            selectIcon = (ImageView) v.findViewById(R.id.select_icon);
            teamNameView = (TextView) v.findViewById(R.id.team_name);
            togglePlayersText = (TextView) v.findViewById(R.id.show_hide_players);
            toggleIcon = (ImageView) v.findViewById(R.id.show_hideIcon);
            captainNameView = (TextView) v.findViewById(R.id.captain_name);
            viceCaptainNameView = (TextView) v.findViewById(R.id.vcaptain_name);
            playerColumn1 = (LinearLayout) v.findViewById(R.id.player_list_1);
            playerColumn2 = (LinearLayout) v.findViewById(R.id.player_list_2);
            contestSizeView = (TextView) v.findViewById(R.id.use_contest_number);
            captainIconView = (ImageView) v.findViewById(R.id.captain_icon);
            viceCaptainIconView = (ImageView) v.findViewById(R.id.vcaptain_icon);
        }
    }

    /**
     * Fills one inflated player row with that player's role icon and alias.
     */
    private void bindPlayerRow(View v, UserTeamPlayer player) {
        ImageView iconView = (ImageView) v.findViewById(R.id.playerIcon);
        TextView nameView = (TextView) v.findViewById(R.id.playerName);
        loadRoleIcon(player.getPlayerType(), iconView);
        nameView.setText(player.getAlias());

    }

    /**
     * Wicket keeper is matched ignoring case, while BATSMAN and BOWLER must match case exactly.
     * Any other value, including a different casing of those two, gets the _ar glyph. role must be
     * non-null.
     */
    private void loadRoleIcon(String role, ImageView iconView) {
        if (role.equalsIgnoreCase("WICKET KEEPER")) {
            Picasso.get().load(R.drawable.assets_create_team_glyph_keeper).into(iconView);
        } else if (role.equals("BATSMAN")) {
            Picasso.get().load(R.drawable.assets_create_team_glyph_batsman).into(iconView);
        } else if (role.equals("BOWLER")) {
            Picasso.get().load(R.drawable.assets_create_team_glyph_bowler).into(iconView);
        } else {
            Picasso.get().load(R.drawable.assets_create_team_glyph_ar).into(iconView);
        }
    }

    /**
     * Keeps the RecyclerView so the click handlers can start transitions on it.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Calling equalsIgnoreCase on the literal makes a null name return false instead of throwing.
     */
    private boolean isSuperTeam(String name) {
        return "SUPER TEAM".equalsIgnoreCase(name);
    }

}
