/*
 * Builds the same name and code language list as onboarding, marking the stored preference as
 * current. It falls back to the saved language, and then to English, when the preference is empty.
 * Back only finishes, with no result. Logout clears the session and reports back through the
 * result intent instead of opening a screen itself.
 */
package com.lanribex.activities.language;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.selectable.SelectableOption;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.LanguageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings: the language list (SettingsLanguageAdapter saves the pick and finishes with RESULT_OK)
 * and logout, which finishes with RESULT_OK and "isLogout" for the caller to open the login.
 */
public class SettingActivity extends BaseLanguageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the result at RESULT_CANCELED.
                finish();
            }
        });

        String currentLanguage = AppUtils.getLanguagePreference(this);
        // An empty or missing preference falls back to LanguageHelper's saved value, and then to
        // en.
        if (!AppUtils.hasText(currentLanguage)) {
            currentLanguage = LanguageHelper.getSavedLanguage(this, "en");
        }
        List<String> names = AppUtils.getSupportedLanguageNames();
        List<String> codes = AppUtils.getSupportedLanguageCodes();
        List<SelectableOption> languages = new ArrayList<>();
        for (int i = 0; i < codes.size(); i++) {
            // Rows pair names and codes by index; the row whose code equals the current language
            // starts selected.
            languages.add(new SelectableOption(names.get(i), codes.get(i).equals(currentLanguage), codes.get(i)));
        }
        RecyclerView languageList = findViewById(R.id.language_list);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        languageList.setAdapter(new SettingsLanguageAdapter(this, languages));

        findViewById(R.id.logout_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The onboarding flag is written as true before the session is cleared, and the
                // caller then receives isLogout true with RESULT_OK.
                AppPreferences.getInstance().putBoolean(SettingActivity.this, "isOnBoardingDone", true);
                AppUtils2.clearSession(SettingActivity.this);
                Intent result = new Intent();
                result.putExtra("isLogout", true);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
    }
}
