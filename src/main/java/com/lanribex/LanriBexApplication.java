/*
 * Application object that wires up startup and holds state shared by the whole process. onCreate
 * stores the static instance and context, builds the dependency component with the base URL,
 * injects this object, then starts Firebase, Branch, the analytics tracker, its own
 * process-lifecycle observer and app sync. Remote config is created on the first getRemoteConfig
 * call, which applies settings, defaults and activation and then starts a fetch. When a fetch
 * succeeds, its result may send an experiment event and always stores the promo splash flag.
 * Process start and stop events measure session length; the other fields are state that screens
 * read and write through getters and setters.
 */
package com.lanribex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.lanribex.analytics.Analytics;
import com.lanribex.analytics.AnalyticsSetup;
import com.lanribex.models.rules.PlayerRules;
import com.lanribex.mvvm.di.components.ApplicationComponents;
import com.lanribex.mvvm.di.components.DaggerApplicationComponents;
import com.lanribex.utils.AnalyticsUtils;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import dagger.android.DispatchingAndroidInjector;

import io.branch.referral.Branch;

import java.util.Date;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Application class that sets up dependency injection, Firebase, Branch, analytics and
 * remote config, and tracks app session time.
 */
public final class LanriBexApplication extends MultiDexApplication implements LifecycleObserver {
    public DispatchingAndroidInjector<Activity> activityInjector;

    /**
     * Keeps a strong reference to the activity until clearCurrentActivity sets it back to null.
     */
    private Activity currentActivity;

    private boolean foreground;

    private long pauseTime;

    private long resumeTime;

    /**
     * Device time in milliseconds at the last process start event; onAppBackgrounded resets it to
     * 0.
     */
    private long sessionStart;

    public ApplicationComponents component;
    private FirebaseRemoteConfig remoteConfig;

    private PlayerRules playerRules;

    /**
     * The last server time read from a response header, and the device time at which it was read.
     */
    private long serverTime;

    /**
     * With both fields still at 0, getCurrentServerTime returns 0 + (now - 0), which is just the
     * device clock.
     */
    private long serverTimeSyncedAt;

    private boolean adInProgress;

    /**
     * Whether rewarded ads are kept from loading in this session. Nothing in the app sets it.
     */
    private boolean adBlocked;

    /**
     * Lazy: the first call gets the shared instance and runs setupRemoteConfig, which also starts
     * a network fetch; later calls return the stored object with no further setup.
     */
    public final FirebaseRemoteConfig getRemoteConfig() {
        if (this.remoteConfig == null) {
            this.remoteConfig = FirebaseRemoteConfig.getInstance();
            setupRemoteConfig();
        }
        return this.remoteConfig;
    }


    public static final Companion Companion = new Companion(null);
    /**
     * Returns null until onCreate has assigned instance.
     */
    public static final LanriBexApplication getInstance() {
        return instance;
    }

    /**
     * Goes through the stored instance, so a call made before onCreate has run throws
     * NullPointerException instead of returning null.
     */
    public static final Context getAppContext() {
        return Companion.getAppContext();
    }

    /**
     * The application context, set in onCreate together with instance.
     */
    public static Context appContext;

    public static LanriBexApplication instance;

    /**
     * Set by a screen that offers Truecaller sign-in; null until then.
     */
    public static TruecallerManager truecallerManager;

