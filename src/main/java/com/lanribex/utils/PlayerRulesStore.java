/*
 * Saves and loads player rules under the app's current language by delegating to PlayerRulePrefs.
 * Because the key is the language, rules saved under one language are not returned after the
 * language changes. The static companion object is the only entry point, as its constructor is
 * private.
 */
package com.lanribex.utils;

import android.content.Context;

import com.lanribex.models.rules.PlayerRules;

/**
 * Stores and retrieves PlayerRules for the selected language.
 */
public final class PlayerRulesStore {
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns null when no rules have been saved for the current language.
         */
        public final PlayerRules retrievePlayerRules(Context context) {
            AppLogger.logInfo("SharedPrefrence", "retrievePlayerRule");
            PlayerRulePrefs prefs = PlayerRulePrefs.INSTANCE;
            String language = AppUtils2.getLanguage(context);
            return prefs.getPlayerRules(context, language);
        }

        /**
         * Overwrites any rules already stored under the current language.
         */
        public final void savePlayerRules(Context context, PlayerRules playerRule) {
            AppLogger.logInfo("SharedPrefrence", "savePlayerRuleData");
            PlayerRulePrefs prefs = PlayerRulePrefs.INSTANCE;
            String language = AppUtils2.getLanguage(context);
            prefs.savePlayerRules(context, language, playerRule);
        }
    }
}
