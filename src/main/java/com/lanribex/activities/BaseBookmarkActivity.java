/*
 * Base screen that sets its content from the subclass's layout id, then builds a custom action bar
 * header whose title and icon visibility depend on which layout that id is. onCreate must run
 * setContentView before configureToolbar, because the toolbar and header views are looked up in
 * the inflated content. The back control hands off to the subclass's backPressEvent. On the inbox
 * detail layout reached from a deep link, it first opens HomeScreen. Subclasses update the star
 * and read icons through updateBookmarkIcon and setReadIconEnabled, and can show a referral bottom
 * sheet.
 */
package com.lanribex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.invitee.InviteeDetailBottomSheet;
import com.lanribex.models.referral.ActivityBean;
import com.lanribex.utils.AppUtils2;

import java.util.List;

public abstract class BaseBookmarkActivity extends BaseLanguageActivity {

    Toolbar toolbar;
    LinearLayout backLayout;
    TextViewAvenirNextBold headerText;
    View dividerView;
    RelativeLayout readIconLayout;
    LinearLayout bookmarkLayout;
    ImageView bookmarkIcon;
    /**
     * Read from the launching intent in onCreate after the toolbar is set up, defaulting to false
     * when the extra is absent; it is only consulted when the back control is tapped.
     */
    boolean comingFromDeeplink;
    /**
     * Kept so showReferralDialog can skip opening a second sheet while one is still on screen.
     */
    InviteeDetailBottomSheet referralDialog;
    protected abstract int getLayoutResource();
    protected abstract void backPressEvent();

    private void configureToolbar() {
        toolbar = findViewById(R.id.base_toolbar_layout);

        // Layouts without this toolbar id skip all header setup, so every header view field stays
        // null.
        if (null != toolbar) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            // show the custom header view
            getSupportActionBar().setDisplayOptions(16);

            View headerView = LayoutInflater.from(this)
                    .inflate(R.layout.header_layout, null);
            getSupportActionBar().setCustomView(headerView);

            toolbar.setContentInsetsAbsolute(0, 0);
            // Looked up after the header view is attached to the action bar, so views that live
            // inside header_layout can be found as well as those in the content.
            backLayout = findViewById(R.id.back_layout);
            headerText = findViewById(R.id.header_text);
            dividerView = findViewById(R.id.divider_view);
            readIconLayout = findViewById(R.id.read_icon_layout);
            bookmarkLayout = findViewById(R.id.bookmark_layout);
            bookmarkIcon = findViewById(R.id.bookmark_icon);

            headerText.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
          // Each branch compares the subclass's layout id, and a layout matching none keeps the
          // inflated defaults apart from the white text colour. The referral layout sets its title
          // text but hides it.
          if (getLayoutResource() == R.layout.refer_activity_layout) {
                headerText.setText(getString(R.string.refer_earn_text));
                headerText.setVisibility(View.GONE);
                dividerView.setVisibility(View.INVISIBLE);
                readIconLayout.setVisibility(View.GONE);
                bookmarkLayout.setVisibility(View.GONE);
            }else if (getLayoutResource() == R.layout.my_coins_activity_layout) {
                headerText.setText(getString(R.string.coins_wallet_text));
                headerText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
                readIconLayout.setVisibility(View.GONE);
                bookmarkLayout.setVisibility(View.GONE);
            }else if (getLayoutResource() == R.layout.my_winnings_activity_layout) {
                headerText.setText(getString(R.string.my_winnings_title_text));
                headerText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
                readIconLayout.setVisibility(View.GONE);
                bookmarkLayout.setVisibility(View.GONE);
            } else if(getLayoutResource() == R.layout.about_us_layout) {
                headerText.setText(getString(R.string.about_us_caps));
                headerText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
                readIconLayout.setVisibility(View.GONE);
                bookmarkLayout.setVisibility(View.GONE);
            } else if(getLayoutResource() == R.layout.message_inbox_layout) {
                headerText.setText(getString(R.string.inbox_text));
                headerText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
                readIconLayout.setVisibility(View.VISIBLE);
                bookmarkLayout.setVisibility(View.GONE);
            } else if(getLayoutResource() == R.layout.message_inbox_detail_layout) {
                headerText.setText(getString(R.string.inbox_text));
                headerText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
                readIconLayout.setVisibility(View.GONE);
                bookmarkLayout.setVisibility(View.VISIBLE);
                // Only the inbox detail screen swaps the back control's background to the dark
                // ripple.
                backLayout.setBackgroundResource(R.drawable.ripple_effect_dark);
            }

            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: an inbox detail screen opened with comingFromDeeplink true starts
                    // HomeScreen and finishes this activity, and backPressEvent still runs
                    // afterwards.
                    if(comingFromDeeplink && getLayoutResource() == R.layout.message_inbox_detail_layout) {
                        openMyProfileActivity();
                    }
                    backPressEvent();
                }
            });
        }
    }

    private void openMyProfileActivity() {
        Intent intent = new Intent(this, HomeScreen.class);
        intent.putExtra("comingFromDeeplink",true);
        // HomeScreen receives tab index 3 plus the deep link flag, and finish() removes this
        // screen so back from HomeScreen does not land here.
        intent.putExtra("tabPosition",3);
        startActivity(intent);
        finish();
    }

    public void showReferralDialog(List<ActivityBean> list) {
        // A repeat call while the sheet is showing is ignored, and the new list is dropped.
        if(null != referralDialog && referralDialog.isShowing())
            return;

        referralDialog = new InviteeDetailBottomSheet(this,list);
        referralDialog.setCanceledOnTouchOutside(true);
        referralDialog.show();
    }

    public void updateBookmarkIcon(int isBookmarked) {
        // Only 0 shows the hollow star; any other value, negatives included, shows the filled one.
        if(isBookmarked == 0) {
            bookmarkIcon.setImageResource(R.drawable.star_hollow);
        }else {
            bookmarkIcon.setImageResource(R.drawable.star_filled);
        }
    }

    public void setReadIconEnabled(int isRead) {
        // isRead 0 tags the layout 1 and makes it fully opaque, and any other value tags it 0 at
        // half opacity, so the tag always holds the opposite of the 0/non-zero input.
        if(isRead == 0) {
            readIconLayout.setTag(1);
            readIconLayout.setAlpha(1.0f);
        }else {
            readIconLayout.setTag(0);
            readIconLayout.setAlpha(0.5f);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before configureToolbar, which searches it for the toolbar.
        setContentView(getLayoutResource());
        configureToolbar();
        AppUtils2.setTransparentStatusBar(this);
        comingFromDeeplink = getIntent().getBooleanExtra("comingFromDeeplink",false);
    }
}
