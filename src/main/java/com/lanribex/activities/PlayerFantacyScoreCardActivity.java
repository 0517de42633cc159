/*
 * Shows a fantasy scorecard for one player at a time and lets the user page through every player
 * passed in the intent. onCreate reads the player list, an optional power-up catalogue, the start
 * position and the contest type, and styles the header. buildScorecardRows then flattens each
 * player's scorecard into a list of adapter rows, once and up front. showPlayer fills the header,
 * the captain and vice-captain point rows, the power-up cards and the navigation buttons for the
 * current index, then hands that player's prepared rows to the adapter. The shared position field
 * stays in range because updateNavButtons disables the button at each end.
 */
package com.lanribex.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.adapter.FantasyScorecardAdapter;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.teamStatusKt.PowerUps;
import com.lanribex.models.teamStatusKt.Teamstatus;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppUtils2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PlayerFantacyScoreCardActivity extends BaseLanguageActivity {
    ArrayList<Teamstatus> scoreboardList;
    ArrayList<PowerUps> powerUps;
    /**
     * One entry per player, at the same index as scoreboardList; filled once by
     * buildScorecardRows.
     */
    List<List<FantasyScorecardAdapter.ScorecardItem2>> scorecardRows;

    /**
     * Current player index. It starts at the "position" extra and moves by one on each previous or
     * next click.
     */
    int position;
    boolean isSuperContest;

    LinearLayout backLayout;
    ImageView closeIcon;
    ImageView playerTypeIcon;
    TextViewAvenirNextMedium playerName;
    TextViewAvenirNextMedium playerTeamName;
    RoundedImageView playerTeamIcon;
    TextViewAvenirNextBold previousButton;
    TextViewAvenirNextBold nextButton;
    RelativeLayout totalMatchPointParent;
    RelativeLayout viceCaptainParent;
    RelativeLayout captainParent;
    TextViewAvenirNextMedium totalMatchPoint;
    TextViewAvenirNextMedium viceCaptainPoint;
    TextViewAvenirNextMedium captainPoint;
    TextViewAvenirNextMedium yourPointPoint;
    TextViewAvenirNextMedium disclaimer;
    TextViewAvenirNextMedium yourPointLabel;
    LinearLayout powerUpsLayout;
    ImageView powerUpIcon;
    TextViewAvenirNextBold powerUpName;
    TextViewAvenirNextMedium powerUpDesc;
    RecyclerView scorecardRecycler;
    FantasyScorecardAdapter scorecardAdapter;
    RelativeLayout innerHeaderLayout;
    ImageView backIcon;
    TextViewAvenirNextBold titleText;

    /**
     * For each player, every scorecard category becomes a header item, then one item per points
     * detail (label, points, not a total), then a total item whose label is the total text plus
     * the category. For example, a category "Batting" with details Runs 10 and Fours 2 gives four
     * items: the Batting header, Runs 10, Fours 2, and a Batting total row.
     */
    private void buildScorecardRows() {
        for (int teamsCount = 0; teamsCount < scoreboardList.size(); teamsCount++) {
            List<FantasyScorecardAdapter.ScorecardItem2> scorecardItem2List = new ArrayList<>();
            for (int scoreCount = 0; scoreCount < scoreboardList.get(teamsCount).getScorecard().size(); scoreCount++) {
                scorecardItem2List.add(new FantasyScorecardAdapter.ScorecardItem2(scoreboardList.get(teamsCount).getScorecard().get(scoreCount).getCategory()));
                for (int count = 0; count < scoreboardList.get(teamsCount).getScorecard().get(scoreCount).getPointsDetail().size(); count++) {
                    scorecardItem2List.add(new FantasyScorecardAdapter.ScorecardItem2(scoreboardList.get(teamsCount).getScorecard().get(scoreCount).getPointsDetail().get(count).getLabel(), "" + scoreboardList.get(teamsCount).getScorecard().get(scoreCount).getPointsDetail().get(count).getPoints(), false));
                }
                scorecardItem2List.add(new FantasyScorecardAdapter.ScorecardItem2(getString(R.string.total_text) + " " + scoreboardList.get(teamsCount).getScorecard().get(scoreCount).getCategory(), scoreboardList.get(teamsCount).getScorecard().get(scoreCount).getTotal() + "", true));
            }
            // Appended in list order, so scorecardRows.get(i) always belongs to
            // scoreboardList.get(i).
            scorecardRows.add(scorecardItem2List);
        }
    }

    private void showPlayer(int position) {
        List<String> powerUpsIds = scoreboardList.get(position).getPowerUp();
        // Power-up cards appear only in a super contest, when the player has power-up ids and the
        // catalogue is non-empty; otherwise the whole section is hidden.
        if (isSuperContest && powerUpsIds != null && powerUpsIds.size() > 0 && powerUps != null && powerUps.size() > 0) {
            powerUpsLayout.setVisibility(View.VISIBLE);
            showPowerUps(powerUpsIds, powerUps);
        } else {
            powerUpsLayout.setVisibility(View.GONE);
        }
        playerName.setText(scoreboardList.get(position).getAlias());
        playerTeamName.setText(scoreboardList.get(position).getTeamName());
        totalMatchPoint.setText("" + scoreboardList.get(position).getPlayerPoints());
        viceCaptainPoint.setText("" + scoreboardList.get(position).getPlayerMultiplier());
        captainPoint.setText("" + scoreboardList.get(position).getPlayerMultiplier());
        yourPointPoint.setText("" + scoreboardList.get(position).getMatchPoints());
        // The disclaimer is set only when both the rules and their text exist; otherwise the text
        // already in the layout stays.
        if (AppUtils2.getPlayerRules() != null && AppUtils2.getPlayerRules().getDisclaimerText() != null) {
            disclaimer.setText(AppUtils2.getPlayerRules().getDisclaimerText());
        }
        String teamLogo = scoreboardList.get(position).getTeamLogo();
        AppLogger.debug("Team Logo", teamLogo);
        // A null or empty logo shows the default drawable directly; otherwise Picasso loads the
        // URL with the default drawable as the placeholder.
        if (teamLogo != null && !teamLogo.equalsIgnoreCase("")) {
            Picasso.get().load(scoreboardList.get(position).getTeamLogo()).placeholder(R.drawable.default_team_logo).into(playerTeamIcon);
        } else {
            playerTeamIcon.setImageResource(R.drawable.default_team_logo);
        }
        // The recycler's bottom margin leaves room for the bottom panel: 140dp when a captain or
        // vice-captain row and the total row are visible, and 50dp when they are all hidden.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) scorecardRecycler.getLayoutParams();
        // Role "C" shows the captain row and "VC" shows the vice-captain row. Any other role hides
        // both of them and the total match point row.
        if (scoreboardList.get(position).getPlayerRole().equalsIgnoreCase("C")) {
            marginLayoutParams.setMargins(0, 0, 0, AppUtils2.dpToPx(this, 140));
            scorecardRecycler.setLayoutParams(marginLayoutParams);
            viceCaptainParent.setVisibility(View.GONE);
            captainParent.setVisibility(View.VISIBLE);
            totalMatchPointParent.setVisibility(View.VISIBLE);
        } else if (scoreboardList.get(position).getPlayerRole().equalsIgnoreCase("VC")) {
            marginLayoutParams.setMargins(0, 0, 0, AppUtils2.dpToPx(this, 140));
            scorecardRecycler.setLayoutParams(marginLayoutParams);
            viceCaptainParent.setVisibility(View.VISIBLE);
            captainParent.setVisibility(View.GONE);
            totalMatchPointParent.setVisibility(View.VISIBLE);
        } else {
            marginLayoutParams.setMargins(0, 0, 0, AppUtils2.dpToPx(this, 50));
            scorecardRecycler.setLayoutParams(marginLayoutParams);
            viceCaptainParent.setVisibility(View.GONE);
            captainParent.setVisibility(View.GONE);
            totalMatchPointParent.setVisibility(View.GONE);
        }
        updateNavButtons(position);
        setPlayerTypeIcon(scoreboardList.get(position).getPlayerType());
        // Swaps in the prepared rows for this player, then lets the adapter rebuild and redraw
        // them.
        scorecardAdapter.setItems(scorecardRows.get(position));
        scorecardAdapter.updateRows();
        scorecardAdapter.refresh();
    }

    /**
     * The buttons are disabled rather than hidden, and that disabled state is what keeps position
     * from going below 0 or past the last index. With a single player, both buttons are disabled.
     */
    private void updateNavButtons(int position) {
        // Previous
        if (position == 0) {
            previousButton.setEnabled(false);
            previousButton.setAlpha(0.2F);
            previousButton.setTextColor(getResources().getColor(R.color.color_2d2542));
        } else {
            previousButton.setEnabled(true);
            previousButton.setAlpha(1.0F);
            previousButton.setTextColor(getResources().getColor(R.color.color_2a9afe));
        }

        // Next
        if (position == scoreboardList.size() - 1) {
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.2F);
            nextButton.setTextColor(getResources().getColor(R.color.color_2d2542));
        } else {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1.0F);
            nextButton.setTextColor(getResources().getColor(R.color.color_2a9afe));
        }
    }

    private void setPlayerTypeIcon(String playerType) {
        // Any type that does not match, including a keeper value, falls back to the keeper glyph.
        if (playerType.equalsIgnoreCase("BATSMAN")) {
            playerTypeIcon.setImageResource(R.drawable.glyph_batsman);
        } else if (playerType.equalsIgnoreCase("BOWLER")) {
            playerTypeIcon.setImageResource(R.drawable.glytph_bowler);
        } else if (playerType.equalsIgnoreCase("ALL ROUNDER")) {
            playerTypeIcon.setImageResource(R.drawable.glyph_ar);
        } else {
            playerTypeIcon.setImageResource(R.drawable.glyph_keeper);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_fantacy_scorecard_layout);
        // Must be non-empty and must contain the "position" index, because buildScorecardRows and
        // showPlayer index into it directly.
        scoreboardList = getIntent().getParcelableArrayListExtra("ScoreboardList");
        // powerUps stays null when this extra is absent; showPlayer checks for null before it
        // shows power-ups.
        if(getIntent().hasExtra("powerUpList")) {
            powerUps = getIntent().getParcelableArrayListExtra("powerUpList");
        }
        position = getIntent().getIntExtra("position", 0);
        getIntent().getStringExtra("ScoreboardAlias");
        isSuperContest = getIntent().getBooleanExtra("isSuperContest", false);
        scorecardRows = new ArrayList<>();
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        closeIcon = (ImageView) findViewById(R.id.close);
        playerName = (TextViewAvenirNextMedium) findViewById(R.id.player_name);
        playerTeamName = (TextViewAvenirNextMedium) findViewById(R.id.player_team_name);
        playerTeamIcon = (RoundedImageView) findViewById(R.id.player_team_icon);
        disclaimer = (TextViewAvenirNextMedium) findViewById(R.id.disclaimer);
        previousButton = (TextViewAvenirNextBold) findViewById(R.id.previous);
        nextButton = (TextViewAvenirNextBold) findViewById(R.id.next);
        totalMatchPointParent = (RelativeLayout) findViewById(R.id.total_match_point_parent);
        viceCaptainParent = (RelativeLayout) findViewById(R.id.vice_captain_parent);
        captainParent = (RelativeLayout) findViewById(R.id.captain_parent);
        totalMatchPoint = (TextViewAvenirNextMedium) findViewById(R.id.total_match_point);
        viceCaptainPoint = (TextViewAvenirNextMedium) findViewById(R.id.vice_captain_point);
        captainPoint = (TextViewAvenirNextMedium) findViewById(R.id.captain_point);
        yourPointPoint = (TextViewAvenirNextMedium) findViewById(R.id.your_point_point);
        playerTypeIcon = (ImageView) findViewById(R.id.player_type);
        yourPointLabel = (TextViewAvenirNextMedium) findViewById(R.id.your_point_point_label);
        powerUpsLayout = (LinearLayout) findViewById(R.id.power_ups_ids_layout);
        powerUpIcon = (ImageView) findViewById(R.id.power_up_icon);
        powerUpName = (TextViewAvenirNextBold) findViewById(R.id.power_up_name);
        powerUpDesc = (TextViewAvenirNextMedium) findViewById(R.id.power_up_desc);
        innerHeaderLayout = (RelativeLayout) findViewById(R.id.player_fantacy_scorecard_inner_header_parent);
        backIcon = (ImageView) findViewById(R.id.back);
        titleText = (TextViewAvenirNextBold) findViewById(R.id.title_text);
        // Super contests get the dark header styling; all other contests get the light one.
        if(isSuperContest) {
            innerHeaderLayout.setBackgroundResource(R.drawable.grey_background_radius_12);
            backIcon.setImageResource(R.drawable.ic_back_arrow_white);
            titleText.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            backLayout.setBackgroundResource(R.drawable.team_map_back_selector_2);
        } else {
            innerHeaderLayout.setBackgroundResource(R.drawable.white_background_radius_12);
            backIcon.setImageResource(R.drawable.ic_back_arrow_grey);
            titleText.setTextColor(ContextCompat.getColor(this, R.color.color_2d2542));
            backLayout.setBackgroundResource(R.drawable.team_map_back_selector);
        }
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no bounds check here; the handler relies on updateNavButtons having
                // disabled this button at the first player.
                position--;
                showPlayer(position);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likewise, this relies on the next button being disabled at the last player.
                position++;
                showPlayer(position);
            }
        });
        scorecardRecycler = (RecyclerView) findViewById(R.id.scorecard_recycler);
        // The rows must be built before the adapter is created, because the adapter starts with
        // the current player's rows.
        buildScorecardRows();
        scorecardAdapter = new FantasyScorecardAdapter(this, scorecardRows.get(position));
        scorecardAdapter.setSelectedIndex(0);
        scorecardRecycler.setLayoutManager(new LinearLayoutManager(this));
        scorecardRecycler.setAdapter(scorecardAdapter);
        // This final call fills every header view for the starting player.
        showPlayer(position);
    }

    /**
     * Existing cards are removed first because this runs again on every page change. Each id gets
     * one inflated card, with an 8dp gap above every card except the first. The catalogue entry is
     * found by indexOf on a PowerUps built from the id, so the match comes from PowerUps.equals.
     * Every id must be in the catalogue, because a missing id gives -1 and get(-1) throws.
     */
    private void showPowerUps(List<String> powerUpIds, ArrayList<PowerUps> powerUps) {
        if(powerUpsLayout.getChildCount() > 0) {
            powerUpsLayout.removeAllViews();
        }
        int marginTop = AppUtils2.dpToPx(this, 8);
        for (int i = 0; i < powerUpIds.size(); i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View view = getLayoutInflater().inflate(R.layout.player_fantasy_power_up_layout, null);
            if (i != 0) {
                layoutParams.setMargins(0, marginTop, 0, 0);
            }
            view.setLayoutParams(layoutParams);
            ImageView icon = (ImageView) view.findViewById(R.id.power_up_icon);
            TextView name = (TextViewAvenirNextBold) view.findViewById(R.id.power_up_name);
            TextView desc = (TextViewAvenirNextMedium) view.findViewById(R.id.power_up_desc);
            String id = powerUpIds.get(i);
            PowerUps powerUp = powerUps.get(powerUps.indexOf(new PowerUps(id)));
            // Only these three ids get an icon; for any other id the inflated icon keeps its
            // default background.
            if(id.equalsIgnoreCase("SUPER_SUB")) {
                icon.setBackgroundResource(R.drawable.icon_super_sub_small);
            } else if(id.equalsIgnoreCase("MY_SKIPPER")) {
                icon.setBackgroundResource(R.drawable.icon_my_skipper_small);
            } else if(id.equalsIgnoreCase("MY_DEPUTY")) {
                icon.setBackgroundResource(R.drawable.icon_my_deputy_small);
            }
            name.setText(powerUp.getName());
            desc.setText(powerUp.getPostDescription());
            powerUpsLayout.addView(view);
        }
    }
}
