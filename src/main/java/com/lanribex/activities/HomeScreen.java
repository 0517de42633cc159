/*
 * Runs the main tabbed home screen and the rewarded-video coin flow behind it. Tab selection swaps
 * a fresh fragment into fragment_container, and most callbacks find that fragment again by id to
 * refresh its wallet or update card. A reward runs in this order: load the ad within the cooldown
 * rules, fetch a transaction key, show the ad, then send a hashed reward request whose response
 * updates stored coins and cooldown. Ad state reaches the home card through WatchVideoAdEvent
 * posts on EventBus and reaches the insufficient-coins dialog through direct view edits. Play Core
 * in-app update state is kept in appUpdate and pushed to FantasyHomeFragment.
 */
package com.lanribex.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.adapter.FantasyHomeAdapter2;
import com.lanribex.ads.AdEligibility;
import com.lanribex.ads.AdLoader;
import com.lanribex.analytics.Analytics;
import com.lanribex.callbacks.PurchaseListener;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.fragments.FantasyHomeFragment;
import com.lanribex.fragments.HomePredictionFragment;
import com.lanribex.fragments.MyContestsFragment;
import com.lanribex.fragments.ProfileFragment;
import com.lanribex.fragments.StreakDayFragment;
import com.lanribex.fragments.StreakFragment;
import com.lanribex.listeners.CoinClaimCallback;
import com.lanribex.listeners.CoinStoreCallback;
import com.lanribex.listeners.NavigationCallback;
import com.lanribex.listeners.PredictionView;
import com.lanribex.listeners.DismissCallback;
import com.lanribex.listeners.RulesCallback;
import com.lanribex.models.WebViewHome;
import com.lanribex.models.buycoins.ProductDetails;
import com.lanribex.models.eventbus.WatchVideoAdEvent;
import com.lanribex.models.fantasyhomeKt.PredictionCard;
import com.lanribex.models.miscellaneous.AppUpdate;
import com.lanribex.models.reward.RewardRequest;
import com.lanribex.models.reward.RewardResponse;
import com.lanribex.models.reward.TransactionKeyResponse;
import com.lanribex.models.shareResult.ShareResultDtoKt;
import com.lanribex.models.streaks.StreakPrizeDto;
import com.lanribex.models.verifyotp.UserDetails;
import com.lanribex.models.webpage.WebWalletBalance;
import com.lanribex.enums.PrizeType;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.BrowserMode;
import com.lanribex.utils.InsufficientCoinsDialog;
import com.lanribex.utils.JoinFlags;
import com.lanribex.utils.ShareDialogHelper;
import com.lanribex.utils.ToastUtils;
import com.lanribex.utils.UpdateState;
import com.lanribex.utils.WelcomeBonusClaimer;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.greenrobot.eventbus.EventBus;