    /**
     * Throws NullPointerException if remoteConfig is unset, so it must run only after
     * getRemoteConfig has stored the instance, as setupRemoteConfig does. fetchAndActivate runs
     * asynchronously, and the listener handles the result later.
     */
    private final void fetchRemoteConfig() {
        FirebaseRemoteConfig config = this.remoteConfig;
        if (config != null) {
            config.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public final void onComplete(Task<Boolean> task) {
                    Intrinsics.checkParameterIsNotNull(task, "task");
                    // A failed fetch changes nothing. After a successful one, an Experiment event
                    // is sent only when firebaseExperimentId is non-empty, and promoSplash is
                    // written to preferences either way.
                    if (task.isSuccessful() && task.isComplete()) {
                        // The listener is an anonymous inner class, so it reads the field through
                        // the static accessor; the value can be null, and in that case the code
                        // throws.
                        FirebaseRemoteConfig currentConfig = remoteConfigOf(LanriBexApplication.this);
                        if (currentConfig == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        } else if (!TextUtils.isEmpty(currentConfig.getString("firebaseExperimentId"))) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            FirebaseRemoteConfig experimentConfig = remoteConfigOf(LanriBexApplication.this);
                            if (experimentConfig != null) {
                                hashMap.put("firebaseExperimentId", experimentConfig.getString("firebaseExperimentId"));
                                Analytics.sendAnalyticsData(LanriBexApplication.Companion.getAppContext(), "Experiment", hashMap);
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }
                        AppPreferences appPreferences = AppPreferences.getInstance();
                        Context appContext = LanriBexApplication.Companion.getAppContext();
                        FirebaseRemoteConfig promoConfig = remoteConfigOf(LanriBexApplication.this);
                        if (promoConfig == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // Stores the value from the latest successful fetch, so later reads of
                        // promoSplash from preferences show it; before any such fetch, preferences
                        // keep whatever they held.
                        appPreferences.putBoolean(appContext, "promoSplash", promoConfig.getBoolean("promoSplash"));
                    }
                }
            });
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    private final void initLibraries() {
        AnalyticsUtils.Companion.checkAndStartAppSync();
    }

    private final void setupRemoteConfig() {
        // The same interval, 3600, is passed to both setFetchTimeoutInSeconds and setMinimumFetchIntervalInSeconds.
        long interval = 3600;
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setFetchTimeoutInSeconds(interval);
        // A minimum fetch interval of 3600 seconds means that within an hour of the last
        // successful fetch, fetches return cached values instead of calling the network.
        builder.setMinimumFetchIntervalInSeconds(interval);
        FirebaseRemoteConfigSettings settings = builder.build();
        Intrinsics.checkExpressionValueIsNotNull((Object) settings, "FirebaseRemoteConfigSett\u2026\n                .build()");
        // Order matters. Settings are applied first, then defaults from firebase_default_remote,
        // then activateConfig.activate(), and the fetch comes last.
        FirebaseRemoteConfig config = this.remoteConfig;
        if (config != null) {
            config.setConfigSettingsAsync(settings);
            FirebaseRemoteConfig defaultsConfig = this.remoteConfig;
            if (defaultsConfig != null) {
                defaultsConfig.setDefaultsAsync((int) R.xml.firebase_default_remote);
                FirebaseRemoteConfig activateConfig = this.remoteConfig;
                if (activateConfig != null) {
                    // Activates any values fetched and stored earlier, so the app can read them
                    // before the new fetch finishes.
                    activateConfig.activate();
                }
                fetchRemoteConfig();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Throws if injection has not yet run, that is, before build.inject in onCreate.
     */
    public final DispatchingAndroidInjector<Activity> getActivityInjector() {
        DispatchingAndroidInjector<Activity> dispatchingAndroidInjector = this.activityInjector;
        if (dispatchingAndroidInjector != null) {
            return dispatchingAndroidInjector;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activityInjector");
        throw null;
    }



    public final long getResumeTime() {
        return this.resumeTime;
    }

    public final long getPauseTime() {
        return this.pauseTime;
    }

    public final long getServerTime() {
        return this.serverTime;
    }

    public final long getServerTimeSyncedAt() {
        return this.serverTimeSyncedAt;
    }

    /**
     * Whether an ad is showing somewhere in the app; a rewarded video load waits until it is not.
     */
    public final boolean isAdInProgress() {
        return this.adInProgress;
    }

    /**
     * The server time now: the last server time plus the device time passed since it was read.
     */
    public final long getCurrentServerTime() {
        return this.serverTime + (System.currentTimeMillis() - this.serverTimeSyncedAt);
    }

    public final PlayerRules getPlayerRules() {
        return this.playerRules;
    }


    public final Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public final boolean isAdBlocked() {
        return this.adBlocked;
    }

    public final boolean isForeground() {
        return this.foreground;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onAppBackgrounded() {
        // Whole seconds since onAppForegrounded. Only lengths from 1 to 86399 seconds are sent.
        // For example, a start at 1,000,000 ms and a stop at 1,125,500 ms gives 125 seconds. A
        // stop with sessionStart at 0 gives a length of about the full epoch time, which fails the
        // one-day limit and is skipped.
        long sessionLength = (System.currentTimeMillis() - this.sessionStart) / 1000;
        if (sessionLength > 0 && sessionLength < 86400) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("Session Time", Long.valueOf(sessionLength));
            hashMap.put("Session Date", new Date());
            Context applicationContext = getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull((Object) applicationContext, "applicationContext");
            Analytics.sendAnalyticsData(applicationContext, "Session Track", hashMap);
        }
        // Reset after every stop, so a stop without a new start is filtered out by the range check
        // above.
        this.sessionStart = 0;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onAppForegrounded() {
        // ON_START from the process lifecycle owner fires when the app as a whole comes to the
        // foreground, not once per activity.
        this.sessionStart = System.currentTimeMillis();
    }

    @Override
    public void onCreate() {
        // AnalyticsSetup.init runs before super.onCreate. instance and appContext are set before
        // the component is built, so code run during the build can already use getInstance and
        // getAppContext.
        AnalyticsSetup.init(this);
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        ApplicationComponents.Builder applicationModule = DaggerApplicationComponents.builder().setApplicationModule(this);
        String baseUrl = AppUtils2.getBaseUrl();
        Intrinsics.checkExpressionValueIsNotNull((Object) baseUrl, "Utils.getBaseURL()");
        // The network module is built with the base URL from AppUtils2, so that URL is fixed for
        // the life of the component.
        ApplicationComponents build = applicationModule.networkModule(baseUrl).build();
        this.component = build;
        if (build != null) {
            // Injection must finish here before anything calls getActivityInjector; the else
            // branch only throws.
            build.inject(this);
            // Initializes the default Firebase app here, so later getRemoteConfig calls find it.
            FirebaseApp.initializeApp(this);
            Branch.enableLogging();
            Branch.getAutoInstance(this);
            Analytics.AnalyticsTracker.init(getApplicationContext());
            LifecycleOwner lifecycleOwner = ProcessLifecycleOwner.get();
            Intrinsics.checkExpressionValueIsNotNull((Object) lifecycleOwner, "ProcessLifecycleOwner.get()");
            // Registering this object makes the ON_START and ON_STOP handlers above run for the
            // whole process.
            lifecycleOwner.getLifecycle().addObserver(this);
            // App sync starts last, after the component, Firebase, Branch and the analytics
            // tracker are set up.
            initLibraries();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mainComponent");
        throw null;
    }

    public final void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }

    public final void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public final void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public final void setServerTimeSyncedAt(long serverTimeSyncedAt) {
        this.serverTimeSyncedAt = serverTimeSyncedAt;
    }

    public final void setAdInProgress(boolean adInProgress) {
        this.adInProgress = adInProgress;
    }

    public final void setForeground(boolean foreground) {
        this.foreground = foreground;
    }


    public final void setPlayerRules(PlayerRules playerRules) {
        this.playerRules = playerRules;
    }


    public final void setCurrentActivity(Activity activity) {
        // A null argument throws; use clearCurrentActivity to drop the reference instead.
        Intrinsics.checkParameterIsNotNull(activity, "temp");
        this.currentActivity = activity;
    }

    public final void clearCurrentActivity() {
        this.currentActivity = null;
    }

    /**
     * Static holder for the application accessors; getAppContext throws NullPointerException while
     * instance is null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final LanriBexApplication getApplication() {
            return LanriBexApplication.getInstance();
        }

        public final Context getAppContext() {
            Application application = getApplication();
            if (application != null) {
                Context applicationContext = application.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull((Object) applicationContext, "instance!!.applicationContext");
                return applicationContext;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Returns the field as it is, without the lazy creation getRemoteConfig does, so the result
     * can be null.
     */
    public static final FirebaseRemoteConfig remoteConfigOf(LanriBexApplication application) {
        return application.remoteConfig;
    }
}
