/*
 * Builds a new PreferencesHelperImp on every get() call, pulling an AppPreferences and a Context
 * from the two providers given at creation. The providers are held rather than resolved, so their
 * values are fetched only when get() runs, and create() is a static form of the constructor.
 */
package com.lanribex.mvvm.core.datasource;

import android.content.Context;

import com.lanribex.utils.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class PreferencesHelperImp_Factory implements Factory<PreferencesHelperImp> {

    private final Provider<AppPreferences> mPrefsProvider;
    private final Provider<Context> contextProvider;

    public PreferencesHelperImp_Factory(Provider<AppPreferences> mPrefsProvider, Provider<Context> contextProvider) {
        this.mPrefsProvider = mPrefsProvider;
        this.contextProvider = contextProvider;
    }

    public static PreferencesHelperImp_Factory create(Provider<AppPreferences> mPrefsProvider, Provider<Context> contextProvider) {
        return new PreferencesHelperImp_Factory(mPrefsProvider, contextProvider);
    }

    @Override
    public PreferencesHelperImp get() {
        return new PreferencesHelperImp(mPrefsProvider.get(), contextProvider.get());
    }
}
