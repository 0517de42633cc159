/*
 * Shows one fantasy team's lineup for a contest: a header with rank, alias, avatar and team name,
 * a pitch-style grid of role slots, a total-points bar, optional power-up icons and a tappable
 * player list. onCreate reads its inputs from the launching Intent, styles the card for super
 * contests, draws the header, then either requests player rules or goes straight to the team-map
 * request; both requests are asynchronous Retrofit calls whose callbacks are handed this activity.
 * showTeamMap is the render step: it copies the per-role minimums into fields, orders the players,
 * fills the slots through populateSlots and binds the list adapter. The ordered player copy and
 * the power-up list stay in fields so onPlayerClick and openPowerUps can forward them, and both
 * child screens use request code 1001.
 */
package com.lanribex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.adapter.TeamStatusAdapter;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.rules.MatchPlayerRule;
import com.lanribex.models.rules.PlayerRules;
import com.lanribex.models.playerStatInfo.PlayerType;
import com.lanribex.models.teamstatus.PowerUps;
import com.lanribex.models.teamstatus.TeamMap;
import com.lanribex.models.teamstatus.Teamstatus;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/**
 * Receives row taps from TeamStatusAdapter through onPlayerClick; the adapter and teamStatusList
 * hold the players in the same order, so a tapped position maps straight onto teamStatusList.
 */
public class TeamMapActivity extends BaseLanguageActivity implements TeamStatusAdapter.OnPlayerClickListener{

    RelativeLayout teamMapLayout;
    ImageView loader;
    TextViewAvenirNextMedium rankText;
    TextViewAvenirNextMedium aliasName;
    TextViewAvenirNextMedium teamNameText;
    TextViewAvenirNextMedium playerName;
    TextViewAvenirNextMedium pointsText;
    ImageView rankStatus;
    RoundedImageView avatarIcon;
    /**
     * Fixed pitch slots: three batsman, three bowler and three extra views, plus a single
     * all-rounder view and a single keeper view; populateSlots decides which ones become visible
     * and what they show.
     */
    View batsmanLayout1;
    View batsmanLayout2;
    View batsmanLayout3;
    View allRounderLayout;
    View bowlerLayout1;
    View bowlerLayout2;
    View bowlerLayout3;
    View extraLayout1;
    View extraLayout2;
    View extraLayout3;
    View keeperLayout;
    RelativeLayout bottomCrossLayout;
    RecyclerView playerList;

    //Variable Data
    Call<TeamMap> teamMapCall;
    Call<PlayerRules> playerRulesCall;
    RetrofitApiInterface apiService;
    Intent intent;
    /**
     * Drives the header icon, the edit button and the player order; every use calls
     * equalsIgnoreCase on it, so the Intent must supply a non-null value.
     */
    String matchStatus;
    /**
     * Only its sign matters: above zero shows the rise arrow, below zero the fall arrow, zero the
     * unchanged icon.
     */
    int rankRise;
    boolean superContest;
    /**
     * Zero is read as no rank yet and shown as a placeholder string instead of a number.
     */
    int rank;
    String teamName;
    String alias;
    String avatar;
    /**
     * Per-role minimums copied from the cached player rules by applyPlayerRules; they stay 0 until
     * then, and populateSlots uses them as the number of players of each role that go into role
     * slots before spilling into the extra slots.
     */
    int batsmanMin;
    int bowlerMin;
    int allRounderMin;
    int keeperMin;
    String contestId;
    /**
     * Set to -1 when the Intent has no match id, and -1 hides the edit button.
     */
    long matchId;
    long teamId;
    /**
     * Compared with each player's team id in bindPlayer to choose the colour of the name tag.
     */
    long playerTeamId1;
    long playerTeamId2;
    /**
     * Copy of the players in display order, forwarded to the scorecard screen on a tap.
     */
    ArrayList<Teamstatus> teamStatusList;
    TextView disclaimerText;
    LinearLayout teamMapStructureLayout;
    TextViewAvenirNextMedium rankTitle;
    LinearLayout powerUpsLayout;
    LinearLayout powerUpsListLayout;
    LinearLayout pointsLayout;
    View bottomShadow;
    /**
     * Filled only for super contests whose team map has at least one power-up; otherwise it stays
     * null.
     */
    ArrayList<PowerUps> powerUpsList;
    TextViewAvenirNextBold editTeamButton;
    private boolean celebrityLeague;
    private boolean fromCumulativeDetails;

