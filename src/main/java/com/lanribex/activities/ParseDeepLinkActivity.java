/*
 * Turns an incoming deep link into a screen launch. The link may be a custom-scheme URI, an https
 * app link read through the Branch SDK, Branch referral parameters, or an intent extra carrying a
 * team-sharing code. Parsing stores context such as `deepLinkPath`, `matchId`, `contestCode`,
 * `orderId`, `webPath` and `gemsOfferId` in fields, and `routeToDeepLinkScreen` later reads those
 * fields to build the target intent. Before routing, the stored "authorization" and "alias"
 * preferences decide whether to start `VerificationActivity` or `SetAliasActivity` for a result,
 * with a request code derived from the path. `onActivityResult` then maps that code back to a
 * route. Some routes first wait on a Retrofit call for match details, contest info, user details
 * or a temporary session, and continue from its callback.
 */
package com.lanribex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.activities.language.SettingActivity;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.contest.ContestInfo;
import com.lanribex.models.verifyotp.UserDetails;
import com.lanribex.mvvm.features.mycoins.presentation.view.MyCoinActivity;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.JoinFlags;
import com.lanribex.utils.LanguageHelper;
import com.lanribex.utils.ToastUtils;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParseDeepLinkActivity extends Activity {

  /**
   * Built once in `onCreate` from the base URL; every network call in this activity goes through
   * it.
   */
  RetrofitApiInterface apiService;
  /**
   * Set in the Branch callback from the launching URI, so they reflect the intent current at that
   * moment.
   */
  String path = null;
  String scheme = null;
  String authority = null;
  /**
   * Filled only from Branch parameters; it is also persisted under "referralCode" so it outlives
   * this activity.
   */
  String referralCode = null;
  /**
   * Last path segment of an "order" link; it is used right away, or after login when request code
   * 1011 comes back.
   */
  String orderId = null;

  /**
   * Three-way login gate used after async fetches. With a token and an alias it routes at once;
   * with a token but no alias it asks for an alias; with no token it asks for verification. Both
   * screens are opened for a result coded from the `deepLinkPath` field, so that field must be
   * non-null and set before the call, since both branches switch on it.
   */
  private void routeByAuthState() {
    if (AppPreferences.getInstance().getStringOrNull(this, "authorization") != null) {
      if (AppPreferences.getInstance().getStringOrNull(this, "alias") != null) {
        routeToDeepLinkScreen(deepLinkPath);
      } else {
        openSetAliasForResult(mapPathToRequestCode(deepLinkPath));
      }
    } else {
      openVerificationForResult(mapPathToRequestCode(deepLinkPath));
    }
  }

  private void readBranchLink() {
    // Once `onActivityResult` has completed a route, the Branch session is not started again.
    if (isDeepLinkHandled) {
      return;
    }

    // Branch calls back once it has resolved the launching URI; all link parsing on this path
    // happens inside that callback.
    Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
      @Override
      public void onInitFinished(JSONObject referringParams, BranchError error) {
        AppLogger.logError("Branch SDK Value 12", "ParseDeepLinkActivity Called");
        if (getIntent() != null && getIntent().getData() != null) {
          isDeepLinkHandled = false;
          path = getIntent().getData().getPath();
          scheme = getIntent().getData().getScheme();
          authority = getIntent().getData().getAuthority();
          if ("com.lanribex".equalsIgnoreCase(scheme)
                  && "deeplink".equalsIgnoreCase(authority)) {
            handleDeepLinkUrl(path);
          }

          // This check runs separately from the one above. https links on the app-link hosts, and
          // custom-scheme links with an empty path, are resolved from Branch's referring
          // parameters rather than from the URI path.
          if ("https".equalsIgnoreCase(scheme) && ("short-link.example".equalsIgnoreCase(authority) ||
              "app-link.example".equalsIgnoreCase(authority) || "test-app-link.example".equalsIgnoreCase(authority))) {
            handleBranchData();
          } else if ("com.lanribex".equalsIgnoreCase(scheme) && TextUtils.isEmpty(path)) {
            handleBranchData();
          }
        }
      }
    }, getIntent().getData(), this);
  }

  /**
   * A path containing "start" carries a language code as its last segment. For example,
   * "/start/hi" stores and applies "hi". A path ending in "/" yields an empty code, so the
   * language is left unchanged.
   */
  private void handleDeepLinkPath(String deepLinkPath) {
    if (deepLinkPath.contains("start")) {
      String language = deepLinkPath.substring(deepLinkPath.lastIndexOf("/") + 1);
      if (!TextUtils.isEmpty(language)) {
        AppPreferences.getInstance().putString(this, "languagePrefs", language);
        LanguageHelper.applyLanguage(this, language);
      }
    }

    // Same login gate as `routeByAuthState`, but keyed on the argument rather than the
    // `deepLinkPath` field.
    if (AppPreferences.getInstance().getStringOrNull(this, "authorization") != null) {
      if (AppPreferences.getInstance().getStringOrNull(this, "alias") != null) {
        routeToDeepLinkScreen(deepLinkPath);
      } else {
        openSetAliasForResult(mapPathToRequestCode(deepLinkPath));
      }
    } else {
      openVerificationForResult(mapPathToRequestCode(deepLinkPath));
    }
  }

  /**
   * The task is cleared and this activity finished, so Back does not return to the link parser.
   */
  private void openSplashHome() {
    Intent i = new Intent(this, HomeScreen.class);
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(i);
    finish();
  }

  /**
   * Picks up a contest that `fetchContestInfo(true)` saved before the user-details check. Only a
   * PUBLIC contest opens its leaderboard, and its three keys are removed first so a later launch
   * does not replay it. A private contest, or one with no saved code or type, goes to home
   * instead.
   */
  private void resumePendingContest() {
    String contestCode = AppPreferences.getInstance().getStringOrNull(ParseDeepLinkActivity.this, "contestCode");
    String contestType = AppPreferences.getInstance().getStringOrNull(ParseDeepLinkActivity.this, "contestType");
    String leagueType = AppPreferences.getInstance().getStringOrNull(ParseDeepLinkActivity.this, "leagueType");
    if (contestCode != null && contestType != null) {
      if (contestType.equalsIgnoreCase("PUBLIC")) {
        AppPreferences.getInstance().removeValue(ParseDeepLinkActivity.this, "contestCode");
        AppPreferences.getInstance().removeValue(ParseDeepLinkActivity.this, "contestType");
        AppPreferences.getInstance().removeValue(ParseDeepLinkActivity.this, "leagueType");
        openLeaderBoard(contestCode, true, isCumulativeContest, leagueType);
      } else {
        openSplashHome();
      }
    } else {
      openSplashHome();
    }
  }

  /**
   * Starts home on a fresh task without finishing this activity. Callers post a second launch
   * after it, and that second step finishes this activity.
   */
  private void openHomeTab0() {
    Intent intent = new Intent(ParseDeepLinkActivity.this, HomeScreen.class);
    intent.putExtra("comingFromDeeplink", true);
    intent.putExtra("tabPosition", 0);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  /**
   * Tab 1 variant of `openHomeTab0`, with the same fresh-task flags and no finish.
   */
  private void openHomeTab1() {
    Intent intent = new Intent(ParseDeepLinkActivity.this, HomeScreen.class);
    intent.putExtra("comingFromDeeplink", true);
    intent.putExtra("tabPosition", 1);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  /**
   * Used when user details return 403, i.e. the stored authorization was rejected. The whole task
   * is reset to verification.
   */
  private void openVerificationScreen() {
    Intent i = new Intent(this, VerificationActivity.class);
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(i);
    finish();
  }

  /**
   * Results from the verification and alias screens land here.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    AppLogger.logInfo("ParseDeepLinkActivity", "onActivityResult");
    // Clearing the flag lets a later `openVerificationForResult` launch again.
    isVerificationPending = false;
    if (resultCode == Activity.RESULT_OK) {
      AppLogger.logInfo("ParseDeepLinkActivity", "onActivityResult requestCode = " + requestCode);
      isDeepLinkHandled = true;
      // Codes 1012 (leaderboard), 1011 (order) and 1020 (team sharing) need field context beyond a
      // path, so they are handled before the generic mapping. Example: a logged-out
      // "/profile/coins" link opens verification with 1004; on OK, `mapRequestCodeToPath(1004)`
      // gives "/profile/coins", which leads to `MyCoinActivity`.
      if (requestCode == 1012) {
        openLeaderBoard(contestCode, isPublicContest, isCumulativeContest, leagueType);
      } else if (requestCode == 1011) {
        openOrderSummary(orderId);
      } else if (requestCode == 1020) {
        // After the match loads, `routeByAuthState` uses `deepLinkPath` "/team-sharing", which is
        // route 17.
        fetchMatchDetail(matchId);
      } else {
        routeToDeepLinkScreen(mapRequestCodeToPath(requestCode));
      }
    }
    // A cancelled login ends the link flow. Result codes other than OK and CANCELED leave this
    // activity open.
    if (resultCode == Activity.RESULT_CANCELED) {
      finish();
    }
  }

  /**
   * At most one instance is kept; `dismissConfirmDialog` closes any earlier one before a new one
   * is built.
   */
  Dialog confirmExitDialog;

  ImageView loaderImage;
  LinearLayout progressLayout;
  String contestCode = null;
  String contestType = null;
  String teamSharingCode = null;
  /**
   * Default league, kept when Branch parameters lack "leagueType" and until contest info
   * overwrites it.
   */
  String leagueType = "MEGACONTEST";
  /**
   * Filled by `fetchMatchDetail` and passed as an extra to every contest-list route (11, 13, 17,
   * 20, 21).
   */
  Match matchData;
  /**
   * Route key shared across the async steps. Parsers set it before calling fetches, so callbacks
   * and `routeByAuthState` know where to go.
   */
  String deepLinkPath = null;
  boolean isPublicContest;
  boolean isCumulativeContest;
  /**
   * Stays -1 when an inbox link's last segment is not a number.
   */
  long inboxId = -1;
  long matchId;
  /**
   * TEMP_TOKEN response header from `fetchTempSession`; it stays null when that call fails.
   */
  String tempToken;
  /**
   * Last segment of a weblink or weburl link, still base64-encoded; it is decoded only when
   * routing.
   */
  String webPath;
  /**
   * Set true once a login result completes a route, which stops `readBranchLink` from starting
   * another session.
   */
  boolean isDeepLinkHandled;
  /**
   * Guards against opening verification twice while one is pending.
   */
  boolean isVerificationPending = false;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The API client must exist before `startRouting`, because every routing branch can reach a
    // network call.
    apiService = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
    setContentView(R.layout.parse_deeplink_activity);
    progressLayout = findViewById(R.id.progres);
    loaderImage = findViewById(R.id.loader_img);
    // The loader stays hidden unless routing starts; while the confirm dialog is up, the screen
    // behind it is blank.
    loaderImage.setVisibility(View.GONE);
    progressLayout.setVisibility(View.GONE);
    AppLogger.logTagError("1");
    // If the foreground activity is building a team, routing waits for the user's choice. A
    // `CreateTeamRevampActivity` asks only when players are already picked, while
    // `SelectCAndVcRevampActivity` always asks.
    if (LanriBexApplication.getInstance().getCurrentActivity() != null) {
      AppLogger.logTagError("2");
      Activity activity = LanriBexApplication.getInstance().getCurrentActivity();
      if (activity instanceof CreateTeamRevampActivity) {
        BaseCreateTeamActivity baseCreateTeamActivity = (BaseCreateTeamActivity) activity;
        if (baseCreateTeamActivity.hasSelectedPlayers()) {
          AppLogger.logTagError("3");
          showConfirmExitDialog(activity);
        } else {
          AppLogger.logTagError("4");
          startRouting();
        }
      } else if (activity instanceof SelectCAndVcRevampActivity) {
        showConfirmExitDialog(activity);
      } else {
        AppLogger.logTagError("5");
        startRouting();
      }
    } else {
      AppLogger.logTagError("6");
      startRouting();
    }
    // Runs whether routing starts now or waits on the dialog.
    AppUtils2.trackDailyLaunch(LanriBexApplication.instance.getAppContext());
    Analytics.sendObjectIdToFirebase();
  }

  @Override
  public void onNewIntent(Intent intent) {
    AppLogger.logInfo("sendUserInfo", "Splash onNewIntent");
    setIntent(intent);
  }

  @Override
  public void onStart() {
    // Coming back to the foreground re-allows a verification launch.
    isVerificationPending = false;
    super.onStart();
    AppLogger.logError("Branch SDK Value 11", "ParseDeepLinkActivity Splash onStart");
  }

  /**
   * Unlike verification, no pending guard applies, so repeated calls can open several alias
   * screens.
   */
  private void openSetAliasForResult(int REQUEST_CODE) {
    Intent intent = new Intent(ParseDeepLinkActivity.this, SetAliasActivity.class);
    intent.putExtra("comingFromDeeplink", true);
    startActivityForResult(intent, REQUEST_CODE);
  }

  private void dismissConfirmDialog() {
    if (confirmExitDialog != null && confirmExitDialog.isShowing()) {
      confirmExitDialog.dismiss();
    }
  }

  private void openLeaderboardFlow() {
    if (AppPreferences.getInstance().getStringOrNull(ParseDeepLinkActivity.this, "authorization") != null) {
      if (AppPreferences.getInstance().getStringOrNull(ParseDeepLinkActivity.this, "alias") != null) {
        openLeaderBoard(contestCode, isPublicContest, isCumulativeContest, leagueType);
      } else {
        openSetAliasForResult(1012);
      }
    } else {
      openVerificationForResult(1012);
    }
  }

  /**
   * Differs from `routeByAuthState` in one way: a fully logged-in user first has their details
   * refreshed from the server, and routing continues from that response.
   */
  public void checkUserAndRoute(String deepLinkPath) {
    AppLogger.logInfo("hitUserDetailsApi", "hitUserDetailsApi");
    if (AppPreferences.getInstance().getStringOrNull(ParseDeepLinkActivity.this, "authorization") != null) {
      if (AppPreferences.getInstance().getStringOrNull(ParseDeepLinkActivity.this, "alias") != null) {
        fetchUserDetails(deepLinkPath);
      } else {
        openSetAliasForResult(mapPathToRequestCode(deepLinkPath));
      }
    } else {
      openVerificationForResult(mapPathToRequestCode(deepLinkPath));
    }
  }

  private void showConfirmExitDialog(Activity activity) {
    dismissConfirmDialog();
    // Not cancelable, so the user must pick one of the two buttons.
    confirmExitDialog = AppUtils2.getInstance().showDialogWithLayout(this, R.layout.create_team_confirm_exit_layout);
    confirmExitDialog.setCancelable(false);
    ButtonAvenirNextBold exitTextView = (ButtonAvenirNextBold) confirmExitDialog.findViewById(R.id.button_1);
    ButtonAvenirNextBold cancelTextView = (ButtonAvenirNextBold) confirmExitDialog.findViewById(R.id.button_2);
    // button_2 keeps the team screen's state and proceeds with the link.
    cancelTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        confirmExitDialog.dismiss();
        startRouting();
      }
    });

    // button_1 drops the link and returns to the team screen underneath.
    exitTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        confirmExitDialog.dismiss();
        finish();
      }
    });

  }

  /**
   * Outcomes of the user-details call: 200 with a body saves the details, then asks for an alias
   * if the server has none; otherwise it loads the match for team sharing or resumes a pending
   * contest. A 403 resets to verification. Other codes or a network failure show a toast and
   * finish.
   */
  private void fetchUserDetails(String deepLinkPath) {

    apiService.userDetailsCall(AppUtils2.buildAuthParams(this)).enqueue(new Callback<UserDetails>() {
      @Override
      public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {

        AppLogger.logInfo("hitUserDetailsApi", "hitUserDetailsApi onResponse");
        if (response != null && response.code() == 200) {
          UserDetails userData = response.body();
          if (userData != null) {
            AppUtils2.getInstance().saveUserDetails(ParseDeepLinkActivity.this, userData);
            if (userData.getAlias() == null) {
              openSetAliasForResult(mapPathToRequestCode(deepLinkPath));
            } else {
              // Every other path arriving here ("/leaderboard", "/referralCode", "/fantasy",
              // "/live-match") ends in `resumePendingContest`, which opens a saved public
              // leaderboard or home.
              if (deepLinkPath != null && deepLinkPath.equalsIgnoreCase("/team-sharing")) {
                fetchMatchDetail(matchId);
              } else {
                resumePendingContest();
              }
            }
          }
        } else if (response != null && response.code() == 403) {
          openVerificationScreen();
        } else {
          ToastUtils.showLongToast(ParseDeepLinkActivity.this, getString(R.string.something_went_wrong_text));
          finish();
        }
      }

      @Override
      public void onFailure(Call<UserDetails> call, Throwable t) {
        ToastUtils.showLongToast(ParseDeepLinkActivity.this, getString(R.string.something_went_wrong_text));
        finish();
      }
    });
  }

  public void handleBranchData() {
    // Reads what Branch resolved for the current session; with no parameters, nothing is routed.
    JSONObject referringParams = Branch.getInstance().getLatestReferringParams();
    if (referringParams != null) {
      // Marks onboarding done so a link-driven launch does not pass through onboarding later.
      AppPreferences.getInstance().putBoolean(ParseDeepLinkActivity.this, "isOnBoardingDone", true);
      AppLogger.logError("Branch SDK Value 13", referringParams.toString());
      try {
        if (referringParams.has("action") && referringParams.getString("action").equalsIgnoreCase("uninstall_feedback")) {
          AppPreferences.getInstance().putBoolean(ParseDeepLinkActivity.this, "showWelcomeBackDialog", true);
        }

        // With an explicit "path", contest keys take priority, then "matchId"; otherwise the path
        // routes directly.
        if (referringParams.has("path")) {
          deepLinkPath = referringParams.getString("path");
          if (referringParams.has("contestType") && referringParams.has("contestCode")) {
            parseContestFromBranch(referringParams);
          } else if (referringParams.has("matchId")) {
            // `fetchMatchDetail` continues through `routeByAuthState`, so the `deepLinkPath` set
            // just above picks the screen.
            matchId = referringParams.getLong("matchId");
            fetchMatchDetail(matchId);
          } else {
            routeByAuthState();
          }
        } else {
          // Without "path", the route starts as "/leaderboard" and later keys overwrite it.
          // Example: {referralCode, code, matchId} ends as "/team-sharing", because the "code"
          // check runs last.
          String deeplinkPath = "/leaderboard";
          if (referringParams.has("weburl") && !referringParams.has("code")) {
            String weburl = referringParams.getString("weburl");
            // A web URL is kept for later use only when the link is not a team-sharing one.
            JoinFlags.pendingKey = weburl;
          }

          if (referringParams.has("referralCode")) {
            deeplinkPath = "/referralCode";
            referralCode = referringParams.getString("referralCode");
            AppPreferences.getInstance().putString(ParseDeepLinkActivity.this, "referralCode", referralCode);
          }

          if (referringParams.has("contestType") && referringParams.has("contestCode")) {
            parseContestFromBranch(referringParams);
            // A contest link finishes through `fetchContestInfo`, so the shared routing below must
            // not also run.
            return;
          }

          if (referringParams.has("live-match")) {
            deeplinkPath = "/live-match";
          }

          if (referringParams.has("code")) {
            teamSharingCode = referringParams.getString("code");
            // `getLong` throws if "matchId" is absent; that JSONException is caught below and
            // nothing routes.
            matchId = referringParams.getLong("matchId");
            deeplinkPath = "/team-sharing";
            // Only this case updates the `deepLinkPath` field too, which `onActivityResult` and
            // the match fetch rely on for code 1020.
            deepLinkPath = "/team-sharing";
          }
          checkUserAndRoute(deeplinkPath);
        }
      } catch (JSONException ex) {
        // Malformed parameters are logged and the activity stays on the loader.
        ex.printStackTrace();
      }
    }
  }

  /**
   * `finish()` takes effect only after this method returns, so the start below still runs. No task
   * flags are set, so the order screen opens on top of any existing stack.
   */
  public void openOrderSummary(String orderId) {
    finish();
    Intent intent = new Intent(ParseDeepLinkActivity.this, OrderSummaryActivity.class);
    intent.putExtra("orderId", orderId);
    intent.putExtra("comingFromDeeplink", true);
    startActivity(intent);
  }

  private boolean isPublicType(String contestType) {
    // Case-insensitive; `contestType` must be non-null.
    return contestType.equalsIgnoreCase("PUBLIC") ? true : false;
  }

  /**
   * Offer id taken from "/profile/gems/<id>"; when empty, route 18 opens the gems list instead of
   * one offer.
   */
  String gemsOfferId;

  /**
   * Works in two stages: the path picks a route number, then the number builds an intent. Any
   * unknown path gets -1 and falls to home tab 0.
   */
  public void routeToDeepLinkScreen(String deepLinkPath) {
    int routing = -1;
    switch (deepLinkPath) {

      case "/profile/winnings":
        routing = 1;
        break;

      case "/profile/referral":
        routing = 0;
        break;

      case "/profile/coins":
        routing = 2;
        break;

      case "/profile/settings":
        routing = 3;
        break;

      case "/predict/leaderboard":
        routing = 4;
        break;

      case "/fantasy":
        routing = 5;
        break;

      case "/fantasy/rules":
        routing = 9;
        break;

      case "/predict":
        routing = 6;
        break;

      case "/my-contest":
        routing = 7;
        break;

      case "/profile":
        routing = 8;
        break;

      case "/profile/support":
        routing = 10;
        break;

      case "/match":
        routing = 11;
        break;

      case "/app-update":
        routing = 12;
        break;

      case "/live-match":
        routing = 13;
        break;

      case "/profile/inbox":
        routing = 14;
        break;

      case "/weblink":
        routing = 15;
        break;

      case "/weburl":
        routing = 16;
        break;

      case "/team-sharing":
        routing = 17;
        break;

      case "/profile/gems":
        routing = 18;
        break;

      case "/profile/gems/my-rewards":
        routing = 19;
        break;

      case "/match-content":
        routing = 20;
        break;

      case "/match-pred":
        routing = 21;
        break;

      default:
        routing = -1;
    }
    Intent intent = null;
    switch (routing) {

      case 0:
        intent = new Intent(ParseDeepLinkActivity.this, ReferActivity.class);
        intent.putExtra("comingFromDeeplink", true);
        break;

      case 1:
        intent = new Intent(ParseDeepLinkActivity.this, HomeScreen.class);
        intent.putExtra("comingFromDeeplink", true);
        break;

      case 2:
        intent = new Intent(ParseDeepLinkActivity.this, MyCoinActivity.class);
        intent.putExtra("comingFromDeeplink", true);
        break;

      case 3:
        intent = new Intent(ParseDeepLinkActivity.this, SettingActivity.class);
        intent.putExtra("comingFromDeeplink", true);
        break;

      case 4:
        // Route 4 opens home at tab 1 first. The zero-delay post runs after the current message,
        // so the leaderboard lands on top of home; `intent` stays null, so the shared launch below
        // is skipped.
        openHomeTab1();
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
          @Override
          public void run() {
            Intent intent = new Intent(ParseDeepLinkActivity.this, StreakLeaderBoardActivity.class);
            intent.putExtra("streakId", 0);
            startActivity(intent);
            finish();
          }
        }, 0);
        break;

      case 5:
        intent = new Intent(ParseDeepLinkActivity.this, HomeScreen.class);
        intent.putExtra("comingFromDeeplink", true);
        intent.putExtra("tabPosition", 0);
        break;

      case 6:
        intent = new Intent(ParseDeepLinkActivity.this, HomeScreen.class);
        intent.putExtra("comingFromDeeplink", true);
        intent.putExtra("tabPosition", 1);
        break;

      case 7:
        intent = new Intent(ParseDeepLinkActivity.this, HomeScreen.class);
        intent.putExtra("comingFromDeeplink", true);
        intent.putExtra("tabPosition", 2);
        break;

      case 8:
        intent = new Intent(ParseDeepLinkActivity.this, HomeScreen.class);
        intent.putExtra("comingFromDeeplink", true);
        intent.putExtra("tabPosition", 3);
        break;

      case 9:
        // Route 9 opens the rules page on the web base URL with the current theme, over home tab
        // 0.
        openHomeTab0();
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
          @Override
          public void run() {
            AppUtils2.getInstance().openUrlInBrowser(ParseDeepLinkActivity.this,
                AppUtils2.getWebBaseUrl() + "cash_contest.html?theme=" + AppUtils.getThemePreference(ParseDeepLinkActivity.this));
            finish();
          }
        }, 0);
        break;

      case 10:
        openHomeTab0();
        Handler handler3 = new Handler();
        handler3.postDelayed(new Runnable() {
          @Override
          public void run() {
            // The stored authorization token is placed in the support URL query, so support opens
            // as the current user.
            String token = AppPreferences.getInstance().getStringValue(ParseDeepLinkActivity.this, "authorization");
            String url = AppUtils2.getBaseUrl() + "cric-support/freshchat?token=" + token;
            AppUtils2.openInAppWebView(ParseDeepLinkActivity.this, url);
            finish();
          }
        }, 0);
        break;
      case 11:
        intent = new Intent(ParseDeepLinkActivity.this, ContestListActivityKt.class);
        intent.putExtra("comingFromDeeplink", true);
        intent.putExtra("matchId", matchId);
        intent.putExtra("matchData", matchData);
        break;
      case 12:
        // No intent and no finish, so this activity stays behind the in-app update flow.
        AppUtils.requestInAppUpdate(ParseDeepLinkActivity.this);
        break;
      case 13:
        intent = new Intent(ParseDeepLinkActivity.this, ContestListActivityKt.class);
        intent.putExtra("comingFromDeeplink", true);
        intent.putExtra("matchId", matchId);
        intent.putExtra("matchData", matchData);
        intent.putExtra("live_match", true);
        break;

      case 14:
        intent = new Intent(ParseDeepLinkActivity.this, MessageInboxActivity.class);
        intent.putExtra("comingFromDeeplink", true);
        intent.putExtra("profileInboxId", inboxId);
        break;
      case 15:
        intent = new Intent(this, WebViewSessionActivity.class);
        // The decoded URL goes to the in-app web view; `tempTokenFor` supplies the token, or null
        // for a foreign host.
        intent.putExtra("TEMP_TOKEN", tempTokenFor(AppUtils2.decodeBase64(webPath)));
        intent.putExtra("webUrl", AppUtils2.decodeBase64(webPath));
        break;
      case 16:
        // The external browser gets a handshake URL built from the decoded target, the same
        // host-checked token and the theme. `intent` stays null, so this case finishes here
        // itself.
        AppUtils2.getInstance().openUrlInBrowser(this, AppUtils2.buildHandshakeUrl(AppUtils2.decodeBase64(webPath), tempTokenFor(AppUtils2.decodeBase64(webPath)), AppUtils.getThemePreference(this)));
        finish();
        break;
      case 17:
        intent = new Intent(ParseDeepLinkActivity.this, ContestListActivityKt.class);
        intent.putExtra("comingFromDeeplink", true);
        intent.putExtra("matchId", matchId);
        intent.putExtra("matchData", matchData);
        intent.putExtra("code", teamSharingCode);
        break;

      case 18:
        // `TextUtils.isEmpty` treats null and "" alike, so a bare "/profile/gems" link opens the
        // list.
        if (TextUtils.isEmpty(gemsOfferId)) {
          intent = new Intent(ParseDeepLinkActivity.this, GemsAndOfferActivity.class);
        } else {
          intent = new Intent(ParseDeepLinkActivity.this, GemsOfferDetailsActivity.class);
          intent.putExtra("offerItem", gemsOfferId);
        }
        intent.putExtra("comingFromDeeplink", true);
        break;

      case 19:
        intent = new Intent(ParseDeepLinkActivity.this, ClaimedRewardActivity.class);
        intent.putExtra("comingFromDeeplink", true);
        break;

      case 20:
        intent = new Intent(ParseDeepLinkActivity.this, ContestListActivityKt.class);
        intent.putExtra("comingFromDeeplink", true);
        intent.putExtra("matchId", matchId);
        intent.putExtra("matchData", matchData);
        intent.putExtra("matchContent", true);
        break;

      case 21:
        intent = new Intent(ParseDeepLinkActivity.this, ContestListActivityKt.class);
        intent.putExtra("comingFromDeeplink", true);
        intent.putExtra("matchId", matchId);
        intent.putExtra("matchData", matchData);
        intent.putExtra("matchPred", true);
        break;

      default:
        intent = new Intent(ParseDeepLinkActivity.this, HomeScreen.class);
        intent.putExtra("comingFromDeeplink", true);
        intent.putExtra("tabPosition", 0);
    }

    // Shared launch for routes that built an intent. The clear-task flags make the target the task
    // root, so Back does not return here.
    if (intent != null) {
      finish();
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }


  }

  private void openVerificationForResult(int REQUEST_CODE) {
    // Only one verification screen may be pending. The flag is cleared in `onStart` and
    // `onActivityResult`.
    if (!isVerificationPending) {
      isVerificationPending = true;
      Intent intent = new Intent(ParseDeepLinkActivity.this, VerificationActivity.class);
      intent.putExtra("comingFromDeeplink", true);
      startActivityForResult(intent, REQUEST_CODE);
    }
  }

  /**
   * The temporary session token goes only to a page on the app's own web host; a link to any other
   * host opens without it.
   */
  private String tempTokenFor(String webUrl) {
    // Hosts are compared case-insensitively. A URL that parses with no host gets no token.
    String host = Uri.parse(webUrl).getHost();
    return host != null && host.equalsIgnoreCase(Uri.parse(AppUtils2.getWebBaseUrl()).getHost()) ? tempToken : null;
  }

  /**
   * Used by weblink and weburl links. Any outcome, including failure or a non-200 status,
   * continues to `routeByAuthState`; only the token may be missing.
   */
  private void fetchTempSession() {
    apiService.getTempSession(AppUtils2.buildAuthParams(this)).enqueue(new Callback<Void>() {
      @Override
      public void onFailure(Call<Void> call, Throwable t) {
        routeByAuthState();
      }

      @Override
      public void onResponse(Call<Void> call, Response<Void> response) {
        if (response != null && response.code() == 200) {
          // `Headers.get` returns null when the header is absent, which means links open without a
          // token.
          tempToken = response.headers().get("TEMP_TOKEN");
        }
        routeByAuthState();
      }
    });

  }

  /**
   * Looks up the `contestCode` field and replaces code, type, league and flags with the server's
   * values. `comingFromBranch` only chooses how routing continues.
   */
  public void fetchContestInfo(boolean comingFromBranch) {
    apiService.contestInfoApi(AppUtils2.buildAuthParams(this), contestCode).enqueue(new Callback<ContestInfo>() {
      @Override
      public void onFailure(Call<ContestInfo> call, Throwable t) {
        ToastUtils.showLongToast(ParseDeepLinkActivity.this, getString(R.string.something_went_wrong_text));
        finish();
      }

      @Override
      public void onResponse(Call<ContestInfo> call, Response<ContestInfo> response) {
        AppLogger.logInfo("hitUserDetailsApi", "hitUserDetailsApi onResponse");
        if (response != null && response.code() == 200) {
          ContestInfo contestInfo = response.body();
          if (contestInfo != null) {
            contestCode = contestInfo.getContestCode();
            contestType = contestInfo.getType();
            leagueType = contestInfo.getLeagueType();
            isPublicContest = isPublicType(contestType);
            isCumulativeContest = contestInfo.isCumulativeLeaderboard();

            // Branch links save the contest and go through the user-details check.
            // `resumePendingContest` then reads these keys back, so they must be written before
            // `checkUserAndRoute`.
            if (comingFromBranch) {
              AppPreferences.getInstance().putString(ParseDeepLinkActivity.this, "contestType", contestType);
              AppPreferences.getInstance().putString(ParseDeepLinkActivity.this, "contestCode", contestCode);
              AppPreferences.getInstance().putString(ParseDeepLinkActivity.this, "leagueType", leagueType);
              checkUserAndRoute("/leaderboard");
            } else {
              // Path links go straight to the login gate; a login result later returns as request
              // code 1012.
              openLeaderboardFlow();
            }
          } else {
            ToastUtils.showLongToast(ParseDeepLinkActivity.this, getString(R.string.something_went_wrong_text));
            finish();
          }
        } else {
          ToastUtils.showLongToast(ParseDeepLinkActivity.this, getString(R.string.something_went_wrong_text));
          finish();
        }
      }
    });

  }


  /**
   * The caller must set `deepLinkPath` first, because the callback routes on it. The parameter
   * shadows the field of the same name.
   */
  private void fetchMatchDetail(long matchId) {
    apiService.getMatchDetailFromApi(AppUtils2.buildAuthParams(this), matchId).enqueue(new Callback<Match>() {
      @Override
      public void onResponse(Call<Match> call, Response<Match> response) {
        if (response != null && response.code() == 200) {
          // A 200 with an empty body still routes, with `matchData` set to null.
          matchData = response.body();
          routeByAuthState();
        } else {
          ToastUtils.showLongToast(ParseDeepLinkActivity.this, getString(R.string.something_went_wrong_text));
          finish();
        }
      }

      @Override
      public void onFailure(Call<Match> call, Throwable t) {
        ToastUtils.showLongToast(ParseDeepLinkActivity.this, getString(R.string.something_went_wrong_text));
        finish();
      }
    });
  }

  /**
   * "contestType" and "contestCode" are required and "leagueType" is optional. A missing required
   * key is logged and nothing is fetched.
   */
  private void parseContestFromBranch(JSONObject info) {
    try {
      contestType = info.getString("contestType");
      contestCode = info.getString("contestCode");
      if (info.has("leagueType")) {
        leagueType = info.getString("leagueType");
      }
      fetchContestInfo(true);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns its input unchanged; all the work is side effects on fields and launches. The order of
   * `contains` checks matters: any path containing "order" is treated as an order link, and
   * "/profile/gems/my-rewards" is tested before its prefix "/profile/gems".
   */
  public String handleDeepLinkUrl(String result) {
    String deepLink = result;
    if (result != null) {
      AppPreferences.getInstance().putBoolean(ParseDeepLinkActivity.this, "isOnBoardingDone", true);

      if (result.contains("order")) {
        try {
          // With no "/", `lastIndexOf` gives -1 and the whole string becomes the id.
          orderId = result.substring(result.lastIndexOf("/") + 1);
        } catch (StringIndexOutOfBoundsException e) {
          orderId = null;
        }
        if (AppPreferences.getInstance().getStringOrNull(ParseDeepLinkActivity.this, "authorization") != null) {
          if (AppPreferences.getInstance().getStringOrNull(ParseDeepLinkActivity.this, "alias") != null) {
            openOrderSummary(orderId);
          } else {
            openSetAliasForResult(1011);
          }
        } else {
          openVerificationForResult(1011);
        }
      } else if (result.contains("fantasy/")) {
        // Fantasy links without PUBLIC or PRIVATE are match links keyed by a trailing numeric id.
        // A non-numeric id is logged and nothing is opened.
        if (!(result.contains("PUBLIC")) && !(result.contains("PRIVATE"))) {
          if (result.contains("contest-list")) {
            try {
              matchId = Long.parseLong(result.substring(result.lastIndexOf("/") + 1));
              deepLinkPath = "/match";
              fetchMatchDetail(matchId);
            } catch (NumberFormatException e) {
              e.printStackTrace();
            }
          } else if (result.contains("match-content")) {
            try {
              matchId = Long.parseLong(result.substring(result.lastIndexOf("/") + 1));
              deepLinkPath = "/match-content";
              fetchMatchDetail(matchId);
            } catch (NumberFormatException e) {
              e.printStackTrace();
            }
          } else if (result.contains("match-pred")) {
            try {
              matchId = Long.parseLong(result.substring(result.lastIndexOf("/") + 1));
              deepLinkPath = "/match-pred";
              fetchMatchDetail(matchId);
            } catch (NumberFormatException e) {
              e.printStackTrace();
            }
          } else if (result.contains("/live-match")) {
            try {
              // Keeps only the digits, so "/fantasy/live-match/123" gives 123.
              matchId = Long.parseLong(result.replaceAll("[^0-9]", ""));
              deepLinkPath = "/live-match";
              fetchMatchDetail(matchId);
            } catch (NumberFormatException e) {
              e.printStackTrace();
            }
          } else {
            handleDeepLinkPath(result);
          }
        } else {
          // Contest links: PUBLIC wins when present; otherwise the link is PRIVATE.
          if (result.contains("PUBLIC")) {
            isPublicContest = true;
          } else {
            isPublicContest = false;
          }

          AppLogger.logInfo("DeepLinkManager", "isPublicContest = " + isPublicContest);
          // Example: "/fantasy/PUBLIC/AB12/create" has "fantasy/" at index 1; 1 + 15 = 16 is the
          // start of "AB12", and "/create" at index 20 ends it, giving "AB12".
          if (result.contains("/create")) {
            try {
              // skip past "fantasy/PUBLIC/" (15 chars) or "fantasy/PRIVATE/" (16 chars)
              contestCode = result.substring(result.indexOf("fantasy/") + (isPublicContest ? 15 : 16), result.indexOf("/create"));
            } catch (StringIndexOutOfBoundsException e) {
              contestCode = null;
            }
            AppLogger.logInfo("DeepLinkManager", "contestCode = " + contestCode);
          } else {
            try {
              contestCode = result.substring(result.lastIndexOf("/") + 1);
            } catch (StringIndexOutOfBoundsException e) {
              contestCode = null;
            }
            AppLogger.logInfo("DeepLinkManager", "contestCode = " + contestCode);
          }
          fetchContestInfo(false);
        }
      } else if (result.contains("/profile/inbox")) {
        try {
          deepLinkPath = "/profile/inbox";
          // A non-numeric last segment leaves `inboxId` at -1 and still opens the inbox through
          // the catch.
          inboxId = Long.parseLong(result.substring(result.lastIndexOf("/") + 1));
          handleDeepLinkPath(deepLinkPath);
        } catch (NumberFormatException e) {
          handleDeepLinkPath(deepLinkPath);
          e.printStackTrace();
        }
      } else if (result.contains("/weblink")) {
        try {
          deepLinkPath = "/weblink";
          // The encoded segment is kept as is; the route decodes it after the temporary session
          // call returns.
          webPath = result.substring(result.lastIndexOf("/") + 1);
          fetchTempSession();
        } catch (NumberFormatException e) {
          handleDeepLinkPath(deepLinkPath);
          e.printStackTrace();
        }
      } else if (result.contains("/weburl")) {
        try {
          deepLinkPath = "/weburl";
          webPath = result.substring(result.lastIndexOf("/") + 1);
          fetchTempSession();
        } catch (NumberFormatException e) {
          handleDeepLinkPath(deepLinkPath);
          e.printStackTrace();
        }
      } else if (result.contains("/profile/gems/my-rewards")) {
        try {
          deepLinkPath = "/profile/gems/my-rewards";
          handleDeepLinkPath("/profile/gems/my-rewards");
        } catch (NumberFormatException e) {
          handleDeepLinkPath(deepLinkPath);
          e.printStackTrace();
        }
      } else if (result.contains("/profile/gems")) {
        try {
          deepLinkPath = "/profile/gems";
          if (result.contains("/profile/gems/")) {
            // Only a trailing "/profile/gems/<id>" sets an offer; a bare "/profile/gems" leaves
            // `gemsOfferId` as it was.
            gemsOfferId = result.substring(result.lastIndexOf("/") + 1);
          }
          handleDeepLinkPath(deepLinkPath);
        } catch (NumberFormatException e) {
          handleDeepLinkPath(deepLinkPath);
          e.printStackTrace();
        }
      } else {
        handleDeepLinkPath(result);
      }
    }
    return deepLink;
  }

  /**
   * Inverse of `mapRequestCodeToPath`; both tables must change together. Unknown paths, "/fantasy"
   * included, give 1006, which maps back to "/fantasy" and so to home tab 0. Code 1011 is absent
   * because order links pass it directly. `path` must be non-null.
   */
  public int mapPathToRequestCode(String path) {

    int requestCode = 1006;
    switch (path) {

      case "/profile/referral":
        requestCode = 1001;
        break;

      case "/profile/support":
        requestCode = 1002;
        break;

      case "/profile/winnings":
        requestCode = 1003;
        break;

      case "/profile/coins":
        requestCode = 1004;
        break;

      case "/profile/settings":
        requestCode = 1013;
        break;

      case "/predict/leaderboard":
        requestCode = 1008;
        break;

      case "/predict":
        requestCode = 1007;
        break;

      case "/my-contest":
        requestCode = 1009;
        break;

      case "/profile":
        requestCode = 1005;
        break;

      case "/fantasy/rules":
        requestCode = 1010;
        break;

      case "/match":
        requestCode = 1014;
        break;

      case "/app-update":
        requestCode = 1015;
        break;

      case "/leaderboard":
        requestCode = 1012;
        break;

      case "/referralCode":
        requestCode = 1016;
        break;

      case "/live-match":
        requestCode = 1017;
        break;

      case "/profile/inbox":
        requestCode = 1018;
        break;

      case "/weblink":
        requestCode = 1019;
        break;

      case "/weburl":
        requestCode = 1021;
        break;

      case "/team-sharing":
        requestCode = 1020;
        break;

      case "/profile/gems":
        requestCode = 1022;
        break;

      case "/profile/gems/my-rewards":
        requestCode = 1023;
        break;

      case "/match-content":
        requestCode = 1024;
        break;

      case "/match-pred":
        requestCode = 1025;
        break;

      case "/fantasy":
        requestCode = 1006;
        break;
    }
    return requestCode;
  }

  /**
   * Passes the contest id, cumulative flag and league type, then clears the task and finishes so
   * the leaderboard becomes the root.
   */
  public void openLeaderBoard(String contestId, boolean isPublicContest, boolean isCumulativeContest, String leagueType) {
    Intent i = new Intent(this, LeaderBoardActivityKt.class);
    i.putExtra("contestId", contestId);
    i.putExtra("isCumulativeContest", isCumulativeContest);
    i.putExtra("leagueType", leagueType);
    i.putExtra("isComingFromBranch", true);
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(i);
    finish();
  }

  /**
   * Shows the spinning loader and starts the player-rules fetch.
   */
  public void startRouting() {
    progressLayout.setVisibility(View.VISIBLE);
    loaderImage.setVisibility(View.VISIBLE);
    loaderImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_animation));
    AppUtils2.getInstance().fetchPlayerRules(this, false);
    // Link sources in priority order: a fixed path literal that means "/fantasy", an intent extra
    // "code" for team sharing, and then Branch resolution. The first two refresh user details
    // before routing.
    if (getIntent() != null && getIntent().getData() != null && getIntent().getData().getPath() != null &&
        "/g78y".equalsIgnoreCase(getIntent().getData().getPath())) {
      deepLinkPath = "/fantasy";
      checkUserAndRoute("/fantasy");
    } else if (getIntent() != null && getIntent().hasExtra("code")) {
      teamSharingCode = getIntent().getStringExtra("code");
      // A missing "matchId" extra gives 0.
      matchId = getIntent().getLongExtra("matchId", 0);
      deepLinkPath = "/team-sharing";
      checkUserAndRoute("/team-sharing");
    } else {
      readBranchLink();
    }
  }

  /**
   * Turns a login request code back into a route. Example: 1017 gives "/live-match", which is
   * route 13. Codes not listed fall back to "/fantasy".
   */
  public String mapRequestCodeToPath(int REQUEST_CODE) {
    String path = "/fantasy";
    switch (REQUEST_CODE) {

      case 1001:
        path = "/profile/referral";
        break;

      case 1002:
        path = "/profile/support";
        break;

      case 1003:
        path = "/profile/winnings";
        break;

      case 1004:
        path = "/profile/coins";
        break;

      case 1013:
        path = "/profile/settings";
        break;

      case 1008:
        path = "/predict/leaderboard";
        break;

      case 1007:
        path = "/predict";
        break;

      case 1009:
        path = "/my-contest";
        break;

      case 1005:
        path = "/profile";
        break;

      case 1010:
        path = "/fantasy/rules";
        break;

      case 1016:
        path = "/referralCode";
        break;

      case 1014:
        path = "/match";
        break;

      case 1015:
        path = "/app-update";
        break;
      case 1012:
        path = "/leaderboard";
        break;

      case 1017:
        path = "/live-match";
        break;

      case 1018:
        path = "/profile/inbox";
        break;

      case 1019:
        path = "/weblink";
        break;

      case 1021:
        path = "/weburl";
        break;

      case 1020:
        path = "/team-sharing";
        break;

      case 1022:
        path = "/profile/gems";
        break;

      case 1023:
        path = "/profile/gems/my-rewards";
        break;

      case 1024:
        path = "/match-content";
        break;

      case 1025:
        path = "/match-pred";
        break;
    }
    return path;
  }
}
