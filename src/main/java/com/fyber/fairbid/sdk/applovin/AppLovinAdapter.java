/*
 * Connects the AppLovin SDK to the mediation layer for interstitial, rewarded and banner ads.
 * onInit checks the configuration and trims the supported ad types, onStart builds the shared
 * static SDK instance, and performNetworkFetch then loads an ad into a cached-ad object. Each
 * fetch returns a future at once; AppLovin listener callbacks later complete it and turn display,
 * click, reward and close events into the AdDisplay the cached ad hands out from show. Fetches and
 * the interstitial cached ad read the static sdk, so onStart has to run before any fetch.
 */
package com.fyber.fairbid.sdk.applovin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayOptions;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.MediationResult;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;

public final class AppLovinAdapter extends NetworkAdapter {
    /**
     * Read by reflection from the SDK's static VERSION field, with "0" passed as the fallback;
     * setGdprConsent parses its major version.
     */
    private static String sdkVersion = Utils.getStaticStringField("com.applovin.sdk.AppLovinSdk", "VERSION", "0");
    /**
     * Static, so every adapter instance and inner class shares it; it stays null until onStart
     * assigns it.
     */
    private static AppLovinSdk sdk = null;
    /**
     * Starts with all three types, and onInit removes each type that has no placement, so it can
     * be smaller than getAllAdTypeCapabilities.
     */
    private final EnumSet<Constants.AdType> configuredAdTypes = EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);
    /**
     * Null until the first setGdprConsent call, which computes it once from the SDK version and
     * reuses it afterwards.
     */
    private AtomicBoolean gdprSupported;

    public final boolean areCredentialsAvailable() {
        return !isConfigEmpty("sdk_key");
    }

    public final List<String> getActivities() {
        return Arrays.asList("com.applovin.adview.AppLovinInterstitialActivity");
    }

    public final EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        return EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);
    }

    public final EnumSet<Constants.AdType> getConfiguredAdTypeCapabilities() {
        return this.configuredAdTypes;
    }

    public final List<String> getCredentialsInfo() {
        return Collections.singletonList("SDK key: " + getConfiguration().getValue("sdk_key"));
    }

    public final int getIconResource() {
        return R.drawable.fb_ic_network_applovin;
    }

    public final String getMarketingVersion() {
        return sdkVersion;
    }

    public final Network getNetwork() {
        return Network.APPLOVIN;
    }

    public final List<String> getPermissions() {
        return Arrays.asList("android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET");
    }

    public final boolean isOnBoard() {
        return Utils.classExists("com.applovin.sdk.AppLovinSdk");
    }

    /**
     * Fails on an empty SDK key, or when the combined placement check for the three types fails.
     * Otherwise each type without its own placement is dropped from configuredAdTypes; for
     * example, with only a rewarded placement the set becomes {REWARDED}.
     */
    public final void onInit() throws ConfigurationError {
        if (TextUtils.isEmpty(getConfiguration().getValue("sdk_key"))) {
            throw new ConfigurationError("Applovin applovinSdk key is missing. Applovin applovinSdk will not start.");
        }
        com.fyber.fairbid.mediation.adapter.Placements placements = getConfiguration().placements;
        if (placements.hasPlacementFor(Constants.AdType.REWARDED, Constants.AdType.INTERSTITIAL, Constants.AdType.BANNER)) {
            if (!placements.hasPlacementFor(Constants.AdType.INTERSTITIAL)) {
                this.configuredAdTypes.remove(Constants.AdType.INTERSTITIAL);
            }
            if (!placements.hasPlacementFor(Constants.AdType.REWARDED)) {
                this.configuredAdTypes.remove(Constants.AdType.REWARDED);
            }
            if (!placements.hasPlacementFor(Constants.AdType.BANNER)) {
                this.configuredAdTypes.remove(Constants.AdType.BANNER);
                return;
            }
            return;
        }
        throw new ConfigurationError("No placements for Applovin");
    }

    protected final void onStart() {
        // Verbose SDK logging follows the state of the mediation logger.
        AppLovinSdkSettings appLovinSdkSettings = new AppLovinSdkSettings();
        appLovinSdkSettings.setVerboseLogging(Logger.isEnabled());
        sdk = AppLovinSdk.getInstance(getConfiguration().getValue("sdk_key"), appLovinSdkSettings, getContextReference().getApp());
        sdk.setPluginVersion("HeyZapBanner-1.0");
        sdk.setMediationProvider("heyzap");
        sdk.initializeSdk();
        // Test ads are switched on after initializeSdk, and only when the app runs in test mode.
        if (Utils.isTestModeEnabled(getContextReference().getApp())) {
            sdk.getSettings().setTestAdsEnabled(true);
        }
    }

    /**
     * Returns the future straight away. It is completed at once for an empty placement or an
     * unsupported type, and otherwise later by the listener of the cached ad built here.
     */
    protected final SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        final SettableFuture<DisplayableFetchResult> create = SettableFuture.create();
        final String customPlacementId = fetchOptions.getCustomPlacementId();
        if (TextUtils.isEmpty(customPlacementId)) {
            create.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No placement found.")));
            return create;
        }
        switch (fetchOptions.getAdType()) {
            case BANNER:
                // The constructor posts creation of the AppLovinAdView to the UI executor, and the
                // task below reads that view, so it depends on the creation task having run first.
                final BannerCachedAd bannerCachedAd = new BannerCachedAd(customPlacementId);
                bannerCachedAd.future = create;
                // BannerCachedAd does not build its own display, and the listener below needs one,
                // so it is created here before the listener exists.
                bannerCachedAd.display = AdDisplay.newBuilder().build();
                // Runs after the ad view has been created on the UI thread
                this.uiThreadExecutorService.execute(new Runnable() {
                    public final void run() {
                        // adView stays null when no activity was available for the constructor's
                        // task, and the fetch then fails with CONFIGURATION_ERROR.
                        if (bannerCachedAd.adView != null) {
                            bannerCachedAd.listener = new BannerListener2(bannerCachedAd, bannerCachedAd.adView, bannerCachedAd.display);
                            bannerCachedAd.adView.setAdLoadListener(bannerCachedAd.listener);
                            bannerCachedAd.adView.setAdClickListener(bannerCachedAd.listener);
                            bannerCachedAd.adView.setAdDisplayListener(bannerCachedAd.listener);
                            bannerCachedAd.adView.loadNextAd();
                            return;
                        }
                        create.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No Activity")));
                    }
                });
                break;
            case INTERSTITIAL:
                InterstitialCachedAd interstitialCachedAd = new InterstitialCachedAd();
                interstitialCachedAd.future = create;
                // The listener's adReceived stores the loaded ad, which InterstitialCachedAd.show
                // needs later.
                sdk.getAdService().loadNextAdForZoneId(customPlacementId, interstitialCachedAd.listener);
                break;
            case REWARDED:
                RewardedCachedAd rewardedCachedAd = new RewardedCachedAd();
                rewardedCachedAd.future = create;
                // The incentivized ad is bound to the placement and the shared sdk, and preload
                // reports back through the cached ad's RewardedListener2.
                rewardedCachedAd.incentivizedAd = AppLovinIncentivizedInterstitial.create(customPlacementId, sdk);
                rewardedCachedAd.incentivizedAd.preload(rewardedCachedAd.listener);
                break;
            default:
                create.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "Unsupported Creative Type")));
                break;
        }
        return create;
    }

    public final boolean onBackPressed() {
        return false;
    }

    public final void setGdprConsent(int i) {
        Logger.debug(String.format(Locale.ENGLISH, "AppLovin applovinSdk v%s called with gdprConsent = %s", new Object[]{getMarketingVersion(), Integer.valueOf(i)}));
        // The version check runs once. If VERSION_PATTERN does not match, support stays false; if
        // group 1 parses to 7, for example, it is also false.
        if (this.gdprSupported == null) {
            // The consent API is only available from major version 8 on
            this.gdprSupported = new AtomicBoolean(false);
            Matcher matcher = Utils.VERSION_PATTERN.matcher(getMarketingVersion());
            if (matcher.matches()) {
                this.gdprSupported.set(Integer.parseInt(matcher.group(1)) >= 8);
            }
        }
        if (this.gdprSupported.get()) {
            Context app = getContextReference().getApp();
            if (app != null) {
                // Consent 0 clears and 1 sets user consent in AppLovin's privacy settings; any
                // other value changes nothing.
                switch (i) {
                    case 0:
                        AppLovinPrivacySettings.setHasUserConsent(false, app);
                        return;
                    case 1:
                        AppLovinPrivacySettings.setHasUserConsent(true, app);
                        return;
                    default:
                        return;
                }
            } else {
                Logger.warn("There was no `context`, not calling AppLovin for gdpr consent = " + i);
            }
        } else {
            Logger.warn(String.format(Locale.ENGLISH, "This version of AppLovin applovinSdk - v%s - is not supporting GDPR yet.\nPlease update to 8.+", new Object[]{getMarketingVersion()}));
        }
    }

    // Maps AppLovin error codes to request failures
    static RequestFailure toRequestFailure(int i) {
        // Traced through the nesting, -500, -400 and -102 reach REMOTE_ERROR; -300 and 204 give
        // NO_FILL; -6 gives CONFIGURATION_ERROR; -103 gives NETWORK_ERROR; every other code gives
        // UNKNOWN.
        if (i != -500) {
            if (i != -400) {
                if (i != -300) {
                    if (i != -102) {
                        if (i != -6) {
                            if (i != 204) {
                                return i != -103 ? RequestFailure.UNKNOWN : RequestFailure.NETWORK_ERROR;
                            }
                            return RequestFailure.NO_FILL;
                        }
                        return RequestFailure.CONFIGURATION_ERROR;
                    }
                } else {
                    return RequestFailure.NO_FILL;
                }
            }
            return RequestFailure.REMOTE_ERROR;
        }
        return RequestFailure.REMOTE_ERROR;
    }

    /**
     * Serves as the load, click and display listener of one banner view and forwards its events to
     * the banner's future and AdDisplay.
     */
    final class BannerListener2 implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdLoadListener {
        /**
         * Holds the wrapper built when the ad arrives, not the cached ad, which sits in the banner
         * field.
         */
        private AppLovinBanner bannerCachedAd;
        private BannerCachedAd banner;
        private final AppLovinAdView adView;
        AdDisplay display;

        private BannerListener2(BannerCachedAd bannerCachedAd, AppLovinAdView appLovinAdView, AdDisplay adDisplay) {
            this.banner = bannerCachedAd;
            this.adView = appLovinAdView;
            this.display = adDisplay;
        }

        public final void adClicked(AppLovinAd appLovinAd) {
            this.display.clickEventStream.sendEvent(true);
        }

        public final void adDisplayed(AppLovinAd appLovinAd) {
        }

        public final void adHidden(AppLovinAd appLovinAd) {
        }

        /**
         * Completes the fetch future first and then sends a display result that carries the
         * wrapped view. The banner's display event is therefore sent at load time, before show is
         * called.
         */
        public final void adReceived(AppLovinAd appLovinAd) {
            this.banner.future.set(new DisplayableFetchResult(this.banner));
            this.bannerCachedAd = new AppLovinBanner(this.adView);
            this.display.displayEventStream.sendEvent(new DisplayResult(this.bannerCachedAd));
        }

        /**
         * The same AppLovin code is mapped by toRequestFailure for both the fetch failure and the
         * display error, so the two report the same failure.
         */
        public final void failedToReceiveAd(int i) {
            this.banner.future.set(new DisplayableFetchResult(new FetchFailure(AppLovinAdapter.toRequestFailure(i), "Banner failed to load")));
            DisplayResult displayResult = new DisplayResult(new DisplayResult.ErrorDetails(DisplayResult.ErrorType.REQUEST_ERROR, AppLovinAdapter.toRequestFailure(i).toString(), AppLovinAdapter.toRequestFailure(i)));
            this.display.displayEventStream.sendEvent(displayResult);
        }
    }

    /**
     * Puts the AppLovin view inside a BannerContainer, and the container, not the view, is what
     * getRealBannerView hands to the host layout.
     */
    public final class AppLovinBanner implements BannerWrapper {
        public AppLovinAdView adView;
        private BannerContainer container;

        private AppLovinBanner(AppLovinAdView appLovinAdView) {
            this.adView = appLovinAdView;
            this.container = new BannerContainer(appLovinAdView.getContext());
            this.container.addView(appLovinAdView);
        }

        /**
         * Destroys the view only once, because the reference is cleared afterwards. The return
         * value is the argument passed in, unchanged.
         */
        public final boolean destroyBanner(boolean z) {
            if (this.adView != null) {
                this.adView.destroy();
                this.adView = null;
            }
            return z;
        }

        /**
         * The ad size is in dp and is converted to pixels. After destroyBanner the view is null
         * and the height becomes dpToPx of 0.
         */
        public final int getAdHeight() {
            AppLovinAdView appLovinAdView = this.adView;
            return Utils.dpToPx(AppLovinAdapter.this.getContextReference().getApp(), appLovinAdView != null ? appLovinAdView.getSize().getHeight() : 0);
        }

        /**
         * Prefers the ad size width, converted from dp to pixels; for example, a 320 dp width goes
         * through dpToPx. If that width is 0 or less, it uses the container's measured width,
         * which is already in pixels. If neither is positive, it returns the raw ad width, which
         * is 0 once the view is gone.
         */
        public final int getAdWidth() {
            int i;
            AppLovinAdView appLovinAdView = this.adView;
            if (appLovinAdView != null) {
                i = appLovinAdView.getSize().getWidth();
            } else {
                i = 0;
            }
            if (i > 0) {
                return Utils.dpToPx(AppLovinAdapter.this.getContextReference().getApp(), i);
            }
            int measuredWidth = this.container.getMeasuredWidth();
            if (measuredWidth > 0) {
                return measuredWidth;
            }
            return i;
        }

        public final View getRealBannerView() {
            return this.container;
        }

        public final boolean isUsingFullWidth() {
            return false;
        }

        public final void setSizeChangeListener(BannerWrapper.OnSizeChangeListener onSizeChangeListener) {
        }
    }

    /**
     * Holds the incentivized ad loaded by performNetworkFetch. Its listener and display are
     * created with the object, so the listener can reach this owner's future and display from the
     * first callback.
     */
    private final class RewardedCachedAd implements CachedAd {
        AppLovinIncentivizedInterstitial incentivizedAd;
        SettableFuture<DisplayableFetchResult> future;
        RewardedListener2 listener = new RewardedListener2(this);
        protected AdDisplay display = AdDisplay.newBuilder().build();

        RewardedCachedAd() {
        }

        public final AdDisplay show(MediationRequest mediationRequest, MediationResult mediationResult, DisplayOptions displayOptions) {
            // When the ad is ready, the same listener is passed for all four listener arguments,
            // and it reports display, click, playback and reward events. Otherwise NOT_READY is
            // sent on the display stream that is returned.
            if (this.incentivizedAd.isAdReadyToDisplay()) {
                this.incentivizedAd.show(AppLovinAdapter.this.getContextReference().getApp(), this.listener, this.listener, this.listener, this.listener);
            } else {
                this.display.displayEventStream.sendEvent(DisplayResult.NOT_READY);
                Logger.error("Ad is not ready");
            }
            return this.display;
        }

        public final void setExpiryListener(CachedAd.ExpiryListener expiryListener) {
        }
    }

    /**
     * Handles both the preload and the showing of one rewarded ad. The two flags collect reward
     * verification and full playback during a showing and are read and reset when the ad is
     * hidden.
     */
    private final class RewardedListener2 implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdLoadListener, AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener {
        boolean rewardVerified = false;
        RewardedCachedAd owner;
        boolean videoWatched = false;

        RewardedListener2(RewardedCachedAd rewardedCachedAd) {
            this.owner = rewardedCachedAd;
        }

        public final void adClicked(AppLovinAd appLovinAd) {
            this.owner.display.clickEventStream.sendEvent(true);
        }

        public final void adDisplayed(AppLovinAd appLovinAd) {
            String zoneId = appLovinAd.getZoneId();
            if (!TextUtils.isEmpty(zoneId)) {
                Logger.debug("Showing Applovin rewarded video with custom placement ID: ".concat(String.valueOf(zoneId)));
            }
            this.owner.display.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        }

        /**
         * The reward is granted only when both flags are set. The flags are then cleared so that a
         * later showing starts fresh, and the close signal is sent last.
         */
        public final void adHidden(AppLovinAd appLovinAd) {
            // Reward only when the reward was verified and the video was watched to the end
            if (this.rewardVerified && this.videoWatched) {
                this.owner.display.rewardListener.set(true);
            } else {
                this.owner.display.rewardListener.set(false);
            }
            this.rewardVerified = false;
            this.videoWatched = false;
            this.owner.display.closeListener.set(true);
        }

        public final void adReceived(AppLovinAd appLovinAd) {
            this.owner.future.set(new DisplayableFetchResult(this.owner));
        }

        /**
         * Unlike the banner path, this ignores the AppLovin code and always reports NO_FILL.
         */
        public final void failedToReceiveAd(int i) {
            this.owner.future.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No ads available from Applovin")));
        }

        public final void userDeclinedToViewAd(AppLovinAd appLovinAd) {
        }

        public final void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
        }

        /**
         * Reports no reward at once; adHidden then resolves the reward again from the flags.
         */
        public final void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
            this.owner.display.rewardListener.set(false);
        }

        public final void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
            this.rewardVerified = true;
        }

        public final void validationRequestFailed(AppLovinAd appLovinAd, int i) {
        }

        public final void videoPlaybackBegan(AppLovinAd appLovinAd) {
        }

        /**
         * The boolean from AppLovin decides whether adHidden counts the video as watched.
         */
        public final void videoPlaybackEnded(AppLovinAd appLovinAd, double d, boolean z) {
            this.videoWatched = z;
        }
    }

    /**
     * Holds the banner view, the listener and the fetch future. Its display is supplied by
     * performNetworkFetch and already carries the load result when show is called.
     */
    final class BannerCachedAd implements CachedAd {
        AdDisplay display;
        SettableFuture<DisplayableFetchResult> future;
        AppLovinAdView adView;

        BannerListener2 listener;

        private BannerCachedAd(final String placementId) {
            // The view is created on the UI executor from the current activity; when no activity
            // exists, adView stays null for the fetch task to detect.
            AppLovinAdapter.this.uiThreadExecutorService.execute(new Runnable() {
                public final void run() {
                    Activity activity = AppLovinAdapter.this.getContextReference().activity;
                    if (activity != null) {
                        if (TextUtils.isEmpty(placementId)) {
                            BannerCachedAd.this.adView = new AppLovinAdView(AppLovinAdapter.sdk, AppLovinAdSize.BANNER, activity);
                        } else {
                            Logger.debug("Requesting Applovin banner with placement ID: ".concat(String.valueOf((Object) placementId)));
                            BannerCachedAd.this.adView = new AppLovinAdView(AppLovinAdapter.sdk, AppLovinAdSize.BANNER, placementId, activity);
                        }
                        // Auto destroy is turned off so that the view's lifetime goes through
                        // AppLovinBanner.destroyBanner.
                        BannerCachedAd.this.adView.setAutoDestroy(false);
                        return;
                    }
                    Logger.debug("No activity for requesting an AppLovin Ad");
                }
            });
        }

        /**
         * Only returns the display, because the banner's display events were already sent when the
         * ad loaded.
         */
        public final AdDisplay show(MediationRequest mediationRequest, MediationResult mediationResult, DisplayOptions displayOptions) {
            return this.display;
        }

        public final void setExpiryListener(CachedAd.ExpiryListener expiryListener) {
        }
    }

    private final class InterstitialListener2 implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdLoadListener {
        InterstitialCachedAd owner;

        InterstitialListener2(InterstitialCachedAd interstitialCachedAd) {
            this.owner = interstitialCachedAd;
        }

        public final void adClicked(AppLovinAd appLovinAd) {
            this.owner.display.clickEventStream.sendEvent(true);
        }

        public final void adDisplayed(AppLovinAd appLovinAd) {
            String zoneId = appLovinAd.getZoneId();
            if (!TextUtils.isEmpty(zoneId)) {
                Logger.debug("Showing Applovin interstitial with custom placement ID: ".concat(String.valueOf(zoneId)));
            }
            this.owner.display.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        }

        public final void adHidden(AppLovinAd appLovinAd) {
            this.owner.display.closeListener.set(true);
        }

        /**
         * loadedAd is stored before the future is completed, so a caller that reacts to the future
         * and calls show at once finds the ad instead of getting NOT_READY.
         */
        public final void adReceived(AppLovinAd appLovinAd) {
            InterstitialCachedAd interstitialCachedAd = this.owner;
            interstitialCachedAd.loadedAd = appLovinAd;
            interstitialCachedAd.future.set(new DisplayableFetchResult(this.owner));
        }

        public final void failedToReceiveAd(int i) {
            // Like the rewarded path, every load failure is reported as NO_FILL whatever the code.
            this.owner.future.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No ads available from Applovin")));
        }
    }

    /**
     * The dialog is built at construction from the static sdk and the app context, so it needs
     * onStart to have run. Field initializers run before the constructor body, so the listener
     * exists when the constructor attaches it to the dialog.
     */
    private final class InterstitialCachedAd implements CachedAd {
        protected AdDisplay display = AdDisplay.newBuilder().build();
        private AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinAdapter.sdk, AppLovinAdapter.this.getContextReference().getApp());
        AppLovinAd loadedAd;
        InterstitialListener2 listener = new InterstitialListener2(this);
        SettableFuture<DisplayableFetchResult> future;

        public final void setExpiryListener(CachedAd.ExpiryListener expiryListener) {
        }

        InterstitialCachedAd() {
            this.dialog.setAdClickListener(this.listener);
            this.dialog.setAdDisplayListener(this.listener);
        }

        public final AdDisplay show(MediationRequest mediationRequest, MediationResult mediationResult, DisplayOptions displayOptions) {
            // loadedAd is set only by the listener's adReceived, so calling show before the load
            // finishes sends NOT_READY instead of rendering.
            if (this.loadedAd != null) {
                this.dialog.showAndRender(this.loadedAd);
            } else {
                this.display.displayEventStream.sendEvent(DisplayResult.NOT_READY);
                Logger.error("Ad is not ready");
            }
            return this.display;
        }
    }

    /**
     * Wraps the banner view so that it stays centered and never measures wider than the screen.
     */
    private static final class BannerContainer extends FrameLayout {
        private static Point screenSize = new Point();

        public BannerContainer(Context context) {
            super(context);
            // Layout direction 0 is left-to-right. It is fixed so that mirrored layouts don't
            // change the banner's placement, and it is set only on API 17 and above, where the
            // call exists.
            if (Build.VERSION.SDK_INT >= 17) {
                setLayoutDirection(0);
            }
        }

        protected final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) super.generateLayoutParams(layoutParams);
            // Gravity 17 is Gravity.CENTER, so a child added through these params is centered in
            // the container.
            layoutParams2.gravity = 17;
            return layoutParams2;
        }

        // Limits the width to the screen width
        protected final void onMeasure(int i, int i2) {
            // Only the sizes are kept from the incoming specs; both are passed on in AT_MOST mode,
            // which is what Integer.MIN_VALUE stands for as a MeasureSpec mode.
            int size = View.MeasureSpec.getSize(i);
            int size2 = View.MeasureSpec.getSize(i2);
            ((WindowManager) com.fyber.inneractive.sdk.util.SdkUtils.getAppContext().getSystemService("window")).getDefaultDisplay().getSize(screenSize);
            // The width is capped at the smaller of the screen width and the parent's offer. For
            // example, if the parent offers 1440 px on a 1080 px wide screen, the banner gets at
            // most 1080 px. The shared static Point is overwritten on every measure.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(Math.min(screenSize.x, size), Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(size2, Integer.MIN_VALUE));
        }
    }
}
