/*
 * About screen. On create it logs a screen-view event, binds its views, shows the version line and
 * fills a vertical list with three legal-page entries. Each entry's URL is the web base URL, a
 * page name and the current theme preference. Taps on the three social rows open a URL through a
 * view intent; for the first row the URL is first turned into an app link when a certain app is
 * installed. Back press only finishes the activity.
 */
package com.lanribex.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.adapter.AboutUsAdapter;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.AboutUsModel;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends BaseBookmarkActivity implements View.OnClickListener {

    RecyclerView aboutUsList;
    LinearLayout facebookLayout, twitterLayout, instagramLayout;
    TextViewAvenirNextMedium appVersionText;

    @Override
    protected int getLayoutResource() {
        return R.layout.about_us_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The event is sent on every onCreate, including recreation after a rotation.
        Analytics.sendCategoryEvent(
                AboutUsActivity.this,
                "Screen View",
                Analytics.Category.SCREEN,
                "About Us",
                "User views about us screen"
        );
        aboutUsList = (RecyclerView) findViewById(R.id.about_us_activity_list);
        appVersionText = (TextViewAvenirNextMedium) findViewById(R.id.appVersion);
        facebookLayout = (LinearLayout) findViewById(R.id.facebook_layout);
        twitterLayout = (LinearLayout) findViewById(R.id.twitter_layout);
        instagramLayout = (LinearLayout) findViewById(R.id.instagram_layout);

        // All three rows share this activity as their listener, and onClick tells them apart by
        // view id.
        facebookLayout.setOnClickListener(this);
        twitterLayout.setOnClickListener(this);
        instagramLayout.setOnClickListener(this);

        // Displayed as the lanribex_v_text string, a space, then the app version.
        appVersionText.setText(getString(R.string.lanribex_v_text) + " " + AppUtils2.getAppVersion(this));


        AboutUsAdapter aboutUsAdapter = new AboutUsAdapter(this, buildAboutUsItems());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        aboutUsList.setLayoutManager(layoutManager);
        aboutUsList.setAdapter(aboutUsAdapter);
    }

    /**
     * The page path is appended with no separator, so the base URL must end with its own slash.
     * Each entry's URL has the form base URL + "terms.html?theme=" + theme value. The theme is
     * read when the list is built, so a theme change shows up only after the screen is created
     * again.
     */
    private List<AboutUsModel> buildAboutUsItems() {
        List<AboutUsModel> aboutUsModels = new ArrayList<>();
        aboutUsModels.add(new AboutUsModel(
                getString(R.string.terms_of_gameplay),
                AppUtils2.getWebBaseUrl() + "game-terms.html?theme=" + AppUtils.getThemePreference(this)));
        aboutUsModels.add(new AboutUsModel(
                getString(R.string.terms_of_use),
                AppUtils2.getWebBaseUrl() + "terms.html?theme=" + AppUtils.getThemePreference(this)));
        aboutUsModels.add(new AboutUsModel(
                getString(R.string.privacy_policy_text),
                AppUtils2.getWebBaseUrl() + "privacy-policy.html?theme=" + AppUtils.getThemePreference(this)));
        return aboutUsModels;
    }

    @Override
    protected void backPressEvent() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Any view id other than the three rows is ignored.
        switch (v.getId()) {
            case R.id.facebook_layout:
                openUrl(getFacebookPageUrl(this, "https://www.facebook.com/ExampleBrand/"));
                break;
            case R.id.twitter_layout:
                openUrl("https://twitter.com/ExampleBrand");
                break;
            case R.id.instagram_layout:
                openUrl("https://www.instagram.com/example.brand/");
                break;
            default:
        }
    }


    /**
     * Any exception from starting the intent, such as no app handling the URL, is caught and
     * printed, so the tap simply does nothing visible.
     */
    private void openUrl(String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Returns a link for the Facebook app when it is installed, otherwise the given web URL.
    public String getFacebookPageUrl(Context context, String facebookProfileOrPageUrl) {
        String url = facebookProfileOrPageUrl;
        PackageManager packageManager = context.getPackageManager();
        String pageURL = null;
        try {
            // If the package is installed and its version code is at or above a fixed value, the
            // web URL is wrapped as the href of an app link. A lower version code gets a fixed
            // page link. A missing package throws NameNotFoundException and returns the web URL
            // unchanged.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                pageURL = "fb://facewebmodal/f?href=" + url;
            } else {
                pageURL = "fb://page/1234567890";
            }
        } catch (PackageManager.NameNotFoundException e) {
            pageURL = url;
        }
        return pageURL;
    }
}
