/*
 * Shows a two-page introduction in a pager with tab indicators. The button moves from page 0 to
 * page 1 and closes the screen when tapped on page 1. A page-change listener keeps the icon and
 * button text in step with the selected page, and any pause closes the screen.
 */
package com.lanribex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.ViewPagerWrapContent;
import com.lanribex.viewpager.tabs.TwoTabAdapter;
import com.google.android.material.tabs.TabLayout;

public class StreakFirstTimeActivity extends BaseLanguageActivity {
    ImageView iconImage;
    ButtonAvenirNextBold nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.streak_first_time_dialog_layout);

        iconImage = findViewById(R.id.icon);
        nextButton = findViewById(R.id.button);
        final ViewPagerWrapContent viewPager = findViewById(R.id.streak_viewpager);
        viewPager.setClipToPadding(false);
        // A 20-pixel margin between pages, with clipping to padding disabled so neighbouring pages
        // can show inside the padding.
        viewPager.setPageMargin(20);
        viewPager.setAdapter(new TwoTabAdapter(getSupportFragmentManager()));
        // Tab layout setup
        TabLayout tabLayout = findViewById(R.id.streak_tabs);
        // The true argument makes the tabs refresh automatically when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);

        iconImage.setBackgroundResource(R.drawable.img_prediction);
        nextButton.setText(getString(R.string.next_text));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 is the last page, so a tap there closes the screen; on page 0 it scrolls
                // to page 1 with animation.
                if (viewPager.getCurrentItem() == 1){
                    finish();
                }else {
                    viewPager.setCurrentItem(1, true);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 restores the first icon and "next" text; every other position shows the
                // second icon and "get started" text.
                if (position == 0 ){
                    iconImage.setBackgroundResource(R.drawable.img_prediction);
                    nextButton.setText(getString(R.string.next_text));
                }else {
                    iconImage.setBackgroundResource(R.drawable.img_save_prediction);
                    nextButton.setText(getString(R.string.lets_get_started_text));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on any pause, such as pressing home or opening another screen, means the
        // introduction is not shown again when the user returns.
        finish();
    }
}