    /**
     * Failure path: shows the generic error toast, then finishes the activity instead of leaving
     * it partly filled.
     */
    final void showErrorAndExit() {
        ToastUtils.showToast(this, getString(R.string.something_went_wrong_text));
        finish();
    }

    /**
     * Enqueues the rules request asynchronously; the response goes to PlayerRulesCallback, which
     * is given this activity, and the Call is kept in a field.
     */
    private void loadPlayerRules() {
        playerRulesCall = apiService.playerRulesApi(AppUtils2.getPlayerRulesUrl(this));
        playerRulesCall.enqueue(new PlayerRulesCallback(this));
    }

    /**
     * Opens the power-up screen with the current list and match id; because it uses request 1001,
     * a RESULT_OK from that screen also finishes this one (see onActivityResult). powerUpsList is
     * null unless showTeamMap found power-ups.
     */
    final void openPowerUps() {
        Intent power = new Intent(this, TeamMapPowerUpsActivity.class);
        power.putExtra("powerUpList", powerUpsList);
        power.putExtra("matchId",matchId);
        startActivityForResult(power, 1001);
    }

    /**
     * Copies each rule's minimum into the field for its role, matching type names
     * case-insensitively; unknown types are ignored and a role with no rule keeps its previous
     * value. The rules cache must already be filled, since getPlayerRules() is dereferenced
     * without a null check.
     */
    private void applyPlayerRules() {
        for(MatchPlayerRule playerRule : AppUtils2.getPlayerRules().getMatchPlayerRulesNew()) {
            PlayerType playerType = playerRule.getPlayerType();
            int minPlayers = playerRule.getMinPlayer();
            if (playerType.getType().equalsIgnoreCase("BATSMAN")) {
                batsmanMin = minPlayers;
            }
            else if (playerType.getType().equalsIgnoreCase("BOWLER")) {
                bowlerMin = minPlayers;
            }
            else if (playerType.getType().equalsIgnoreCase("ALL ROUNDER")) {
                allRounderMin = minPlayers;
            }
            else if (playerType.getType().equalsIgnoreCase("WICKET KEEPER")) {
                keeperMin = minPlayers;
            }
        }
    }

    private void updateHeader() {
        // Rank 0 shows the placeholder string; any other value is shown as its decimal text.
        if (rank == 0) {
            rankText.setText(getString(R.string.double_sign_text));
        }
        else {
            rankText.setText(rank+"");
        }
        // Only PROGRESS shows a rise or fall arrow and only COMPLETED or CLOSED can show a medal;
        // OPEN, LOCKED and LIVE hide the icon, and any other status leaves it as the layout set
        // it.
        if (matchStatus.equalsIgnoreCase("OPEN")) {
            rankStatus.setVisibility(View.GONE);
        }
        else if (matchStatus.equalsIgnoreCase("LOCKED")) {
            rankStatus.setVisibility(View.GONE);
        }
        else if (matchStatus.equalsIgnoreCase("LIVE")) {
            rankStatus.setVisibility(View.GONE);
        }
        else if (matchStatus.equalsIgnoreCase("PROGRESS")) {
            showRankChange(rankStatus, rankRise);
        }
        else if (matchStatus.equalsIgnoreCase("COMPLETED")) {
            showMedal(rankStatus, rank);
        }
        else if (matchStatus.equalsIgnoreCase("CLOSED")) {
            showMedal(rankStatus, rank);
        }

        // When onCreate runs before the rules are cached this check fails and the disclaimer keeps
        // its layout text, since updateHeader is called only once, from onCreate.
        if (AppUtils2.getPlayerRules() != null && AppUtils2.getPlayerRules().getDisclaimerText() != null) {
            disclaimerText.setText(AppUtils2.getPlayerRules().getDisclaimerText());
        }
        aliasName.setText(alias);
        // A null or empty avatar uses the bundled generic picture directly; otherwise Picasso
        // loads the URL and shows the same picture while loading.
        if (avatar == null || avatar.equalsIgnoreCase("")) {
            avatarIcon.setImageResource(R.drawable.generic_user);
        }
        else {
            Picasso.with(this).load(avatar).placeholder(R.drawable.generic_user).into(avatarIcon);
        }
        if (teamName != null) {
            // The shortened name is wrapped in a leading space and parentheses so it reads as a
            // suffix after the alias.
            teamNameText.setText(" ("+ AppUtils2.shortenTeamName(teamName)+")");
        }
    }

