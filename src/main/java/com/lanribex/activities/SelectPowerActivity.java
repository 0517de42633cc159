/*
 * Runs the screen where a user applies a power-up, named by the powerupId extra (SUPER_SUB,
 * MY_SKIPPER or MY_DEPUTY), to a team in a contest. onCreate reads the intent extras, binds views,
 * starts a countdown and requests the team's players. That list comes back through onPlayersLoaded
 * into setupPlayerList, which builds a PowerPlayerAdapter that reports taps through the
 * SelectPowerListener methods. Picking a slot calls choosePlayer, whose response reaches
 * applySelectResponse; that swaps in the eligible players, the availability counts and the
 * credits. purchasePowerUp sends the chosen slotIndex and selectedPlayerId, and isSelectionCleared
 * decides whether back leaves the screen or returns to the first list.
 */
package com.lanribex.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.adapter.PowerPlayerAdapter;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.listeners.SelectPowerListener;
import com.lanribex.models.selectPowerPlayer.ChoosePlayerInput;
import com.lanribex.models.selectPowerPlayer.PlayerInfo;
import com.lanribex.models.selectPowerPlayer.PowerUpPurchaseInput;
import com.lanribex.models.selectPowerPlayer.SelectChooseDto;
import com.lanribex.models.selectPowerPlayer.SelectPowerPlayer;
import com.lanribex.models.selectPowerPlayer.TeamDto;
import com.lanribex.models.selectPowerPlayer.UserTeamDto;
import com.lanribex.analytics.Analytics;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.PlayerDetailsDialogFragment;
import com.lanribex.utils.ToastUtils;
import com.lanribex.utils.AppUtils2;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own SelectPowerListener, so the adapter's slot, player and detail taps all land in
 * methods of this class.
 */
public class SelectPowerActivity extends BaseToolbarContestActivity implements SelectPowerListener {

    TextViewAvenirNextBold timerText;
    TextViewAvenirNextBold selectPowerTitle;
    TextViewAvenirNextMedium selectPowerDesc;
    TextViewAvenirNextMedium disclaimerText;
    RecyclerView playerList;
    ShimmerFrameLayout shimmerView;
    LinearLayout internetErrorLayout;
    ButtonAvenirNextBold retryButton;
    LinearLayout substituteErrorLayout;
    TextViewAvenirNextBold goBackButton;
    TextViewAvenirNextMedium substituteErrorDesc;

    RetrofitApiInterface apiInterface;
    Intent intent;
    /**
     * Compared case-insensitively everywhere; a value other than the three known ids takes the
     * else branches, which behave like SUPER_SUB in most places.
     */
    String powerupId;
    String contestId2;
    long matchId;
    long teamId;
    /**
     * Coin cost shown with a leading minus beside the confirm button once a player is chosen.
     */
    int coinRequired;
    /**
     * Milliseconds left for the countdown; a negative value closes the screen at once.
     */
    long timeMillis;
    /**
     * Slot picked in onSlotSelected; choosePlayer and purchasePowerUp both send it.
     */
    int slotIndex;
    /**
     * Set by the last onPlayerSelected and sent by purchasePowerUp; clearing a player does not
     * reset it.
     */
    int selectedPlayerId;
    /**
     * True while the screen shows the first player list; handleBackPress uses it to decide whether
     * back leaves or returns to that list.
     */
    boolean isSelectionCleared;
    SelectPowerListener callback;

    LinearLayout bottomLayout;
    RelativeLayout chooseLayout;
    TextViewAvenirNextMedium selectPlayerName;
    TextViewAvenirNextMedium choosePlayerName;
    TextViewAvenirNextMedium selectPlayerPoints;
    TextViewAvenirNextMedium choosePlayerPoints;
    TextViewAvenirNextMedium selectPlayerInfo;
    TextViewAvenirNextMedium choosePlayerInfo;
    TextViewAvenirNextMedium choosePlayerText;
    ImageView selectChooseIcon;