import ads.AdAdapter;
import ads.AdLoadError;
import ads.AdLoadListener;
import ads.AdShowListener;
import ads.AdType;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeScreen extends BaseLanguageActivity implements
        AdShowListener, AdLoadListener,
        CoinStoreCallback, RulesCallback, PredictionView,
        StreakFragment.StreakListener, NavigationCallback, CoinClaimCallback, PurchaseListener {

    /**
     * Holds four tabs whose positions (0 to 3) must match the cases in showTabFragment.
     */
    TabLayout tabLayout;
    RetrofitApiInterface api;
    /**
     * Set by hitTransactionKeyAPI before the ad is shown; onAdSuccess reads its key for the reward
     * request, so the ad must never be shown without fetching it first.
     */
    TransactionKeyResponse transactionKeyResponse;
    /**
     * Saved by startRewardFlow and handed to the InsufficientCoinsDialog, including when the
     * dialog is opened later by playerRulesAPICallSuccess.
     */
    long coolDownTime;
    String sourceName;
    /**
     * True between onResume and onPause; the automatic ad reloads check it so they do not run
     * while the screen is hidden.
     */
    private boolean isResumed;
    /**
     * Set by startRewardFlow, and overwritten with "Home Card" when an ad is started from the home
     * card.
     */
    String cardName;
    /**
     * Read once in onCreate; when true, setupTabs opens the tab given by the "tabPosition" extra.
     */
    boolean comingFromDeeplink;
    MaterialShowcaseView showcaseView;
    /**
     * Toggled by the showcase listeners; onBackPressed uses it to dismiss an open coach mark
     * before doing anything else.
     */
    boolean showcaseActive = false;
    /**
     * Kept as fields so red-dot visibility can change after setupTabs inflates the tab views.
     */
    ImageView streakNotifyIcon, profileNotifyIcon;

    /**
     * Wall-clock time of the last ad request; onAdLoaded and onAdLoadFailed subtract it to report
     * responseTime.
     */
    long adRequestStartTime;
    /**
     * Temporary session token from the TEMP_TOKEN response header, passed to the web view or
     * handshake URL.
     */
    String tempToken;
    /**
     * Reset to false whenever a fresh ad load starts and set to true in onAdSuccess; onAdClosed
     * uses it to tell an exit without a reward apart from a finished ad.
     */
    boolean adCompleted;
    /**
     * The insufficient-coins dialog, if any; the ad callbacks change its watch button only while
     * it is showing.
     */
    protected Dialog dialog;
    /**
     * The current rewarded-ad adapter; every load path replaces it with the object AdLoader.loadAd
     * returns.
     */
    public AdAdapter rewardedAd;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * The pending reward request from hitRewardedCoinAPI.
     */
    Call<RewardResponse> rewardCall;

    /**
     * Created lazily by checkForAppUpdate and set back to null to force a fresh check after an
     * update flow ends or is cancelled.
     */
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener updateListener;
    /**
     * Stays null until Play Core reports an update; startAppUpdateFlow does nothing while it is
     * null.
     */
    private AppUpdate appUpdate;
    AppUpdateInfo appUpdateInfo;

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Returns null until onCreate has assigned remoteConfig.
     */
    @Override
    public FirebaseRemoteConfig getPredictionConfig() {
        return remoteConfig;
    }

    @Override
    public void updateCoinsAfterClaim() {

    }

    /**
     * Returns the secret that hitRewardedCoinAPI puts at the head of the string it hashes.
     */
    private native String invokeNativeFunctionFromHomeScreen();

    /**
     * First step of showing an ad: a blocking loader is shown while the transaction key is
     * fetched, and the ad is shown only once a usable key has arrived. Every outcome dismisses the
     * loader.
     */
    private void hitTransactionKeyAPI() {
        WelcomeBonusClaimer loader = new WelcomeBonusClaimer(this,false);
        loader.show();
        String userId = AppPreferences.getInstance().getStringValue(this, "userUniqueId");
        Call<TransactionKeyResponse> call = api.getTransactionKeyApi(AppUtils2.buildAuthParams(this), userId);
        call.enqueue(new Callback<TransactionKeyResponse>() {
            @Override
            public void onResponse(Call<TransactionKeyResponse> call, Response<TransactionKeyResponse> response) {
                loader.dismiss();
                if (response.isSuccessful()) {
                    transactionKeyResponse = response.body();
                    // A successful HTTP reply with no body or no key is treated as a failure, so
                    // the ad is not shown and onAdSuccess cannot run without a key.
                    if (transactionKeyResponse == null || transactionKeyResponse.getKey() == null) {
                        AppLogger.logInfo("mRewardedVideoAd", "HomeScreen" + " hitTransactionKeyAPI response fail");
                        ToastUtils.showLongToast(HomeScreen.this, getString(R.string.something_went_wrong));
                    } else {
                        // The ad adapter can be replaced or missing by the time the reply arrives,
                        // so show is only called when one exists.
                        if (rewardedAd != null)
                            rewardedAd.show(HomeScreen.this);
                    }
                } else {
                    AppLogger.logInfo("mRewardedVideoAd", "HomeScreen" + " hitTransactionKeyAPI response fail");
                    ToastUtils.showLongToast(HomeScreen.this, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<TransactionKeyResponse> call, Throwable t) {
                loader.dismiss();
                AppLogger.logInfo("mRewardedVideoAd", "HomeScreen" + " hitTransactionKeyAPI response fail");
                // Unlike the other failure paths, this one uses the application context and a
                // custom failure toast layout.
                ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.something_went_wrong));
            }

        });
    }

    /**
     * Runs only while appUpdateManager is null, so repeated calls do nothing until an update flow
     * result or a cancelled install clears the manager. Success and failure listeners are attached
     * to two separate getAppUpdateInfo tasks.
     */
    private void checkForAppUpdate() {
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(this);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo info) {
                    appUpdateInfo = info;
                    // The code handles availability 3 as an update that has already downloaded:
                    // the card is set to install-restart, and any listener left from
                    // startAppUpdateFlow is registered again on the new manager.
                    if (info.updateAvailability() == 3) {
                        appUpdate = new AppUpdate();
                        appUpdate.setButtonText(getString(R.string.install_restart));
                        appUpdate.setCurrentStatus(UpdateState.INSTALL_RESTART);
                        appUpdate.setStartText(getString(R.string.update_downloaded));
                        updateFragmentAppUpdate();
                        if (appUpdateManager != null && updateListener != null) {
                            appUpdateManager.registerListener(updateListener);
                        }
                    } else if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(0)) {
                        appUpdate = new AppUpdate();
                        appUpdate.setButtonText(getString(R.string.update_now));
                        appUpdate.setCurrentStatus(UpdateState.UPDATE_NOW);
                        appUpdate.setStartText(getString(R.string.app_update_available));
                        updateFragmentAppUpdate();
                    }
                }
            });
            appUpdateManager.getAppUpdateInfo().addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    AppLogger.logError("AppUpdate", e.getMessage());
                }
            });

        }
    }

    /**
     * The bottom navigation shows once the user has created a first team, or for every user when
     * the remote flag is set. remoteConfig must already be assigned; onCreate sets it just before
     * the first call here.
     */
    private void updateBottomNavVisibility() {
        boolean shouldShowBottomNav = false;
        boolean ttfu = AppPreferences.getInstance().getBooleanValue(this, "firstTeamCreated");
        if(ttfu || remoteConfig.getBoolean("showBottomNavNewUser")){
            shouldShowBottomNav = true;
        }
        if (shouldShowBottomNav)
            tabLayout.setVisibility(View.VISIBLE);
        else
            tabLayout.setVisibility(View.GONE);
    }

    /**
     * Used on tab reselection; only fragments that implement DismissCallback react.
     */
    private void refreshCurrentFragment() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (currentFragment instanceof DismissCallback)
            ((DismissCallback) currentFragment).onDismiss2();
    }

    /**
     * Only the home fragment is pushed the new state. Other screens can read it through
     * getAppUpdate.
     */
    private void updateFragmentAppUpdate() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof FantasyHomeFragment) {
            ((FantasyHomeFragment) fragment).onAppUpdateChanged(appUpdate);
        }
    }

    /**
     * Delegates to AdEligibility with the stored coin balance, the first-team flag, the
     * first-ad-view flag and remote config; a false result makes loadRewardedAdForHome post
     * addAdCard 0 and skip loading.
     */
    private boolean isAdLoadRequired() {

        boolean shouldLoadAd = AdEligibility.canShowVideoAd(
                AppPreferences.getInstance().getLongWithDefault(LanriBexApplication.Companion.getAppContext(), "coinsUpdateNew", 0L),
                AppPreferences.getInstance().getBooleanValue(this, "firstTeamCreated"),
                AppPreferences.getInstance().getBooleanValue(LanriBexApplication.Companion.getAppContext(), "firstAdView"),
                remoteConfig
        );
        return shouldLoadAd;

    }

    /**
     * Removes the app-update card from the home fragment when that fragment is showing; the wallet
     * itself is not touched.
     */
    private void refreshFragmentWallet() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof FantasyHomeFragment) {
            ((FantasyHomeFragment) fragment).clearAppUpdateCard();
        }
    }

    /**
     * Builds the four custom tab views. They are inflated in a different order from the one they
     * are added in: the added order is fantasy (0), prediction (1), my matches (2) and profile
     * (3), which is what showTabFragment expects.
     */
    private void setupTabs() {
        View viewSports = LayoutInflater.from(this).inflate(R.layout.home_custom_tab_layout, null);
        TextViewAvenirNextBold sports = viewSports.findViewById(R.id.teb_text);
        ImageView sportIcon = viewSports.findViewById(R.id.tab_icon);
        ImageView sportNotify = viewSports.findViewById(R.id.notify_icon);
        sports.setText(getString(R.string.fantasy_league_text));
        sportIcon.setImageResource(R.drawable.tab_fantasy_icon_selector);
        sportNotify.setVisibility(View.GONE);

        View viewMatches = LayoutInflater.from(this).inflate(R.layout.home_custom_tab_layout, null);
        TextViewAvenirNextBold myContest = viewMatches.findViewById(R.id.teb_text);
        ImageView myContestIcon = viewMatches.findViewById(R.id.tab_icon);
        ImageView myContestNotify = viewMatches.findViewById(R.id.notify_icon);
        myContest.setText(getString(R.string.my_matches_text));
        myContestIcon.setImageResource(R.drawable.tab_my_contest_selector);
        myContestNotify.setVisibility(View.GONE);

        View viewStreaks = LayoutInflater.from(this).inflate(R.layout.home_custom_tab_steaks_layout, null);
        TextViewAvenirNextBold streaks = viewStreaks.findViewById(R.id.teb_text);
        ImageView streakIcon = viewStreaks.findViewById(R.id.tab_icon);
        streakNotifyIcon = viewStreaks.findViewById(R.id.notify_icon);
        streaks.setText(getString(R.string.prediction));
        streakIcon.setImageResource(R.drawable.tab_streaks_selector);
        streakNotifyIcon.setVisibility(View.GONE);

        View viewMine = LayoutInflater.from(this).inflate(R.layout.home_custom_tab_layout, null);
        TextViewAvenirNextBold mine = viewMine.findViewById(R.id.teb_text);
        ImageView mineIcon = viewMine.findViewById(R.id.tab_icon);
        profileNotifyIcon = viewMine.findViewById(R.id.notify_icon);
        mine.setText(getString(R.string.my_profile_only_text));
        mineIcon.setImageResource(R.drawable.tab_my_account_selector);
        // A stored "hasMessages" value of 0 hides the profile dot; any other value shows it.
        setProfileNotifyVisibility(AppPreferences.getInstance().getIntValue(this, "hasMessages"));

        // The listener is attached before any tab is added, so adding tab 0 as selected dispatches
        // onTabSelected and loads the home fragment on first launch.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                refreshCurrentFragment();
            }
        });
        TabLayout tabLayout2 = tabLayout;
        TabLayout.Tab tab1 = tabLayout2.newTab();
        tab1.setCustomView(viewSports);
        tabLayout2.addTab(tab1, 0, true);

        tab1 = tabLayout2.newTab();
        tab1.setCustomView(viewStreaks);
        tabLayout2.addTab(tab1, 1, false);

        tab1 = tabLayout2.newTab();
        tab1.setCustomView(viewMatches);
        tabLayout2.addTab(tab1, 2, false);

        tab1 = tabLayout2.newTab();
        tab1.setCustomView(viewMine);
        tabLayout2.addTab(tab1, 3, false);

        // The deeplink position must be 0 to 3. showTabFragment ignores other values, and getTabAt
        // returns null for them.
        if (comingFromDeeplink) {
            int tabPosition = getIntent().getIntExtra("tabPosition", 0);
            showTabFragment(tabPosition);
            tabLayout.getTabAt(tabPosition).select();
        }
    }

    /**
     * Switches to the prediction tab, building its fragment and marking the tab as selected.
     */
    @Override
    public void onPredictionShown() {
        showTabFragment(1);
        tabLayout.getTabAt(1).select();

    }

    /**
     * Returns null when no update has been detected.
     */
    @Override
    public AppUpdate getAppUpdate() {
        return appUpdate;
    }


    /**
     * Shows a snackbar that stays until dismissed, explaining the storage permission, with an
     * action that opens the system application-details page for the package named in the Uri.
     */
    @Override
    public void onNavigate() {
        //Display message
        Snackbar snackbar = Snackbar.make(findViewById(R.id.rootViewHome),
                getString(R.string.permission_msg_storage_share, getString(R.string.app_name)),
                Snackbar.LENGTH_INDEFINITE);

        //Add action with onClickListener
        snackbar.setAction(getResources().getString(R.string.settings), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Take to settings
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", "com.lanribex", null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        //Style action msg
        TextView actionTv = snackbar.getView().findViewById(R.id.snackbar_action);
        actionTv.setTypeface(null, Typeface.BOLD);
        actionTv.setTextColor(getResources().getColor(R.color.color_3b99fc));

        snackbar.show();
    }

    public AdAdapter getRewardedAd() {
        return rewardedAd;
    }

    /**
     * Starts the Play Core update flow with request code 2009, which onActivityResult handles. It
     * needs both appUpdate and appUpdateInfo from a successful checkForAppUpdate. A listener is
     * then registered that turns install status changes into card states.
     */
    public void startAppUpdateFlow() {
        if (appUpdate == null) return;
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    0,
                    HomeScreen.this,
                    2009);

        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
        updateListener = state -> {
            // Status 11 is handled as download complete: the card offers install-restart, and the
            // listener removes itself because no further progress is expected.
            if (state.installStatus() == 11) {
                appUpdate.setButtonText(getString(R.string.install_restart));
                appUpdate.setCurrentStatus(UpdateState.INSTALL_RESTART);
                appUpdate.setStartText(getString(R.string.update_downloaded));
                updateFragmentAppUpdate();
                appUpdateManager.unregisterListener(updateListener);
                updateListener = null;
            } else if (state.installStatus() == 5) {
                appUpdate.setButtonText(getString(R.string.retry_text));
                appUpdate.setCurrentStatus(UpdateState.RETRY);
                appUpdate.setStartText(getString(R.string.failed_download_update));
                updateFragmentAppUpdate();
            } else if (state.installStatus() == 1 || state.installStatus() == 2) {
                appUpdate.setCurrentStatus(UpdateState.DOWNLOADING_PROGRESS);
                appUpdate.setStartText(getString(R.string.downloading_latest_update));
                updateFragmentAppUpdate();
            } else if (state.installStatus() == 6) {
                appUpdateManager.unregisterListener(updateListener);
                appUpdateManager = null;
                refreshFragmentWallet();
                checkForAppUpdate();
            }
        };
        appUpdateManager.registerListener(updateListener);

    }

    /**
     * False when no adapter exists yet, so callers need no separate null check.
     */
    public boolean isRewardedAdLoaded() {
        return rewardedAd != null && rewardedAd.isAdLoaded();
    }

    /**
     * Loads only when the cooldown is fully over (zero or less) and ads are not blocked. Unlike
     * loadRewardedAdForHome, it posts no card events.
     */
    public void loadRewardedAd() {
        long timeRemaining = AdEligibility.getRemainingCoolDown(LanriBexApplication.getInstance().getServerTime(),
                AppPreferences.getInstance().getLongWithDefault(this, "lastAdSeenTime", 0L),
                AppPreferences.getInstance().getLongWithDefault(this, "rewardCountInWindow", 0L),
                AppUtils.getAdCooldownWindows2(),
                LanriBexApplication.getInstance().getServerTimeSyncedAt());
        if (timeRemaining <= 0
                && !LanriBexApplication.getInstance().isAdBlocked()) {
            AppLogger.logError("mRewardedVideoAd", "HomeScreen " + " loadRewardedVideoAdHome()");
            // AdLoader may hand back an adapter that is already loaded. In that case no request is
            // sent, and no timing or analytics are recorded.
            rewardedAd = AdLoader.loadAd(LanriBexApplication.Companion.getAppContext(), this, AdType.REWARDED_VIDEO,remoteConfig,0,0L);

            if (!isRewardedAdLoaded()) {
                adRequestStartTime = System.currentTimeMillis();
                HashMap<String, Object> params = new HashMap<>();
                params.put("status", "Sent");
                Analytics.sendAnalyticsData(this, "Ad Request", params);
                AppLogger.logError("mRewardedVideoAd", "HomeScreen " + " loadRewardedVideoAdHome() loading new add");
                // Cleared before each new load so that closing this ad counts as an exit unless
                // onAdSuccess sets the flag again.
                adCompleted = false;
                rewardedAd.load(LanriBexApplication.Companion.getAppContext(), this);
                AppLogger.logError("adIsLoadedHome", "mRewardedVideoAd is loaded " + rewardedAd.isAdLoaded());
            }

        }
    }

    /**
     * Home-card loader. After the blocked and eligibility checks, it posts addAdCard 0 when the
     * user is not eligible or when a fresh load starts, addAdCard 2 with remaining time 0 when an
     * ad is already loaded, and addAdCard 1 with the remaining cooldown otherwise.
     */
    public void loadRewardedAdForHome() {
        AppLogger.logError("mRewardedVideoAd", "HomeScreen " + " loadRewardedVideoAdHome() " + isResumed);
        if (LanriBexApplication.getInstance().isAdBlocked()) {
            return;
        }
        if (isAdLoadRequired()) {
            AppLogger.logError("mRewardedVideoAd", "HomeScreen isAdLoadRequired");
            long timestamp = LanriBexApplication.getInstance().getServerTime();
            long lastAdSeenTime = AppPreferences.getInstance().getLongWithDefault(this, "lastAdSeenTime", 0L);
            long rewardCountInWindow = AppPreferences.getInstance().getLongWithDefault(this, "rewardCountInWindow", 0L);
            long timeRemaining = AdEligibility.getRemainingCoolDown(
                    timestamp,
                    lastAdSeenTime,
                    rewardCountInWindow,
                    AppUtils.getAdCooldownWindows2(),
                    LanriBexApplication.getInstance().getServerTimeSyncedAt()
            );
            // Allows up to one second of remaining cooldown, while the other loaders need zero or
            // less. For example, 800 ms left loads here, but loadRewardedAd would skip it.
            if (timeRemaining < 1000L) {
                rewardedAd = AdLoader.loadAd(LanriBexApplication.Companion.getAppContext(), this, AdType.REWARDED_VIDEO,remoteConfig,0,0L);
                AppLogger.logError("mRewardedVideoAd", "HomeScreen " + "timeRemaining" + timeRemaining);
                if (!isRewardedAdLoaded()) {
                    adRequestStartTime = System.currentTimeMillis();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("status", "Sent");
                    Analytics.sendAnalyticsData(this, "Ad Request", params);
                    AppLogger.logError("mRewardedVideoAd", "HomeScreen " + " loadRewardedVideoAdHome() loading new add");
                    adCompleted = false;
                    rewardedAd.load(LanriBexApplication.Companion.getAppContext(), this);
                    AppLogger.logError("mRewardedVideoAd", "mRewardedVideoAd is loaded " + rewardedAd.isAdLoaded());
                    WatchVideoAdEvent watchVideoAdEvent = new WatchVideoAdEvent();
                    watchVideoAdEvent.setAddAdCard(0);
                    // Posted after the load call; a later onAdLoaded posts addAdCard 1 with the
                    // remaining cooldown.
                    EventBus.getDefault().post(watchVideoAdEvent);
                    AppLogger.logError("mRewardedVideoAd", "mRewardedVideoAd after event");
                } else {
                    AppLogger.logError("mRewardedVideoAd", "HomeScreen " + "loadRewardedVideoAdHome added");
                    WatchVideoAdEvent watchVideoAdEvent = new WatchVideoAdEvent();
                    watchVideoAdEvent.setAddAdCard(2);
                    watchVideoAdEvent.setRemainingTime(0);
                    EventBus.getDefault().post(watchVideoAdEvent);
                }
            } else {
                WatchVideoAdEvent watchVideoAdEvent = new WatchVideoAdEvent();
                watchVideoAdEvent.setRemainingTime(timeRemaining);
                watchVideoAdEvent.setAddAdCard(1);
                EventBus.getDefault().post(watchVideoAdEvent);
                AppLogger.logError("mRewardedVideoAd", "HomeScreen " + "loadRewardedVideoAdHome remove");
            }
        } else {
            WatchVideoAdEvent watchVideoAdEvent = new WatchVideoAdEvent();
            watchVideoAdEvent.setAddAdCard(0);
            EventBus.getDefault().post(watchVideoAdEvent);
            AppLogger.logError("mRewardedVideoAd", "mRewardedVideoAd else exit");
        }
    }

    /**
     * Same cooldown-strict load as loadRewardedAd, without the loaded-state log.
     */
    public void loadDirectRewardedAd() {
        long timeRemaining = AdEligibility.getRemainingCoolDown(LanriBexApplication.getInstance().getServerTime(),
                AppPreferences.getInstance().getLongWithDefault(this, "lastAdSeenTime", 0L),
                AppPreferences.getInstance().getLongWithDefault(this, "rewardCountInWindow", 0L),
                AppUtils.getAdCooldownWindows2(),
                LanriBexApplication.getInstance().getServerTimeSyncedAt());
        if (timeRemaining <= 0
                && !LanriBexApplication.getInstance().isAdBlocked()) {
            rewardedAd = AdLoader.loadAd(LanriBexApplication.Companion.getAppContext(), this, AdType.REWARDED_VIDEO,remoteConfig,0,0L);
            if (!isRewardedAdLoaded()) {
                adRequestStartTime = System.currentTimeMillis();
                HashMap<String, Object> params = new HashMap<>();
                params.put("status", "Sent");
                Analytics.sendAnalyticsData(this, "Ad Request", params);
                AppLogger.logError("mRewardedVideoAd", "HomeScreen " + " loadDirectRewardedVideoAdHome() loading new add");
                adCompleted = false;
                rewardedAd.load(LanriBexApplication.Companion.getAppContext(), this);
            }
        }
    }

    /**
     * Sets the insufficient-coins dialog's watch button to one of three states: ready (enabled,
     * showing +rvaCoin), error (enabled, retry text and icon) or waiting (half-transparent,
     * disabled, spinner). It does nothing unless the dialog is showing. getPlayerRules must be
     * loaded for the ready state.
     */
    public void checkAdLoadingStatus(boolean isRewardedVideoAdLoaded, String title, boolean isErrorResponse) {
        if (null != dialog && dialog.isShowing()) {
            AppLogger.logError("mRewardedVideoAd", "BaseToolbar onRewardedVideoAdLoaded dialog is showing");
            RelativeLayout button_1 = dialog.findViewById(R.id.button_1);
            ImageView coins_icon = dialog.findViewById(R.id.coins_icon);
            TextViewAvenirNextBold win_coin_count = dialog.findViewById(R.id.win_coin_count);
            TextViewAvenirNextBold watch_video = dialog.findViewById(R.id.button_1_text);
            ProgressBar progressBar = dialog.findViewById(R.id.ad_progressbar);
            RelativeLayout button_1_layout = dialog.findViewById(R.id.button_1_layout);
            TextView timmerTextMoreCoins = dialog.findViewById(R.id.timmerTextMoreCoins);
            watch_video.setText(title);
            // Hides the timer text and resets the gradient in every state, because the dialog may
            // have been showing a cooldown before.
            timmerTextMoreCoins.setVisibility(View.GONE);
            button_1_layout.setBackgroundResource(R.drawable.home_item_watch_ad_gradient);
            if (isRewardedVideoAdLoaded) {
                button_1.setAlpha(1);
                button_1.setEnabled(true);
                coins_icon.setImageDrawable(getDrawable(R.drawable.coin));
                win_coin_count.setText("+" + AppUtils2.getPlayerRules().getRvaCoin());
                coins_icon.setVisibility(View.VISIBLE);
                win_coin_count.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else if (isErrorResponse) {
                button_1.setAlpha(1);
                button_1.setEnabled(true);
                // Replaces the title passed in, so the error state always reads as retry.
                watch_video.setText(getText(R.string.retry_loading_ad));
                coins_icon.setImageDrawable(getDrawable(R.drawable.assets_icon_retry));
                coins_icon.setVisibility(View.VISIBLE);
                win_coin_count.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else {
                button_1.setAlpha(.5f);
                button_1.setEnabled(false);
                coins_icon.setVisibility(View.GONE);
                win_coin_count.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void openBuyCoins() {
        Intent intent = new Intent(this, BuyCoinActivity.class);
        startActivity(intent);
    }


    public void openWinningsOrGems() {

        // A currencyHeader of 2 selects the cash-winnings screen, and any other value the gems
        // screen; updateWalletViews uses the same split.
        if ((int) remoteConfig.getLong("currencyHeader") == 2) {
            Intent intent = new Intent(this, MyWinningsActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, GemsAndOfferActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Posts addAdCard 0 at once, then reloads 200 ms later on the main looper, only if the
     * activity is still resumed by then.
     */
    public void hideRewardedAdCard() {
        AppLogger.logError("Ads", "HomeScreen " + "removeAds");
        WatchVideoAdEvent watchVideoAdEvent = new WatchVideoAdEvent();
        watchVideoAdEvent.setAddAdCard(0);
        EventBus.getDefault().post(watchVideoAdEvent);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (isResumed)
                    loadRewardedAdForHome();
            }
        }, 200);
    }

    /**
     * Asks Play Core to finish installing a downloaded update when a manager exists; with no
     * manager it does nothing.
     */
    public void unregisterAppUpdateListener() {
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }

    public void selectHomeTab() {
        tabLayout.getTabAt(0).select();
    }

    /**
     * Claims the reward after the ad finishes. The key from the transaction-key response is hashed
     * with the user, timestamp, coin amount, app version and a random value, then sent with the
     * reward request.
     */
    public void hitRewardedCoinAPI(String key) {
        AppLogger.logInfo("mRewardedVideoAd", "HomeScreen" + " hitRewardedCoinAPI");
        String secret = invokeNativeFunctionFromHomeScreen();
        String userId = AppPreferences.getInstance().getStringValue(this, "userUniqueId");
        Random rand = new Random();
        // getRvaCoin supplies the coin amount; it is both sent plainly and included in the hash.
        int rewardCoin = AppUtils2.getPlayerRules().getRvaCoin();
        // Picks one of the first five entries of getRandomVal(), so that list needs at least five
        // elements or get throws. The chosen value and the key appear only inside the hash, not as
        // request fields.
        int rewardKey = AppUtils2.getPlayerRules().getRandomVal().get(rand.nextInt(5));
        String appVersion = AppUtils2.getAppVersion(this);

        // Taken from the device clock, and sent both in the request and inside the hash, so the
        // two always match.
        long serverTimeStamp = System.currentTimeMillis();
        // Request signature: encoded hash of the pipe-joined reward fields
        String concatData = secret + "|" + userId + "|" + serverTimeStamp + "|" + rewardCoin + "|" + key + "|" + appVersion + "|" + rewardKey;
        String encryptedData = AppUtils.encodeBase64(AppUtils.hashSha256(concatData));
        RewardRequest rewardRequest = new RewardRequest(userId, rewardCoin, appVersion, serverTimeStamp, "default", encryptedData);
        // Kept in a field so the pending request stays reachable after this method returns.
        rewardCall = api.getRewardApi(AppUtils2.buildAuthParams(this), rewardRequest);
        rewardCall.enqueue(new Callback<RewardResponse>() {
            @Override
            public void onResponse(Call<RewardResponse> call, Response<RewardResponse> response) {

                if (response != null && response.isSuccessful() && response.body() != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("type", "Rewarded Video");
                    params.put("amount", rewardCoin);

                    // The server clock comes from the serverTime response header; if that header
                    // is missing, Long.parseLong throws. Recording the sync moment lets later
                    // cooldown checks advance the server time from here.
                    LanriBexApplication.getInstance().setServerTime(Long.parseLong(response.headers().get("serverTime")));
                    LanriBexApplication.getInstance().setServerTimeSyncedAt(System.currentTimeMillis());
                    // The balance, last-ad time and window count saved here are what every later
                    // cooldown and eligibility check reads.
                    AppPreferences.getInstance().putLong(HomeScreen.this, "coinsUpdateNew", response.body().getBalanceCoin());
                    AppPreferences.getInstance().putLong(HomeScreen.this, "lastAdSeenTime", response.body().getLastAdSeenTime());
                    AppPreferences.getInstance().putLong(HomeScreen.this, "rewardCountInWindow", response.body().getRewardCountInWindow());
                    // Each visible fragment type refreshes its own wallet display. The credit
                    // toast and the analytics "flow" value appear only when one of these three
                    // fragments is current.
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (currentFragment instanceof FantasyHomeFragment) {
                        AppLogger.logInfo("mRewardedVideoAd", "HomeScreen" + " currentFragment instanceof FantasyHomeFragmentKt");
                        ((FantasyHomeFragment) currentFragment).updateWinningsAndCoins();
                        ToastUtils.showLongToast(HomeScreen.this, getString(R.string.coin_credited_in_your_account));
                        params.put("flow", "fantasy home");
                    }
                    if (currentFragment instanceof StreakFragment) {
                        AppLogger.logInfo("mRewardedVideoAd", "HomeScreen" + " currentFragment instanceof StreakFragmentNew");
                        ((StreakFragment) currentFragment).refreshCurrencyHeader(true);
                        ToastUtils.showLongToast(HomeScreen.this, getString(R.string.coin_credited_in_your_account));
                        params.put("flow", "save streak");
                    }
                    if (currentFragment instanceof HomePredictionFragment) {
                        WebWalletBalance walletBalance = new WebWalletBalance();
                        walletBalance.setValue((double) response.body().getBalanceCoin());
                        ((HomePredictionFragment) currentFragment).onWalletUpdate(walletBalance);
                        ToastUtils.showLongToast(HomeScreen.this, getString(R.string.coin_credited_in_your_account));
                        params.put("flow", "home prediction");
                    }
                    Analytics.sendAnalyticsData(HomeScreen.this, "Advertised", params);
                    AppLogger.logInfo("mRewardedVideoAd", "HomeScreen" + " hitRewardedCoinAPI total coins = " + response.body().getBalanceCoin());
                    WatchVideoAdEvent watchVideoAdEvent = new WatchVideoAdEvent();
                    watchVideoAdEvent.setAddAdCard(0);
                    EventBus.getDefault().post(watchVideoAdEvent);
                } else {
                    ToastUtils.showLongToast(HomeScreen.this, getString(R.string.something_went_wrong));
                }
                // Runs after both success and server error, so the next ad starts loading whatever
                // the outcome.
                loadRewardedAdForHome();
            }

            @Override
            public void onFailure(Call<RewardResponse> call, Throwable t) {
                AppLogger.logInfo("mRewardedVideoAd", "HomeScreen" + " hitRewardedCoinAPI response fail");
                ToastUtils.showLongToast(HomeScreen.this, getString(R.string.something_went_wrong));
                // A network failure also triggers a reload, so the card does not stay without an
                // ad.
                loadRewardedAdForHome();
            }
        });
    }

    /**
     * Refreshes the stored user details and the current fragment's wallet. It acts only on HTTP
     * 200 with a body; every other response and every failure is ignored.
     */
    public void hitUerDetailAPI() {
        Call<UserDetails> userDetailsCall = api.userDetailsCall(AppUtils2.buildAuthParams(this));
        AppLogger.logInfo("updateWalletAndCoins", "hitUerDetailAPI");
        userDetailsCall.enqueue(new Callback<UserDetails>() {
            @Override
            public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                if (response != null && response.code() == 200) {
                    UserDetails userDetails = response.body();
                    if (userDetails != null) {
                        AppUtils2.getInstance().saveUserDetails(HomeScreen.this, userDetails);
                        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                        if (currentFragment instanceof FantasyHomeFragment) {
                            AppLogger.logInfo("mRewardedVideoAd", "HomeScreen" + " currentFragment instanceof FantasyHomeFragmentKt");
                            ((FantasyHomeFragment) currentFragment).updateWinningsAndCoins();
                        }
                        if (currentFragment instanceof StreakFragment) {
                            AppLogger.logInfo("mRewardedVideoAd", "HomeScreen" + " currentFragment instanceof StreakFragmentNew");
                            ((StreakFragment) currentFragment).refreshCurrencyHeader(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserDetails> call, Throwable t) {
            }
        });
    }

    /**
     * With a loaded ad it goes through the transaction-key fetch, which then shows the ad.
     * Otherwise it tells the user to wait and starts a cooldown-strict load.
     */
    public void showRewardedAd() {
        AppLogger.logError("mRewardedVideoAd", "HomeScreen" + " showAd");
        if (isRewardedAdLoaded()) {
            AppLogger.logError("mRewardedVideoAd", "HomeScreen" + " showAd true");
            hitTransactionKeyAPI();
        } else {
            ToastUtils.showToast(HomeScreen.this, getString(R.string.ad_loading_please_wait));
            loadRewardedAd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 comes from openLeaderboard; the selected tab's fragment is rebuilt so it
        // shows up-to-date data.
        if (requestCode == 2) {
            showTabFragment(tabLayout.getSelectedTabPosition());
        } else if (requestCode == 2002) {
            // Rebuilds only when the join flow set this shared flag, and clears the flag so the
            // next result does not rebuild again.
            if (JoinFlags.returnToLeaderboard) {
                JoinFlags.returnToLeaderboard = false;
                showTabFragment(tabLayout.getSelectedTabPosition());
            }
        } else if (requestCode == 2008) {
            hitUerDetailAPI();
        } else if (requestCode == 2009) {
            appUpdateManager.unregisterListener(updateListener);
            appUpdateManager = null;
            refreshFragmentWallet();
            checkForAppUpdate();
        }
        // Logging out elsewhere returns here with isLogout; this activity then opens verification
        // and closes itself.
        if (resultCode == RESULT_OK && requestCode == 70036) {
            if (data.getBooleanExtra("isLogout", false)) {
                Intent intent = new Intent(this, VerificationActivity.class);
                startActivity(intent);
                finish();
            }
        }
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Every result, whatever its code, is also forwarded to the current fragment. The bottom
        // navigation is then recomputed because the first-team flag may have changed.
        currentFragment.onActivityResult(requestCode, resultCode, data);
        updateBottomNavVisibility();
    }

    /**
     * Clears the global in-progress flag set by onAdStarted. If no reward callback came, it sends
     * an "Ad Exited" event tagged with the current flow; otherwise it refreshes the wallet of the
     * visible fragment.
     */
    @Override
    public void onAdClosed() {
        LanriBexApplication.getInstance().setAdInProgress(false);
        AppLogger.logError("mRewardedVideoAd", "HomeScreen" + " onRewardedVideoAdClosed" + isResumed);
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (!adCompleted) {
            HashMap<String, Object> params = new HashMap<>();
            if (currentFragment instanceof FantasyHomeFragment) {
                params.put("flow", "fantasy home");
            }
            if (currentFragment instanceof StreakFragment) {
                params.put("flow", "save streak");
            }
            Analytics.sendAnalyticsData(this, "Ad Exited", params);
            if (isResumed) {
                AppLogger.logError("mRewardedVideoAd", "HomeScreen" + " onRewardedVideoAdClosed2" + isResumed);
            }
        } else {
            if (currentFragment instanceof FantasyHomeFragment) {
                ((FantasyHomeFragment) currentFragment).updateWinningsAndCoins();
            }
            if (currentFragment instanceof StreakFragment) {
                ((StreakFragment) currentFragment).refreshCurrencyHeader(true);
            }
        }
    }

    /**
     * Reports the failure and elapsed time, then turns the dialog button, if the dialog is
     * showing, into an enabled retry button.
     */
    @Override
    public void onAdLoadFailed(AdLoadError error) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", "Failure");
        params.put("responseTime", System.currentTimeMillis() - adRequestStartTime);
        params.put("error", AppUtils.getErrorCodeName(error.getErrorCode()));
        Analytics.sendAnalyticsData(this, "Ad Request", params);

        if (null != dialog && dialog.isShowing()) {
            AppLogger.logError("mRewardedVideoAd", "HomeScreen" + " onRewardedVideoAdLoaded dialog is showing");
            RelativeLayout button_1 = dialog.findViewById(R.id.button_1);
            ImageView coins_icon = dialog.findViewById(R.id.coins_icon);
            TextViewAvenirNextBold win_coin_count = dialog.findViewById(R.id.win_coin_count);
            TextViewAvenirNextMedium title_2 = dialog.findViewById(R.id.title_2);
            TextViewAvenirNextBold coin_required_count = dialog.findViewById(R.id.coin_required_count);
            TextViewAvenirNextBold watch_video = dialog.findViewById(R.id.button_1_text);
            ProgressBar progressBar = dialog.findViewById(R.id.ad_progressbar);

            button_1.setAlpha(1);
            button_1.setEnabled(true);
            watch_video.setText(getText(R.string.retry_loading_ad));
            coins_icon.setImageDrawable(getDrawable(R.drawable.assets_icon_retry));
            coins_icon.setVisibility(View.VISIBLE);
            win_coin_count.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reports success with elapsed time and posts addAdCard 1 with the freshly computed remaining
     * cooldown, then turns the dialog button into an enabled watch button.
     */
    @Override
    public void onAdLoaded() {
        AppLogger.logError("mRewardedVideoAd", "HomeScreen" + " onRewardedVideoAdLoaded");
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", "Success");
        params.put("responseTime", System.currentTimeMillis() - adRequestStartTime);
        Analytics.sendAnalyticsData(this, "Ad Request", params);
        WatchVideoAdEvent watchVideoAdEvent = new WatchVideoAdEvent();
        watchVideoAdEvent.setRemainingTime(AdEligibility.getRemainingCoolDown(LanriBexApplication.getInstance().getServerTime(),
                AppPreferences.getInstance().getLongWithDefault(this, "lastAdSeenTime", 0L),
                AppPreferences.getInstance().getLongWithDefault(this, "rewardCountInWindow", 0L),
                AppUtils.getAdCooldownWindows2(),
                LanriBexApplication.getInstance().getServerTimeSyncedAt()));
        watchVideoAdEvent.setAddAdCard(1);
        EventBus.getDefault().post(watchVideoAdEvent);

        if (null != dialog && dialog.isShowing()) {
            AppLogger.logError("mRewardedVideoAd", "HomeScreen" + " onRewardedVideoAdLoaded dialog is showing");
            RelativeLayout button_1 = dialog.findViewById(R.id.button_1);
            ImageView coins_icon = dialog.findViewById(R.id.coins_icon);
            TextViewAvenirNextBold win_coin_count = dialog.findViewById(R.id.win_coin_count);
            TextViewAvenirNextMedium title_2 = dialog.findViewById(R.id.title_2);
            TextViewAvenirNextBold coin_required_count = dialog.findViewById(R.id.coin_required_count);
            TextViewAvenirNextBold watch_video = dialog.findViewById(R.id.button_1_text);
            ProgressBar progressBar = dialog.findViewById(R.id.ad_progressbar);

            button_1.setAlpha(1);
            button_1.setEnabled(true);
            watch_video.setText(getText(R.string.watch_a_video_ad));
            coins_icon.setImageDrawable(getDrawable(R.drawable.coin));
            coins_icon.setVisibility(View.VISIBLE);
            win_coin_count.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdStarted() {
        // Stays true until onAdClosed resets it.
        LanriBexApplication.getInstance().setAdInProgress(true);
        AppLogger.logError("mRewardedVideoAd", "HomeScreen" + " onRewardedVideoStarted");
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", "Started");
        Analytics.sendAnalyticsData(this, "Ad Request", params);
    }

    /**
     * Uses the stored transaction key, not the key argument. Without a stored key no reward
     * request is sent, although adCompleted is still set.
     */
    @Override
    public void onAdSuccess(String key) {
        AppLogger.logError("mRewardedVideoAd", "HomeScreen" + " onRewarded");
        adCompleted = true;
        if (transactionKeyResponse != null)
            hitRewardedCoinAPI(transactionKeyResponse.getKey());

    }


    /**
     * Handles back in priority order: dismiss an active coach mark, stop the streak-day timer,
     * call onTimerStart on the prediction screen, jump to the home tab from any other non-home
     * tab, and use the default behaviour only on the home fragment.
     */
    @Override
    public void onBackPressed() {
        if (showcaseView != null && showcaseActive) {
            showcaseView.hide();
            showcaseView = null;
        } else {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (currentFragment instanceof StreakDayFragment) {
                ((StreakDayFragment) currentFragment).cancelTimer();
            } else if (currentFragment instanceof HomePredictionFragment) {
                ((HomePredictionFragment) currentFragment).onTimerStart();
            } else if (!(currentFragment instanceof FantasyHomeFragment)) {
                tabLayout.getTabAt(0).select();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * When the cooldown ends while the activity is visible, it reloads if no ad is ready and
     * refreshes the dialog button; when hidden, it only posts addAdCard 0.
     */
    @Override
    public void onCoolDownCompleted() {
        AppLogger.logError("mRewardedVideoAd", "onCoolDownCompleted");
        if (isResumed) {
            if (rewardedAd == null || !rewardedAd.isAdLoaded())
                loadRewardedAdForHome();
            if (rewardedAd != null)
                checkAdLoadingStatus(rewardedAd.isAdLoaded(), getString(R.string.ad_will_be_available_soon), false);
        } else {
            WatchVideoAdEvent watchVideoAdEvent = new WatchVideoAdEvent();
            watchVideoAdEvent.setAddAdCard(0);
            EventBus.getDefault().post(watchVideoAdEvent);
            AppLogger.logError("mRewardedVideoAd", "mRewardedVideoAd " + "onCoolDownCompleted");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to "en" when no language preference is stored.
        if (!AppUtils.hasText(AppUtils.getLanguagePreference(this))) {
            AppPreferences.getInstance().putString(this, "languagePrefs", "en");
        }
        comingFromDeeplink = getIntent().getBooleanExtra("comingFromDeeplink", false);

        // The API client must exist before any network helper in this class runs.
        api = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
        AppUtils2.getWifiIpAddress(this);

        setContentView(R.layout.home_screen_activity);

        tabLayout = findViewById(R.id.tab_layout);
        // When the second showcase flag is set, the first is marked as seen as well.
        if (AppPreferences.getInstance().getBooleanValue(this, "showcaseFantasyHome2")
                && !AppPreferences.getInstance().getBooleanValue(this, "showcaseFantasyHome")) {
            AppPreferences.getInstance().putBoolean(this, "showcaseFantasyHome", true);

        }
        // Tabs are set up before remoteConfig is assigned; setupTabs and the first tab's fragment
        // creation do not read it here, but updateBottomNavVisibility does, so it runs after the
        // assignment.
        setupTabs();
        remoteConfig = LanriBexApplication.getInstance().getRemoteConfig();
        updateBottomNavVisibility();

        checkForAppUpdate();
        if (AppUtils2.shouldShowLinkSocial(this)) {
            Intent intent = new Intent(this, LinkSocialAccountActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is registered only after startAppUpdateFlow or a successful check, so both
        // references are tested.
        if (appUpdateManager != null && updateListener != null)
            appUpdateManager.unregisterListener(updateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onReferAFriendClicked() {
        Intent intent = new Intent(this, ReferActivity.class);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onWatchVideoAdCicked(boolean isFromInsufficientCoinsDialog) {
        // From the insufficient-coins dialog the ad is shown at once through the card path.
        // Otherwise a reload starts and the dialog button switches to the disabled waiting state.
        if (isFromInsufficientCoinsDialog) {

            showRewardedAdFromCard();
        } else {
            if (isResumed)
                loadRewardedAdForHome();
            if (null != dialog && dialog.isShowing()) {
                AppLogger.logError("mRewardedVideoAd", "HomeScreen" + " onRewardedVideoAdLoaded dialog is showing");
                RelativeLayout button_1 = dialog.findViewById(R.id.button_1);
                ImageView coins_icon = dialog.findViewById(R.id.coins_icon);
                TextViewAvenirNextBold win_coin_count = dialog.findViewById(R.id.win_coin_count);
                TextViewAvenirNextMedium title_2 = dialog.findViewById(R.id.title_2);
                TextViewAvenirNextBold coin_required_count = dialog.findViewById(R.id.coin_required_count);
                TextViewAvenirNextBold watch_video = dialog.findViewById(R.id.button_1_text);
                ProgressBar progressBar = dialog.findViewById(R.id.ad_progressbar);

                button_1.setAlpha(.5f);
                button_1.setEnabled(false);
                watch_video.setText(getText(R.string.ad_will_be_available_soon));
                coins_icon.setVisibility(View.GONE);
                win_coin_count.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void openTimesPoint() {
        AppUtils2.getInstance().openWebPageWithResult(this, AppUtils.getTimesPointUrl2(),true);
    }

    /**
     * Called after the player-rules fetch started by startRewardFlow succeeds. It opens the dialog
     * with zero remaining cooldown and the source and card names stored earlier.
     */
    @Override
    public void playerRulesAPICallSuccess() {

        if (!isRewardedAdLoaded()) {
            if (isResumed)
                loadRewardedAdForHome();
        }
        dialog = new InsufficientCoinsDialog(HomeScreen.this, HomeScreen.this.remoteConfig,
                HomeScreen.this, HomeScreen.this, coolDownTime, rewardedAd != null && rewardedAd.isAdLoaded(), sourceName,
                cardName, HomeScreen.this).show(0);

    }

    /**
     * Same as showRewardedAd, but it labels the source "Home Card" and reloads through the
     * home-card path, which also posts card events.
     */
    public void showRewardedAdFromCard() {
        AppLogger.logError("mRewardedVideoAd", "HomeScreen" + " showAd");
        cardName = "Home Card";
        if (isRewardedAdLoaded()) {
            AppLogger.logError("mRewardedVideoAd", "HomeScreen" + " showAd true");
            hitTransactionKeyAPI();
        } else {
            ToastUtils.showToast(HomeScreen.this, getString(R.string.ad_loading_please_wait));
            if (isResumed)
                loadRewardedAdForHome();
        }
    }


    @Override
    public void onStreakReady() {
        // Hides the prediction-tab red dot set by onPredictionSelected.
        if (streakNotifyIcon != null)
            streakNotifyIcon.setVisibility(View.GONE);
    }

    /**
     * Each call builds a new fragment instance, so no state carries over from an earlier visit to
     * the same tab.
     */
    private void showTabFragment(int position) {
        switch (position) {
            case 0:
                replaceFragment(new FantasyHomeFragment());

                break;

            case 1:
                AppLogger.logInfo("Click_Home", "Button_Click");
                String streakUrl = AppUtils.getPredictionHomeUrl(this);
                // With no prediction URL configured, the older streak screen is used; otherwise
                // the web-based prediction screen.
                if(TextUtils.isEmpty(streakUrl)){
                    replaceFragment(new StreakFragment());
                }
                else{
                    replaceFragment(new HomePredictionFragment());
                }
                break;

            case 2:
                replaceFragment(new MyContestsFragment());

                break;

            case 3:
                replaceFragment(new ProfileFragment());
                break;

            default:
                break;
        }

    }

    /**
     * Shows a coach mark around the view with the default shape. context must be an
     * AppCompatActivity because of the casts. Any exception is caught and printed, so a failure
     * only skips the showcase.
     */
    public void showShowcase(Context context, View view, String nextTitle, String title, String content) {
        try {
            MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder((AppCompatActivity) context);
            builder.setTarget(view);
            builder.setTitleText(title);
            builder.setMaskColour(ContextCompat.getColor(context, R.color.color_902d2542));
            builder.setDismissText(nextTitle);
            builder.setContentText(content);
            builder.setDismissOnTouch(true);
            builder.setTitleTextSize(18f);
            builder.setContentTextSize(14f);
            builder.setDismissTextSize(14f);
            builder.setDelay(100);
            builder.setListener(new IShowcaseListener() {
                @Override
                public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
                    // Lets onBackPressed dismiss this showcase first.
                    showcaseActive = true;
                }

                @Override
                public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                    showcaseActive = false;
                }
            });
            showcaseView = new MaterialShowcaseView((AppCompatActivity) context);
            showcaseView = builder.build();
            showcaseView.show((AppCompatActivity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProfileNotifyVisibility(int visibility) {
        // 0 hides the dot; any other value, including negatives, shows it. setupTabs must have run
        // so that profileNotifyIcon exists.
        if (visibility == 0) {
            profileNotifyIcon.setVisibility(View.GONE);
        } else {
            profileNotifyIcon.setVisibility(View.VISIBLE);
        }
    }


    public void openLeaderboard(String contestId) {
        Intent intent = new Intent(this, LeaderBoardActivityKt.class);
        intent.putExtra("contestId", contestId);
        intent.putExtra("leagueType", "SUPERLEAGUE");
        intent.putExtra("isPublicContestJoined", true);
        intent.putExtra("isComingFromHome", true);
        // Request code 2 makes onActivityResult rebuild the current tab when the leaderboard
        // closes.
        startActivityForResult(intent, 2);
    }


    public void replaceFragment(Fragment nextFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, nextFragment);
        // Allowing state loss lets network callbacks swap fragments after the state has been saved
        // without throwing. No back-stack entry is added, so onBackPressed handles back instead.
        transaction.commitAllowingStateLoss();
        AppLogger.logInfo("Click_Home", "Fragment replace");
    }

    public void showShowcaseWithBounds(Context context, View view, String nextTitle, String title, String content) {
        try {
            MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder((AppCompatActivity) context);
            builder.setTarget(view);
            builder.setTitleText(title);
            builder.setTitleTextSize(18f);
            builder.setContentTextSize(14f);
            builder.setDismissTextSize(14f);
            builder.setMaskColour(ContextCompat.getColor(context, R.color.color_902d2542));
            // The rectangle uses the view's current width and height, so the view must already be
            // laid out; a view not yet measured gives a zero-size highlight.
            builder.setShape(new RectangleShape(view.getWidth(), view.getHeight()));
            builder.setDismissText(nextTitle);
            builder.setContentText(content);
            builder.setDismissOnTouch(true);
            builder.setDelay(100);
            builder.setListener(new IShowcaseListener() {
                @Override
                public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
                    showcaseActive = true;
                }

                @Override
                public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                    showcaseActive = false;
                }
            });
            showcaseView = new MaterialShowcaseView((AppCompatActivity) context);
            showcaseView = builder.build();
            showcaseView.show((AppCompatActivity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showShowcaseWithCallback(Context context, View view, String nextTitle, String title, String content, FantasyHomeAdapter2 adapter) {
        try {
            MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder((AppCompatActivity) context);
            builder.setTarget(view);
            builder.setTitleText(title);
            builder.setTitleTextSize(18f);
            builder.setContentTextSize(14f);
            builder.setDismissTextSize(14f);
            builder.setMaskColour(ContextCompat.getColor(context, R.color.color_902d2542));
            builder.setShape(new RectangleShape(view.getWidth(), view.getHeight()));
            builder.setDismissText(nextTitle);
            builder.setContentText(content);
            builder.setDismissOnTouch(true);
            builder.setDelay(100);
            builder.setListener(new IShowcaseListener() {
                @Override
                public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
                    showcaseActive = true;
                }

                @Override
                public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                    showcaseActive = false;
                    // Dismissal also scrolls the adapter's carousel, so the next step of the
                    // walkthrough can follow.
                    adapter.scrollCarouselToEnd(false);
                }
            });
            showcaseView = builder.build();
            showcaseView.show((AppCompatActivity) context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes stored values only; it performs no fetch. coin_text receives the formatted coin
     * balance. When win_text is given, imageView must also be non-null.
     */
    public void updateWalletViews(TextViewAvenirNextBold coin_text, TextViewAvenirNextBold win_text, ImageView imageView) {
        String text;
        AppLogger.logInfo("mRewardedVideoAd", "HomeScreen" + " updateWalletAndCoins");
        if (coin_text != null) {
            AppLogger.logInfo("mRewardedVideoAd", "HomeScreen" + " updateWalletAndCoins coin_text != null");
            coin_text.setText(AppUtils.formatAmount(AppPreferences.getInstance().getLongWithDefault(this, "coinsUpdateNew", 0L)) + "");
            coin_text.invalidate();
        }
        if (win_text != null) {
            if ((int) this.remoteConfig.getLong("currencyHeader") == 2) {
                // Formats winnings to two decimals, then removes ".00" from the whole string:
                // 150.0 shows as 150, while 12.5 stays 12.50.
                text = getString(R.string.rupee_amount_variable, String.format("%.2f", AppPreferences.getInstance().getFloatValue(this, "winnings"))).replace(".00", "");
                imageView.setImageResource(R.drawable.icon_wallet_small);
            } else {
                text = AppPreferences.getInstance().getIntValue(this, "gemsUpdated") + "";
                imageView.setImageResource(R.drawable.assets_icon_gem_small);
            }
            win_text.setText(text);
            win_text.invalidate();
        }

    }

    /**
     * Entry point for the insufficient-coins flow. Without usable player rules it fetches them and
     * leaves the dialog to playerRulesAPICallSuccess. Otherwise it computes the cooldown, starts a
     * load if the cooldown is over and no ad is ready, and opens the dialog with the remaining
     * time.
     */
    public void startRewardFlow(long coolDown, String source, String cardName) {
        coolDownTime = coolDown;
        sourceName = source;
        this.cardName = cardName;
        if (AppUtils2.getPlayerRules() == null || AppUtils2.getPlayerRules().getRandomVal() == null || AppUtils2.getPlayerRules().getRandomVal().size() <= 0) {
            ToastUtils.showToast(HomeScreen.this, getString(R.string.please_wait_text));
            AppUtils.fetchPlayerRules(this, this);
        } else {
            long timeRemaining = AdEligibility.getRemainingCoolDown(LanriBexApplication.getInstance().getServerTime(),
                    AppPreferences.getInstance().getLongWithDefault(this, "lastAdSeenTime", 0L),
                    AppPreferences.getInstance().getLongWithDefault(this, "rewardCountInWindow", 0L),
                    AppUtils.getAdCooldownWindows2(),
                    LanriBexApplication.getInstance().getServerTimeSyncedAt());
            // The load is attempted only at zero or less, although loadRewardedAdForHome itself
            // would accept up to one second.
            if (!isRewardedAdLoaded() && timeRemaining <= 0) {
                loadRewardedAdForHome();
            }

            // With no adapter yet the dialog opens in the not-loaded state.
            if (rewardedAd == null) {
                dialog = new InsufficientCoinsDialog(HomeScreen.this, HomeScreen.this.remoteConfig,
                        HomeScreen.this, HomeScreen.this, Long.valueOf(coolDownTime), false, sourceName,
                        HomeScreen.this.cardName, HomeScreen.this).show(timeRemaining);
            } else {
                dialog = new InsufficientCoinsDialog(HomeScreen.this, HomeScreen.this.remoteConfig,
                        HomeScreen.this, HomeScreen.this, Long.valueOf(coolDownTime), rewardedAd.isAdLoaded(), sourceName,
                        cardName, HomeScreen.this).show(timeRemaining);
            }
        }
    }

    /**
     * Auto-shows the share dialog at most once per gameId, because shareResult stores the last
     * shared id. The remote autoShareResultDialog flag must also be on.
     */
    public void maybeShareResult(List<StreakPrizeDto> prizes, String gameId) {
        boolean shouldShowDialog = !AppPreferences.getInstance().getStringValue(this,
                "shareResultDialogPrediction").equalsIgnoreCase(gameId);
        if (shouldShowDialog && (null != remoteConfig && remoteConfig.getBoolean("autoShareResultDialog"))) {
            shareResult(prizes, gameId, true);
        }
    }

    public void shareResult(List<StreakPrizeDto> prizes, String gameId, boolean autoInvoked) {
        ShareDialogHelper shareResultDialog = new ShareDialogHelper(this, this);
        // A null prize list becomes an empty one, giving no totals.
        if (null == prizes)
            prizes = new ArrayList<>();
        ShareResultDtoKt shareResultData = new ShareResultDtoKt();
        shareResultData.setSuperLeague(true);
        shareResultData.setPrediction(true);
        String referralCode = AppPreferences.getInstance().getStringValue(this, "referralLink");
        String title = getString(R.string.share_result_title_prediction_win_text);
        String desc = getString(R.string.share_result_desc_win_text);
        String winnings = AppUtils2.formatPrizeSummary(this, prizes);
        String uiText = "";
        String socialText = "";
        uiText = getString(R.string.share_result_on_ui_prediction_win_text, winnings);
        // The referral link is appended only to the social text, not to the on-screen text.
        socialText = getString(R.string.share_result_on_social_prediction_win_text, winnings) + " " + referralCode;

        shareResultData.setTitle(title);
        shareResultData.setDesc(desc);

        String avatar = AppPreferences.getInstance().getStringValue(this, "avatar");
        String alias = AppPreferences.getInstance().getStringValue(this, "alias");
        shareResultData.setAvatar(avatar);
        shareResultData.setAlias(alias);

        // Totals are set, not added, so the last prize of each type wins: two CASH entries of 50
        // then 20 give a total of 20. Prize types are matched ignoring case.
        for (int i = 0; i < prizes.size(); i++) {

            if (PrizeType.CASH.name().equalsIgnoreCase(prizes.get(i).getPrize())) {
                shareResultData.setTotalWinnings(prizes.get(i).getAmount());
            } else if (PrizeType.COIN.name().equalsIgnoreCase(prizes.get(i).getPrize())) {
                shareResultData.setTotalCoins(prizes.get(i).getAmount().intValue());
            } else if (PrizeType.GEMS.name().equalsIgnoreCase(prizes.get(i).getPrize())) {
                shareResultData.setTotalGems(prizes.get(i).getAmount().intValue());
            }
        }
        shareResultData.setShareResultOnUI(uiText);
        shareResultData.setShareResultOnSocial(socialText);

        HashMap<String, Object> map = new HashMap<>();
        map.put("screen", "Share Results");
        map.put("type", "prediction");
        map.put("invoked", autoInvoked ? "auto" : "manual");
        // An empty formatted summary counts as no win.
        map.put("won", TextUtils.isEmpty(winnings) ? "no" : "yes");
        Analytics.sendAnalyticsData(getApplicationContext(), "Screen View", map);

        shareResultDialog.showContestShareDialog(shareResultData, autoInvoked);
        // Recorded after manual shares too, so a later automatic prompt for the same game is
        // suppressed.
        AppPreferences.getInstance().putString(this,
                "shareResultDialogPrediction", gameId);
    }

    @Override
    public void onPredictionSelected(PredictionCard prediction, long timestamp) {
        // Shows the prediction-tab coach mark once, when the user has already attempted a
        // prediction, the remote flag is on and the tab view exists. The pref flag and
        // updateCoachMark record that it was shown.
        if (remoteConfig != null && remoteConfig.getBoolean("showPredictionCard")
                && null != prediction && prediction.getUserAlreadyAttempt() && !AppPreferences.getInstance().getBooleanValue(this, "homeStreakNotifyUI")
                && tabLayout.getTabAt(1).getCustomView() != null) {
            String title = getString(R.string.home_streak_showcase_title_text);
            String desc = getString(R.string.home_streak_showcase_desc_text);
            String next = getString(R.string.okay_text);
            showShowcase(this, tabLayout.getTabAt(1).getCustomView(), next, title, desc);
            AppPreferences.getInstance().putBoolean(this, "homeStreakNotifyUI", true);
            AppUtils.updateCoachMark(this, "homeStreakNotifyUI");
        }
        if (remoteConfig != null && remoteConfig.getBoolean("showPredictionRedDot")
                && null != prediction && prediction.getExists() && null != streakNotifyIcon) {
            // The day key is formatted from the given timestamp in the device time zone, so the
            // red dot reappears at most once per local calendar day.
            String currentDate = new SimpleDateFormat("dd:MM:yy").format(timestamp);
            if (!currentDate.equalsIgnoreCase(AppPreferences.getInstance().getStringValue(this,"redDotCurrentDate"))){
                streakNotifyIcon.setVisibility(View.VISIBLE);
                AppPreferences.getInstance().putString(this,"redDotCurrentDate",currentDate);
            }
        }
    }

    @Override
    public void onPredictionUpdate(long timestamp, int y) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (currentFragment instanceof FantasyHomeFragment) {
            int[] loc = new int[2];
            View contestView = ((FantasyHomeFragment) currentFragment).linearLayoutManager.findViewByPosition(y);
            if (contestView != null) {
                contestView.getLocationOnScreen(loc);
                y =loc[1];
            }

        }
    }

    /**
     * Authenticated pages first request a temporary session and open only on HTTP 200; other
     * responses and failures open nothing. Unauthenticated pages clear tempToken so an old token
     * is not reused.
     */
    public void openWebViewWithSession(boolean silent,WebViewHome webViewHome) {
        if (webViewHome.isAuthenticate()) {
            Call<Void> call = api.getTempSession(AppUtils2.buildAuthParams(HomeScreen.this));
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response != null && response.code() == 200) {
                        tempToken = response.headers().get("TEMP_TOKEN");
                        openWebViewHome(silent,webViewHome);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {

                }
            });
        } else {
            tempToken = null;
            openWebViewHome(silent,webViewHome);
        }
    }

    private void openWebViewHome(boolean sessionFlag,WebViewHome webViewHome){
        // Both custom-tab modes build the same handshake URL, carrying the token and theme, and
        // open it in the browser. Every other mode opens the in-app web view with the token and
        // raw URL as extras.
        if(null != webViewHome){
            if (webViewHome.getViewType().equals(BrowserMode.chrometab)) {
                String url = AppUtils2.buildHandshakeUrl(webViewHome.getWebViewUrl(), tempToken, AppUtils.getThemePreference(HomeScreen.this));
                AppUtils2.getInstance().openUrlInBrowser(HomeScreen.this, url);
            } else if (webViewHome.getViewType().equals(BrowserMode.chrometabstrict)) {
                String url = AppUtils2.buildHandshakeUrl(webViewHome.getWebViewUrl(), tempToken, AppUtils.getThemePreference(HomeScreen.this));
                AppUtils2.getInstance().openUrlInBrowser(HomeScreen.this, url);
            } else {

                Intent intent = new Intent(HomeScreen.this, WebViewSessionActivity.class);
                intent.putExtra("TEMP_TOKEN", tempToken);
                intent.putExtra("webUrl",webViewHome.getWebViewUrl());
                startActivity(intent);
            }
        }

    }

    @Override
    public void onCoinPurchase(ProductDetails productDetails) {

    }

    @Override
    public void onGoToStore() {

    }

    /**
     * No dialog opens when the rules fetch fails; the please-wait toast from startRewardFlow is
     * the only feedback.
     */
    @Override
    public void playerRulesAPICallFailure() {

    }


}
