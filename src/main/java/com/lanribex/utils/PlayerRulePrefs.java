/*
 * Caches PlayerRules as JSON in a private "PLAYER_RULE" preferences file, with one entry per
 * language key. A single INSTANCE uses a static preferences handle that is opened lazily by the
 * first call. Reads parse the stored JSON with Gson, and writes serialize the rules and save them
 * asynchronously.
 */
package com.lanribex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanribex.models.rules.PlayerRules;
import com.google.gson.Gson;

public final class PlayerRulePrefs {
    private static SharedPreferences preferences;
    public static final PlayerRulePrefs INSTANCE = new PlayerRulePrefs();

    /**
     * The first context's preferences are kept in the static field and reused for every later
     * call; mode 0 is the private mode.
     */
    public final SharedPreferences getPreferences(Context context) {
        AppLogger.logInfo("SharedPrefrence", "checknow");
        if (preferences == null) {
            preferences = context.getSharedPreferences("PLAYER_RULE", 0);
        }

        return preferences;
    }

    public final void initPreferences(Context context) {
        this.getPreferences(context);
    }

    /**
     * Returns null when nothing is stored for the language or when parsing throws, since the
     * exception is swallowed; callers must handle null.
     */
    public final PlayerRules getPlayerRules(Context context, String language) {
        AppLogger.logInfo("SharedPrefrence", "checknow");
        this.initPreferences(context);
        PlayerRules playerRules = null;

        try {
            playerRules = (new Gson()).fromJson(preferences != null ? preferences.getString(language, null) : null, PlayerRules.class);
        } catch (Exception e) {
        }

        return playerRules;
    }

    public final void savePlayerRules(Context context, String language, PlayerRules playerRules) {
        AppLogger.logInfo("SharedPrefrence", "checknow");
        this.initPreferences(context);
        SharedPreferences sharedPreferences = this.getPreferences(context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                // apply() makes the value visible to later reads at once and writes it to disk in
                // the background.
                editor.putString(language, (new Gson()).toJson(playerRules));
                editor.apply();
                AppLogger.logInfo("SharedPrefrence", "checknow");
            }

        }
    }

    /**
     * Private so INSTANCE stays the only object.
     */
    private PlayerRulePrefs() {
    }
}