    LinearLayout choosePlayerInfoLayout;
    RelativeLayout playerTypeAndTeamLayout;

    ImageView arAvailableIcon;
    ImageView batAvailableIcon;
    ImageView wkAvailableIcon;
    ImageView bowAvailableIcon;
    ImageView teamAvailableIcon1;
    ImageView teamAvailableIcon2;

    TextViewAvenirNextMedium teamName1;
    TextViewAvenirNextMedium teamName2;

    TextViewAvenirNextMedium arPlayerCount;
    TextViewAvenirNextMedium batPlayerCount;
    TextViewAvenirNextMedium wkPlayerCount;
    TextViewAvenirNextMedium bowPlayerCount;
    TextViewAvenirNextMedium teamCount1;
    TextViewAvenirNextMedium teamCount2;
    TextViewAvenirNextBold creditsLeft;
    RelativeLayout confirmButtonLayout;
    TextViewAvenirNextMedium swapCvcText;
    TextViewAvenirNextBold coinRequiredText;
    View shadowDivider;
    /**
     * Same list object the adapter was built with, so edits made before building the adapter show
     * up in it.
     */
    List<SelectPowerPlayer> players;
    PowerPlayerAdapter playerAdapter;
    /**
     * Credits from the last availability response; onPlayerSelected subtracts from this value
     * rather than from the displayed text.
     */
    int creditLeft;
    LinearLayoutManager layoutManager;
    /**
     * Only one timer is kept: startCountdown cancels the old one before replacing it, and
     * onDestroy cancels it.
     */
    CountDownTimer countDownTimer;
    /**
     * Most recent loader from showLoader; each call replaces the reference.
     */
    Dialog progressDialog;


    @Override
    protected int getLayoutResource() {
        return R.layout.select_power_activity_layout;
    }

    /**
     * Left empty; view set-up runs in the private setupViews (lower-case u), which onCreate calls.
     */
    @Override
    protected void setUpViews() {

    }

    @Override
    protected void onEditClicked() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Stops the countdown before teardown so its ticks don't keep updating a screen that is gone.
     */
    @Override
    protected void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    /**
     * The order matters: setupViews reads powerupId and timeMillis from readIntentExtras and
     * touches views from bindViews. fetchSelectPlayers needs the apiInterface that setupViews
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();

        bindViews();
        setupViews();
        callback = this;
        isSelectionCleared = true;
        fetchSelectPlayers();
    }

    // Entry points used by the API callbacks
    static void onPlayersLoaded(SelectPowerActivity activity, List list) {
        activity.setupPlayerList(list);
    }

    /**
     * Hands the choose-player response to applySelectResponse, the second step after a slot is
     * picked.
     */
    static void onSelectChooseLoaded(SelectPowerActivity activity, SelectChooseDto dto) {
        activity.applySelectResponse(dto);
    }

    /**
     * Fills the left side of the bottom bar with the current captain or vice-captain. It then
     * resets the right side to its prompt; passing null to onPlayerCleared means no credits are
     * added back.
     */
    private void showChosenPlayer(SelectPowerPlayer player) {
        selectPlayerName.setText(player.getPlayerAlias());
        selectPlayerPoints.setText(player.getPlayerCost() + "");
        String position = getPlayerTypeLabel(player.getPlayerType());
        String playerInfo = player.getTeamAlias() + " " + getString(R.string.grey_dot_text) + " " + position;
        selectPlayerInfo.setText(playerInfo);
        onPlayerCleared(null);
    }

    /**
     * Fills the same left-side fields from the choose response's PlayerInfo. It does not reset the
     * right side, because applySelectResponse does that itself right after.
     */
    private void showSelectPlayerInfo(PlayerInfo info) {
        selectPlayerName.setText(info.getAlias());
        selectPlayerPoints.setText(info.getPlayerCost() + "");
        String position = getPlayerTypeLabel(info.getPlayerType());
        String playerInfo = info.getTeamAlias() + " " + getString(R.string.grey_dot_text) + " " + position;
        selectPlayerInfo.setText(playerInfo);
    }

