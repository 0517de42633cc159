/*
 * Wraps the app's default SharedPreferences behind a lazily created singleton. Every call takes a
 * Context and looks the preferences up again through PreferenceManager, so the instance holds no
 * state of its own. Each type has a put method that commits with apply(), and a family of getters
 * that differ only in the fallback passed for a missing key. Many methods are plain aliases of
 * another, so changing a fallback means changing the method the aliases call. Reading a key that
 * was stored as another type throws ClassCastException from SharedPreferences.
 */
package com.lanribex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's key-value store: one process-wide instance over the default SharedPreferences file.
 * Missing keys read as null (getStringOrNull), "" (the other string reads), false, 0 or the given
 * default. Writes are applied asynchronously.
 */
public class AppPreferences {
    private static AppPreferences instance;

    private AppPreferences() {
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and each create an
     * instance.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    public SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean containsKey(Context context, String key) {
        return getPrefs(context).contains(key);
    }

    public void removeValue(Context context, String key) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the change, but the write can be lost if the process dies first.
        getPrefs(context).edit().remove(key).apply();
    }

    public void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public void setStringValue(Context context, String key, String value) {
        putString(context, key, value);
    }

    /**
     * Unlike getStringValue, this returns null for a missing key, which lets callers tell an
     * absent value from a stored one.
     */
    public String getStringOrNull(Context context, String key) {
        return getPrefs(context).getString(key, null);
    }

    public String getStringWithDefault(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    /**
     * getString, getSavedString and readString all delegate here, so they share this fallback.
     */
    public String getStringValue(Context context, String key) {
        return getStringWithDefault(context, key, "");
    }

    public String getString(Context context, String key) {
        return getStringValue(context, key);
    }

    public String getSavedString(Context context, String key) {
        return getStringValue(context, key);
    }

    public String readString(Context context, String key) {
        return getStringValue(context, key);
    }

    public void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public void setBooleanValue(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /**
     * getBooleanValue and getBoolean end here with false as the fallback, so a missing key and a
     * stored false read the same.
     */
    public boolean getBooleanWithDefault(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public boolean getBooleanValue(Context context, String key) {
        return getBooleanWithDefault(context, key, false);
    }

    public boolean getBoolean(Context context, String key) {
        return getBooleanValue(context, key);
    }

    public void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * A missing key reads as 0, the same as a stored 0; use containsKey to tell them apart.
     */
    public int getIntValue(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public int getInteger(Context context, String key) {
        return getIntValue(context, key);
    }

    public void putLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public long getLongWithDefault(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public long getLongValue(Context context, String key, long defaultValue) {
        return getLongWithDefault(context, key, defaultValue);
    }

    /**
     * Overload with a 0L fallback. The three-argument form lets the caller choose the fallback.
     */
    public long getLongValue(Context context, String key) {
        return getLongWithDefault(context, key, 0L);
    }

    public void putFloat(Context context, String key, float value) {
        getPrefs(context).edit().putFloat(key, value).apply();
    }

    public float getFloatValue(Context context, String key) {
        return getPrefs(context).getFloat(key, 0f);
    }
}
