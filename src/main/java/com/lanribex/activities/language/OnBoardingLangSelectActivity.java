/*
 * Builds the language list from two parallel lists of supported names and codes and marks the
 * saved language as selected, or the system language when none is saved. The list goes to
 * OnboardingLanguageAdapter. The next button reads the adapter's selection, stores it under
 * languagePrefs, applies it, and replaces this screen with the walkthrough.
 */
package com.lanribex.activities.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.FirstTimeOnBoardingActivity;
import com.lanribex.activities.selectable.SelectableItem;
import com.lanribex.listeners.LinkCallback;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.LanguageHelper;
import com.lanribex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First-start language choice: the picked language is saved and applied, then the walkthrough
 * (FirstTimeOnBoardingActivity) opens.
 */
public class OnBoardingLangSelectActivity extends BaseLanguageActivity implements LinkCallback {
    private OnboardingLanguageAdapter languageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_lang_select_activity);

        String currentLanguage = LanguageHelper.getSavedLanguage(this, AppUtils.getSystemLanguage());
        List<String> names = AppUtils.getSupportedLanguageNames();
        List<String> codes = AppUtils.getSupportedLanguageCodes();
        List<SelectableItem> languages = new ArrayList<>();
        // Names and codes are paired by index, so both lists must be in the same order and names
        // must be at least as long as codes; a row starts selected when its code equals the
        // current language.
        for (int i = 0; i < codes.size(); i++) {
            languages.add(new SelectableItem(names.get(i), codes.get(i).equals(currentLanguage), codes.get(i)));
        }
        // The activity is passed twice: once as the context and once as the LinkCallback it
        // implements.
        languageAdapter = new OnboardingLanguageAdapter(this, this, languages);
        RecyclerView languageList = findViewById(R.id.language_list);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        languageList.setAdapter(languageAdapter);

        findViewById(R.id.next_button_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String language = languageAdapter.getSelectedId();
                // Null means no row is selected; nothing is saved and the screen stays open.
                if (language == null) {
                    ToastUtils.showToast(OnBoardingLangSelectActivity.this, getString(R.string.select_language_text));
                    return;
                }
                AppPreferences.getInstance().putString(OnBoardingLangSelectActivity.this, "languagePrefs", language);
                // The choice is stored before it is applied, so the saved value is in place before
                // any later screen reads it.
                LanguageHelper.applyLanguage(OnBoardingLangSelectActivity.this, language);
                Intent intent = new Intent(OnBoardingLangSelectActivity.this, FirstTimeOnBoardingActivity.class);
                // The flag tells the walkthrough that it was reached from this screen.
                intent.putExtra("isComingFromLanguage", true);
                startActivity(intent);
                // finish stops back from returning to the language choice.
                finish();
            }
        });
    }

    @Override
    public void onLinkOpened(String link) {
        // the adapter keeps the choice; it is saved on next
    }
}