    private void showPowerUpIcons(List<PowerUps> powerUps) {
        // Clears earlier icons so that a repeated call does not stack duplicates in the row.
        if (powerUpsListLayout != null && powerUpsListLayout.getChildCount() > 0) {
            powerUpsListLayout.removeAllViews();
        }
        // Each icon is a 30dp square; the negative 8dp left margin makes every icon after the
        // first overlap its neighbour, while the first has no margin so the row starts flush.
        int margin = -AppUtils2.dpToPx(this, 8);
        int height = AppUtils2.dpToPx(this, 30);
        for (int i = 0; i < powerUps.size(); i++) {
            LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(height, height);
            if (i == 0) {
                imageLayout.setMargins(0,0,0,0);
            }
            else {
                imageLayout.setMargins(margin,0,0,0);
            }

            ImageView powerUpImage = new ImageView(this);
            powerUpImage.setLayoutParams(imageLayout);
            String powerUpId = powerUps.get(i).getId();

            // Only these three ids have icons; for any other id the ImageView is built but never
            // added, so that power-up is skipped in the row.
            if (powerUpId.equalsIgnoreCase("SUPER_SUB")) {
                powerUpImage.setBackgroundResource(R.drawable.icon_super_sub_small);
                powerUpsListLayout.addView(powerUpImage);
            }
            else if (powerUpId.equalsIgnoreCase("MY_SKIPPER")) {
                powerUpImage.setBackgroundResource(R.drawable.icon_my_skipper_small);
                powerUpsListLayout.addView(powerUpImage);
            }
            else if (powerUpId.equalsIgnoreCase("MY_DEPUTY")) {
                powerUpImage.setBackgroundResource(R.drawable.icon_my_deputy_small);
                powerUpsListLayout.addView(powerUpImage);
            }
        }

        // The click is set on the whole power-ups row, not on single icons, and is handled by
        // PowerUpsClickListener, which is given this activity.
        powerUpsLayout.setOnClickListener(new PowerUpsClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the power-up screen and the scorecard screen use 1001, so RESULT_OK from either
        // also closes this screen; any other result leaves it open.
        if (1001 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
               finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_map_layout);
        // Retrofit service built against the app base URL; both the rules request and the team-map
        // request go through it.
        apiService = RetrofitClient.getClient(AppUtils.getBaseUrl()).create(RetrofitApiInterface.class);
        intent = getIntent();
        contestId = intent.getStringExtra("contestId");
        // -1 marks a missing match id, while teamId and the two player team ids fall back to 0.
        matchId = intent.getLongExtra("matchId", -1);
        teamId = intent.getLongExtra("teamId", 0L);
        playerTeamId1 = intent.getLongExtra("playerTeamId_1", 0L);
        playerTeamId2 = intent.getLongExtra("playerTeamId_2", 0L);
        alias = intent.getStringExtra("alias");
        teamName = intent.getStringExtra("teamName");
        avatar = intent.getStringExtra("avatar");
        rank = intent.getIntExtra("rank", 0);
        rankRise = intent.getIntExtra("rankRise", 0);
        matchStatus = intent.getStringExtra("matchStatus");
        superContest = intent.getBooleanExtra("isSuperContest", false);
        celebrityLeague = intent.getBooleanExtra("celebrityLeague", false);
        fromCumulativeDetails = intent.getBooleanExtra("isFromCumulativeDetails", false);

        teamMapLayout = findViewById(R.id.team_map_layout);
        loader = findViewById(R.id.loader);
        rankText = findViewById(R.id.rank);
        aliasName = findViewById(R.id.alias_name);
        teamNameText= findViewById(R.id.team_name);
        playerName = findViewById(R.id.player_name);
        pointsText = findViewById(R.id.points);
        rankStatus = findViewById(R.id.rank_status);
        avatarIcon = findViewById(R.id.avatar_icon);
        batsmanLayout1 = findViewById(R.id.batsman_layout_1);
        batsmanLayout2 = findViewById(R.id.batsman_layout_2);
        batsmanLayout3 = findViewById(R.id.batsman_layout_3);
        allRounderLayout = findViewById(R.id.all_rounder_layout);
        bowlerLayout1 = findViewById(R.id.bowler_layout_1);
        bowlerLayout2 = findViewById(R.id.bowler_layout_2);
        bowlerLayout3 = findViewById(R.id.bowler_layout_3);
        extraLayout1 = findViewById(R.id.extra_layout_1);
        extraLayout2 = findViewById(R.id.extra_layout_2);
        extraLayout3 = findViewById(R.id.extra_layout_3);
        keeperLayout = findViewById(R.id.keeper_layout);
        bottomCrossLayout = findViewById(R.id.bottom_cross_layout);
        playerList = findViewById(R.id.selected_player_list);
        disclaimerText = findViewById(R.id.disclaimer);
        teamMapStructureLayout = findViewById(R.id.team_map_structure_layout);
        rankTitle = findViewById(R.id.rank_title_text);
        powerUpsLayout = findViewById(R.id.power_ups_layout);
        powerUpsListLayout = findViewById(R.id.power_ups_list_layout);
        pointsLayout = findViewById(R.id.points_layout);
        bottomShadow = findViewById(R.id.bottom_shadow);
        editTeamButton  = findViewById(R.id.edit_team_button);

        // The points bar, power-ups row and shadow start hidden and are revealed only by
        // showTeamMap once the data calls for them.
        pointsLayout.setVisibility(View.GONE);
        powerUpsLayout.setVisibility(View.GONE);
        bottomShadow.setVisibility(View.GONE);
        // Editing is offered only while the status is OPEN, with a real match id, and never when
        // the screen was opened from cumulative details.
        if (matchStatus.equalsIgnoreCase("OPEN") && matchId != -1L && !fromCumulativeDetails) {
            editTeamButton.setVisibility(View.VISIBLE);
        }
        else {
            editTeamButton.setVisibility(View.GONE);
        }
        // Super contests get a grey card with white text; every other contest gets a white card
        // with dark text.
        if (superContest) {
            teamMapStructureLayout.setBackgroundResource(R.drawable.grey_background_radius_12);
            rankTitle.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            rankText.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            aliasName.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            pointsLayout.setBackgroundResource(R.drawable.grey_background_bottom_radius_12);
            playerName.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            pointsText.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
        }
        else {
            teamMapStructureLayout.setBackgroundResource(R.drawable.white_background_radius_12);
            rankTitle.setTextColor(ContextCompat.getColor(this, R.color.color_2d2542));
            rankText.setTextColor(ContextCompat.getColor(this, R.color.color_2d2542));
            aliasName.setTextColor(ContextCompat.getColor(this, R.color.color_2d2542));
            pointsLayout.setBackgroundResource(R.drawable.white_background_bottom_radius_12);
            playerName.setTextColor(ContextCompat.getColor(this, R.color.color_2d2542));
            pointsText.setTextColor(ContextCompat.getColor(this, R.color.color_2d2542));
        }

        // The header needs only Intent data, so it is drawn before either network call returns.
        updateHeader();
        loader.setVisibility(View.VISIBLE);
        loader.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_animation));
        androidx.core.view.ViewCompat.setNestedScrollingEnabled(playerList, false);