    private void bindViews() {
        timerText = findViewById(R.id.timer);
        selectPowerTitle = findViewById(R.id.select_power_title);
        selectPowerDesc = findViewById(R.id.select_power_desc);
        disclaimerText = findViewById(R.id.disclaimer);
        playerList = findViewById(R.id.power_player_list);
        shimmerView = findViewById(R.id.shimmer_view_container);
        internetErrorLayout = findViewById(R.id.internet_connection_error_layout);
        retryButton = findViewById(R.id.retry_button);
        substituteErrorLayout = findViewById(R.id.substitute_error_layout);
        goBackButton = findViewById(R.id.go_back_button);
        substituteErrorDesc = findViewById(R.id.substitute_error_desc);
        bottomLayout = findViewById(R.id.bottom_layout);
        chooseLayout = findViewById(R.id.select_choose_layout);
        selectPlayerName = findViewById(R.id.select_player_name);
        choosePlayerName = findViewById(R.id.choose_player_name);
        selectPlayerPoints = findViewById(R.id.select_player_points);
        choosePlayerPoints = findViewById(R.id.choose_player_points);
        selectPlayerInfo = findViewById(R.id.select_player_info);
        choosePlayerInfo = findViewById(R.id.choose_player_info);
        choosePlayerText = findViewById(R.id.choose_player_text);
        selectChooseIcon = findViewById(R.id.select_choose_icon);
        choosePlayerInfoLayout = findViewById(R.id.choose_player_info_layout);
        playerTypeAndTeamLayout = findViewById(R.id.player_type_and_team_layout);
        arAvailableIcon = findViewById(R.id.ar_available_icon);
        batAvailableIcon = findViewById(R.id.bat_available_icon);
        wkAvailableIcon = findViewById(R.id.wk_available_icon);
        bowAvailableIcon = findViewById(R.id.bow_available_icon);
        teamAvailableIcon1 = findViewById(R.id.team_available_icon_1);
        teamAvailableIcon2 = findViewById(R.id.team_available_icon_2);
        teamName1 = findViewById(R.id.team_name_1);
        teamName2 = findViewById(R.id.team_name_2);
        arPlayerCount = findViewById(R.id.ar_player_count);
        batPlayerCount = findViewById(R.id.bat_player_count);
        wkPlayerCount = findViewById(R.id.wk_player_count);
        bowPlayerCount = findViewById(R.id.bow_player_count);
        teamCount1 = findViewById(R.id.team_count_1);
        teamCount2 = findViewById(R.id.team_count_2);
        creditsLeft = findViewById(R.id.credits_left);
        confirmButtonLayout = findViewById(R.id.confirm_button_layout);
        swapCvcText = findViewById(R.id.swap_c_vc_text);
        coinRequiredText = findViewById(R.id.coin_required);
        shadowDivider = findViewById(R.id.shadow_divider);
    }

    /**
     * Moves to the second step. isSelectionCleared turns false so back returns to the first list,
     * and the title changes to the substitute prompt before eligible players are requested for
     * this slot.
     */
    @Override
    public void onSlotSelected(int slotIndex) {
        this.slotIndex = slotIndex;
        isSelectionCleared = false;
        selectPowerDesc.setVisibility(View.GONE);
        selectPowerTitle.setText(getString(R.string.choose_a_substitute_text));
        choosePlayer();
    }

    /**
     * Missing extras fall back to matchId 0, teamId -1, coinRequired 0 and time -1. For example,
     * no "time" extra gives -1, which makes startCountdown show the time-up toast and finish.
     */
    private void readIntentExtras() {
        intent = getIntent();
        powerupId = intent.getStringExtra("powerupId");
        contestId2 = intent.getStringExtra("contestId");
        matchId = intent.getLongExtra("matchId", 0);
        teamId = intent.getLongExtra("teamId", -1);
        coinRequired = intent.getIntExtra("coinRequired", 0);
        timeMillis = intent.getLongExtra("time", -1);
    }

