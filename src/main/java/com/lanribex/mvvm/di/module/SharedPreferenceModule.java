/*
 * Supplies preference values: the PreferencesHelper interface backed by its concrete helper, the
 * AppPreferences instance from getInstance, and the stored user unique id. The id is read through
 * AppPreferences with the application passed in.
 */
package com.lanribex.mvvm.di.module;

import com.lanribex.LanriBexApplication;
import com.lanribex.mvvm.core.datasource.PreferencesHelper;
import com.lanribex.mvvm.core.datasource.PreferencesHelperImp;
import com.lanribex.utils.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class SharedPreferenceModule {

    /**
     * Binds the concrete helper to the PreferencesHelper interface by returning the same object.
     */
    public final PreferencesHelper providePreferencesHelper(PreferencesHelperImp appPreferencesHelper) {
        Intrinsics.checkParameterIsNotNull(appPreferencesHelper, "appPreferencesHelper");
        return appPreferencesHelper;
    }


    public final AppPreferences providesSharedPreferenc() {
        AppPreferences preferences = AppPreferences.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(preferences, "SharedPrefs.getInstance()");
        return preferences;
    }

    /**
     * The id is read only when this method runs, so a value saved later does not change strings
     * already handed out.
     */
    public final String providesStoreUUID(LanriBexApplication app, AppPreferences sharedPreferences) {
        Intrinsics.checkParameterIsNotNull(app, "app");
        Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");
        // A missing "userUniqueId" reads as "", so the non-null check below holds before the
        // first login too.
        String uniqueId = sharedPreferences.getStringValue(app, "userUniqueId");
        Intrinsics.checkExpressionValueIsNotNull(uniqueId, "sharedPreferences.getStr…Constants.USER_UNIQUE_ID)");
        return uniqueId;
    }
}
