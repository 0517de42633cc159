/*
 * Runs the first-launch onboarding screen: a paged walkthrough with tab indicators, a consent line
 * whose terms and privacy-policy phrases open web pages, and a tappable accept toggle. The
 * toggle's state is kept in the terms layout's tag, which both the toggle listener and the
 * get-started button read. When the terms are accepted, get started records that onboarding is
 * done and moves on to verification. Back press returns to language selection when the screen was
 * opened from there.
 */
package com.lanribex.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.activities.language.OnBoardingLangSelectActivity;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;
import com.lanribex.viewpager.tabs.ThreeTabAdapter;
import com.google.android.material.tabs.TabLayout;

public class FirstTimeOnBoardingActivity extends BaseLanguageActivity {
    ViewPager onboardingViewPager;

    RelativeLayout getStartedButton;

    LinearLayout termsConditionsLayout;
    ImageView termsConditionsRadioButton;
    TextViewAvenirNextMedium termsAndConditionText;
    /**
     * Set from the isComingFromLanguage extra and false when that extra is absent. It decides
     * whether back press reopens language selection.
     */
    boolean comingFromLanguage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.getWifiIpAddress(this);

        setContentView(R.layout.first_time_onboard_layout);
        comingFromLanguage = getIntent().getBooleanExtra("isComingFromLanguage", false);

        termsConditionsRadioButton = findViewById(R.id.terms_conditions_radio_button);
        termsConditionsLayout = findViewById(R.id.terms_conditions_layout);
        // Tag 1 means the terms are accepted, 0 means declined
        termsConditionsLayout.setTag(1);
        // The description resource is formatted with both phrases, and their positions in the
        // result give the span ranges below. Each span runs from the phrase's start index to start
        // plus length, with the end excluded. For example, a 20-character phrase at index 30 spans
        // 30 to 50.
        String termsAndConditionStr = getString(R.string.terms_and_conditions_new);
        String privacyPolicyStr = getString(R.string.privacy_policy_new);
        String str = getString(R.string.onboarding_description, termsAndConditionStr, privacyPolicyStr);
        final int startIndexOfTerms = str.indexOf(termsAndConditionStr);
        final int startIndexOfPrivacy = str.indexOf(privacyPolicyStr);

        SpannableString spannableString = new SpannableString(str);

        termsAndConditionText = findViewById(R.id.terms_and_condition_text);
        Analytics.sendCategoryEvent(getApplicationContext(), "Screen View", Analytics.Category.SCREEN, "Walkthrough", "Opens first onboarding walkthrough screen");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Both links add the current theme preference as a theme query parameter to a page
                // under the web base URL.
                AppUtils2.getInstance().openWebPage(FirstTimeOnBoardingActivity.this,AppUtils2.getWebBaseUrl() +"terms.html?theme="+ AppUtils.getThemePreference(FirstTimeOnBoardingActivity.this));
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppUtils2.getInstance().openWebPage(FirstTimeOnBoardingActivity.this,AppUtils2.getWebBaseUrl() +"privacy-policy.html?theme="+  AppUtils.getThemePreference(FirstTimeOnBoardingActivity.this));
            }
        };
        // Each phrase gets three spans over the same range: its click handler, bold style and the
        // color_ffffff color resource.
        spannableString.setSpan(clickableSpan2, startIndexOfPrivacy, startIndexOfPrivacy + privacyPolicyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndexOfPrivacy, startIndexOfPrivacy + privacyPolicyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ffffff)), startIndexOfPrivacy, startIndexOfPrivacy + privacyPolicyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan1, startIndexOfTerms, startIndexOfTerms + termsAndConditionStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndexOfTerms, startIndexOfTerms + termsAndConditionStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ffffff)), startIndexOfTerms, startIndexOfTerms + termsAndConditionStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches on the text to the ClickableSpans. Without it the two
        // phrases would not respond to taps.
        termsAndConditionText.setMovementMethod(LinkMovementMethod.getInstance());
        termsAndConditionText.setText(spannableString);
        onboardingViewPager = findViewById(R.id.onboarding_viewpager);
        onboardingViewPager.setAdapter(new ThreeTabAdapter(getSupportFragmentManager()));
        getStartedButton = findViewById(R.id.getStatedButton);
        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is unboxed from Integer for this comparison. Only the accepted state
                // saves isOnBoardingDone and moves on; the declined state just shows a toast.
                if ((Integer) termsConditionsLayout.getTag() == 1) {
                    AppPreferences.getInstance().putBoolean(FirstTimeOnBoardingActivity.this, "isOnBoardingDone", true);
                    openVerification();
                } else {
                    ToastUtils.showLongToast(FirstTimeOnBoardingActivity.this, getString(R.string.terms_n_condition_disagree_text));
                }
            }
        });

        termsConditionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the tag and the radio button's look together. The disagree analytics event
                // fires only on the change from accepted to declined.
                if ((Integer) termsConditionsLayout.getTag() == 1) {
                    Analytics.sendCategoryEvent(FirstTimeOnBoardingActivity.this, "UCTA", Analytics.Category.ACTION, "Login Disagree", "User disagrees to TnCs during signup");
                    termsConditionsLayout.setTag(0);
                    termsConditionsRadioButton.setBackgroundResource(R.drawable.radio_unselected_old);
                    termsConditionsRadioButton.setImageResource(android.R.color.transparent);

                } else {
                    termsConditionsLayout.setTag(1);
                    termsConditionsRadioButton.setBackgroundResource(R.drawable.blue_circle_bg);
                    termsConditionsRadioButton.setImageResource(R.drawable.ic_done24dp);

                }
            }
        });
        TabLayout tableLayout = findViewById(R.id.onboard_tabs);
        // Binds the tab indicators to the pager. The true flag makes the tabs refresh when the
        // pager's adapter changes.
        tableLayout.setupWithViewPager(onboardingViewPager, true);
    }
    /**
     * Finishes this screen after starting verification, so back navigation from verification does
     * not return to onboarding.
     */
    private  void openVerification(){
        Intent openVerification =  new Intent(this, VerificationActivity.class);
        startActivity(openVerification);
        finish();
    }
    @Override
    public void onBackPressed() {
        // The language screen is started before super.onBackPressed() finishes this one, so the
        // user lands on it. Otherwise back just closes this screen.
        if(comingFromLanguage){
            Intent languageSelIntent =  new Intent(this, OnBoardingLangSelectActivity.class);
            startActivity(languageSelIntent);
        }
        super.onBackPressed();
    }
}