    /**
     * Prepares the API client and the wallet header, then shows the first step with the bottom bar
     * and substitute error hidden. An unknown powerupId keeps the title and description from the
     * layout.
     */
    private void setupViews() {
        apiInterface = RetrofitClient.getClient(AppUtils.getBaseUrl()).create(RetrofitApiInterface.class);
        walletHeader.setBackgroundResource(R.drawable.wallet_coins_super_league_bg);
        coinCountHeader.setBackgroundResource(R.drawable.wallet_coins_super_league_bg);
        updateHeaderLayout();

        // Can finish the activity when timeMillis is negative; the remaining set-up still runs
        // afterwards.
        startCountdown(timeMillis);

        shadowDivider.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        substituteErrorLayout.setVisibility(View.GONE);

        if (powerupId.equalsIgnoreCase("SUPER_SUB")) {
            selectPowerDesc.setVisibility(View.VISIBLE);
            selectPowerTitle.setText(getString(R.string.select_a_player_text));
        } else if (powerupId.equalsIgnoreCase("MY_SKIPPER")) {
            selectPowerDesc.setVisibility(View.GONE);
            selectPowerTitle.setText(getString(R.string.choose_captain_text));
        } else if (powerupId.equalsIgnoreCase("MY_DEPUTY")) {
            selectPowerDesc.setVisibility(View.GONE);
            selectPowerTitle.setText(getString(R.string.choose_vice_captain_text));
        }
        layoutManager = new LinearLayoutManager(this);
        playerList.setLayoutManager(layoutManager);

        retryButton.setOnClickListener(new RetryClickListener(this));

        goBackButton.setOnClickListener(new GoBackClickListener(this));

        confirmButtonLayout.setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * Shows the chosen player on the right side of the bottom bar with the confirm button;
     * coinRequired 5 shows "-5". For SUPER_SUB the credits shown are creditLeft minus the player's
     * cost, e.g. 12 - 9 = 3. They are computed from the field each time, so choosing a second
     * player does not subtract twice.
     */
    @Override
    public void onPlayerSelected(SelectPowerPlayer player) {
        selectedPlayerId = player.getPlayerId();
        confirmButtonLayout.setVisibility(View.VISIBLE);
        choosePlayerInfoLayout.setVisibility(View.VISIBLE);
        choosePlayerInfo.setVisibility(View.VISIBLE);
        choosePlayerText.setVisibility(View.GONE);
        coinRequiredText.setText("-" + coinRequired);
        choosePlayerName.setText(player.getPlayerAlias());
        choosePlayerPoints.setText(player.getPlayerCost() + "");
        String position = getPlayerTypeLabel(player.getPlayerType());
        String playerInfo = player.getTeamAlias() + " " + getString(R.string.grey_dot_text) + " " + position;
        choosePlayerInfo.setText(playerInfo);
        if (powerupId.equalsIgnoreCase("SUPER_SUB")) {
            int finalCreditLeft = creditLeft - player.getPlayerCost();
            creditsLeft.setText(finalCreditLeft + "");
            selectChooseIcon.setImageResource(R.drawable.icon_replace);
        } else if (powerupId.equalsIgnoreCase("MY_SKIPPER")) {
            // Picking the current vice-captain as captain shows the swap icon and swapCvcText; any
            // other player shows the replace icon.
            if (player.getPlayerRole().equalsIgnoreCase("VC")) {
                swapCvcText.setVisibility(View.VISIBLE);
                selectChooseIcon.setImageResource(R.drawable.icon_swap);
            } else {
                swapCvcText.setVisibility(View.GONE);
                selectChooseIcon.setImageResource(R.drawable.icon_replace);
            }
        } else if (powerupId.equalsIgnoreCase("MY_DEPUTY")) {
            // The mirror case for MY_DEPUTY: picking the current captain shows swap, anything else
            // shows replace.
            if (player.getPlayerRole().equalsIgnoreCase("C")) {
                selectChooseIcon.setImageResource(R.drawable.icon_swap);
                swapCvcText.setVisibility(View.VISIBLE);
            } else {
                selectChooseIcon.setImageResource(R.drawable.icon_replace);
                swapCvcText.setVisibility(View.GONE);
            }
        } else {
            selectChooseIcon.setImageResource(R.drawable.icon_replace);
        }
    }

    /**
     * Returns the right side of the bottom bar to its prompt and hides confirm and the swap text.
     * For SUPER_SUB with a real player, the cost is added back to the displayed credits, e.g.
     * shown 3 + cost 9 gives 12. A null player only resets the views.
     */
    @Override
    public void onPlayerCleared(SelectPowerPlayer player) {
        swapCvcText.setVisibility(View.GONE);
        confirmButtonLayout.setVisibility(View.GONE);
        choosePlayerInfoLayout.setVisibility(View.GONE);
        choosePlayerInfo.setVisibility(View.GONE);
        choosePlayerText.setVisibility(View.VISIBLE);
        selectChooseIcon.setImageResource(R.drawable.icon_replace);
        if (powerupId.equalsIgnoreCase("SUPER_SUB")) {
            if (player != null) {
                // Works from the displayed text, not creditLeft, so it undoes the subtraction made
                // in onPlayerSelected.
                int finalCreditLeft = Integer.parseInt(creditsLeft.getText().toString()) + player.getPlayerCost();
                creditsLeft.setText(finalCreditLeft + "");
            }
            choosePlayerText.setText(getString(R.string.select_substitute_text));
        } else if (powerupId.equalsIgnoreCase("MY_SKIPPER")) {
            choosePlayerText.setText(getString(R.string.choose_captain_text));
        } else if (powerupId.equalsIgnoreCase("MY_DEPUTY")) {
            choosePlayerText.setText(getString(R.string.choose_vice_captain_text));
        } else {
            choosePlayerText.setText(getString(R.string.select_a_player_text));
        }
    }

    /**
     * Opens the details dialog with the player, matchId and the adapter position in its arguments.
     */
    @Override
    public void onShowPlayerDetails(SelectPowerPlayer player, int lastSelectedPosition) {
        PlayerDetailsDialogFragment playerDetailsDialogFragment = new PlayerDetailsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("selectPowerPlayer", player);
        bundle.putLong("matchId", matchId);
        bundle.putInt("lastSelectedPosition", lastSelectedPosition);
        playerDetailsDialogFragment.setArguments(bundle);
        playerDetailsDialogFragment.show(getSupportFragmentManager(), playerDetailsDialogFragment.getTag());
    }

    /**
     * Returns to the first step: restores the select title and description, hides the bottom bar
     * and error, and reloads the full team list.
     */
    final void showSelectPlayerState() {
        selectPowerTitle.setText(getText(R.string.select_a_player_text));
        selectPowerDesc.setVisibility(View.VISIBLE);
        isSelectionCleared = true;
        shadowDivider.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        substituteErrorLayout.setVisibility(View.GONE);
        fetchSelectPlayers();
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Captain and vice-captain screens always leave on back. SUPER_SUB leaves only from the first
     * list; from the substitute list it reloads the first list instead.
     */
    private void handleBackPress() {
        if (powerupId.equalsIgnoreCase("MY_SKIPPER")) {
            super.onBackPressed();
        } else if (powerupId.equalsIgnoreCase("MY_DEPUTY")) {
            super.onBackPressed();
        } else if (isSelectionCleared) {
            super.onBackPressed();
        } else {
            showSelectPlayerState();
        }
    }

    /**
     * Puts the screen into its loading state and requests the team's players for teamId and
     * matchId, using the user id stored under "userUniqueId".
     */
    final void fetchSelectPlayers() {
        hideInternetError();
        String userId = AppPreferences.getInstance().getString(this, "userUniqueId");
        apiInterface.selectPlayerApi(AppUtils2.buildAuthParams(this), userId, teamId, matchId).enqueue(new SelectPlayerCallback(this));
    }

    /**
     * Asks for the players eligible to fill slotIndex under this power-up; the callback gets this
     * activity.
     */
    final void choosePlayer() {
        hideInternetError();
        String userId = AppPreferences.getInstance().getString(this, "userUniqueId");
        ChoosePlayerInput inputObj = new ChoosePlayerInput(userId, teamId, contestId2, slotIndex, powerupId);
        apiInterface.choosePlayerApi(AppUtils2.buildAuthParams(this), inputObj).enqueue(new ChoosePlayerCallback(this));
    }

    /**
     * Shows a non-cancelable loader first, so it stays up until dismissDialog is called on it.
     * Then it sends the slot, the last selected player and the power-up id.
     */
    final void purchasePowerUp() {
        showLoader(this);
        String userId = AppPreferences.getInstance().getString(this, "userUniqueId");
        PowerUpPurchaseInput inputObj = new PowerUpPurchaseInput(userId, contestId2, teamId, slotIndex, selectedPlayerId, powerupId);
        apiInterface.callPowerUpPurchase(AppUtils2.buildAuthParams(this), inputObj).enqueue(new PowerUpPurchaseCallback(this));
    }

    /**
     * Besides hiding the error, this hides the list and disclaimer and starts the shimmer, so it
     * serves as the loading state before each request.
     */
    private void hideInternetError() {
        disclaimerText.setVisibility(View.GONE);
        playerList.setVisibility(View.GONE);
        internetErrorLayout.setVisibility(View.GONE);
        shimmerView.setVisibility(View.VISIBLE);
        shimmerView.startShimmer();
    }

    /**
     * Leaves the list and disclaimer hidden as the loading state left them, so only the error
     * layout shows.
     */
    final void showInternetError() {
        internetErrorLayout.setVisibility(View.VISIBLE);
        shimmerView.stopShimmer();
        shimmerView.setVisibility(View.GONE);
    }


    /**
     * A negative time closes the screen with a toast. Zero is not negative, so it starts a timer
     * with no time left. Ticks come every 1000 ms through SelectTimerCallback.
     */
    private void startCountdown(long timeLeft) {
        if (timeLeft < 0) {
            ToastUtils.showToast(this, getString(R.string.time_up_only_text));
            finish();
            return;
        }
        cancelTimer();
        countDownTimer = new SelectTimerCallback(this, timeLeft, 1000L);
        countDownTimer.start();
    }

    /**
     * Ends the loading state and stores the list. For captain or vice-captain it moves the current
     * holder into the bottom bar and marks the screen as past its first step, so the adapter gets
     * false.
     */
    private void setupPlayerList(List<SelectPowerPlayer> playerList) {
        shimmerView.stopShimmer();
        shimmerView.setVisibility(View.GONE);
        disclaimerText.setVisibility(View.VISIBLE);
        this.playerList.setVisibility(View.VISIBLE);
        this.players = playerList;
        // For captain/vice-captain the current holder is shown in the bottom bar and left out of the list
        if (powerupId.equalsIgnoreCase("MY_SKIPPER")) {
            shadowDivider.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            playerTypeAndTeamLayout.setVisibility(View.GONE);
            SelectPowerPlayer capData = new SelectPowerPlayer("C");
            // Finds the entry that SelectPowerPlayer.equals matches against a probe built from the
            // role string "C"; the holder is found only through that equality.
            int cIndex = players.indexOf(capData);
            SelectPowerPlayer user = players.get(cIndex);
            showChosenPlayer(user);
            // Removed before the adapter is built on this same list, so the holder never appears
            // as a choice.
            players.remove(cIndex);
            isSelectionCleared = false;
            logApplyScreen("Apply my skipper");
        } else if (powerupId.equalsIgnoreCase("MY_DEPUTY")) {
            shadowDivider.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            playerTypeAndTeamLayout.setVisibility(View.GONE);
            SelectPowerPlayer capData = new SelectPowerPlayer("VC");
            int vcIndex = players.indexOf(capData);
            SelectPowerPlayer user = players.get(vcIndex);
            showChosenPlayer(user);
            players.remove(vcIndex);
            isSelectionCleared = false;
            logApplyScreen("Apply my deputy");
        } else {
            shadowDivider.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            isSelectionCleared = true;
            logApplyScreen("Apply super sub");
        }
        // The adapter receives isSelectionCleared, which is true only on the SUPER_SUB first list.
        playerAdapter = new PowerPlayerAdapter(this, this, players, powerupId, isSelectionCleared);
        this.playerList.setAdapter(playerAdapter);
    }

    /**
     * Shows the second step. It fills the selected player and, for SUPER_SUB, the role and team
     * counts and credits, then resets the right side. With no eligible players it shows the
     * substitute error and blanks the prompt; otherwise it rebuilds the adapter on the eligible
     * list.
     */
    private void applySelectResponse(SelectChooseDto selectPower) {
        shadowDivider.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        showSelectPlayerInfo(selectPower.getSelectPlayer());
        if (powerupId.equalsIgnoreCase("MY_SKIPPER") || powerupId.equalsIgnoreCase("MY_DEPUTY")) {
            playerTypeAndTeamLayout.setVisibility(View.GONE);
        } else {
            playerTypeAndTeamLayout.setVisibility(View.VISIBLE);
            updateAvailability(selectPower);
        }
        // Runs after updateAvailability has written the credits; with null nothing is parsed, so
        // the credits shown stay at the response value.
        onPlayerCleared(null);
        // A null list and an empty list both take this branch.
        if (selectPower.getEligiblePlayersList() == null || selectPower.getEligiblePlayersList().size() <= 0) {
            logSelectScreen("No super subs");
            disclaimerText.setVisibility(View.GONE);
            playerList.setVisibility(View.GONE);
            shimmerView.stopShimmer();
            shimmerView.setVisibility(View.GONE);
            substituteErrorLayout.setVisibility(View.VISIBLE);
            choosePlayerText.setText("");
        } else {
            logSelectScreen("Select super sub");
            shimmerView.stopShimmer();
            shimmerView.setVisibility(View.GONE);
            playerList.setVisibility(View.VISIBLE);
            disclaimerText.setVisibility(View.VISIBLE);
            players = selectPower.getEligiblePlayersList();
            playerAdapter = new PowerPlayerAdapter(this, this, players, powerupId, isSelectionCleared);
            playerList.setAdapter(playerAdapter);
        }
    }

    /**
     * Green background when available, red otherwise.
     */
    private void setAvailabilityIcon(ImageView icon, boolean available) {
        if (available) {
            icon.setBackgroundResource(R.drawable.green_circle_20dp_bg);
        } else {
            icon.setBackgroundResource(R.drawable.red_circle_20dp_bg);
        }
    }

    /**
     * Matches ignoring case, so "bowler" gives the bowler label. Any other value, including one
     * not recognised, falls through to the wicket-keeper label.
     */
    private String getPlayerTypeLabel(String playerType) {
        if (playerType.equalsIgnoreCase("BATSMAN")) {
            return getString(R.string.bat_text);
        }
        if (playerType.equalsIgnoreCase("BOWLER")) {
            return getString(R.string.bow_text);
        }
        if (playerType.equalsIgnoreCase("ALL ROUNDER")) {
            return getString(R.string.ar_text);
        }
        return getString(R.string.wk_text_new);
    }

    /**
     * Writes each role's counts as "(taken/max)", e.g. taken 3 and max 5 give "(3/5)", and sets
     * the matching green or red icon. Unrecognised role strings write into the wicket-keeper
     * views.
     */
    private void updateAvailability(SelectChooseDto selectChooseDto) {
        List<UserTeamDto> playerTypeDtoList = selectChooseDto.getPlayerTypeList();
        int size = playerTypeDtoList.size();
        for (int i = 0; i < size; i++) {
            UserTeamDto userTeamDto = playerTypeDtoList.get(i);
            String playerType = userTeamDto.getPlayerType();
            int playerTaken = userTeamDto.getPlayerTaken();
            int maxPlayer = userTeamDto.getMaxPlayer();
            boolean isAvailable = userTeamDto.isAvailable();
            if (playerType.equalsIgnoreCase("BATSMAN")) {
                batPlayerCount.setText("(" + playerTaken + "/" + maxPlayer + ")");
                setAvailabilityIcon(batAvailableIcon, isAvailable);
            } else if (playerType.equalsIgnoreCase("BOWLER")) {
                bowPlayerCount.setText("(" + playerTaken + "/" + maxPlayer + ")");
                setAvailabilityIcon(bowAvailableIcon, isAvailable);
            } else if (playerType.equalsIgnoreCase("ALL ROUNDER")) {
                arPlayerCount.setText("(" + playerTaken + "/" + maxPlayer + ")");
                setAvailabilityIcon(arAvailableIcon, isAvailable);
            } else {
                wkPlayerCount.setText("(" + playerTaken + "/" + maxPlayer + ")");
                setAvailabilityIcon(wkAvailableIcon, isAvailable);
            }
        }

        // The team matching the selected player's team alias goes in the first team slot. Every
        // other team writes the second slot, so with more than two teams the last non-matching one
        // is shown.
        String selectedTeamAlias = selectChooseDto.getSelectPlayer().getTeamAlias();
        List<TeamDto> teamDto = selectChooseDto.getTeamList();
        int size1 = teamDto.size();
        for (int i = 0; i < size1; i++) {
            TeamDto team = teamDto.get(i);
            int playerTaken = team.getPlayerTaken();
            int maxPlayer = team.getMaxPlayer();
            boolean isAvailable = team.isAvailable();
            if (selectedTeamAlias.equalsIgnoreCase(team.getTeamAlias())) {
                teamName1.setText(team.getTeamAlias());
                teamCount1.setText("(" + playerTaken + "/" + maxPlayer + ")");
                setAvailabilityIcon(teamAvailableIcon1, isAvailable);
            } else {
                teamName2.setText(team.getTeamAlias());
                teamCount2.setText("(" + playerTaken + "/" + maxPlayer + ")");
                setAvailabilityIcon(teamAvailableIcon2, isAvailable);
            }
        }
        // Stored for onPlayerSelected, which subtracts a chosen player's cost from it.
        creditLeft = selectChooseDto.getCreditLeft();
        creditsLeft.setText(creditLeft + "");
    }

    /**
     * Sends a "Screen View" event with the screen name and matchId; applySelectResponse calls it
     * for the second step.
     */
    private void logSelectScreen(String screenName) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("screen", screenName);
        props.put("matchId", matchId);
        Analytics.sendAnalyticsData(getApplicationContext(), "Screen View", props);
    }

    /**
     * Sends the same "Screen View" payload; setupPlayerList calls it for the first step.
     */
    private void logApplyScreen(String screenName) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("screen", screenName);
        props.put("matchId", matchId);
        Analytics.sendAnalyticsData(getApplicationContext(), "Screen View", props);
    }

    /**
     * Builds a new non-cancelable dialog each call with a rotating loader image, and keeps it in
     * progressDialog so it can be dismissed later.
     */
    public void showLoader(Context mContext) {
        progressDialog = new Dialog(mContext, R.style.ProgressDialog);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.custom_progress_dialog_layout);
        ImageView loaderImg = progressDialog.findViewById(R.id.loader_img);
        Animation rotate_animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_animation);
        loaderImg.startAnimation(rotate_animation);
        progressDialog.show();
    }

    /**
     * Cancels the dialog only when it is non-null and showing; otherwise nothing happens.
     */
    public void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }

}
