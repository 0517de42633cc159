/*
 * Static helpers for a fantasy sports app: they read settings from the player rules with built-in
 * fallbacks, load and refresh those rules, build web URLs that carry language and theme query
 * parameters, format numbers, dates and countdowns, map server status strings to enums, and handle
 * small view and system tasks. Most getters call AppUtils2.getPlayerRules() on every call and
 * return a fixed default when that is null or the field is blank, so they can run before any rules
 * arrive. fetchPlayerRules fills those rules: it publishes the stored copy first, then replaces it
 * with the network copy, refreshes the cached splash image and saves the result. The only state
 * shared across calls is the rules object held by the application and the values kept in
 * AppPreferences.
 */
package com.lanribex.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.activities.LeaderBoardActivityKt;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.enums.PrizeType;
import com.lanribex.listeners.RulesCallback;
import com.lanribex.models.ContestListKt.AdTypeResponse;
import com.lanribex.models.ContestListKt.PrizeValueInfo;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.PowerUps;
import com.lanribex.models.appslist.AppDetails;
import com.lanribex.models.fantasyhome.RealTimesDBConfigHome;
import com.lanribex.models.fantasyhomeKt.FantasyHomeModel;
import com.lanribex.models.fantasyhomeKt.HomeModel;
import com.lanribex.models.offers.OfferCurrency;
import com.lanribex.models.rules.AdCoolDownInfo;
import com.lanribex.models.rules.PlayerRules;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.squareup.picasso.Picasso;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Every member is static, and the only field is the preference key constant, so no call depends on
 * an instance or on calling order, except where a method reads the shared player rules.
 */
public class AppUtils {

    public static int getMobileLinkBonus2() {
        return (AppUtils2.getPlayerRules() != null ? AppUtils2.getPlayerRules().getMobileLinkBonus() : 0);
    }

    public static String getWelcomeBonusLabel() {
        // With no rules, or a welcome bonus of zero, the label is empty. Otherwise the count gets
        // a plus sign and locale grouping, so 5000 becomes "+5,000" in an English locale.
        return (AppUtils2.getPlayerRules() != null && AppUtils2.getPlayerRules().getWelcomeBonusCoins() != 0) ? "+" + AppUtils.formatNumberWithSeparators(AppUtils2.getPlayerRules().getWelcomeBonusCoins()) : "";
    }

    public static int getTotalCredits2() {
        // getTotalCredits is null-checked as a boxed value, so a rules object that lacks the field
        // falls back to 1000, the same as having no rules at all.
        return (AppUtils2.getPlayerRules() != null && AppUtils2.getPlayerRules().getTotalCredits() != null ? AppUtils2.getPlayerRules().getTotalCredits() : 1000);
    }

    public static int getAutoPickMinPlayers() {
        // Without rules the auto-pick range defaults to 3 players here and 8 in
        // getAutoPickMaxPlayers. Both read the same rules object, so they agree when rules are
        // present.
        return (AppUtils2.getPlayerRules() != null ? AppUtils2.getPlayerRules().getAutoPickMinPlayer() : 3);
    }

    public static int getAutoPickMaxPlayers() {
        return (AppUtils2.getPlayerRules() != null ? AppUtils2.getPlayerRules().getAutoPickMaxPlayer() : 8);
    }

    public static String getTeamShareDefaultMessage2() {
        // hasText treats null and "" as missing, so a blank message in the rules falls back to the
        // fixed text. A message made only of spaces still counts as text and is returned as is.
        return (AppUtils2.getPlayerRules() != null && hasText(AppUtils2.getPlayerRules().getTeamShareDefaultMessage()) ? AppUtils2.getPlayerRules().getTeamShareDefaultMessage() : "Here are my best 11 picks for this match.");
    }

    public static String getArticleUrl() {
        return (AppUtils2.getPlayerRules() != null && hasText(AppUtils2.getPlayerRules().getArticleURL()) ? AppUtils2.getPlayerRules().getArticleURL() : "https://app.example/fantasy-league");
    }

    public static String getMerchandiseUrl() {
        return (AppUtils2.getPlayerRules() != null && hasText(AppUtils2.getPlayerRules().getMerchandiseURL()) ? AppUtils2.getPlayerRules().getMerchandiseURL() : "https://app.example/account/save-address");
    }

    public static String getSuperTeamName2() {
        return (AppUtils2.getPlayerRules() != null && hasText(AppUtils2.getPlayerRules().getSuperTeamName()) ? AppUtils2.getPlayerRules().getSuperTeamName() : "SUPER TEAM");
    }

    /**
     * Preference key that holds the URL of the last splash image Picasso prefetched successfully,
     * or "" once the rules carry no splash image.
     */
    public static final String promoSplashUrl = "promoSplashUrl";


