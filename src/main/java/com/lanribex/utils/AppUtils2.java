/*
 * Groups the app's shared helpers: reading and writing user state in AppPreferences, building
 * request parameter maps, composing base URLs, showing dialogs and coach-mark popups, formatting
 * times, counts and prizes, opening web pages, and looking up network and device details. Most
 * helpers are static; the instance methods are reached through the single object from getInstance.
 * The advertising ID takes a fixed path: checkAdvertisingId starts loadAdvertisingId, which runs
 * fetchAdvertisingId in the background and stores the result under advertiserId, and
 * getAdvertisingId and both parameter builders read that key. saveUserDetails writes the keys that
 * clearSession removes and that the link-prompt and navigation helpers read. The player rules held
 * by LanriBexApplication can be absent until fetchPlayerRules stores them, and handleReferralShare
 * runs that fetch before sharing.
 */
package com.lanribex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.activities.LinkMobileActivity;
import com.lanribex.activities.WebViewActivity;
import com.lanribex.activities.WebViewSessionActivity;
import com.lanribex.activities.language.SettingActivity;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.enums.PrizeType;
import com.lanribex.models.rules.PlayerRules;
import com.lanribex.models.streaks.StreakPrizeDto;
import com.lanribex.models.verifyotp.UserDetails;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The private constructor and the static instance field give one shared object for the instance
 * methods.
 */
public class AppUtils2 {
    /**
     * Created when the class loads; because the field is public and not final, getInstance still
     * checks it for null and recreates it.
     */
    public static AppUtils2 instance = new AppUtils2();
    /**
     * Case-insensitive and needs the trailing space, so "team A" and "TEAM A" match but "Teams"
     * does not.
     */
    private static final Pattern teamPattern = Pattern.compile("(?i)Team ");
    
    private AppUtils2() {
    }

    /**
     * Opens the next missing link step. With neither the Google nor the Facebook handle flag set,
     * it opens SettingActivity. With one of them set but no stored mobile number, it opens
     * LinkMobileActivity. When both are present, nothing starts.
     */
    public static void navigateToAccountSetup(Context context) {
        boolean linked = AppPreferences.getInstance().getBooleanValue(context, "hasGoogleHandle") ||
                AppPreferences.getInstance().getBooleanValue(context, "hasFacebookHandle");
        if (!linked) {
            context.startActivity(new Intent(context, SettingActivity.class));
        } else if (TextUtils.isEmpty(AppPreferences.getInstance().getStringOrNull(LanriBexApplication.Companion.getAppContext(), "mobile"))) {
            Intent i = new Intent(context, LinkMobileActivity.class);
            i.putExtra("screenName", "LinkAccount");
            context.startActivity(i);
        }
    }

