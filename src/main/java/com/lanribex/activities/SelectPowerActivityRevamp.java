/*
 * Lets the user apply one of three power-ups (SUPER_SUB, MY_SKIPPER or MY_DEPUTY) to a team in a
 * contest before a countdown runs out. onCreate reads the intent extras, binds the views, starts
 * the timer and calls loadPlayers. The player list then goes to showPlayerList: the captain and
 * deputy flows pull the current C or VC into the top row, while the super sub flow waits for
 * onSubstituteSelected, which calls submitChoosePlayer and then showChosenPlayer with the eligible
 * replacements and the role and team quotas. The PowerPlayerCallback methods and
 * togglePlayerChoose drive the bottom panel. The confirm button calls purchasePowerUp, which on
 * success stores the new coin balance and returns RESULT_OK. isChoosingSuperSub,
 * substitutePosition, selectedPlayerId and creditLeft carry the state between these steps.
 */
package com.lanribex.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.adapter.SelectPowerAdapter;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.listeners.PowerPlayerCallback;
import com.lanribex.models.selectPowerPlayer.ChoosePlayerInput;
import com.lanribex.models.selectPowerPlayer.PlayerInfo;
import com.lanribex.models.selectPowerPlayer.PowerUpPurchaseInput;
import com.lanribex.models.selectPowerPlayer.SelectChooseDto;
import com.lanribex.models.selectPowerPlayer.SelectPowerPlayer;
import com.lanribex.models.selectPowerPlayer.TeamDto;
import com.lanribex.models.selectPowerPlayer.UserTeamDto;
import com.lanribex.models.userTeamsKt.UserAccounts;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.PlayerStatsBottomSheet;
import com.lanribex.utils.ToastUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <h1>Select Power Player Activity</h1>
 *
 * <p>Displays the select and choose player revamp new design things</p>
 *
 */
public final class SelectPowerActivityRevamp extends BaseContestListActivity implements PowerPlayerCallback {

  /**
   * Bound in findViews. Several of these, such as selectPowerTitle, timer and choosePlayerText,
   * are used later without null checks, so the layout must contain those ids.
   */
  public TextViewAvenirNextBold timer;
  public TextViewAvenirNextBold selectPowerTitle;
  public TextViewAvenirNextMedium selectPowerDesc;
  public TextViewAvenirNextMedium disclaimer;
  public TextViewAvenirNextBold goBackButton;
  public TextViewAvenirNextMedium substituteErrorDesc;
  public TextViewAvenirNextMedium selectPlayerName;
  public TextViewAvenirNextMedium choosePlayerName;
  public TextViewAvenirNextMedium selectPlayerPoints;
  public TextViewAvenirNextMedium choosePlayerPoints;
  public TextViewAvenirNextMedium selectPlayerInfo;
  public TextViewAvenirNextMedium choosePlayerInfo;
  public TextViewAvenirNextMedium choosePlayerText;
  public ImageView selectChooseIcon;
  public ImageView arAvailableIcon;
  public ImageView batAvailableIcon;
  public ImageView wkAvailableIcon;
  public ImageView bowAvailableIcon;
  public ImageView teamAvailableIcon1;
  public ImageView teamAvailableIcon2;
  public TextViewAvenirNextMedium teamName1;
  public TextViewAvenirNextMedium teamName2;
  public TextViewAvenirNextMedium arPlayerCount;
  public TextViewAvenirNextMedium batPlayerCount;
  public TextViewAvenirNextMedium wkPlayerCount;
  public TextViewAvenirNextMedium bowPlayerCount;
  public TextViewAvenirNextMedium teamCount1;
  public TextViewAvenirNextMedium teamCount2;
  public TextViewAvenirNextBold creditsLeft;
  public TextViewAvenirNextMedium swapCVcText;
  public TextViewAvenirNextBold coinRequired;
  /**
   * True while the screen shows the first super sub stage (picking which team member to replace).
   * False once a captain or deputy list is shown or a substitute request has been sent. The retry
   * button and back handling branch on it.
   */
  private boolean isChoosingSuperSub;
  private PowerPlayerCallback listener;
  /**
   * Lazily created map from view id to view, read and filled by _$_findCachedViewById and emptied
   * by _$_clearFindViewByIdCache.
   */
  private HashMap viewCache;
  private RecyclerView powerPlayerList;
  private LinearLayoutManager layoutManager;
  private ShimmerFrameLayout shimmerContainer;
  private LinearLayout internetErrorLayout;
  private ButtonAvenirNextBold retryButton5;
  private LinearLayout substituteErrorLayout;
  private LinearLayout bottomLayout;
  private RelativeLayout selectChooseLayout;
  private RelativeLayout playerTypeAndTeamLayout;
  private RelativeLayout confirmButtonLayout;
  private LinearLayout choosePlayerInfoLayout;
  private View shadowDivider;
  /**
   * Compared case-insensitively against SUPER_SUB, MY_SKIPPER and MY_DEPUTY throughout. Any other
   * value falls into each method's default branch.
   */
  private String powerupId;
  private String contestId;
  /**
   * -1 when the intent has no teamId extra. It is sent unchanged in the list, choose and purchase
   * requests.
   */
  private long teamId;
  /**
   * Shown as a negative amount next to the confirm button and reported as the cost in the purchase
   * analytics event.
   */
  private int coinRequiredAmount;
  /**
   * Countdown length in milliseconds. It is -1 when the extra is missing, which makes startTimer
   * close the screen at once.
   */
  private long timeLimit;
  private CountDownTimer countDownTimer;
  private Dialog progressDialog;
  /**
   * Position reported by onSubstituteSelected. It is sent in both the choose request and the
   * purchase request, so it must be set before either runs in the super sub flow.
   */
  private int substitutePosition;
  /**
   * Credits from the choose response. onPowerPlayerChosen previews the balance by subtracting the
   * chosen player's cost from this stored value, not from the label.
   */
  private int creditLeft;
  /**
   * Id of the player last passed to onPowerPlayerChosen, sent with the purchase.
   */
  private int selectedPlayerId;
  /**
   * The list currently backing the adapter. togglePlayerChoose clears the choose flag across it,
   * so it must be the same list the adapter shows.
   */
  private List<SelectPowerPlayer> playerList;
  private SelectPowerAdapter playerAdapter;