        // Player rules are fetched first when not cached yet
        if (AppUtils2.getPlayerRules() == null) {
            loadPlayerRules();
        }
        else {
            loadTeamMap(teamId);
        }

        bottomCrossLayout.setOnClickListener(new BottomCrossClickListener(this));

        editTeamButton.setOnClickListener(new EditTeamClickListener(this));

        // INVISIBLE rather than GONE keeps the rank area's space, so the header layout does not
        // shift for celebrity leagues.
        if(celebrityLeague){
            findViewById(R.id.rankLayout).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restarts the spinner, then requests this team's map with the auth parameters and the saved
     * userUniqueId; TeamMapCallback, given this activity, receives the response.
     */
    private void loadTeamMap(long teamId) {
        loader.setVisibility(View.VISIBLE);
        loader.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_animation));
        String userUniqueId = AppPreferences.getInstance().getString(this, "userUniqueId");
        teamMapCall = apiService.getTeamMapApi(AppUtils2.buildAuthParams(this),teamId,userUniqueId);
        teamMapCall.enqueue(new TeamMapCallback(this));
    }

    /**
     * Stops the spinner, then loads the role minimums before populateSlots reads them.
     */
    final void showTeamMap(TeamMap teamMap){
        loader.clearAnimation();
        loader.setVisibility(View.GONE);

        List<Teamstatus> teamStatusArrayList = teamMap.getTeamStatus();
        applyPlayerRules();
        // Captain first, vice captain second
        if (matchStatus.equalsIgnoreCase("OPEN") || matchStatus.equalsIgnoreCase("LOCKED")) {
            int capPosition = teamStatusArrayList.indexOf(new Teamstatus("C"));
            Teamstatus capStatus = teamStatusArrayList.get(capPosition);
            teamStatusArrayList.remove(capPosition);
            teamStatusArrayList.add(0, capStatus);

            int viceCapPosition = teamStatusArrayList.indexOf(new Teamstatus("VC"));
            Teamstatus vcStatus = teamStatusArrayList.get(viceCapPosition);
            teamStatusArrayList.remove(viceCapPosition);
            teamStatusArrayList.add(1, vcStatus);
        }
        else {
            Collections.sort(teamStatusArrayList, new TeamStatusComparator(this));
        }

        // A separate copy of the ordered players for the scorecard; the adapter gets the original
        // list in the same order, so tapped positions line up with this copy.
        teamStatusList = new ArrayList<Teamstatus>(teamStatusArrayList.size());
        teamStatusList.addAll(teamStatusArrayList);

        // A total of exactly 0 keeps the points bar hidden; otherwise the double is shown as Java
        // prints it, for example 45.0 or 45.5.
        double points = populateSlots(teamStatusArrayList);
        if (points != 0) {
            pointsLayout.setVisibility(View.VISIBLE);
            bottomShadow.setVisibility(View.VISIBLE);
            playerName.setText(alias + getString(R.string.points_text_only));
            pointsText.setText(points+"");
        }

        // Power-ups are shown only for super contests with a non-empty list; the copy is kept for
        // openPowerUps and onPlayerClick.
        if (superContest) {
            if(teamMap.getPowerUps()!=null && teamMap.getPowerUps().size()> 0) {
                powerUpsList = new ArrayList<PowerUps>(teamMap.getPowerUps().size());
                powerUpsList.addAll(teamMap.getPowerUps());
                powerUpsLayout.setVisibility(View.VISIBLE);
                showPowerUpIcons(powerUpsList);
            }
            else {
                powerUpsLayout.setVisibility(View.GONE);
            }
        }
        else {
            powerUpsLayout.setVisibility(View.GONE);
        }

        LinearLayoutManager teamListmanager = new LinearLayoutManager(this);
        playerList.setLayoutManager(teamListmanager);
        TeamStatusAdapter playerAdapter = new TeamStatusAdapter(this, teamStatusArrayList);
        playerList.setAdapter(playerAdapter);
    }

    private void showRankChange(ImageView rankStatus, int rankRise) {
        rankStatus.setVisibility(View.VISIBLE);
        // Positive, negative and zero rankRise each pick their own icon, and the icon is always
        // made visible here.
        if (rankRise > 0) {
            rankStatus.setImageResource(R.drawable.rank_up);
        }
        else if (rankRise < 0) {
            rankStatus.setImageResource(R.drawable.rank_down);
        }
        else {
            rankStatus.setImageResource(R.drawable.rank_unchanged);
        }
    }

    private void showMedal(ImageView status,int rank) {
        // Only ranks 1, 2 and 3 get a gold, silver or bronze medal; any other rank, including 0,
        // hides the icon.
        if (rank == 1) {
            status.setImageResource(R.drawable.medal_gold);
            status.setVisibility(View.VISIBLE);
        }
         else if (rank == 2) {
            status.setImageResource(R.drawable.medal_silver);
            status.setVisibility(View.VISIBLE);
        }
         else if (rank == 3) {
            status.setImageResource(R.drawable.medal_bronze);
            status.setVisibility(View.VISIBLE);
        }
        else {
            status.setVisibility(View.GONE);
         }
    }

    /**
     * Places each player in a pitch slot in list order and returns the sum of every player's match
     * points. Players of a role fill that role's slots until its minimum is reached; later
     * batsmen, bowlers and all-rounders take the next free extra slot. Example with batsmanMin 3
     * and four batsmen: the first three fill batsman slots 1 to 3, the fourth takes extra slot 1.
     * batsmanMin and bowlerMin must not exceed three, and at most three players may overflow, or a
     * list lookup throws.
     */
    public double populateSlots(List<Teamstatus> teamStatusArrayList) {
        List<View> batsman = new ArrayList<>();
        batsman.add(batsmanLayout1);
        batsman.add(batsmanLayout2);
        batsman.add(batsmanLayout3);
        List<View> bowler = new ArrayList<>();
        bowler.add(bowlerLayout1);
        bowler.add(bowlerLayout2);
        bowler.add(bowlerLayout3);
        List<View> extras = new ArrayList<>();
        extras.add(extraLayout1);
        extras.add(extraLayout2);
        extras.add(extraLayout3);

        double points = 0;
        int batsmanCount = 0;
        int bowlerCount = 0;
        int arCount = 0;
        int keeperCount = 0;

        for (int i = 0; i < teamStatusArrayList.size(); i++) {
            Teamstatus status = teamStatusArrayList.get(i);
            // Points are added before the role check, so every player counts toward the total,
            // even one who gets no slot.
            points = points + status.getMatchPoints();
            if (status.getPlayerType().equalsIgnoreCase("BATSMAN")) {
                TextViewAvenirNextMedium playerNameText = null;
                if (batsmanCount < batsmanMin) {
                    batsman.get(batsmanCount).setVisibility(View.VISIBLE);
                    playerNameText = batsman.get(batsmanCount).findViewById(R.id.player);
                    batsmanCount = batsmanCount + 1;
                }
                else {
                    // The used extra slot is removed from the list, so the next overflow player
                    // takes the following one and each extra view is bound once.
                    extras.get(0).setVisibility(View.VISIBLE);
                    playerNameText = extras.get(0).findViewById(R.id.player);
                    extras.remove(0);
                }
                bindPlayer(playerNameText, status);
            }
            else if(status.getPlayerType().equalsIgnoreCase("BOWLER")) {
                TextViewAvenirNextMedium playerNameText = null;
                if (bowlerCount < bowlerMin) {
                    bowler.get(bowlerCount).setVisibility(View.VISIBLE);
                    playerNameText = bowler.get(bowlerCount).findViewById(R.id.player);
                    bowlerCount = bowlerCount + 1;
                }
                else {
                    extras.get(0).setVisibility(View.VISIBLE);
                    playerNameText = extras.get(0).findViewById(R.id.player);
                    extras.remove(0);
                }
                bindPlayer(playerNameText, status);
            }
            else if (status.getPlayerType().equalsIgnoreCase("ALL ROUNDER")) {
                TextViewAvenirNextMedium playerNameText = null;
                // There is only one all-rounder view, so every all-rounder counted under the
                // minimum binds to that same view.
                if (arCount < allRounderMin) {
                    allRounderLayout.setVisibility(View.VISIBLE);
                    playerNameText = allRounderLayout.findViewById(R.id.player);
                    arCount = arCount + 1;
                }
                else {
                    extras.get(0).setVisibility(View.VISIBLE);
                    playerNameText = extras.get(0).findViewById(R.id.player);
                    extras.remove(0);
                }
                bindPlayer(playerNameText, status);
            }
            else if (status.getPlayerType().equalsIgnoreCase("WICKET KEEPER")) {
                TextViewAvenirNextMedium playerNameText = null;
                // Keepers past keeperMin do not overflow into the extra slots; they get no slot on
                // the pitch at all.
                if (keeperCount < keeperMin) {
                    keeperLayout.setVisibility(View.VISIBLE);
                    playerNameText = keeperLayout.findViewById(R.id.player);
                    keeperCount = keeperCount + 1;
                    bindPlayer(playerNameText, status);
                }
            }
        }

        return points;
    }

    /**
     * Players whose team id equals playerTeamId1 get the green tag; every other team id gets the
     * blue tag, then the player's alias is set as the text.
     */
    private void bindPlayer(TextViewAvenirNextMedium playerName, Teamstatus status) {
        if (status.getTeamId() == playerTeamId1) {
            playerName.setBackgroundResource(R.drawable.green_alpha_rect_drawable);
        }
        else {
            playerName.setBackgroundResource(R.drawable.blue_rect_drawable);
        }
        playerName.setText(status.getAlias());
    }

    @Override
    public void onPlayerClick(int position) {
        Intent scoreboardIntent = new Intent(this, PlayerFantacyScoreCardActivity.class);
        scoreboardIntent.putExtra("ScoreboardList", teamStatusList);
        if (powerUpsList != null && powerUpsList.size() > 0) {
            scoreboardIntent.putExtra("powerUpList", powerUpsList);
        }
        scoreboardIntent.putExtra("ScoreboardAlias", alias);
        scoreboardIntent.putExtra("position", position);
        scoreboardIntent.putExtra("isSuperContest", superContest);
        startActivityForResult(scoreboardIntent, 1001);
    }
}
