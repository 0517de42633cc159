/*
 * Implements the preferences contract by forwarding each call to the AppPreferences instance,
 * together with the Context captured at construction. Both are held for the object's life, so
 * every read and write goes through the same store and Context. getString and getDefaultString
 * both resolve through getStringOrNull, so they return the same value for any key.
 */
package com.lanribex.mvvm.core.datasource;

import android.content.Context;

import com.lanribex.utils.AppPreferences;

public class PreferencesHelperImp implements PreferencesHelper {

    private final AppPreferences mPrefs;
    /**
     * Passed as the first argument to every AppPreferences call, so the object is bound to
     * whichever Context it was constructed with.
     */
    private final Context context;

    public PreferencesHelperImp(
            AppPreferences mPrefs,  Context context) {
        this.mPrefs = mPrefs;
        this.context = context;
    }

    @Override public boolean getBoolean(String key) {
        return mPrefs.getBooleanValue( context, key);
    }

    @Override public boolean getBooleanWithDefault(String key, boolean defaultValue) {
        return mPrefs.getBooleanWithDefault(context, key, defaultValue);
    }

    @Override public String getDefaultString(String key) {
        return mPrefs.getStringOrNull( context, key);
    }

    @Override public Float getFloat(String key) {
        return mPrefs.getFloatValue( context, key);
    }

    @Override public Integer getInteger(String key) {
        return mPrefs.getIntValue( context, key);
    }

    @Override public Long getLong(String key, Long defaultValue) {
        // A null default fails fast with NullPointerException before any preference is read.
        if (defaultValue == null) {
            throw new NullPointerException();
        }
        return mPrefs.getLongWithDefault( context, key, defaultValue);
    }

    @Override public String getString(String key) {
        return mPrefs.getStringOrNull( context, key);
    }

    /**
     * Delegates removal to AppPreferences, so a later getter for this key returns whatever
     * AppPreferences gives for an absent key.
     */
    @Override public void removeKey(String key) {
        mPrefs.removeValue( context, key);
    }

    @Override public void setBoolean(String key, boolean value) {
        mPrefs.putBoolean( context, key, value);
    }

    @Override public void setFloat(String key, float value) {
        mPrefs.putFloat( context, key, value);
    }

    @Override public void setInt(String key, int value) {
        mPrefs.putInt( context, key, value);
    }

    @Override public void setLong(String key, long value) {
        mPrefs.putLong( context, key, value);
    }

    @Override public void setString(String key, String value) {
        mPrefs.putString( context, key, value);
    }
}