  /**
   * getStringExtra in readIntentExtras may replace these with null. StringsKt.equals accepts null
   * on either side, so the comparisons still work.
   */
  public SelectPowerActivityRevamp() {
    powerupId = "";
    contestId = "";
  }

  /**
   * Runs after super.onCreate. findViewById returns null for any id that is not in the current
   * content view, which is why later code null-checks several of these fields.
   */
  private void findViews() {
    timer = findViewById(R.id.timer);
    selectPowerTitle = findViewById(R.id.select_power_title);
    selectPowerDesc = findViewById(R.id.select_power_desc);
    disclaimer = findViewById(R.id.disclaimer);
    powerPlayerList = findViewById(R.id.power_player_list);
    shimmerContainer = findViewById(R.id.shimmer_view_container);
    internetErrorLayout = findViewById(R.id.internet_connection_error_layout);
    retryButton5 = findViewById(R.id.retry_button);
    substituteErrorLayout = findViewById(R.id.substitute_error_layout);
    goBackButton = findViewById(R.id.go_back_button);
    substituteErrorDesc = findViewById(R.id.substitute_error_desc);
    bottomLayout = findViewById(R.id.bottom_layout);
    selectChooseLayout = findViewById(R.id.select_choose_layout);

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
    swapCVcText = findViewById(R.id.swap_c_vc_text);
    coinRequired = findViewById(R.id.coin_required);
    shadowDivider = findViewById(R.id.shadow_divider);

  }

