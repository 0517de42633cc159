/*
 * Wraps the incoming context with the saved language before the activity attaches it, so every
 * resource that subclasses read, from setContentView on, uses that language.
 */
package com.lanribex.activities.language;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.lanribex.utils.LanguageHelper;

/**
 * Base activity that shows each screen in the language the user picked (saved by LanguageHelper).
 */
public abstract class BaseLanguageActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.applySavedLanguage(newBase));
    }
}