    /**
     * The context must be an AppCompatActivity, or the cast below throws ClassCastException. The
     * dialog is returned already shown, so the caller can wire up its views and dismiss it.
     */
    public static Dialog showCelebrityNotifiedDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.ProgressDialogBottom);
        LayoutInflater layoutInflater = ((AppCompatActivity) context).getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.celebrity_contest_user_notified_layout, null);
        dialog.setContentView(dialogLayout);
        Window window = dialog.getWindow();
        // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full
        // width and its height fits the content; this has to come after setContentView.
        window.setLayout(-1, -2);
        dialog.show();
        return dialog;
    }

    /**
     * The factor is computed in floating point and the result is truncated. At 480 dpi the
     * factor is 3 and 10 gives 30. At 240 dpi the factor is 1.5, so 10 gives 15.
     */
    public static int scaleByDensity(Context context, int targetDensity) {
        return (int) (targetDensity * (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * Hands back the object created at class load; the null check matters only after the public
     * field has been cleared.
     */
    public static AppUtils2 getInstance() {
        if (instance == null) {
            instance = new AppUtils2();
        }
        return instance;
    }

    /**
     * Returns null until the rules are stored, which is why getStreakBonusCoins2 and
     * handleReferralShare check for null before they use it.
     */
    public static PlayerRules getPlayerRules() {
        return LanriBexApplication.getInstance().getPlayerRules();
    }

    /**
     * Dereferences the rules with no null check, so it is reached only after the rules exist: from
     * handleReferralShare when they are loaded, or from the fetchPlayerRules callback after it
     * stores them. The context must be an AppCompatActivity.
     */
    private void shareReferralCode(Context context) {
        Analytics.sendCategoryEvent(context, "UCTA", Analytics.Category.ACTION, "Share Referral Code", "Tap on share code in referral");
        String shareMessage = getPlayerRules().getReferralShareMessageOthers();
        String username = AppPreferences.getInstance().getStringValue(context, "alias");
        String referralLink = AppPreferences.getInstance().getStringValue(context, "referralLink");
        // Replaces every occurrence of the placeholder; with alias "abc", "Join with <REF-CODE>
        // now" becomes "Join with abc now".
        shareMessage = shareMessage.replace("<REF-CODE>", username);
        ShareDialog shareDialog = new ShareDialog((AppCompatActivity) context, getPlayerRules().getReferralShareImage(), shareMessage, referralLink, null);
        shareDialog.show();
    }

    /**
     * Starts a background lookup when no ID has been stored yet, or when the stored one is the
     * fallback that fetchAdvertisingId returns after a failed lookup. Each launch retries until a
     * real ID is stored.
     */
    public static void checkAdvertisingId(Context context) {
        AppLogger.logInfo("AdvertisingIdClient", "checkAdvertisingId contains = " + AppPreferences.getInstance().containsKey(context, "advertiserId"));
        AppLogger.logInfo("AdvertisingIdClient", "checkAdvertisingId advertId = " + AppPreferences.getInstance().getStringOrNull(context, "advertiserId"));
        // containsKey is tested first, so getStringOrNull is dereferenced only once the key
        // exists.
        if (!AppPreferences.getInstance().containsKey(context, "advertiserId") || AppPreferences.getInstance().getStringOrNull(context, "advertiserId").equalsIgnoreCase("defaultAdvertisingId")) {
            getInstance().loadAdvertisingId(context);
        }
    }

    /**
     * Sends "Day Launch" at most once per calendar day in the device time zone. It compares
     * today's dd-MMM-yyyy string with the stored appLaunchTime, so a later launch on the same day
     * finds equal strings and sends nothing.
     */
    public static void trackDailyLaunch(Context context) {
        // Locale.ENGLISH keeps the month text the same when the device language changes, which
        // keeps the stored and fresh strings comparable.
        String CURRENT_TIME = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        if (!CURRENT_TIME.equalsIgnoreCase(AppPreferences.getInstance().getStringOrNull(context, "appLaunchTime"))) {
            AppPreferences.getInstance().putString(context, "appLaunchTime", CURRENT_TIME);
            Analytics.sendCachedAnalytics(context, "Day Launch", "");
        }
    }

    /**
     * Returns the social-link bonus when no social handle is linked, the mobile-link bonus when
     * one is linked but no mobile number is stored, and 0 when both are present. It mirrors the
     * checks in navigateToAccountSetup, so the prompt matches the screen that method would open.
     */
    public static int getLinkPromptType(Context context) {
        int promptType = 0;
        boolean socialAccountLinked = AppPreferences.getInstance().getBooleanValue(context, "hasGoogleHandle") ||
                AppPreferences.getInstance().getBooleanValue(context, "hasFacebookHandle");
        if (!socialAccountLinked) {
            promptType = AppUtils.getSocialAccountLinkBonus2();
        } else if (TextUtils.isEmpty(AppPreferences.getInstance().getStringOrNull(LanriBexApplication.Companion.getAppContext(), "mobile"))) {
            promptType = AppUtils.getMobileLinkBonus2();
        }
        return promptType;
    }

    /**
     * An empty stored value becomes "defaultAdvertisingId", the same fallback that
     * checkAdvertisingId treats as a reason to retry.
     */
    public static String getAdvertisingId(Context context) {
        String advertId = AppPreferences.getInstance().getStringValue(context, "advertiserId");
        return !advertId.equalsIgnoreCase("") ? advertId : "defaultAdvertisingId";
    }

    public static String getAndroidId(Context context) {
        // A null context gives null, and the parameter builders then put a null value under
        // androidId, which HashMap allows.
        return context != null ? Settings.Secure.getString(context.getContentResolver(), "android_id") : null;
    }

    /**
     * Ignores the context and always returns the fixed string "defaultDeviceId".
     */
    public static String getDeviceId(Context context) {
        return "defaultDeviceId";
    }

    /**
     * Builds the common request fields without the authorization entry. "version" is the fixed
     * "1.2", while appVersion comes from the installed package.
     */
    public static Map<String, String> buildDeviceParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", getDeviceId(context));
        params.put("androidId", getAndroidId(context));
        params.put("advertiserId", getAdvertisingId(context));
        params.put("platform", "ANDROID");
        params.put("language", getLanguage(context));
        params.put("source", "ANDROID");
        params.put("version", "1.2");
        params.put("appVersion", getAppVersion(context));
        return params;
    }

    /**
     * Holds the same fields as buildDeviceParams plus the stored authorization value, so a field
     * added to one builder has to be added to the other to keep them in step.
     */
    public static Map<String, String> buildAuthParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", getDeviceId(context));
        params.put("androidId", getAndroidId(context));
        params.put("advertiserId", getAdvertisingId(context));
        params.put("platform", "ANDROID");
        params.put("authorization", AppPreferences.getInstance().getStringValue(context, "authorization"));
        params.put("language", getLanguage(context));
        params.put("source", "ANDROID");
        params.put("version", "1.2");
        params.put("appVersion", getAppVersion(context));
        return params;
    }

    public static String getLeaderboardBaseUrl() {
        AppLogger.logInfo("jordan", "URL = https://api.fantasyapp.example/");
        // Goes through atBaseUrl, so the override property also redirects leaderboard images, and
        // the leaderboard/ path is kept after the new host.
        return atBaseUrl("https://image.fantasyapp.example/leaderboard/");
    }

    public static String getBaseUrl() {
        AppLogger.logInfo("jordan", "URL = https://api.fantasyapp.example/");
        // Every base URL getter passes its default through atBaseUrl, so a single system property
        // moves all of them together.
        return atBaseUrl("https://api.fantasyapp.example/");
    }

    public static String getWebBaseUrl() {
        return atBaseUrl("https://fantasyapp.example/");
    }

    /**
     * fetchPlayerRules builds its config client on this base.
     */
    public static String getImageBaseUrl() {
        return atBaseUrl("https://image.fantasyapp.example/");
    }

    /**
     * The system property lanribex.base.url (e.g. http://localhost:8080), when set, replaces the
     * scheme and host of the app's base URLs; the path after the host is kept.
     */
    static String atBaseUrl(String url) {
        String base = System.getProperty("lanribex.base.url");
        // The first replaceFirst removes the scheme, the host and the slash that follows. The
        // second turns any run of trailing slashes on the override, including none, into exactly
        // one. Joining the two therefore never gives a doubled or missing slash: the override "B"
        // or "B///" with the default path leaderboard/ both give "B/leaderboard/".
        return base == null ? url : url.replaceFirst("^https?://[^/]+/?", base.replaceFirst("/*$", "/"));
    }

    public static String getPlayerRulesUrl(Context context) {
        // Fills the <lang> placeholder with the stored language, falling back to "en" through
        // getLanguage.
        return StaticPageUrls.configFileName.replace("<lang>", getLanguage(context));
    }

    public static String getLanguage(Context context) {
        String language = AppPreferences.getInstance().getStringValue(context, "languagePrefs");
        // Any stored value without text, such as empty or blank, falls back to "en".
        return !AppUtils.hasText(language) ? "en" : language;
    }

    public static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            // Concatenating with "" turns a null versionName into the text "null"; when the
            // package is not found, the catch below returns an empty string.
            return "" + manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Tries the market: scheme first, which the store app handles. When no activity takes it, it
     * opens the store web page instead. That fallback is not guarded, so its own
     * ActivityNotFoundException propagates to the caller.
     */
    public static void openPlayStore(Context context) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.lanribex")));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.lanribex")));
        }
    }

    /**
     * Asks every app that can view an http URL, in the order queryIntentActivities returns them,
     * and returns the first whose package also answers the Custom Tabs service action. It returns
     * null when none does. openWebPageWithResult uses the result to choose between a Custom Tab
     * and WebViewActivity.
     */
    public static String findCustomTabsPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse("http://www.fantasyapp.example")), 0);
        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            // Pinning the package makes resolveService test only this browser.
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
                return info.activityInfo.packageName;
            }
        }
        return null;
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a missing
     * manager or no active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        boolean connected = false;
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                connected = true;
            }
        }
        return connected;
    }

    public static boolean shouldShowLinkSocial(Context context) {
        // Requires a first team, no linked social handle, and a stored linkSocialShown that
        // differs from today's yyyy-MM-dd. It uses the default locale, unlike trackDailyLaunch, so
        // the stored date only suppresses the prompt when it was written in this same format.
        String CURRENT_TIME = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        return AppPreferences.getInstance().getBooleanValue(LanriBexApplication.Companion.getAppContext(), "firstTeamCreated") && !AppPreferences.getInstance().getBooleanValue(context, "hasFacebookHandle") && !AppPreferences.getInstance().getBooleanValue(context, "hasGoogleHandle") && !CURRENT_TIME.equalsIgnoreCase(AppPreferences.getInstance().getStringOrNull(context, "linkSocialShown"));
    }

    public enum ContestOutcome {
        NA,
        WINNING,
        REFUND
    }

    public enum ListItemType {
        SHIMMER,
        LEADERBOARD_ITEM,
        LEADERBOARD_HEADER
    }

    public enum ContestState {
        OPEN,
        LOCKED,
        LIVE,
        PROGRESS,
        COMPLETED,
        CLOSED
    }

    /**
     * Same as showConfirmationDialog but with any layout and a style without animation; the
     * context must be an AppCompatActivity.
     */
    public Dialog showBottomDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context, R.style.ProgressDialogBottomWithoutAnimation);
        LayoutInflater layoutInflater = ((AppCompatActivity) context).getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(layout, null);
        dialog.setContentView(dialogLayout);
        Window window = dialog.getWindow();
        window.setLayout(-1, -2);
        // 80 is the platform's Gravity.BOTTOM, which pins the full-width window to the bottom
        // edge.
        window.setGravity(80);
        dialog.show();
        return dialog;
    }

    /**
     * The advertising ID lookup blocks and may not run on the main thread, so doInBackground does
     * it off that thread. onPostExecute then writes the result on the main thread. The fallback
     * string is stored too when the lookup fails, so checkAdvertisingId tries again on a later
     * call.
     */
    public void loadAdvertisingId(final Context context) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // The anonymous task keeps this object and the context alive until it finishes.
                return AppUtils2.this.fetchAdvertisingId(context);
            }

            @Override
            protected void onPostExecute(String id) {
                AppLogger.logInfo("AdvertisingIdClient", "AdvertisingIdClient advertId = " + id);
                AppPreferences.getInstance().putString(context, "advertiserId", id);
            }
        }.execute(new Void[0]);
    }

    public void hideKeyboard(Context context) {
        // The context must be an AppCompatActivity; with no focused view there is no window token
        // to use, so nothing happens.
        View view = ((AppCompatActivity) context).getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The view_leaderboard button only dismisses the dialog; any other action is up to the caller
     * holding the returned dialog.
     */
    public Dialog showMissedContestDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.ProgressDialog);
        dialog.setContentView(R.layout.missed_contest_layout);
        Window window = dialog.getWindow();
        window.setLayout(-1, -2);
        ((ButtonAvenirNextBold) dialog.findViewById(R.id.view_leaderboard)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    public Dialog showProgressDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.ProgressDialog);
        // Not cancelable, so the back key and outside taps leave it open, and the caller must
        // dismiss the returned dialog itself.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_progress_dialog_layout);
        ((ImageView) dialog.findViewById(R.id.loader_img)).startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_animation));
        dialog.show();
        return dialog;
    }

    /**
     * Only shows the image-picker layout; the caller finds its buttons on the returned dialog and
     * attaches their handlers.
     */
    public Dialog showSelectImageDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.ProgressDialog);
        dialog.setContentView(R.layout.select_image_dialog);
        Window window = dialog.getWindow();
        window.setLayout(-1, -2);
        dialog.show();
        return dialog;
    }

    public static void setStatusBarColor(AppCompatActivity activity, int color, boolean isSet) {
        Window window = activity.getWindow();
        View view = window.getDecorView();
        window.setStatusBarColor(0);
        // 1280 combines the platform's LAYOUT_STABLE and LAYOUT_FULLSCREEN flags, which let the
        // content draw behind the status bar.
        view.setSystemUiVisibility(1280);
        window.setStatusBarColor(ContextCompat.getColor(activity.getBaseContext(), color));
        if (isSet && Build.VERSION.SDK_INT >= 23) {
            // 8192 is the platform's LIGHT_STATUS_BAR flag, which turns the status icons dark for
            // a light color; it exists only from API 23, hence the version check.
            view.setSystemUiVisibility(8192);
        }
    }

    /**
     * Does the same first steps as setStatusBarColor, leaving a clear status bar over the content.
     */
    public static void setTransparentStatusBar(AppCompatActivity activity) {
        Window window = activity.getWindow();
        View view = window.getDecorView();
        window.setStatusBarColor(0);
        view.setSystemUiVisibility(1280);
    }

    /**
     * Bottom-anchored like showBottomDialog, but with the animated ProgressDialogBottom style and
     * a fixed layout.
     */
    public Dialog showConfirmationDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.ProgressDialogBottom);
        LayoutInflater layoutInflater = ((AppCompatActivity) context).getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.confirmation_dialog, null);
        dialog.setContentView(dialogLayout);
        Window window = dialog.getWindow();
        window.setLayout(-1, -2);
        window.setGravity(80);
        dialog.show();
        return dialog;
    }

    public static String shortenTeamName(String teamName) {
        if (teamName != null) {
            // Every match is replaced, so "Team Alpha vs team Beta" becomes "TAlpha vs TBeta";
            // null passes through unchanged.
            return teamPattern.matcher(teamName).replaceAll("T");
        }
        return teamName;
    }

    public static String stripTrailingZeros(String value) {
        // Works only when a dot is present: "12.500" gives "12.5", and "12.000" loses its zeros
        // and then the bare dot to give "12". "1200" has no dot and stays whole; a null value
        // throws NullPointerException.
        return value.contains(".") ? value.replaceAll("0*$", "").replaceAll("\\.$", "") : value;
    }

    public Dialog showDialogWithLayout(Context context, int layout) {
        Dialog dialog = new Dialog(context, R.style.ProgressDialog);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setLayout(-1, -2);
        dialog.show();
        return dialog;
    }

    /**
     * Days are not padded and seconds are dropped. 90061000 ms is 1501 whole minutes, so minute =
     * 1501 % 60 = 1, hour = 25 % 24 = 1 and days = 1, giving "1d 01h 01m".
     */
    public static String formatDaysHoursMinutes(long millis) {
        long minute = (millis / 60000) % 60;
        long hour = (millis / 3600000) % 24;
        long days = (millis / 86400000);
        String days_str = days + "d";
        String hour_str = hour < 10 ? "0" + hour + "h" : hour + "h";
        String min_str = minute < 10 ? "0" + minute + "m" : minute + "m";
        return days_str + " " + hour_str + " " + min_str;
    }

    /**
     * The popup sizes to its content. Being outside-touchable, focusable and given a background, a
     * tap outside closes it, and so does the got-it button. isRightArrow changes only which
     * background is used; both branches place the popup the same way.
     */
    public void showCoachMark(Context context, View anchorView, boolean isRightArrow, String content) {
        final PopupWindow popup = new PopupWindow(context);
        View layout = ((AppCompatActivity) context).getLayoutInflater().inflate(R.layout.coachmark_right_layout, null);
        LinearLayout mainLayout = (LinearLayout) layout.findViewById(R.id.main_layout);
        TextViewAvenirNextMedium title = (TextViewAvenirNextMedium) layout.findViewById(R.id.coach_mark_title);
        TextViewAvenirNextBold skip_text = (TextViewAvenirNextBold) layout.findViewById(R.id.got_it_button);
        title.setText(content);
        popup.setContentView(layout);
        popup.setHeight(-2);
        popup.setWidth(-2);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        if (isRightArrow) {
            mainLayout.setBackgroundResource(R.drawable.coachmark_left);
            // The negative offset lifts the popup from below the anchor to above it: an anchor 40
            // px high gives a y offset of -120.
            popup.showAsDropDown(anchorView, 0, -((int) (((float) anchorView.getHeight()) * 3.0f)));
        } else {
            mainLayout.setBackgroundResource(R.drawable.coachmark_right);
            popup.showAsDropDown(anchorView, 0, -((int) (((float) anchorView.getHeight()) * 3.0f)));
        }
        skip_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    public static long millisToDays(long millis) {
        // Integer division truncates, so 172799999 ms, just under two days, gives 1.
        return millis / 86400000;
    }

    /**
     * Keeps the first two characters and the last one and writes "x" for each other character:
     * "9876543210" gives "98xxxxxxx0". Up to three characters come back unchanged, and null or
     * empty input gives "".
     */
    public String maskText(Context context, String data) {
        StringBuilder builder = new StringBuilder();
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                if (i == 0 || i == 1) {
                    builder.append(data.charAt(i));
                } else if (i == data.length() - 1) {
                    builder.append(data.charAt(i));
                } else {
                    builder.append("x");
                }
            }
        }
        return builder.toString();
    }

    /**
     * When a dot is present, the span covers only the text before it: "12.50" with ratio 0.5 draws
     * "12" at half size and ".50" at normal size. Without a dot the whole string is scaled.
     */
    public SpannableString makeDecimalSmaller(String data, float sizeRatio) {
        SpannableString str = new SpannableString(data);
        if (data.contains(".")) {
            int length = data.indexOf(".");
            str.setSpan(new RelativeSizeSpan(sizeRatio), 0, length, 0);
            return str;
        }
        str.setSpan(new RelativeSizeSpan(sizeRatio), 0, data.length(), 0);
        return str;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 10 dp gives
        // 27.5 + 0.5, which is 28.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public static int systemDpToPx(int dp) {
        // Uses the system resources instead of a context and truncates without rounding, so at
        // density 2.75, 10 dp gives 27.
        return (int) (((float) dp) * Resources.getSystem().getDisplayMetrics().density);
    }

    public void showSnackbar(Context context, CoordinatorLayout coordinatorLayout, String message, boolean isRefresh, int bottomMargin) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, message, bottomMargin);
        if (isRefresh) {
            // The action's listener does nothing, so tapping "refresh now" only closes the bar.
            snackbar.setAction((CharSequence) context.getString(R.string.refresh_now_text), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        snackbar.show();
    }

    /**
     * Fetches the rules file for the current language from the image base. On HTTP 200 it stores
     * the body as the app-wide rules, caches the splash image and, when asked, goes on to share
     * the referral code. Retrofit on Android delivers these callbacks on the main thread, which
     * lets the share dialog be shown from here.
     */
    public void fetchPlayerRules(final Context context, final boolean isShareRefer) {
        ((RetrofitApiInterface) RetrofitClient.getClientForConfig(getImageBaseUrl()).create(RetrofitApiInterface.class)).playerRulesApi(getPlayerRulesUrl(context)).enqueue(new Callback<PlayerRules>() {
            @Override
            public void onResponse(Call<PlayerRules> call, Response<PlayerRules> response) {
                // Any other status code, like onFailure below, leaves the rules unset, so a
                // pending share is dropped.
                if (response != null && response.code() == 200) {
                    LanriBexApplication.getInstance().setPlayerRules((PlayerRules) response.body());
                    AppUtils.cacheSplashImage();
                    if (isShareRefer) {
                        AppUtils2.this.shareReferralCode(context);
                    }
                }
            }

            @Override
            public void onFailure(Call<PlayerRules> call, Throwable t) {
                AppLogger.logInfo("failure", "hitPlayerRulesApi failed");
            }
        });
    }

    /**
     * invalidRules ends up false only when no rules are loaded; that branch fetches the rules
     * first and shares from the callback, and otherwise it shares at once.
     */
    public void handleReferralShare(Context context) {
        boolean invalidRules = true;
        if (LanriBexApplication.getInstance().getPlayerRules() == null) {
            invalidRules = false;
        }
        if (!invalidRules) {
            fetchPlayerRules(context, true);
        } else {
            shareReferralCode(context);
        }
    }

    public void copyToClipboard(Context context, String data, String toastMessge) {
        ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(context.getString(R.string.copied_text), data));
        ToastUtils.showLongToast(context, toastMessge);
    }

    public static String getWifiIpAddress(Context context) {
        return Formatter.formatIpAddress(((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getIpAddress());
    }

    /**
     * Returns the first non-loopback IPv4 address in the order the interfaces and addresses are
     * listed, printing each address it checks to standard output. Any exception is logged, and
     * null comes back both then and when no address qualifies.
     */
    public String getDeviceIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                Enumeration<InetAddress> enumIpAddr = ((NetworkInterface) en.nextElement()).getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    System.out.println("ip1--:" + inetAddress);
                    System.out.println("ip2--:" + inetAddress.getHostAddress());
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.logError("IP Address", ex.toString());
        }
        return null;
    }

    /**
     * Marks Wi-Fi and mobile as connected by matching type names across all networks. Mobile takes
     * priority: when both are connected, the interface scan in getDeviceIpAddress wins over the
     * Wi-Fi address, and with neither connected the result is null.
     */
    public String getIpAddressForNetwork(Context context) {
        boolean connectedWifi = false;
        boolean connectedMobile = false;
        String ip = null;
        NetworkInfo[] activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getAllNetworkInfo();
        for (NetworkInfo networkInfo : activeNetworkInfo) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI") && networkInfo.isConnected()) {
                connectedWifi = true;
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE") && networkInfo.isConnected()) {
                connectedMobile = true;
            }
        }
        if (connectedWifi) {
            ip = getWifiIpAddress(context);
        }
        if (connectedMobile) {
            return getDeviceIpAddress();
        }
        return ip;
    }

    /**
     * Writes each profile field under the key the other helpers read. For example, alias and
     * referralLink feed shareReferralCode, mobile feeds the link-step checks, and the handle flags
     * feed shouldShowLinkSocial. clearSession removes the same keys, so a key added here has to be
     * added to its list too.
     */
    public void saveUserDetails(Context context, UserDetails userDetails) {
        AppPreferences.getInstance().putString(context, "userUniqueId", userDetails.getUserUniqueId());
        AppPreferences.getInstance().putString(context, "mobile", userDetails.getMobile());
        AppPreferences.getInstance().putString(context, "paytmNumber", userDetails.getPaytmNumber());
        AppPreferences.getInstance().putString(context, "avatar", userDetails.getAvatar());
        AppPreferences.getInstance().putString(context, "alias", userDetails.getAlias());
        AppPreferences.getInstance().putLong(context, "coinsUpdateNew", userDetails.getCoins());
        AppPreferences.getInstance().putInt(context, "gemsUpdated", userDetails.getGems());
        AppPreferences.getInstance().putFloat(context, "winnings", userDetails.getWinnings().floatValue());
        AppPreferences.getInstance().putBoolean(context, "hasFacebookHandle", userDetails.getHasFacebookHandle());
        AppPreferences.getInstance().putBoolean(context, "hasGoogleHandle", userDetails.getHasGoogleHandle());
        AppPreferences.getInstance().putInt(context, "hasMessages", userDetails.getMessage());
        AppPreferences.getInstance().putBoolean(context, "megaContestPlayed", userDetails.isMegaContestPlayed());
        AppPreferences.getInstance().putBoolean(context, "firstTeamCreated", userDetails.isFirstTeamCreated());
        AppPreferences.getInstance().putBoolean(context, "superleagueContestPlayed", userDetails.isSuperleagueContestPlayed());
        AppPreferences.getInstance().putString(context, "suggestedAlias", userDetails.getSuggestedAlias());
        // A response without a referral link leaves the link stored earlier in place.
        if (userDetails.getReferralLink() != null) {
            AppPreferences.getInstance().putString(context, "referralLink", userDetails.getReferralLink());
        }
        if (userDetails.getReferralLink() != null) {
            AppPreferences.getInstance().putString(context, "referredBy", userDetails.getReferredBy());
        }
        // A zero count keeps the earlier stored value instead of overwriting it.
        if (userDetails.getReferredCoin() != 0) {
            AppPreferences.getInstance().putInt(context, "referredCoin", userDetails.getReferredCoin());
        }
        AppPreferences.getInstance().putBoolean(context, "nthTeamCreated", userDetails.isNthTeamCreated());
    }

    /**
     * Signs the user out on this device: removes the stored authorization and the details
     * saveUserDetails stored; settings such as language and onboarding stay.
     */
    public static void clearSession(Context context) {
        String[] keys = {"authorization", "userUniqueId", "mobile", "paytmNumber", "avatar", "alias", "coinsUpdateNew",
                "gemsUpdated", "winnings", "hasFacebookHandle", "hasGoogleHandle", "hasMessages", "megaContestPlayed",
                "firstTeamCreated", "superleagueContestPlayed", "suggestedAlias", "referralLink", "referredBy",
                "referredCoin", "nthTeamCreated"};
        // A key missing from this list survives sign-out.
        for (String key : keys) {
            AppPreferences.getInstance().removeValue(context, key);
        }
    }

    // Shifts a time given in IST (UTC+5:30) into the device time zone.
    public long adjustToIst(long wrongMillis) {
        Calendar cal = Calendar.getInstance();
        // getOffset is evaluated at the shifted instant, so summer time is judged at the resulting
        // moment, not at the input.
        TimeZone tz = cal.getTimeZone();
        // Example: a device in UTC+1 during one hour of DST turns input T into T - 19800000 +
        // 3600000 + 3600000. Outside DST only the raw offset is added.
        return (wrongMillis - 19800000) + tz.getOffset(wrongMillis - 19800000);
    }

    /**
     * Hours are not wrapped at 24: 90061000 ms gives "25h 01m 01s", and hours of 100 or more print
     * in full.
     */
    public static String formatHoursMinutesSeconds(long millis) {
        long second = (millis / 1000) % 60;
        long minute = (millis / 60000) % 60;
        long hour = millis / 3600000;
        String hour_str = hour < 10 ? "0" + hour + "h" : hour + "h";
        String min_str = minute < 10 ? "0" + minute + "m" : minute + "m";
        String sec_str = second < 10 ? "0" + second + "s" : second + "s";
        return hour_str + " " + min_str + " " + sec_str;
    }

    public static String formatCountdown(long countdown) {
        long second = (countdown / 1000) % 60;
        long minute = (countdown / 60000) % 60;
        // Hours are padded to at least two digits but never wrapped: 3725000 ms is 3725 seconds,
        // giving 5 seconds, 62 % 60 = 2 minutes and 1 hour, so "01:02:05".
        return String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(countdown / 3600000), Long.valueOf(minute), Long.valueOf(second)});
    }

    /**
     * Below 10000 the number prints as is. From 10000 to 100000 it keeps one truncated decimal:
     * 12345 gives "12.3K", 12000 gives "12K" and 100000 gives "100K". Above that and below a
     * million it drops the decimal, so 123456 gives "123K". From a million up, 1250000 gives
     * "1.2M" and 1000000 gives "1M".
     */
    public static String formatCompactCount(long count) {
        if (count < 10000) {
            return "" + count;
        }
        if (count <= 100000) {
            long thousand = count / 1000;
            long remainder = (count % 1000) / 100;
            if (remainder == 0) {
                return thousand + "K";
            }
            return thousand + "." + remainder + "K";
        } else if (count < 1000000) {
            return (count / 1000) + "K";
        } else {
            long million = count / 1000000;
            long remainder = (count % 1000000) / 100000;
            if (remainder == 0) {
                return million + "M";
            }
            return million + "." + remainder + "M";
        }
    }

    public static String formatMatchTime(long startMillis) {
        SimpleDateFormat format = new SimpleDateFormat("d MMM");
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        // Field 6 is Calendar.DAY_OF_YEAR, and add rolls over into the next month or year as
        // needed.
        calendar.add(6, 1);
        Date tomorrow = calendar.getTime();
        // The today and tomorrow strings are taken before setTimeInMillis reuses the calendar for
        // the start time; reading them afterwards would give the match date instead.
        String todayAsString = format.format(today);
        String tomorrowAsString = format.format(tomorrow);
        AppLogger.logInfo("date ", "todayAsString = " + todayAsString);
        AppLogger.logInfo("date ", "tomorrowAsString = " + tomorrowAsString);
        calendar.setTimeInMillis(startMillis);
        String convertedDate = format.format(calendar.getTime());
        AppLogger.logInfo("date ", "convertedDate = " + convertedDate);
        String time = timeFormat.format(calendar.getTime());
        AppLogger.logInfo("date ", "convertedTime = " + time);
        // The comparison uses day and month text in the default locale and zone; a start tomorrow
        // at 19:30 gives "Tomorrow, 07:30 PM" in English.
        if (convertedDate.equalsIgnoreCase(todayAsString)) {
            return "Today, " + time;
        } else if (convertedDate.equalsIgnoreCase(tomorrowAsString)) {
            return "Tomorrow, " + time;
        } else {
            return convertedDate + ", " + time;
        }
    }

    public static String formatDate(long millis) {
        // Formats in the device's default time zone and locale.
        DateFormat format = new SimpleDateFormat("d MMM yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return format.format(calendar.getTime());
    }

    public static String takeLastChars(String data, int number) {
        // "9876543210" with 4 gives "3210", and a count at or beyond the length returns the whole
        // string. A negative count puts the start index past the end, so substring throws.
        return number >= data.length() ? data : data.substring(data.length() - number);
    }

    /**
     * Works like showCoachMark but lifts the popup by twice the anchor height. It shows nothing
     * once the activity is finishing, which avoids attaching a window to an activity that is going
     * away.
     */
    public void showCoachMarkTop(Context context, View anchorView, boolean isRightArrow, String content) {
        final PopupWindow popup = new PopupWindow(context);
        Activity activity = (AppCompatActivity) context;
        View layout = activity.getLayoutInflater().inflate(R.layout.coachmark_right_layout, null);
        LinearLayout mainLayout = (LinearLayout) layout.findViewById(R.id.main_layout);
        TextViewAvenirNextMedium title = (TextViewAvenirNextMedium) layout.findViewById(R.id.coach_mark_title);
        TextViewAvenirNextBold skip_text = (TextViewAvenirNextBold) layout.findViewById(R.id.got_it_button);
        title.setText(content);
        popup.setContentView(layout);
        popup.setHeight(-2);
        popup.setWidth(-2);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        if (!activity.isFinishing()) {
            if (isRightArrow) {
                mainLayout.setBackgroundResource(R.drawable.coachmark_left);
                popup.showAsDropDown(anchorView, 0, anchorView.getHeight() * -2);
            } else {
                mainLayout.setBackgroundResource(R.drawable.coachmark_right);
                popup.showAsDropDown(anchorView, 0, anchorView.getHeight() * -2);
            }
        }
        skip_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    /**
     * Opens the page without waiting for a result.
     */
    public void openWebPage(FragmentActivity context, String webviewUrl) {
        openWebPageWithResult(context, webviewUrl, false);
    }

    /**
     * Prefers a browser that supports Custom Tabs and falls back to WebViewActivity, which gets
     * the URL and the timespointallowed flag. In result mode both paths start for result with
     * request code 2008, which the calling activity sees in onActivityResult. Launch and security
     * errors are only printed, and a null activity does nothing.
     */
    public void openWebPageWithResult(FragmentActivity context, String webviewUrl, boolean isForResult) {
        if (context != null) {
            try {
                String packageName = findCustomTabsPackage(context);
                if (!TextUtils.isEmpty(packageName)) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setShowTitle(true);
                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.color_2d2542));
                    CustomTabsIntent customTabsIntent = builder.build();
                    // Pinning the package sends the intent straight to the browser found above, so
                    // no chooser appears.
                    customTabsIntent.intent.setPackage(packageName);
                    if (isForResult) {
                        // startActivityForResult does not go through launchUrl, so the URL has to
                        // be set on the intent by hand.
                        customTabsIntent.intent.setData(Uri.parse(webviewUrl));
                        context.startActivityForResult(customTabsIntent.intent, 2008);
                    } else {
                        customTabsIntent.launchUrl(context, Uri.parse(webviewUrl));
                    }
                } else {
                    Intent webviewIntent = new Intent(context, WebViewActivity.class);
                    webviewIntent.putExtra("timespointallowed", isForResult);
                    webviewIntent.putExtra("webviewurl", webviewUrl);
                    if (isForResult) {
                        context.startActivityForResult(webviewIntent, 2008);
                    } else {
                        context.startActivity(webviewIntent);
                    }
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (SecurityException sec) {
                sec.printStackTrace();
            }
        }
    }

    /**
     * Opens a page whose URL carries the stored authorization token in the app's own web view, so
     * that the token stays out of outside browsers, their history and other apps.
     */
    public static void openInAppWebView(Context context, String url) {
        // Puts the URL under the webUrl extra, the same key the fallback in openUrlInCustomTab
        // uses.
        context.startActivity(new Intent(context, WebViewSessionActivity.class).putExtra("webUrl", url));
    }

    /**
     * Uses the browser package named in the code when it is installed, otherwise the default
     * handler. When no activity can show the tab, it retries with a plain VIEW intent and swallows
     * any error from that retry.
     */
    public void openUrlInBrowser(Context context, String url) {
        if (context != null) {
            try {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setShowTitle(true);
                builder.setToolbarColor(ContextCompat.getColor(context, R.color.color_2d2542));
                CustomTabsIntent customTabsIntent = builder.build();
                if (AppUtils.isAppInstalled(context, "com.android.chrome")) {
                    customTabsIntent.intent.setPackage("com.android.chrome");
                }
                customTabsIntent.launchUrl(context, Uri.parse(url));
            } catch (ActivityNotFoundException e) {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e2) {
                }
                e.printStackTrace();
            } catch (SecurityException sec) {
                sec.printStackTrace();
            }
        }
    }

    /**
     * Launches like openUrlInBrowser, but when no activity can show the tab it opens
     * WebViewSessionActivity with the URL under webUrl, swallowing any error from that start.
     */
    public static void openUrlInCustomTab(Context context, String url) {
        if (context != null) {
            try {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setShowTitle(true);
                builder.setToolbarColor(ContextCompat.getColor(context, R.color.color_2d2542));
                CustomTabsIntent customTabsIntent = builder.build();
                if (AppUtils.isAppInstalled(context, "com.android.chrome")) {
                    customTabsIntent.intent.setPackage("com.android.chrome");
                }
                customTabsIntent.launchUrl(context, Uri.parse(url));
            } catch (ActivityNotFoundException e) {
                try {
                    Intent webviewIntent = new Intent(context, WebViewSessionActivity.class);
                    webviewIntent.putExtra("webUrl", url);
                    context.startActivity(webviewIntent);
                } catch (Exception e2) {
                }
                e.printStackTrace();
            } catch (SecurityException sec) {
                sec.printStackTrace();
            }
        }
    }

    public static int getStreakBonusCoins2(){
        // 1000 is returned until the rules are loaded, and the rules' value afterwards.
        int bonus=1000;
        if(getPlayerRules() != null)
            bonus=getPlayerRules().getStreakBonusCoins();
        return bonus;
    }

    /**
     * The 200 ms delay lets the edit text be laid out and focused before the keyboard is
     * requested. Flag 1 is the platform's SHOW_IMPLICIT. new Handler() binds to the calling
     * thread's Looper, so this must be called from a thread that has one, such as the main thread.
     */
    public void showKeyboard(final Context context, final AppCompatEditText editText) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(editText, 1);
            }
        }, 200L);
    }

    /**
     * Same as the other overload, with the delay given in milliseconds.
     */
    public void showKeyboard(final Context context, final AppCompatEditText editText, int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(editText, 1);
            }
        }, delay);
    }

    public static int parseScore(String score) {
        if (TextUtils.isEmpty(score)) {
            return 0;
        }
        // Drops the first character and every dot, so "x1.250" gives 1250. Null or empty input
        // gives 0; anything else that is not digits after that throws NumberFormatException.
        return Integer.parseInt(score.substring(1).replace(".", ""));
    }

    /**
     * Returns 0 when status and state are both empty. COMPLETED gives 5; CLOSED gives 7; any
     * status not listed gives 8, and so does LOCKED unless isEExclusive is set, when it stays 0.
     * Joinable or own contests then subtract 4.
     */
    public static int getMatchStatusCode(boolean joinable, String status, String state, boolean isEExclusive, boolean isMyContest) {
        if (TextUtils.isEmpty(status) && TextUtils.isEmpty(state)) {
            return 0;
        }
        int statusCode = 0;
        // Switching on a null status throws NullPointerException, so status must be non-null
        // whenever state has text.
        switch (status) {
            case "COMPLETED":
                statusCode = 5;
                break;
            case "PROGRESS":
            case "LIVE":
                if (isEExclusive) {
                    statusCode = -1;
                } else {
                    ContestStatus2 statusType = AppUtils.parseStatusType(state);
                    // A missing state or a DELAYED or OTHERS type gives 6, any other type gives 5;
                    // a joinable DELAYED match therefore ends at 2, while an isEExclusive one ends
                    // at -5.
                    statusCode = ((state == null || statusType == ContestStatus2.DELAYED) || statusType == ContestStatus2.OTHERS) ? 6 : 5;
                }
                break;
            case "LOCKED":
                if (!isEExclusive) {
                    statusCode = 8;
                }
                break;
            case "CLOSED":
                statusCode = 7;
                break;
            default:
                statusCode = 8;
                break;
        }
        if (joinable || isMyContest) {
            statusCode -= 4;
        }
        return statusCode;
    }

    /**
     * The query string starts with "?", so webUrl must not already carry one, and the token and
     * theme are appended as they are. A URL "W" with token "t" and theme "dark" gives
     * "W?handshake_token=t&theme=dark"; an empty token returns webUrl untouched, without the
     * theme.
     */
    public static String buildHandshakeUrl(String webUrl, String handshakeToken, String theme) {
        if (TextUtils.isEmpty(handshakeToken)) {
            return webUrl;
        }
        return webUrl + "?handshake_token=" + handshakeToken + "&theme=" + theme;
    }

    /**
     * The first positive amount among cash, coins and gems, checked in that order, wins. Cash
     * hides the icon, while coins and gems show their own icon. A null or empty list, or one with
     * no positive amount, leaves both views as they were.
     */
    public static void bindStreakPrize(Context context, TextView textView, ImageView imageView, List<StreakPrizeDto> list) {
        if (list != null && !list.isEmpty()) {
            if (findPrizeAmount(list, PrizeType.CASH.name()) > 0.0) {
                textView.setText(context.getString(R.string.rupee_amount_variable,
                        "" + (int) findPrizeAmount(list, PrizeType.CASH.name())));
                imageView.setVisibility(View.GONE);
            } else if (findPrizeAmount(list, PrizeType.COIN.name()) > 0.0) {
                textView.setText(AppUtils.formatAmount((long) findPrizeAmount(list, PrizeType.COIN.name())));
                imageView.setImageResource(R.drawable.coin);
                imageView.setVisibility(View.VISIBLE);
            } else if (findPrizeAmount(list, PrizeType.GEMS.name()) > 0.0) {
                textView.setText("" + (int) findPrizeAmount(list, PrizeType.GEMS.name()));
                imageView.setImageResource(R.drawable.assets_icon_gem_small);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the amount of the first entry whose prize name matches, ignoring case; later
     * duplicates are ignored, and 0 comes back when none matches.
     */
    private static double findPrizeAmount(List<StreakPrizeDto> list, String prize) {
        for (int i = 0; i < list.size(); i++) {
            if (prize.equalsIgnoreCase(list.get(i).getPrize())) {
                return list.get(i).getAmount();
            }
        }
        return 0;
    }

    /**
     * Joins every positive amount with ", " in the order cash, coins, gems; cash text, 100 coins
     * and 5 gems give "<cash text>, 100 coins, 5 gems". Coin and gem amounts are truncated to int.
     * A null or empty list gives "".
     */
    public static String formatPrizeSummary(Context context, List<StreakPrizeDto> list) {
        String prizeText = "";
        if (list == null || list.isEmpty()) {
            return prizeText;
        }
        if (findPrizeAmount(list, PrizeType.CASH.name()) > 0.0) {
            prizeText = context.getString(R.string.rupee_amount_variable,
                    "" + AppUtils.formatWholeOrDecimal(findPrizeAmount(list, PrizeType.CASH.name())));
        }
        if (findPrizeAmount(list, PrizeType.COIN.name()) > 0.0) {
            if (!TextUtils.isEmpty(prizeText)) {
                prizeText = prizeText + ", ";
            }
            prizeText = prizeText + ((int) findPrizeAmount(list, PrizeType.COIN.name())) + " coins";
        }
        if (findPrizeAmount(list, PrizeType.GEMS.name()) <= 0.0) {
            return prizeText;
        }
        if (!TextUtils.isEmpty(prizeText)) {
            prizeText = prizeText + ", ";
        }
        return prizeText + ((int) findPrizeAmount(list, PrizeType.GEMS.name())) + " gems";
    }

    public static String formatDecimal(float value) {
        // Keeps at most one decimal, rounding half-even, and drops ".0": 2.0 gives "2" and 2.25
        // gives "2.2". The decimal separator follows the default locale.
        return new DecimalFormat("0.#").format((double) value);
    }

    public static double percentage(long value, long total) {
        // value * 100 is computed in long before the double division: 25 of 200 gives 12.5. A
        // total of 0 gives Infinity, or NaN when the value is also 0.
        return (double) (value * 100) / total;
    }

    /**
     * Blocks while the ID is looked up, so it belongs off the main thread, where loadAdvertisingId
     * runs it. Each of the three caught failures leaves the fallback "defaultAdvertisingId".
     */
    public String fetchAdvertisingId(Context context) {
        String advertisingId = "defaultAdvertisingId";
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            advertisingId = adInfo.getId();
            AppLogger.logInfo("AdvertisingIdClient", "getIdThread id = " + advertisingId);
        } catch (IOException exception) {
        } catch (GooglePlayServicesRepairableException exception2) {
        } catch (GooglePlayServicesNotAvailableException exception3) {
        }
        return advertisingId;
    }

    public static String decodeBase64(String data) {
        String decodeString = "";
        try {
            // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException from
            // decode, which is not caught here.
            byte[] bytesData = Base64.decode(data, 0);
            decodeString = new String(bytesData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodeString;
    }

    // Enables TLS 1.2 on API levels 16 to 21.
    public static OkHttpClient.Builder enableTls12(OkHttpClient.Builder builder) {
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 22) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, null, null);
                // Tls12SocketFactory wraps the factory of the TLSv1.2 context initialised above
                // with the default key managers, trust managers and random source.
                builder.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()));
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build();
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                // MODERN_TLS limited to TLS 1.2 comes first. COMPATIBLE_TLS is kept as another
                // allowed spec, and CLEARTEXT keeps plain http URLs allowed.
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(specs);
            } catch (Exception exc) {
                // Errors are only logged, and the builder is returned either way.
                AppLogger.logErrorWithException("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }
        return builder;
    }
}