    /**
     * Keeps the stored splash URL in step with the rules. An empty splash clears the key, while a
     * new URL is prefetched into Picasso's cache and recorded only after the download succeeds.
     */
    public static void cacheSplashImage() {

        // This branch runs only when rules exist and their splash URL is null or empty. It writes
        // "" and returns, so the key no longer names any image.
        if (AppUtils2.getPlayerRules() != null && TextUtils.isEmpty(AppUtils2.getPlayerRules().getSplashImage())) {
            AppPreferences.getInstance().putString(LanriBexApplication.Companion.getAppContext(), promoSplashUrl, "");
            return;
        }

        // The stored value can be null on first run. equalsIgnoreCase(null) returns false, so the
        // first non-null splash URL always triggers a fetch.
        String imageUrl = AppPreferences.getInstance().getStringOrNull(LanriBexApplication.Companion.getAppContext(), promoSplashUrl);

        // The comparison ignores case, so a URL that differs from the stored one only in letter
        // case counts as already cached and is not fetched again.
        if (AppUtils2.getPlayerRules().getSplashImage() != null && !AppUtils2.getPlayerRules().getSplashImage().equalsIgnoreCase(imageUrl)) {

            // fetch() downloads into Picasso's cache without a target view. Because the key is
            // written only in onSuccess, a failed download leaves the old URL stored and the next
            // call tries again.
            Picasso.get().load(AppUtils2.getPlayerRules().getSplashImage()).fetch(new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    // The splash URL is read again from the rules when the download completes, not
                    // captured at request time. If the rules are replaced mid-download, the key
                    // records the newer rules' URL.
                    AppPreferences.getInstance().putString(LanriBexApplication.Companion.getAppContext(), promoSplashUrl,
                            AppUtils2.getPlayerRules().getSplashImage());
                }

                @Override
                public void onError(Exception e) {

                }
            });

        }
    }

    /**
     * When no rules are in memory, the stored copy from PlayerRulesStore is loaded and set on the
     * application before the URL is read, so this works before any network fetch. It returns ""
     * when neither source has a URL.
     */
    public static String getPredictionHomeUrl(Context mContext) {

        PlayerRules rules;

        if (AppUtils2.getPlayerRules() == null) {
            rules = PlayerRulesStore.companion.retrievePlayerRules(mContext);
            LanriBexApplication.getInstance().setPlayerRules(rules);
        }

        return (AppUtils2.getPlayerRules() != null && hasText(AppUtils2.getPlayerRules().getPredictionHomeURL()) ? AppUtils2.getPlayerRules().getPredictionHomeURL() : "");

    }

    /**
     * arViewWebUrl and articleUrl are joined directly with no separator, so one of them must
     * supply the slash. All values are appended as given, with no URL encoding.
     */
    public static String getArticleUrlWithTheme(final String arViewWebUrl, String articleUrl, String lang, String theme) {

        StringBuilder builder = new StringBuilder();
        builder.append(arViewWebUrl).append(articleUrl);
        builder.append("?lang=").append(lang);
        // Append theme
        builder.append("&theme=").append(theme);

        AppLogger.info("buildArticlelUrl", builder.toString());

        return builder.toString();
    }

    /**
     * The slug is built from the match. For id 42, aliases IND and AUS and the tournament "World
     * Cup", the result is base + "/42-IND-vs-AUS-World-Cup/articles?lang=en&theme=dark". Only
     * spaces in the tournament name are replaced.
     */
    public static String getArticleUrl(final String arViewWebUrl, Match matchData, String lang, String theme) {

        StringBuilder builder = new StringBuilder();
        builder.append(arViewWebUrl).append("/").append(matchData.getId()).append("-");
        builder.append(matchData.getTeam1().getAlias()).append("-vs-");
        builder.append(matchData.getTeam2().getAlias()).append("-");
        builder.append(matchData.getTournamentName().replace(" ", "-")).append("/articles");

        builder.append("?lang=").append(lang);
        // Append theme
        builder.append("&theme=").append(theme);

        AppLogger.info("buildArticlelUrl", builder.toString());

        return builder.toString();
    }

    /**
     * The token goes in the uuid parameter next to matchId. The order of the query parameters is
     * fixed by the order of these appends.
     */
    public static String getPredictionUrl(final String predictionWebUrl, Match matchData, String lang, String token, String theme) {

        StringBuilder builder = new StringBuilder();

        builder.append(predictionWebUrl);
        builder.append("?matchId=").append(matchData.getId());
        builder.append("&uuid=").append(token);
        builder.append("&lang=").append(lang);
        // Append theme
        builder.append("&theme=").append(theme);
        AppLogger.info("predictionwebUrl", builder.toString());

        return builder.toString();
    }

    /**
     * Same shape as getPredictionUrl but without matchId, so uuid becomes the first parameter and
     * takes the "?".
     */
    public static String getPredictionWebHomeUrl(final String predictionWebUrl, String lang, String token, String theme) {
        StringBuilder builder = new StringBuilder();
        builder.append(predictionWebUrl);
        builder.append("?uuid=").append(token);
        builder.append("&lang=").append(lang);
        builder.append("&theme=").append(theme);
        AppLogger.info("predictionwebHomeUrl", builder.toString());
        return builder.toString();
    }


    /**
     * Removes .00 or .0 from the end of the string.
     *
     * @param amount -> amount in string format
     */
    public static String removeTrailingZeros(String amount) {
        // Null and "" both produce "" through the else branch, so callers never get null back.
        if (!TextUtils.isEmpty(amount)) {
            try {
                // if amount ends with ".00"
                if (amount.endsWith(".00")) {
                    // The ".00" case is checked first because running the ".0" replacement on
                    // "25.00" would leave "250". This branch turns "25.00" into "25".
                    return amount.replace(".00", "");
                }
                //if amount ends with ".0"
                else if (amount.endsWith(".0")) {
                    // Reached only for strings ending in ".0", so "25.0" becomes "25". A value
                    // such as "2.5" matches neither case and is returned unchanged.
                    return amount.replace(".0", "");
                } else
                    return amount;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            amount = "";
        }
        return amount;
    }

    /**
     * Converts the *Contest Status* text from response to enum object used in the app.
     *
     * @param matchStatus
     */
    public static ContestStatus2 parseMatchStatusSafe(String matchStatus) {

        if (null == matchStatus) {
            return null;
        }

        ContestStatus2 status = null;
        // Matching ignores case, and text matching none of the six codes leaves status null, the
        // same result as null input.
        if (matchStatus.equalsIgnoreCase("OPEN"))
            status = ContestStatus2.OPEN;
        else if (matchStatus.equalsIgnoreCase("LOCKED"))
            status = ContestStatus2.LOCKED;
        else if (matchStatus.equalsIgnoreCase("LIVE"))
            status = ContestStatus2.LIVE;
        else if (matchStatus.equalsIgnoreCase("PROGRESS"))
            status = ContestStatus2.PROGRESS;
        else if (matchStatus.equalsIgnoreCase("COMPLETED"))
            status = ContestStatus2.COMPLETED;
        else if (matchStatus.equalsIgnoreCase("CLOSED"))
            status = ContestStatus2.CLOSED;
        return status;
    }

    public static String formatDateMillis(long millis, String format) {

        // A new formatter per call uses the caller's pattern with the default locale and time
        // zone, and shares no SimpleDateFormat state between threads.
        DateFormat formatter = new SimpleDateFormat(format);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);

        return formatter.format(calendar.getTime());
    }

    public static String formatDateDisplay(String dateStr) {

        String convertedDate = "";

        try {
            if (null == dateStr) {
                return "";
            }
            // Only the part before the first 'T' is kept, so an ISO timestamp "yyyy-MM-ddT..." is
            // reduced to its date. Input with no 'T' is parsed whole.
            String datePart = dateStr.split("T")[0];
            AppLogger.debug("valid", datePart);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            Date date = format.parse(datePart);

            // The same formatter is switched to the output pattern, turning the parsed date into a
            // form such as "05 Mar" style day, short month name and four-digit year.
            format.applyPattern("dd MMM yyyy");
            convertedDate = format.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the raw input is returned unchanged, so the caller always gets a
            // displayable string.
            convertedDate = dateStr;
        }

        return convertedDate;

    }

    public static String formatCountdownHms(long millis) {

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;

        // Hours are not wrapped at 24. 3,723,000 ms gives "01h 02m 03s", and 90,000,000 ms gives
        // "25h 00m 00s".
        long elapsedHours = millis / hoursInMilli;
        millis = millis % hoursInMilli;

        long elapsedMinutes = millis / minutesInMilli;
        millis = millis % minutesInMilli;

        long elapsedSeconds = millis / secondsInMilli;


        String hours, minutes, seconds;

        hours = (elapsedHours < 10) ? ("0" + elapsedHours + "h") : (elapsedHours + "h");
        minutes = (elapsedMinutes < 10) ? ("0" + elapsedMinutes + "m") : (elapsedMinutes + "m");
        seconds = (elapsedSeconds < 10) ? ("0" + elapsedSeconds + "s") : (elapsedSeconds + "s");


        return hours + " " + minutes + " " + seconds;

    }

    /**
     * Callers must pass at least one full day, which formatTimeLeft checks, because the hour count
     * is reduced modulo 24 times the day count.
     */
    public static String formatCountdownDays(long millis) {
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = millis / daysInMilli;

        long elapsedHours = millis / hoursInMilli;
        // Total hours minus the whole days' hours. For 90,061,000 ms: days = 1, hours = 25 % 24 =
        // 1, and minutes = 1501 % 60 = 1, giving "1d 01h 01m". Seconds are dropped.
        elapsedHours = elapsedHours % (24 * elapsedDays);

        long elapsedMinutes = millis / minutesInMilli;
        elapsedMinutes = elapsedMinutes % 60;


        String days;
        String hours, minutes;

        days = elapsedDays + "d";
        hours = (elapsedHours < 10) ? ("0" + elapsedHours + "h") : (elapsedHours + "h");
        minutes = (elapsedMinutes < 10) ? ("0" + elapsedMinutes + "m") : (elapsedMinutes + "m");


        return days + " " + hours + " " + minutes;
    }

    /**
     * Formats millis as hh:mm:ss
     */
    /**
     * With showDays, formatCountdownDays while a full day remains, else formatCountdownHms;
     * without it formatClockTime (the create-team countdown).
     */
    public static String formatTimeLeft(long millis, boolean showDays) {
        if (!showDays) {
            return formatClockTime(millis);
        }
        // 90,061,000 ms has one whole day, so it gives "1d 01h 01m", while 3,723,000 ms has zero
        // days and gives "01h 02m 03s".
        return millisToDaysCount(millis) > 0 ? formatCountdownDays(millis) : formatCountdownHms(millis);
    }

    public static String formatClockTime(long millis) {
        long seconds = millis / 1000;
        long secs = seconds % 60;
        long mins = (seconds / 60) % 60;
        long time = seconds / 3600;

        // Seconds and minutes wrap, but hours do not. 3,723,000 ms becomes "01:02:03", and 100
        // hours becomes "100:00:00".
        return String.format("%02d:%02d:%02d", time, mins, secs);
    }

    /**
     * return number in comma separated format .
     * For example 100000 gets returned as 1,00,000 or 100,000 based on choosen locale
     *
     * @param number
     */
    public static String formatNumberWithSeparators(int number) {

        String formattedNumber;

        try {
            // Grouping follows the default locale, so 100000 can read "100,000" or "1,00,000". If
            // formatting throws, the plain digits are used.
            formattedNumber = NumberFormat.getNumberInstance(Locale.getDefault()).format(number);
        } catch (Exception ex) {
            ex.printStackTrace();
            formattedNumber = String.valueOf(number);
        }

        return formattedNumber;
    }

    public static String getOrdinalSuffix(int value) {
        String[] suffixes = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        // 11, 12 and 13 (and 111, 112 and so on) take "th" before the last-digit table is used, so
        // 112 gives "th" while 22 gives "nd". value % 10 indexes the table, so the value must be
        // non-negative.
        switch (value % 100) {
            case 11:
            case 12:
            case 13:
                return "th";
            default:
                return suffixes[value % 10];
        }
    }

    /**
     * Returns the number with its ordinal suffix, e.g. 1st, 2nd
     *
     * @param number
     */
    public static String getOrdinalNumber(int number) {
        String ordinalSuffix;

        // Same rule as getOrdinalSuffix, with the number prepended: 23 gives "23rd", 13 gives
        // "13th" and 101 gives "101st".
        int hundredRemainder = number % 100;

        if (hundredRemainder == 11 || hundredRemainder == 12 || hundredRemainder == 13) {

            ordinalSuffix = "th";

        } else {

            String suffixes[] = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};

            int orDigit = number % 10;
            ordinalSuffix = suffixes[orDigit];
        }

        return String.valueOf(number) + ordinalSuffix;
    }

    /***
     * Splits the space separated names and captializes the first letters of each .
     * @param title
     */
    public static String toTitleCase(String title) {

        // Null input gives null, not "".
        if (title == null) return null;

        StringBuilder builder = new StringBuilder(title.length());

        // The text is split on single spaces, and runs of spaces produce empty tokens, which are
        // skipped.
        String[] words = title.split(" ");

        for (String word : words) {

            if (word.isEmpty()) continue;

            builder.append(Character.toUpperCase(word.charAt(0)));
            // The rest of each word is lowercased and words are appended with no separator, so
            // "hello WORLD" becomes "HelloWorld".
            builder.append(word.substring(1).toLowerCase());

        }
        return builder.toString();
    }

    public static String getOfferShareUrl() {
        return (AppUtils2.getPlayerRules() != null && hasText(AppUtils2.getPlayerRules().getOfferShareURL()) ? AppUtils2.getPlayerRules().getOfferShareURL() : "https://short.example/_gems");
    }

    public static String getPredictionName2() {
        return (AppUtils2.getPlayerRules() != null && hasText(AppUtils2.getPlayerRules().getPredictionName()) ? AppUtils2.getPlayerRules().getPredictionName() : "Prediction");
    }

    public static String getPredictionUrl() {
        return (AppUtils2.getPlayerRules() != null && hasText(AppUtils2.getPlayerRules().getPredictionURL()) ? AppUtils2.getPlayerRules().getPredictionURL() : "https://app.example/static/pred");
    }

    public static String getReferralCoinValue() {
        // The int from the rules becomes a string by concatenation. The "12" fallback applies only
        // when there are no rules at all, not when the value is zero.
        return (AppUtils2.getPlayerRules() != null ? "" + AppUtils2.getPlayerRules().getReferralCoinVal() : "12");
    }


    public static String getReferralCoinText() {
        return getReferralCoinValue();
    }


    /**
     * The raised referral reward of an offer; "0" (no offer) when there are no rules.
     */
    public static String getBoostedReferralReward() {
        return (AppUtils2.getPlayerRules() != null ? "" + AppUtils2.getPlayerRules().getReferralCoinOffer() : "0");
    }


    public static String getReferralInviteeCoins() {
        return (AppUtils2.getPlayerRules() != null ? "" + AppUtils2.getPlayerRules().getReferralInviteeCoin() : "12");
    }


    public static String getSaveStreakCoins() {
        return (AppUtils2.getPlayerRules() != null ? "" + AppUtils2.getPlayerRules().getSaveStreakCoin() : "12");
    }

    public static int getSocialAccountLinkBonus2() {
        return (AppUtils2.getPlayerRules() != null ? AppUtils2.getPlayerRules().getSocialAccountLinkBonus() : 10);
    }


    public static String getTimesPointUrl2() {
        // An empty string, not null, signals that no rules or no URL are available.
        return (AppUtils2.getPlayerRules() != null && hasText(AppUtils2.getPlayerRules().getTimesPointUrl()) ? AppUtils2.getPlayerRules().getTimesPointUrl() : "");
    }


    public static String getBaseUrl() {
        return AppUtils2.atBaseUrl("https://app.example/");
    }

    public static boolean isAppInstalled(Context pContext, String pPackageName) {

        PackageManager pm = pContext.getPackageManager();

        try {

            // Flags 0 ask only for basic info. A missing package raises NameNotFoundException,
            // which is the only way this returns false.
            pm.getApplicationInfo(pPackageName, 0);

            // If package is available return true.
            return true;

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Gathers the packages that own a launcher activity, leaving out any whose name starts with
     * "com.android". An app with several launcher activities is added once per activity, so the
     * set keeps distinct entries only as far as AppDetails equality allows.
     */
    public static HashSet<AppDetails> getLaunchableApps(Context context) {
        HashSet<AppDetails> launchableList = new HashSet<>();
        try {
            long installTime;

            PackageManager pm = context.getPackageManager();

            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> installedApps = pm.queryIntentActivities(mainIntent, 0);

            for (ResolveInfo installedApp : installedApps) {

                // Entries without activity info or a package name are skipped rather than added as
                // empty details.
                if (installedApp == null || installedApp.activityInfo == null ||
                        TextUtils.isEmpty(installedApp.activityInfo.packageName)) {
                    continue;
                }

                // Skip system packages
                if (installedApp.activityInfo.packageName.startsWith("com.android")) {
                    continue;
                }

                AppDetails launchableApp = new AppDetails();

                launchableApp.setPackageId(installedApp.activityInfo.packageName);
                // The app is added before the install-time lookup, so it stays in the set even if
                // that lookup throws.
                launchableList.add(launchableApp);

                // The install time is only logged. If getPackageInfo throws, the catch ends the
                // whole loop and the set gathered so far is returned.
                installTime = pm.getPackageInfo(installedApp.activityInfo.packageName, PackageManager.GET_PERMISSIONS).firstInstallTime;
                AppLogger.debug("InstallTime", "" + installTime);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return launchableList;
    }

    public static float dpToPx(float valueInDp, Context context) {

        Resources resources = context.getResources();

        DisplayMetrics metrics = resources.getDisplayMetrics();

        // densityDpi / 160 is the scale factor, so 16 dp on a 480 dpi screen gives 16 × 3 = 48 px.
        return valueInDp * (metrics.densityDpi / 160f);
    }

    public static LeagueType parseLeagueType(String code) {
        // Matching ignores case, and any code that is not one of the four named types falls back
        // to MEGACONTEST.
        if (code.equalsIgnoreCase("PRIVATE")) {
            return LeagueType.PRIVATE;
        } else if (code.equalsIgnoreCase("SUPERLEAGUE")) {
            return LeagueType.SUPERLEAGUE;
        } else if (code.equalsIgnoreCase("P2PLEAGUE")) {
            return LeagueType.P2PLEAGUE;

        } else if (code.equalsIgnoreCase("CELEBRITYLEAGUE")) {
            return LeagueType.CELEBRITYLEAGUE;

        } else {
            return LeagueType.MEGACONTEST;
        }
    }

    /**
     * Copies the text passed to clipboard
     *
     * @param text     The text to be copied
     * @param toastMsg Message to be shown.
     */
    public static void copyToClipboard(Context context, String text, String toastMsg) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label comes from the copied_text string resource. The toast is shown after the
        // clip is set.
        ClipData clipData = ClipData.newPlainText(context.getString(R.string.copied_text), text);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.showLongToast(context, toastMsg);
    }

    public static boolean hasText(String txt) {
        // Only null and "" count as empty, so a string of spaces returns true.
        return null != txt && !txt.equalsIgnoreCase("");
    }

    /**
     * Asks Play for update info asynchronously and starts the immediate update flow only when an
     * update is available and immediate type is allowed. The context must be an Activity because
     * it is cast for the flow.
     */
    public static void requestInAppUpdate(Context context) {

        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener((OnSuccessListener<AppUpdateInfo>) resultInfo -> {

            // 2: update available, 1: immediate update
            if (resultInfo.updateAvailability() == 2 && resultInfo.isUpdateTypeAllowed(1)) {

                try {
                    // Request code 100 identifies the update flow's result in the activity's
                    // onActivityResult. A failed intent send is only printed.
                    appUpdateManager.startUpdateFlowForResult(resultInfo, 1, (Activity) context, 100);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Returns the 32-byte SHA-256 digest of msg as encoded by String.getBytes() with the default
     * charset. The result is null only when no MessageDigest could be obtained.
     */
    public static byte[] hashSha256(String msg) {
        byte[] returnVal = null;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.reset();
            md.update(msg.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (md != null)
            returnVal = md.digest();
        return returnVal;
    }

    /**
     * @param contestStatusText as String
     * @return ContestStatus2 or null
     */
    public static ContestStatus2 parseStatusType(String contestStatusText) {

        // return null if contest status is empty
        if (!AppUtils.hasText(contestStatusText))
            return null;

        // match contest status
        if (contestStatusText.equalsIgnoreCase("Delayed")) {
            // Matching ignores case. Blank input gives null and any other unknown text gives
            // OTHERS, which differs from parseMatchStatus, where unknown codes give null.
            return ContestStatus2.DELAYED;
        } else if (contestStatusText.equalsIgnoreCase("Locked")) {
            return ContestStatus2.LOCKED;
        } else if (contestStatusText.equalsIgnoreCase("Live")) {
            return ContestStatus2.LIVE;
        } else if (contestStatusText.equalsIgnoreCase("NO RESULT")) {
            return ContestStatus2.NO_RESULT;
        } else if (contestStatusText.equalsIgnoreCase("Result")) {
            return ContestStatus2.RESULT;
        } else if (contestStatusText.equalsIgnoreCase("Open")) {
            return ContestStatus2.OPEN;
        } else
            return ContestStatus2.OTHERS;
    }

    public static Dialog showReferralCodeDialog(Context context) {
        // The dialog is shown before it is returned, so the caller owns dismissing it.
        final Dialog progressDialog = new Dialog(context, R.style.ProgressDialog);
        progressDialog.setContentView(R.layout.enter_referral_code_dialog);
        // The window size is set after the content view, giving full width and only as much height
        // as the layout needs.
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * @param contestResultText result text from the response
     * @return the matching ContestOutcome, NA otherwise
     */
    public static AppUtils2.ContestOutcome parseContestResult(String contestResultText) {

        // return NA if contest result text is null
        if (null == contestResultText)
            return AppUtils2.ContestOutcome.NA;

        // match contest result text
        if (contestResultText.equalsIgnoreCase("WINNING")) { // contest result is win
            // Null and any text other than WINNING or REFUND (case-insensitive) give NA, so this
            // never returns null.
            return AppUtils2.ContestOutcome.WINNING;
        } else if (contestResultText.equalsIgnoreCase("REFUND")) { // contest result is refund
            return AppUtils2.ContestOutcome.REFUND;
        } else { // return other type - NA
            return AppUtils2.ContestOutcome.NA;
        }
    }

    /**
     * @param contestStatus as ContestStatus2
     * @param teamGroup     as String
     */
    public static String buildPlayedOrPlayingLabel(Context mContext, ContestStatus2 contestStatus, String teamGroup) {
        // build the label based on match status
        String playedOrPlayingLabel = (contestStatus == ContestStatus2.CLOSED)
                ? teamGroup + " " + mContext.getString(R.string.played_only_text)
                : teamGroup + " " + mContext.getString(R.string.playing_only_text);

        // Only CLOSED selects the "played" text. Every other status, including null and COMPLETED,
        // gives the "playing" text after the team group and a space.
        return playedOrPlayingLabel;
    }

    /***
     * Obtains the theme set by user
     * @param mContext
     */
    public static String getThemePreference(Context mContext) {

        // "default" is returned when the user has never picked a theme.
        final String theme = AppPreferences.getInstance().getStringWithDefault(mContext, "themePrefs", "default");
        return theme;

    }

    /**
     * Obtains the language set by user
     *
     * @param mContext
     */
    public static String getLanguagePreference(Context mContext) {
        final String language = AppPreferences.getInstance().getStringValue(mContext, "languagePrefs");
        return language;
    }

    public static List<String> getSupportedLanguageNames() {

        // Index-aligned with getSupportedLanguageCodes: position 0 is English/"en" and position 1
        // is Hindi/"hi", so both lists must change together.
        List<String> languages = new ArrayList<>();
        languages.add("English");
        languages.add("हिंदी");
        return languages;

    }

    public static List<String> getSupportedLanguageCodes() {

        List<String> languages = new ArrayList<>();
        languages.add("en");
        languages.add("hi");
        return languages;

    }

    /**
     * Checks if the collection is null or has no elements
     *
     * @param collection
     */
    public static boolean isEmptyCollection(Collection collection) {
        // Null-safe, so a missing list and an empty one are treated alike.
        return collection == null || collection.isEmpty();
    }


    /**
     * Creates and returns the fantasy leaderBoard intent
     *
     * @param context
     * @param contestId
     * @param LeagueType
     * @param isCumulativeContest
     */
    public static Intent buildLeaderBoardIntent(Context context, String contestId, String LeagueType, boolean isCumulativeContest) {

        // These three extra keys are what the started screen receives, so renaming any key changes
        // what that screen can read.
        Intent intent = new Intent(context, LeaderBoardActivityKt.class);
        intent.putExtra("contestId", contestId);
        intent.putExtra("leagueType", LeagueType);
        intent.putExtra("isCumulativeContest", isCumulativeContest);
        return intent;
    }

    /**
     * Two default windows, in order: the first has a 0-minute cooldown and a reward count of 30,
     * and the second has a 1-minute cooldown with a reward count of Long.MAX_VALUE, which sets no
     * practical cap.
     */
    public static ArrayList<AdCoolDownInfo> getDefaultAdCooldownWindows() {

        final ArrayList<AdCoolDownInfo> adCooldownInfoArrayList = new ArrayList<>();
        final AdCoolDownInfo firstAdCooldownWindow = new AdCoolDownInfo();
        firstAdCooldownWindow.setCoolDownTimeInMinutes(0L);
        firstAdCooldownWindow.setRewardCount(30L);

        final AdCoolDownInfo secondAdCooldownWindow = new AdCoolDownInfo();
        secondAdCooldownWindow.setCoolDownTimeInMinutes(1L);
        secondAdCooldownWindow.setRewardCount(Long.MAX_VALUE);

        adCooldownInfoArrayList.add(firstAdCooldownWindow);
        adCooldownInfoArrayList.add(secondAdCooldownWindow);
        return adCooldownInfoArrayList;
    }

    public static ArrayList<AdCoolDownInfo> getAdCooldownWindows2() {
        // A non-null list from the rules is used even when it is empty. The defaults apply only
        // when there are no rules or no list.
        return (AppUtils2.getPlayerRules() != null && AppUtils2.getPlayerRules().getAdCooldownWindows() != null ?
                AppUtils2.getPlayerRules().getAdCooldownWindows() : getDefaultAdCooldownWindows());
    }

    /**
     * The callback can fire twice: first from the stored copy, then again after a 200 response or
     * a transport failure. A non-200 response triggers no second call, and with nothing stored and
     * a failed request, failure is reported twice.
     */
    public static void fetchPlayerRules(Context mContext, final RulesCallback callback) {

        AppLogger.info("SharedPrefrence", "hitPlayerRulesApi");

        // Stored rules are published and reported at once, marked as not from the network, so
        // screens can start before the request completes.
        PlayerRules playerRules = PlayerRulesStore.companion.retrievePlayerRules(mContext);
        if (null == playerRules)
            callback.playerRulesAPICallFailure();
        else {
            playerRules.setDataFromNetwork(false);
            LanriBexApplication.getInstance().setPlayerRules(playerRules);
            callback.playerRulesAPICallSuccess();

        }

        AppLogger.info("SharedPrefrence", "hitPlayerRulesApi below");
        // The request uses the config client built on AppUtils2's image base URL and the path from
        // getPlayerRulesUrl.
        Retrofit retrofit = RetrofitClient.getClientForConfig(AppUtils2.getImageBaseUrl());
        RetrofitApiInterface request = retrofit.create(RetrofitApiInterface.class);

        final String params = AppUtils2.getPlayerRulesUrl(mContext);


        request.playerRulesApi(params).enqueue(new Callback<PlayerRules>() {
            @Override
            public void onResponse(Call<PlayerRules> call, Response<PlayerRules> response) {

                // Any status other than 200 is ignored here. Retrofit sends only transport or
                // conversion errors to onFailure, so a 500 leaves whatever rules were published
                // earlier.
                if (null != response && response.code() == 200) {
                    LanriBexApplication.getInstance().setPlayerRules(response.body());
                    // The flag is set on the object just installed, so later readers can tell
                    // network rules from stored ones.
                    LanriBexApplication.getInstance().getPlayerRules().setDataFromNetwork(true);
                    // cache the  splash image url if it has changed
                    cacheSplashImage();

                    callback.playerRulesAPICallSuccess();

                    // Saving runs after the callback, so listeners are notified before the stored
                    // copy is replaced.
                    PlayerRulesStore.companion.savePlayerRules(mContext, LanriBexApplication.getInstance().getPlayerRules());
                }
            }

            @Override
            public void onFailure(Call<PlayerRules> call, Throwable t) {
                AppLogger.info("failure", "hitPlayerRulesApi failed");
                // On a transport failure the stored copy is loaded again and republished,
                // repeating the first step of this method.
                PlayerRules playerRules = PlayerRulesStore.companion.retrievePlayerRules(mContext);
                if (null == playerRules)
                    callback.playerRulesAPICallFailure();
                else {
                    playerRules.setDataFromNetwork(false);
                    LanriBexApplication.getInstance().setPlayerRules(playerRules);
                    callback.playerRulesAPICallSuccess();

                }
            }
        });
    }

    public static RealTimesDBConfigHome getDefaultRealtimeDbConfig() {

        // A fresh config is built from fixed values on every call, so callers may change it
        // without affecting later calls.
        return new RealTimesDBConfigHome("fantasy_league", "https://YOUR_PROJECT_ID.firebaseio.com/");
    }

    /***
     * Returns the last day of the month that is current five days from now, as dd-MMMM-yyyy
     */
    public static String getPromoExpiryDate() {

        // "MMMM" gives the full month name in the default locale, for example "30-April-2025"
        // style output.
        DateFormat df = new SimpleDateFormat("dd-MMMM-yyyy");// Just the date

        /** Adding 5 days to the date */
        Calendar c = GregorianCalendar.getInstance();
        c.setTime(new Date());
        // Moving five days ahead first means that near the end of a month the expiry rolls into
        // the next month.
        c.add(Calendar.DATE, 5);
        Date temp = c.getTime();

        Calendar cal = Calendar.getInstance();
        cal.setTime(temp);
        // Next month, day 1, minus one day gives the last day of the shifted month. From the 28th
        // of a 30-day month, +5 lands on the 3rd of the next month, so the result is that next
        // month's last day.
        cal.add(Calendar.MONTH, 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);

        String date = df.format(cal.getTime());

        return date;
    }

    /**
     * converts millis (integer of long format) timestamp to days format(long)
     *
     * @param timeInMillis
     */
    public static int millisToDays(long timeInMillis) {
        // One day is 86,400,000 ms, which fits in an int, and the division truncates, so
        // 172,800,000 ms gives 2 and 172,799,999 gives 1.
        return (int) (timeInMillis / (1000 * 60 * 60 * 24));
    }

    public static long millisToDaysCount(long timeInMillis) {
        // Same division as millisToDays, but returned as a long with no int cast. formatTimeLeft
        // uses it to check for a whole day.
        return (long) (timeInMillis / (1000 * 60 * 60 * 24));
    }

    public static String formatWholeOrDecimal(double value) {

        String returnString = "";

        // A value with no fractional part prints without decimals, so 29.0 gives "29", while 29.5
        // goes to formatTwoDecimals and gives "29.50".
        if (value % 1 == 0) { // integer
            returnString = (int) value + "";
        } else {
            returnString = formatTwoDecimals(value);
        }

        return returnString;
    }

    public static String formatTwoDecimals(double value) {
        // The pattern always shows two decimals, using the default locale's separator and
        // DecimalFormat's HALF_EVEN rounding.
        DecimalFormat decimalFormat = new DecimalFormat("0.00"); // example 29.00
        return decimalFormat.format(value);
    }

    public static void clearViewAnimation(View view) {
        // Stops any running view animation, including the endless blink from startBlinkAnimation.
        view.clearAnimation();
    }

    public static void animateTextCount(final TextViewAvenirNextBold textView, int beginCount, int endCount) {
        // Animate from beginCount to endCount and update text
        ValueAnimator valueAnimator = ValueAnimator.ofInt(beginCount, endCount);
        // Counts from beginCount to endCount over 300 ms. Each frame writes the current integer,
        // so the last text set is endCount.
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(animation.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();
    }

    public static void startBlinkAnimation(View view) {
        // Alpha runs from 20% to full opacity over 750 ms after a 20 ms offset. REVERSE with
        // INFINITE repeat makes it pulse back and forth until it is cleared.
        Animation animation = new AlphaAnimation((float) 0.2, (float) 1.0); // Fade between 20% and full opacity
        animation.setDuration(750);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);


        view.startAnimation(animation);
    }

    public static String buildContestWebUrl(String webUrl, String token, Long contestId, String status, String lang, String theme) {
        // contestId is sent as matchId and status as contestCode. The token goes in
        // handshake_token, and theme is appended last.
        StringBuilder builder = new StringBuilder(webUrl);
        builder.append("?matchId=").append(contestId);
        builder.append("&contestCode=").append(status);
        builder.append("&lang=").append(lang);
        builder.append("&handshake_token=").append(token);
        // Append theme
        builder.append("&theme=").append(theme);
        // Only the base webUrl is logged, not the built URL, so the query values do not appear in
        // this log line.
        AppLogger.info("Url_webview", webUrl);
        return builder.toString();
    }

    public static boolean isShowAdrequired(int adType, AdTypeResponse adTypeResponse) {

        // adType is used as an index into the rule list. A null response, a null list or an index
        // past the end all give false.
        if (null != adTypeResponse && adTypeResponse.getAdRuleList() != null && adTypeResponse.getAdRuleList().size() > adType) {
            AppLogger.info("isShowAdrequired", "" + adTypeResponse.getAdRuleList().get(adType).getShowAds());
            return adTypeResponse.getAdRuleList().get(adType).getShowAds();
        } else {
            AppLogger.info("isShowAdrequired", "false");
            return false;
        }

    }

    public static ContestStatus2 parseMatchStatus(String code) {
        // Same mapping as parseMatchStatusSafe and getContestStatus: unknown codes and null both
        // give null.
        if (null != code) {

            if (code.equalsIgnoreCase("OPEN")) {
                return ContestStatus2.OPEN;
            } else if (code.equalsIgnoreCase("LOCKED")) {
                return ContestStatus2.LOCKED;
            } else if (code.equalsIgnoreCase("LIVE")) {
                return ContestStatus2.LIVE;
            } else if (code.equalsIgnoreCase("PROGRESS")) {
                return ContestStatus2.PROGRESS;
            } else if (code.equalsIgnoreCase("COMPLETED")) {
                return ContestStatus2.COMPLETED;
            } else if (code.equalsIgnoreCase("CLOSED")) {
                return ContestStatus2.CLOSED;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public static void applySelectableBackground(Context context, View v) {

        final TypedValue value = new TypedValue();
        // resolveRefs true follows theme references to the final drawable, so resourceId is the
        // ripple or selector the theme defines.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        v.setBackgroundResource(value.resourceId);
    }

    public static String getPlayerRoleName(int playerRole) {
        // Codes 0–3 name a role and 4 means "All". Any other code, including negatives, falls back
        // to "Batsman", the same as code 0.
        switch (playerRole) {

            case 0: {
                return "Batsman";

            }

            case 1: {
                return "Bowler";

            }

            case 2: {
                return "All Rounder";

            }

            case 3: {
                return "Wicket Keeper";

            }
            case 4: {
                return "All";
            }

            default: {
                return "Batsman";

            }
        }
    }

    public static int getFirstOfferQuantity(List<OfferCurrency> gems) {
        int quantity = 0;
        // Only the first entry's quantity is read. A null list, an empty list or a null first
        // entry all give 0.
        if (null != gems && !gems.isEmpty() && null != gems.get(0)) {
            quantity = gems.get(0).getQuantity();

        }
        return quantity;
    }

    public static String getMerchandisePrizeTitle(List<PrizeValueInfo> prizeValueInfos) {

        String prizeTitle = "";
        if (!AppUtils.isEmptyCollection(prizeValueInfos)) {
            // The probe carries only the prize name MERCHANDISE. indexOf compares through
            // PrizeValueInfo.equals, so an entry is found only as far as that equality matches
            // this probe.
            PrizeValueInfo prizeValueInfo = new PrizeValueInfo();
            prizeValueInfo.setPrize(PrizeType.MERCHANDISE.name());
            int index = prizeValueInfos.indexOf(prizeValueInfo);
            if (index != -1) {
                prizeTitle = prizeValueInfos.get(index).getTitle();
            }
        }
        return prizeTitle;

    }

    // Maps an ad load error code to its name
    public static String getErrorCodeName(int code) {
        // Only codes 0, 1 and 2 have names. Every other code, including 3, gives
        // "ERROR_CODE_NO_FILL".
        switch (code) {

            case 0:
                return "ERROR_CODE_INTERNAL_ERROR";

            case 1:
                return "ERROR_CODE_INVALID_REQUEST";

            case 2:
                return "ERROR_CODE_NETWORK_ERROR";

        }
        return "ERROR_CODE_NO_FILL";
    }

    public static List<PowerUps> getPowerUpsList(Map<String, PowerUps> map) {
        List<PowerUps> list = new ArrayList<>();

        if (null != map) {
            // Values are copied in the map's iteration order, so the order of the list depends on
            // the map type. Null gives an empty list.
            for (Map.Entry<String, PowerUps> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
        }

        return list;
    }

    public static String formatAmount(Long winAmount) {

        String formattedAmount;

        // Null prints as "0". Otherwise grouping follows the default locale, with plain digits if
        // formatting throws.
        if (winAmount == null)
            return "0";

        try {
            formattedAmount = NumberFormat.getNumberInstance(Locale.getDefault()).format(winAmount);
        } catch (Exception ex) {
            ex.printStackTrace();
            formattedAmount = String.valueOf(winAmount);
        }

        return formattedAmount;

    }
    /**
     * Counts matches in both the carousel and the main list and turns the counts into text such as
     * "2 Live and 1 locked". It falls back to defaultSummary, with null turned into "", when
     * nothing is live, locked or completed. fantasyHomeModel itself must be non-null.
     */
    public static String getMatchStatusSummary(FantasyHomeModel fantasyHomeModel, String defaultSummary) {
        if(TextUtils.isEmpty(defaultSummary)) {
            defaultSummary = "";
        }
        int lockedMatch = 0;
        int liveMatch = 0;
        int completedMatch = 0;

        // PROGRESS counts as live, and COMPLETED and CLOSED both count as completed. Entries are
        // counted per list entry, so a match in both lists is counted twice, and a "LIVE" status
        // string is not counted.
        if(null != fantasyHomeModel.getCarouselMatchList() && !fantasyHomeModel.getCarouselMatchList().isEmpty()){
            for(HomeModel  homeModel: fantasyHomeModel.getCarouselMatchList()) {
                if(null != homeModel && (null != homeModel.getMatch())) {
                    if("LOCKED".equalsIgnoreCase(homeModel.getMatch().getMatchStatus())) {
                        lockedMatch++;
                    } else if("PROGRESS".equalsIgnoreCase(homeModel.getMatch().getMatchStatus())) {
                        liveMatch++;
                    }
                    else if("COMPLETED".equalsIgnoreCase(homeModel.getMatch().getMatchStatus()) || "CLOSED".equalsIgnoreCase(homeModel.getMatch().getMatchStatus())){
                        completedMatch++;
                    }

                }

            }
        }

        if(null != fantasyHomeModel.getMatchList() && !fantasyHomeModel.getMatchList().isEmpty()){
            for(HomeModel  homeModel: fantasyHomeModel.getMatchList()) {
                if(null != homeModel && (null != homeModel.getMatch())) {
                    if("LOCKED".equalsIgnoreCase(homeModel.getMatch().getMatchStatus())) {
                        lockedMatch++;
                    } else if("PROGRESS".equalsIgnoreCase(homeModel.getMatch().getMatchStatus())) {
                        liveMatch++;
                    }
                    else if("COMPLETED".equalsIgnoreCase(homeModel.getMatch().getMatchStatus()) || "CLOSED".equalsIgnoreCase(homeModel.getMatch().getMatchStatus())){
                        completedMatch++;
                    }

                }

            }
        }


        StringBuilder builder = new StringBuilder();

        // The first true branch wins. Words after the first count are lowercase, while a leading
        // count is capitalised: 1 locked and 2 completed give "1 Locked and 2 completed", and 3
        // completed alone gives "3 Completed".
        if(liveMatch>0 && lockedMatch > 0 && completedMatch > 0) {
            builder.append(liveMatch).append(" Live").append(", ").append(lockedMatch).append(" locked").append(" and ").append(completedMatch).append(" completed");
            return builder.toString();
        } else if(liveMatch>0 && lockedMatch > 0) {
            builder.append(liveMatch).append(" Live").append(" and ").append(lockedMatch).append(" locked");
            return builder.toString();
        } else if(liveMatch>0 && completedMatch > 0) {
            builder.append(liveMatch).append(" Live").append(" and ").append(completedMatch).append(" completed");
            return builder.toString();
        } else if(liveMatch > 0) {
            builder.append(liveMatch).append(" Live");
            return builder.toString();
        } else if(lockedMatch > 0 && completedMatch > 0) {
            builder.append(lockedMatch).append(" Locked").append(" and ").append(completedMatch).append(" completed");
            return builder.toString();
        } else if(lockedMatch > 0) {
            builder.append(lockedMatch).append(" Locked");
            return builder.toString();
        } else if(completedMatch > 0){
            builder.append(completedMatch).append(" Completed");
            return builder.toString();
        }  else {
            return defaultSummary;
        }
    }


    /**
     * Shifts a timestamp given in IST (UTC+5:30) to the device's time zone.
     */
    public static long convertIstToLocalTime(long istTimeMillis) {
        // Calendar.getInstance() uses the device's default time zone, so the result follows the
        // current zone setting.
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        // 19800000 ms is 5 h 30 min, the IST offset. Subtracting it gives UTC, then the device's
        // offset at that instant, including any DST in effect, is added. For example, on a UTC+1
        // device during 1 h DST, 12:00 IST becomes 12:00 − 5:30 + 1:00 + 1:00 = 08:30. Outside
        // DST only the raw offset is added.
        return istTimeMillis - 19800000L + timeZone.getOffset(istTimeMillis - 19800000L);
    }

    public static String parseHtml(String html) {
        // Jsoup parses the markup and returns only its text with entities decoded and whitespace
        // normalised, so "<b>Hi</b> &amp; bye" becomes "Hi & bye".
        return Jsoup.parse(html).text();
    }

    /**
     * Private and challenger (P2P) contests keep a leaderboard of their own; the public ones share
     * the match's.
     */
    public static boolean isSpecialContestType(String leagueType) {
        // The comparison is exact and case-sensitive, and null gives false.
        return "PRIVATE".equals(leagueType) || "P2PLEAGUE".equals(leagueType);
    }

    public static boolean isValidMobileNumber(String mobile) {
        // The whole string must match Patterns.PHONE, which admits digits with an optional "+"
        // country code, brackets, spaces, dots and dashes. Null or empty input gives false.
        return !TextUtils.isEmpty(mobile) && Patterns.PHONE.matcher(mobile).matches();
    }

    public static boolean isPublicLeague(String leagueType) {
        // The switch needs a non-null leagueType, because switching on a null String throws
        // NullPointerException. Matching is case-sensitive.
        switch (leagueType) {
            case "MEGACONTEST":
            case "SUPERLEAGUE":
            case "CELEBRITYLEAGUE":
                return true;
            default:
                return false;
        }
    }

    public static ContestStatus2 getContestStatus(String status) {

        if (null == status) {
            return null;
        }

        ContestStatus2 contestStatus = null;
        // Same case-insensitive mapping as parseMatchStatusSafe, and unknown text gives null.
        if (status.equalsIgnoreCase("OPEN"))
            contestStatus = ContestStatus2.OPEN;
        else if (status.equalsIgnoreCase("LOCKED"))
            contestStatus = ContestStatus2.LOCKED;
        else if (status.equalsIgnoreCase("LIVE"))
            contestStatus = ContestStatus2.LIVE;
        else if (status.equalsIgnoreCase("PROGRESS"))
            contestStatus = ContestStatus2.PROGRESS;
        else if (status.equalsIgnoreCase("COMPLETED"))
            contestStatus = ContestStatus2.COMPLETED;
        else if (status.equalsIgnoreCase("CLOSED"))
            contestStatus = ContestStatus2.CLOSED;
        return contestStatus;
    }

    public static String getSystemLanguage() {
        // Resources.getSystem() reflects the device's locale, not any locale the app set for
        // itself, giving codes such as "en".
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    public static void updateCoachMark(Context context, String coachMark) {
        // Fire-and-forget: the response code is only logged and failures are ignored, so callers
        // get no confirmation that the coach mark was saved.
        String userUniqueId = AppPreferences.getInstance().getStringValue(context, "userUniqueId");
        RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class)
                .setCoachMark(AppUtils2.buildAuthParams(context), userUniqueId, coachMark)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        AppLogger.debug("response", "" + response.code());
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
    }

    public static String encodeBase64(byte[] bytes) {
        // NO_WRAP leaves out the line breaks Base64 would otherwise insert every 76 characters, so
        // the output stays on one line.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String formatDateTime(Long timeInMillis) {
        if (timeInMillis == null) {
            return "";
        }
        try {
            // 12-hour clock with an AM/PM marker, in the default locale and time zone. Null input
            // or a formatting error gives "".
            return new SimpleDateFormat("dd MMM yyyy, hh:mm aaa").format(new Date(timeInMillis));
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }


}