  private void setupView() {

    // The API interface is built before any request. submitChoosePlayer, purchasePowerUp and
    // loadPlayers all skip their call when getRetrofitApiInterface returns null.
    setRetrofitApiInterface(RetrofitClient
        .getClient(AppUtils2.getBaseUrl())
        .create(RetrofitApiInterface.class));

    LinearLayout gemsHeader = getGems_header();
    if (gemsHeader != null) {
      gemsHeader.setBackgroundResource(R.drawable.wallet_coins_super_league_bg);
    }
    LinearLayout coinCountHeader = getCoin_count_header();
    if (coinCountHeader != null) {
      coinCountHeader.setBackgroundResource(R.drawable.wallet_coins_super_league_bg);
    }
    updateHeaderLayout();

    // Uses timeLimit from readIntentExtras, so setupView must run after that method. A missing
    // extra (-1) ends the screen here with a time-up toast.
    startTimer(timeLimit);

    if(shadowDivider != null) shadowDivider.setVisibility(View.GONE);
    if(bottomLayout != null) bottomLayout.setVisibility(View.GONE);
    if(substituteErrorLayout != null) substituteErrorLayout.setVisibility(View.GONE);

    // Sets the first-stage title per power-up. An unrecognised id leaves the title and description
    // as the layout defines them.
    if (StringsKt.equals(powerupId, "SUPER_SUB", true)) {
      selectPowerDesc.setVisibility(View.VISIBLE);
      selectPowerTitle.setText(getString(R.string.select_a_player_text));
    } else if (StringsKt.equals(powerupId, "MY_SKIPPER", true)) {
      selectPowerDesc.setVisibility(View.GONE);
      selectPowerTitle.setText(getString(R.string.choose_captain_text));
    } else if (StringsKt.equals(powerupId, "MY_DEPUTY", true)) {
      selectPowerDesc.setVisibility(View.GONE);
      selectPowerTitle.setText(getString(R.string.choose_vice_captain_text));
    }

    layoutManager = new LinearLayoutManager(this);

    if(powerPlayerList != null) powerPlayerList.setLayoutManager(layoutManager);

    // The retry button repeats the request that failed. isChoosingSuperSub true means reload the
    // player list; false means resend the substitute request for substitutePosition.
    if(retryButton5 != null) retryButton5.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (isChoosingSuperSub()) {
          loadPlayers();
        } else {
          submitChoosePlayer();
        }
      }
    });

    // Shown from the no-substitutes panel. It returns to the first super sub stage and reloads the
    // list from the server.
    goBackButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        restoreSuperSubSelection();
      }
    });

    // Confirm is only made visible by onPowerPlayerChosen, so a player id has been stored by the
    // time a tap reaches purchasePowerUp.
    if(confirmButtonLayout != null) confirmButtonLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        purchasePowerUp();
      }
    });
  }

  /**
   * The list was already hidden by showLoading, so this leaves only the error panel and its retry
   * button on screen.
   */
  private void showInternetError() {
    if(internetErrorLayout != null) internetErrorLayout.setVisibility(View.VISIBLE);
    hideShimmer();
  }

  private void hideShimmer() {
    if(shimmerContainer != null) {
      shimmerContainer.stopShimmer();
      shimmerContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Sends a "Screen View" analytics event with the screen name and the current match id.
   */
  private void trackScreenView(String screenName) {
    HashMap<String, Object> screenMap = new HashMap<>();
    screenMap.put("screen", screenName);
    screenMap.put("matchId", getMatchId());
    Analytics.sendAnalyticsData(getApplicationContext(), "Screen View", screenMap);
  }

  /**
   * A negative limit closes the screen at once. Zero still builds a timer, and its onFinish shows
   * the same toast and closes the screen. The timer ticks once per second and formats the
   * remaining time with AppUtils.formatClockTime.
   */
  private void startTimer(long timeLimitMillis) {
    if (timeLimitMillis < 0) {
      ToastUtils.showLongToast(this, getString(R.string.time_up_only_text));
      finish();
      return;
    }
    // Cancels any earlier timer so only one countdown can finish the activity.
    cancelTimer();
    countDownTimer = new CountDownTimer(timeLimitMillis, 1000) {
      @Override
      public void onFinish() {
        // Stops the toast and finish call from running against an activity that is already
        // destroyed.
        if (isDestroyed()) {
          return;
        }
        ToastUtils.showLongToast(SelectPowerActivityRevamp.this, getString(R.string.time_up_only_text));
        finish();
      }

      @Override
      public void onTick(long millisUntilFinished) {
        timer.setText(AppUtils.formatClockTime(millisUntilFinished));
      }
    }.start();
  }

  /**
   * Sends the same "Screen View" event and payload as trackScreenView. It is used for the stages
   * reached after the substitute request.
   */
  private void trackScreenEvent(String screenName) {
    HashMap<String, Object> screenMap = new HashMap<>();
    screenMap.put("screen", screenName);
    screenMap.put("matchId", getMatchId());
    Analytics.sendAnalyticsData(getApplicationContext(), "Screen View", screenMap);
  }

  /**
   * Returns to the first super sub stage. Because it reloads from the server, the list is rebuilt
   * instead of reusing playerList and its choose flags.
   */
  private void restoreSuperSubSelection() {
    selectPowerTitle.setText(getText(R.string.select_a_player_text));
    selectPowerDesc.setVisibility(View.VISIBLE);
    isChoosingSuperSub = true;
    if(shadowDivider != null) shadowDivider.setVisibility(View.GONE);
    if(bottomLayout != null) bottomLayout.setVisibility(View.GONE);
    if(substituteErrorLayout != null) substituteErrorLayout.setVisibility(View.GONE);
    loadPlayers();
  }

  /**
   * Does nothing when no timer has been started.
   */
  private void cancelTimer() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  @Override
  protected void onDestroy() {
    // Cancels the countdown before teardown so onFinish cannot fire for this instance afterwards.
    cancelTimer();
    super.onDestroy();
  }

  // Captain/vice-captain flows and the player list close the screen; the substitute list goes back to it.
  private void handleBack() {
    // Calls the superclass directly; calling this class's onBackPressed here would loop back into
    // handleBack.
    if (StringsKt.equals(powerupId, "MY_SKIPPER", true)) {
      super.onBackPressed();
    } else if (StringsKt.equals(powerupId, "MY_DEPUTY", true)) {
      super.onBackPressed();
    } else if (isChoosingSuperSub) {
      super.onBackPressed();
    } else {
      restoreSuperSubSelection();
    }
  }

  /**
   * Defaults when an extra is absent: match id 0, teamId -1, coin cost 0, time -1. The string
   * extras become null.
   */
  private void readIntentExtras() {
    Intent intent = getIntent();
    powerupId = intent.getStringExtra("powerupId");
    contestId = intent.getStringExtra("contestId");
    setMatchId(intent.getLongExtra("matchId", 0));
    teamId = intent.getLongExtra("teamId", -1);
    coinRequiredAmount = intent.getIntExtra("coinRequired", 0);
    timeLimit = intent.getLongExtra("time", -1);
  }

  /**
   * Order matters. Extras come first because setupView reads timeLimit and powerupId, and
   * findViews comes before setupView, which attaches listeners to the bound views.
   * isChoosingSuperSub is set before loadPlayers so that a failed first load makes retry reload
   * the list.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readIntentExtras();
    findViews();
    setupView();
    listener = this;
    isChoosingSuperSub = true;
    loadPlayers();
    handleTopHeader();
  }

  /**
   * Hides the list, disclaimer and error panel and starts the shimmer placeholder. showPlayerList,
   * showChosenPlayer and showInternetError each stop it again via hideShimmer.
   */
  private void showLoading() {
    disclaimer.setVisibility(View.GONE);
    if(powerPlayerList != null) powerPlayerList.setVisibility(View.GONE);
    if(internetErrorLayout != null) internetErrorLayout.setVisibility(View.GONE);
    if(shimmerContainer != null) {
      shimmerContainer.setVisibility(View.VISIBLE);
      shimmerContainer.startShimmer();
    }
  }

  /**
   * Sends the user id, team, contest, substitutePosition and powerupId. A 200 response goes to
   * showChosenPlayer; any other code or a failure shows the error panel, whose retry resends this
   * request because isChoosingSuperSub is false by then.
   */
  private void submitChoosePlayer() {
    showLoading();
    String userId = AppPreferences.getInstance().getStringValue(this, "userUniqueId");
    ChoosePlayerInput choosePlayerInput = new
        ChoosePlayerInput(userId, teamId, contestId, substitutePosition, powerupId);

    RetrofitApiInterface retrofitApiInterface = getRetrofitApiInterface();
    Call<SelectChooseDto> choosePlayerDtoCall = null;
    if (retrofitApiInterface != null) {
      choosePlayerDtoCall =
          retrofitApiInterface.choosePlayerApi(AppUtils2.buildAuthParams(this), choosePlayerInput);
    }
    if (choosePlayerDtoCall != null) {
      choosePlayerDtoCall.enqueue(new Callback<SelectChooseDto>() {

        public void onResponse(Call<SelectChooseDto> call, Response<SelectChooseDto>
            response) {
          // Only status 200 counts as success; other codes, including other 2xx codes, take the
          // error path.
          if (response != null && response.code() == 200) {
            showChosenPlayer(response.body());
          } else {
            showInternetError();
          }
        }

        public void onFailure(Call<SelectChooseDto> call, Throwable t) {
          showInternetError();
        }
      });
    }
  }

  /**
   * Shows a non-cancelable progress dialog, then posts the purchase with the stored
   * substitutePosition and selectedPlayerId. Both callbacks dismiss the dialog before doing
   * anything else.
   */
  private void purchasePowerUp() {
    showProgressDialog(this);
    String userId = AppPreferences.getInstance().getStringValue(this, "userUniqueId");
    PowerUpPurchaseInput powerUpPurchaseInput = new PowerUpPurchaseInput(userId, contestId,
        teamId, substitutePosition, selectedPlayerId, powerupId);

    RetrofitApiInterface retrofitApiInterface = getRetrofitApiInterface();
    Call<UserAccounts> powerUpPurchaseCall = null;
    if (retrofitApiInterface != null) {
      powerUpPurchaseCall = retrofitApiInterface.callPowerUpPurchase(AppUtils2.buildAuthParams(this), powerUpPurchaseInput);
    }
    if (powerUpPurchaseCall != null) {
      powerUpPurchaseCall.enqueue(new Callback<UserAccounts>() {
        public void onResponse(Call<UserAccounts> call, Response<UserAccounts> response) {
          dismissDialog(getProgressDialog());
          // On success it logs a "Used Powerup" analytics event, saves the returned balance, hands
          // powerupId back to the caller and closes the screen.
          if (response != null && response.code() == 200) {
            HashMap<String, Object> screenMap = new HashMap<>();
            screenMap.put("name", String.valueOf(getPowerupId()));
            screenMap.put("type", "Super League");
            screenMap.put("matchId", getMatchId());
            screenMap.put("contestId", String.valueOf(getContestId()));
            screenMap.put("cost", getCoinRequired());
            Analytics.sendAnalyticsData(SelectPowerActivityRevamp.this, "Used Powerup", screenMap);
            final String key = "coinsUpdateNew";
            UserAccounts userAccounts = response.body();
            // The balance is stored under "coinsUpdateNew" as a long, and only when both the body
            // and its balance are non-null; otherwise the previous stored value stays.
            if ((userAccounts != null ? userAccounts.getBalance() : null) != null) {
              AppPreferences instance = AppPreferences.getInstance();
              SelectPowerActivityRevamp context = SelectPowerActivityRevamp.this;
              Integer balance = userAccounts.getBalance();
              instance.putLong(context, key, balance.longValue());
            }

            // The caller receives RESULT_OK with the applied powerupId as an extra.
            Intent intent = new Intent();
            intent.putExtra("powerupId", getPowerupId());
            setResult(RESULT_OK, intent);
            finish();
          } else {
            ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(),
                R.layout.custom_fail_toast, getString(R.string.something_went_wrong_text));
          }
        }

        public void onFailure(Call<UserAccounts> call, Throwable t) {
          dismissDialog(getProgressDialog());
          ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(),
              R.layout.custom_fail_toast, getString(R.string.internet_error_text));
        }
      });
    }
  }

  /**
   * Requests the team's players for the user, team and match. A 200 response goes to
   * showPlayerList; anything else shows the error panel.
   */
  private void loadPlayers() {
    showLoading();
    String userId = AppPreferences.getInstance().getStringValue(this, "userUniqueId");

    RetrofitApiInterface retrofitApiInterface = getRetrofitApiInterface();
    Call<List<SelectPowerPlayer>> selectPowerPlayersCall = null;
    if (retrofitApiInterface != null) {
      selectPowerPlayersCall = retrofitApiInterface.selectPlayerApi(AppUtils2.buildAuthParams(this), userId,
          teamId, getMatchId());
    }
    if (selectPowerPlayersCall != null) {
      selectPowerPlayersCall.enqueue(new Callback<List<SelectPowerPlayer>>() {

        public void onResponse(Call<List<SelectPowerPlayer>> call, Response<List<SelectPowerPlayer>> response) {
          if (response != null && response.code() == 200) {
            showPlayerList(response.body());
          } else {
            showInternetError();
          }
        }

        public void onFailure(Call<List<SelectPowerPlayer>> call, Throwable t) {
          showInternetError();
        }
      });
    }
  }

  /**
   * Getters read by the anonymous Retrofit callbacks when building the analytics payload and the
   * result intent.
   */
  public final int getCoinRequired() {
    return coinRequiredAmount;
  }

  public final String getContestId() {
    return contestId;
  }

  public final String getPowerupId() {
    return powerupId;
  }

  @Override
  public void onBackPressed() {
    // All back presses go through handleBack, which decides between closing and returning to the
    // first stage.
    handleBack();
  }

  public final Dialog getProgressDialog() {
    return progressDialog;
  }

  public final TextViewAvenirNextBold getTimerView() {
    return timer;
  }

  public final boolean isChoosingSuperSub() {
    return isChoosingSuperSub;
  }

  /**
   * Replaces the divider reference. Every use of shadowDivider is null-checked, so setting null
   * turns those visibility changes into no-ops.
   */
  public final void setShadow_divider(View view) {
    shadowDivider = view;
  }

  /**
   * Fills the role quota rows and the team rows from the choose response, then stores the credits.
   * For example, a BOWLER entry with 3 taken and max 5 shows "(3/5)", with a green dot if it is
   * available and a red dot if not.
   */
  private void updateFromChooseDto(SelectChooseDto selectChooseDto) {
    List<UserTeamDto> userTeamDtoList = selectChooseDto.getPlayerTypeList();
    int typeCount = userTeamDtoList.size();
    for (int typeIndex = 0; typeIndex < typeCount; typeIndex++) {
      UserTeamDto userTeamDto = userTeamDtoList.get(typeIndex);

      int maxPlayer;
      String playerType = userTeamDto.getPlayerType();
      int playerTaken = userTeamDto.getPlayerTaken();
      maxPlayer = userTeamDto.getMaxPlayer();
      boolean isAvailable = userTeamDto.isAvailable();

      if (StringsKt.equals(playerType, "BATSMAN", true)) {
        batPlayerCount.setText("(" + playerTaken + "/" + maxPlayer + ")");
        setAvailabilityIcon(batAvailableIcon, isAvailable);
      } else if (StringsKt.equals(playerType, "BOWLER", true)) {
        bowPlayerCount.setText("(" + playerTaken + "/" + maxPlayer + ")");
        setAvailabilityIcon(bowAvailableIcon, isAvailable);
      } else if (StringsKt.equals(playerType, "ALL ROUNDER", true)) {
        arPlayerCount.setText("(" + playerTaken + "/" + maxPlayer + ")");
        setAvailabilityIcon(arAvailableIcon, isAvailable);
      } else {
        // Any type other than BATSMAN, BOWLER or ALL ROUNDER goes to the wicketkeeper row, and a
        // later entry of such a type overwrites an earlier one.
        wkPlayerCount.setText("(" + playerTaken + "/" + maxPlayer + ")");
        setAvailabilityIcon(wkAvailableIcon, isAvailable);
      }
    }

    // Teams are matched to the selected player's alias case-insensitively. Every non-matching team
    // writes slot 2, so with more than two teams the last one listed remains there.
    String teamAlias = selectChooseDto.getSelectPlayer().getTeamAlias();
    List<TeamDto> teamDtoList = selectChooseDto.getTeamList();
    int teamCount = teamDtoList.size();
    for (int teamIndex = 0; teamIndex < teamCount; teamIndex++) {
      TeamDto teamDto = teamDtoList.get(teamIndex);

      int maxPlayer;
      int playerTaken = teamDto.getPlayerTaken();
      maxPlayer = teamDto.getMaxPlayer();
      boolean isAvailable = teamDto.isAvailable();
      // The selected player's team goes in the first slot
      if (StringsKt.equals(teamAlias, teamDto.getTeamAlias(), true)) {
        teamName1.setText(teamDto.getTeamAlias());
        teamCount1.setText("(" + playerTaken + "/" + maxPlayer + ")");
        setAvailabilityIcon(teamAvailableIcon1, isAvailable);
      } else {
        teamName2.setText(teamDto.getTeamAlias());
        teamCount2.setText("(" + playerTaken + "/" + maxPlayer + ")");
        setAvailabilityIcon(teamAvailableIcon2, isAvailable);
      }
    }

    // Stored for onPowerPlayerChosen's credit preview as well as shown.
    creditLeft = selectChooseDto.getCreditLeft();
    creditsLeft.setText(creditLeft + "");
  }

  /**
   * Shows the fetched list and sets the stage. The captain and deputy flows go straight to
   * choosing, while the super sub flow stays in selection mode.
   */
  private void showPlayerList(List<SelectPowerPlayer> selectPowerPlayers) {
    hideShimmer();
    disclaimer.setVisibility(View.VISIBLE);
    if(powerPlayerList != null) powerPlayerList.setVisibility(View.VISIBLE);

    // The same list object is handed to the adapter below, so removing the current C or VC also
    // removes it from playerList.
    playerList = selectPowerPlayers;
    if (StringsKt.equals(powerupId, "MY_SKIPPER", true)) {
      if(shadowDivider != null) shadowDivider.setVisibility(View.VISIBLE);
      if(bottomLayout != null) bottomLayout.setVisibility(View.VISIBLE);
      if(playerTypeAndTeamLayout != null) playerTypeAndTeamLayout.setVisibility(View.GONE);
      // The current captain is shown at the top and taken out of the list
      SelectPowerPlayer player = new SelectPowerPlayer("C");
      // The lookup relies on SelectPowerPlayer equality matching a player built only from the role
      // "C".
      Integer indexInt = null;
      if (selectPowerPlayers != null) {
        indexInt = selectPowerPlayers.indexOf(player);
      }
      SelectPowerPlayer cPlayer = selectPowerPlayers.get(indexInt);

      showSelectedPlayer(cPlayer);

      if (selectPowerPlayers != null) {
        // intValue makes this call remove(int index). Passing the Integer itself would select
        // remove(Object) instead.
        selectPowerPlayers.remove(indexInt.intValue());
      }
      // False here puts the adapter into choosing mode and makes retry take the substitute-request
      // branch.
      isChoosingSuperSub = false;
      trackScreenView("Apply my skipper");
    } else if (StringsKt.equals(powerupId, "MY_DEPUTY", true)) {
      if(shadowDivider != null) shadowDivider.setVisibility(View.VISIBLE);
      if(bottomLayout != null) bottomLayout.setVisibility(View.VISIBLE);
      if(playerTypeAndTeamLayout != null) playerTypeAndTeamLayout.setVisibility(View.GONE);
      // The current vice-captain is shown at the top and taken out of the list
      SelectPowerPlayer player = new SelectPowerPlayer("VC");
      Integer indexInt = null;
      if (selectPowerPlayers != null) {
        indexInt = selectPowerPlayers.indexOf(player);
      }
      SelectPowerPlayer vcPlayer = selectPowerPlayers.get(indexInt);

      showSelectedPlayer(vcPlayer);

      if (selectPowerPlayers != null) {
        selectPowerPlayers.remove(indexInt.intValue());
      }
      isChoosingSuperSub = false;
      trackScreenView("Apply my deputy");
    } else {
      // Super sub first stage: the bottom panel stays hidden until a substitute position has been
      // chosen.
      if(shadowDivider != null) shadowDivider.setVisibility(View.GONE);
      if(bottomLayout != null) bottomLayout.setVisibility(View.GONE);
      isChoosingSuperSub = true;
      trackScreenView("Apply super sub");
    }

    // A new adapter is built on each load. It receives this activity for both its first two
    // arguments, plus powerupId and the current stage flag.
    playerAdapter = new SelectPowerAdapter(this, this, selectPowerPlayers, powerupId, isChoosingSuperSub);
    if(powerPlayerList != null) powerPlayerList.setAdapter(playerAdapter);
  }

  /**
   * Fills the top row with the player being replaced and shows the quota rows only for super sub.
   * It then shows either the eligible replacements or the no-substitutes panel.
   */
  private void showChosenPlayer(SelectChooseDto selectChooseDto) {
    if(shadowDivider != null) shadowDivider.setVisibility(View.VISIBLE);
    if(bottomLayout != null) bottomLayout.setVisibility(View.VISIBLE);

    PlayerInfo selectPlayer = selectChooseDto != null ?
        selectChooseDto.getSelectPlayer() : null;
    showPlayerInfo(selectPlayer);
    if (!StringsKt.equals(powerupId, "MY_SKIPPER", true) && !StringsKt.equals(powerupId, "MY_DEPUTY", true)) {
      if(playerTypeAndTeamLayout != null) playerTypeAndTeamLayout.setVisibility(View.VISIBLE);
      updateFromChooseDto(selectChooseDto);
    } else {
      if(playerTypeAndTeamLayout != null) playerTypeAndTeamLayout.setVisibility(View.GONE);
    }

    // Passing null resets the bottom panel to its prompt without the credit refund, which runs
    // only for a non-null player.
    onPowerPlayerSelected(null);
    hideShimmer();
    // Replacements are shown only when the eligible list is non-null and non-empty. Otherwise the
    // error panel with its go-back button takes the list's place.
    if (selectChooseDto.getEligiblePlayersList() != null &&
        selectChooseDto.getEligiblePlayersList().size() > 0) {
      trackScreenEvent("Select super sub");
      if(powerPlayerList != null) powerPlayerList.setVisibility(View.VISIBLE);
      disclaimer.setVisibility(View.VISIBLE);
      playerList = selectChooseDto.getEligiblePlayersList();
      playerAdapter = new SelectPowerAdapter(this, this, playerList, powerupId, isChoosingSuperSub);
      if(powerPlayerList != null) powerPlayerList.setAdapter(playerAdapter);
    } else {
      trackScreenEvent("No super subs");
      disclaimer.setVisibility(View.GONE);
      if(powerPlayerList != null) powerPlayerList.setVisibility(View.GONE);
      if(substituteErrorLayout != null) substituteErrorLayout.setVisibility(View.VISIBLE);
      // Clears the prompt that the reset above just set, since there is nothing to choose.
      choosePlayerText.setText("");
    }
  }

  /**
   * Maps a role to its label. null and any unlisted role get the wicketkeeper label.
   */
  private String getRoleName(String role) {
    String roleName;
    if (StringsKt.equals(role, "BATSMAN", true)) {
      roleName = getString(R.string.bat_text);
    } else if (StringsKt.equals(role, "BOWLER", true)) {
      roleName = getString(R.string.bow_text);
    } else if (StringsKt.equals(role, "ALL ROUNDER", true)) {
      roleName = getString(R.string.ar_text);
    } else {
      roleName = getString(R.string.wk_text_new);
    }
    return roleName;
  }

  /**
   * Builds a new dialog on each call and keeps it in progressDialog so the purchase callbacks can
   * dismiss it through getProgressDialog. It is non-cancelable, so back and outside taps cannot
   * close it while the request runs.
   */
  public final void showProgressDialog(Context context) {
    progressDialog = new Dialog(context, R.style.ProgressDialog);
    if (progressDialog != null) {
      progressDialog.setCancelable(false);
    }
    if (progressDialog != null) {
      progressDialog.setContentView(R.layout.custom_progress_dialog_layout);
    }
    ImageView loaderImage = null;
    if (progressDialog != null) {
      loaderImage = progressDialog.findViewById(R.id.loader_img);
    }
    if (loaderImage != null) {
      loaderImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_animation));
    }
    if (progressDialog != null) {
      progressDialog.show();
    }
  }

  /**
   * A null or already hidden dialog is left alone.
   */
  public final void dismissDialog(Dialog dialog) {
    if (dialog != null && dialog.isShowing()) {
      dialog.cancel();
    }
  }

  /**
   * Fills the top row from a list item, for the current captain or deputy, and resets the bottom
   * panel to its prompt.
   */
  private void showSelectedPlayer(SelectPowerPlayer selectPowerPlayer) {
    selectPlayerName.setText(selectPowerPlayer.getPlayerAlias());
    selectPlayerPoints.setText(selectPowerPlayer.getPlayerCost() + "");
    String powerPlayerRole = selectPowerPlayer.getPlayerType();
    String role = getRoleName(powerPlayerRole);
    selectPlayerInfo.setText(
        selectPowerPlayer.getTeamAlias() + " "
        + getString(R.string.grey_dot_text) + " " + role);
    onPowerPlayerSelected(null);
  }

  /**
   * Does the same as showSelectedPlayer for the PlayerInfo in the choose response, which exposes
   * the name through getAlias.
   */
  private void showPlayerInfo(PlayerInfo playerInfo) {
    selectPlayerName.setText(playerInfo.getAlias());
    selectPlayerPoints.setText(String.valueOf(playerInfo.getPlayerCost()));

    String powerPlayerRole = playerInfo.getPlayerType();
    String role = getRoleName(powerPlayerRole);
    selectPlayerInfo.setText(
        playerInfo.getTeamAlias() + " " + getString(R.string.grey_dot_text) + " " + role);
  }

  private void setAvailabilityIcon(ImageView imageView, boolean isAvailable) {
    if (isAvailable) {
      imageView.setBackgroundResource(R.drawable.green_circle_20dp_bg);
    } else {
      imageView.setBackgroundResource(R.drawable.red_circle_20dp_bg);
    }
  }

  /**
   * Fills the bottom panel with the chosen player, reveals confirm and stores the id for
   * purchasePowerUp. For super sub the credits label previews the balance after the swap: with
   * creditLeft 10 and a cost of 8 it shows 10 minus 8.
   */
  @Override
  public void onPowerPlayerChosen(SelectPowerPlayer selectPowerPlayer) {
    selectedPlayerId = selectPowerPlayer.getPlayerId();
    if(confirmButtonLayout != null) confirmButtonLayout.setVisibility(View.VISIBLE);
    if(choosePlayerInfoLayout != null) choosePlayerInfoLayout.setVisibility(View.VISIBLE);
    choosePlayerInfo.setVisibility(View.VISIBLE);
    choosePlayerText.setVisibility(View.GONE);
    coinRequired.setText("-" + coinRequiredAmount);
    choosePlayerName.setText(selectPowerPlayer.getPlayerAlias());
    choosePlayerPoints.setText(selectPowerPlayer.getPlayerCost() + "");
    String powerPlayerRole = selectPowerPlayer.getPlayerType();
    String info = getRoleName(powerPlayerRole);
    choosePlayerInfo.setText(selectPowerPlayer.getTeamAlias() + " " + getString(R.string.grey_dot_text) + " " + info);
    if (StringsKt.equals(powerupId, "SUPER_SUB", true)) {
      creditsLeft.setText((creditLeft - selectPowerPlayer.getPlayerCost()) + "");
      selectChooseIcon.setImageResource(R.drawable.icon_replace);
    } else if (StringsKt.equals(powerupId, "MY_SKIPPER", true)) {
      if (StringsKt.equals(selectPowerPlayer.getPlayerRole(), "VC", true)) {
        swapCVcText.setVisibility(View.VISIBLE);
        selectChooseIcon.setImageResource(R.drawable.icon_swap);
      } else {
        swapCVcText.setVisibility(View.GONE);
        selectChooseIcon.setImageResource(R.drawable.icon_replace);
      }
    } else if (StringsKt.equals(powerupId, "MY_DEPUTY", true)) {
      if (StringsKt.equals(selectPowerPlayer.getPlayerRole(), "C", true)) {
        selectChooseIcon.setImageResource(R.drawable.icon_swap);
        swapCVcText.setVisibility(View.VISIBLE);
      } else {
        selectChooseIcon.setImageResource(R.drawable.icon_replace);
        swapCVcText.setVisibility(View.GONE);
      }
    } else {
      selectChooseIcon.setImageResource(R.drawable.icon_replace);
    }
  }

  @Override
  public void showPlayerStats(SelectPowerPlayer selectPowerPlayer, int adapterPosition) {
    PlayerStatsBottomSheet bottomSheet = new PlayerStatsBottomSheet();
    Bundle args = new Bundle();
    args.putParcelable("selectPowerPlayer", selectPowerPlayer);
    args.putLong("matchId", getMatchId());
    args.putInt("lastSelectedPosition", adapterPosition);
    bottomSheet.setArguments(args);
    bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
  }

  @Override
  public void onSubstituteSelected(int position) {
    substitutePosition = position;
    isChoosingSuperSub = false;
    selectPowerDesc.setVisibility(View.GONE);
    selectPowerTitle.setText(getString(R.string.choose_a_substitute_text));
    submitChoosePlayer();
  }

  /**
   * Resets the bottom panel to the prompt for the current power-up and hides confirm, so no
   * purchase can start without a fresh choice.
   */
  @Override
  public void onPowerPlayerSelected(SelectPowerPlayer selectPowerPlayer) {
    swapCVcText.setVisibility(View.GONE);
    if(confirmButtonLayout != null) confirmButtonLayout.setVisibility(View.GONE);
    if(choosePlayerInfoLayout != null) choosePlayerInfoLayout.setVisibility(View.GONE);
    choosePlayerInfo.setVisibility(View.GONE);
    choosePlayerText.setVisibility(View.VISIBLE);
    selectChooseIcon.setImageResource(R.drawable.icon_replace);
    if (StringsKt.equals(powerupId, "SUPER_SUB", true)) {
      // A non-null player means a real deselect. For example, a label of 2 plus a cost of 8 gives
      // 10, undoing the subtraction in onPowerPlayerChosen.
      if (selectPowerPlayer != null) {
        // Give the deselected player's cost back to the remaining credits
        int currentBalance = Integer.parseInt(creditsLeft.getText().toString());
        creditsLeft.setText((currentBalance + selectPowerPlayer.getPlayerCost()) + "");
      }
      choosePlayerText.setText(getString(R.string.select_substitute_text));
    } else if (StringsKt.equals(powerupId, "MY_SKIPPER", true)) {
      choosePlayerText.setText(getString(R.string.choose_captain_text));
    } else if (StringsKt.equals(powerupId, "MY_DEPUTY", true)) {
      choosePlayerText.setText(getString(R.string.choose_vice_captain_text));
    } else {
      choosePlayerText.setText(getString(R.string.select_a_player_text));
    }
  }

  /**
   * Keeps at most one chosen player. Tapping the chosen player deselects it. Tapping another
   * player marks it chosen and clears the flag on every other player in playerList, since
   * lastSelectedPosition can be stale or still -1.
   */
  public final void togglePlayerChoose(SelectPowerPlayer selectPowerPlayer, int lastSelectedPosition) {
    boolean isPlayerChoosen = selectPowerPlayer.isPlayerChoose();
    if (isPlayerChoosen) {
      onPowerPlayerSelected(selectPowerPlayer);
    } else {
      onPowerPlayerChosen(selectPowerPlayer);
      if (playerList != null) {
        for (SelectPowerPlayer player : playerList) {
          if (player != null) {
            player.setPlayerChoose(false);
          }
        }
      }
    }
    // The flip runs after the loop. A newly tapped player, cleared by the loop, ends up true, and
    // a tapped player that was already chosen ends up false.
    boolean isChoosen = !selectPowerPlayer.isPlayerChoose();
    selectPowerPlayer.setPlayerChoose(isChoosen);
    // Redraws everything because several items' flags may have changed.
    if (playerAdapter != null) {
      playerAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public View _$_findCachedViewById(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  @Override
  public void _$_clearFindViewByIdCache() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.select_power_activity_layout;
  }

  @Override
  public int getScreen() {
    return 1;
  }

  @Override
  public boolean isVideoAdLoadRequired() {
    return true;
  }

}
