/*
 * Keeps a chosen language code in the default shared preferences and returns a Context whose
 * resources use that locale. applySavedLanguage reads the saved code, falling back to the current
 * default language, and hands it to applyLanguage. applyLanguage writes the code back and picks a
 * path by API level. From Nougat a new configuration context is created with a default locale
 * list; older versions update the existing resources in place.
 */
package com.lanribex.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LanguageHelper {

    /**
     * On the first run nothing is saved, so the device language, for example "en", is used and
     * then stored. After that, later device language changes are no longer picked up.
     */
    public static Context applySavedLanguage(final Context context) {
        final String currentLanguageCode = Locale.getDefault().getLanguage();
        final String selectedLanguageCode = getSavedLanguage(context, currentLanguageCode);
        return applyLanguage(context, selectedLanguageCode);
    }

    private static void saveLanguage(final Context context,
                                     final String languageCode) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putString("Language.Helper.Selected.Language", languageCode).apply();
    }

    public static Context applyLanguage(
            final Context context, final String languageCode) {
        saveLanguage(context, languageCode);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return applyLocaleNougat(context, languageCode);
        } else {
            return applyLocaleLegacy(context, languageCode);
        }
    }

    /**
     * The locale list becomes the process default and goes into the configuration. Callers must
     * use the returned context, not the argument, to get the localized resources.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context applyLocaleNougat(
            Context context, String languageCode) {
        final Locale locale = new Locale(languageCode);
        Configuration configuration = context.getResources().getConfiguration();

        final LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);

        return context.createConfigurationContext(configuration);
    }

    /**
     * Changes the process default locale and the given context's resources in place, then returns
     * that same context.
     */
    private static Context applyLocaleLegacy(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }

    /**
     * The second argument is only the fallback for when nothing has been saved.
     */
    public static String getSavedLanguage(final Context context,
                                          final String selectedLanguageCode) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("Language.Helper.Selected.Language", selectedLanguageCode);
    }

}
