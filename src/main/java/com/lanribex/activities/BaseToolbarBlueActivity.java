/*
 * Base screen that inflates the subclass's layout, installs its toolbar with a shared custom
 * header, and sets the header title and icon visibility according to which layout the subclass
 * returns. onCreate fixes the order: set the content, configure the toolbar, then read the
 * deeplink flag from the launching Intent. The back button checks that flag when tapped. It either
 * routes to the home screen or hands off to the subclass's backPressEvent. After setup, subclasses
 * can update the bookmark star and the read-icon state, or open a list dialog, through the public
 * helpers.
 */
package com.lanribex.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanribex.R;
import com.lanribex.activities.language.BaseContextActivity;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.dialogs.ActivityListDialog;
import com.lanribex.interfaces.ToolbarListener;
import com.lanribex.models.referral.ActivityBean;
import com.lanribex.utils.AppUtils;

import java.util.List;

public abstract class BaseToolbarBlueActivity extends BaseContextActivity implements ToolbarListener {

    Toolbar toolbar;
    LinearLayout backButtonLayout;
    TextViewAvenirNextBold headerText;
    View dividerView;
    RelativeLayout readIconLayout;
    LinearLayout bookmarkLayout;
    ImageView bookmarkIcon;
    /**
     * Set from the launching Intent's "comingFromDeeplink" extra in onCreate, after the click
     * listener is attached; the listener reads it only when tapped, so the later assignment still
     * takes effect.
     */
    boolean comingFromDeeplink;

    protected abstract int getLayoutResource();
    protected abstract void backPressEvent();
    /**
     * Kept so showActivityDialog can tell whether an earlier dialog is still on screen.
     */
    ActivityListDialog activityDialog;

    /**
     * Does nothing when the layout has no base_toolbar_layout, which leaves every view field null;
     * the public setters below therefore need a layout that includes the toolbar.
     */
    private void configureToolbar(){
        toolbar =  findViewById(R.id.base_toolbar_layout);
        if(toolbar!=null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            @SuppressLint("InflateParams") final View view = LayoutInflater.from(BaseToolbarBlueActivity.this).inflate(R.layout.header_layout, null);
            getSupportActionBar().setCustomView(view);
            toolbar.setContentInsetsAbsolute(0, 0);
            // Looked up on the activity after setCustomView, so these ids resolve inside the
            // attached header.
            backButtonLayout = findViewById(R.id.back_layout);
            headerText = findViewById(R.id.header_text);
            dividerView = findViewById(R.id.divider_view);
            readIconLayout = findViewById(R.id.read_icon_layout);
            bookmarkLayout = findViewById(R.id.bookmark_layout);
            bookmarkIcon = findViewById(R.id.bookmark_icon);
            headerText.setTextColor(ContextCompat.getColor(BaseToolbarBlueActivity.this,R.color.color_ffffff));

            // Title and icon visibility are picked by comparing the subclass's layout id. A layout
            // that matches none of these keeps the header's defaults, apart from the white text.
            // For the refer layout the title is set but hidden.
            if(getLayoutResource()==R.layout.refer_activity_layout){
                headerText.setText(getString(R.string.refer_earn_text));
                headerText.setVisibility(View.GONE);
                dividerView.setVisibility(View.INVISIBLE);
                readIconLayout.setVisibility(View.GONE);
                bookmarkLayout.setVisibility(View.GONE);
            }else if(getLayoutResource()==R.layout.my_coins_activity_layout){
                headerText.setText(getString(R.string.coins_wallet_text));
                headerText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
                readIconLayout.setVisibility(View.GONE);
                bookmarkLayout.setVisibility(View.GONE);
            }else if(getLayoutResource()==R.layout.my_winnings_activity_layout){
                headerText.setText(getString(R.string.my_winnings_title_text));
                headerText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
                readIconLayout.setVisibility(View.GONE);
                bookmarkLayout.setVisibility(View.GONE);
            }else if(getLayoutResource()==R.layout.about_us_layout){
                headerText.setText(getString(R.string.about_us_caps));
                headerText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
                readIconLayout.setVisibility(View.GONE);
                bookmarkLayout.setVisibility(View.GONE);
            }else if(getLayoutResource()==R.layout.message_inbox_layout){
                headerText.setText(getString(R.string.inbox_text));
                headerText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
                readIconLayout.setVisibility(View.VISIBLE);
                bookmarkLayout.setVisibility(View.GONE);
            }else if(getLayoutResource()==R.layout.message_inbox_detail_layout){
                headerText.setText(getString(R.string.inbox_text));
                headerText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
                readIconLayout.setVisibility(View.GONE);
                bookmarkLayout.setVisibility(View.VISIBLE);
                backButtonLayout.setBackgroundResource(R.drawable.ripple_effect_dark);
            }

            // When the screen was opened from a deeplink, back opens the home screen and skips the
            // subclass's backPressEvent entirely.
            backButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(comingFromDeeplink){
                        openMyProfileActivity();
                        return;
                    }
                    backPressEvent();
                }
            });
        }
    }

    /**
     * Starts HomeScreen with the deeplink flag and tab position 3, then finishes this activity so
     * it does not stay on the back stack.
     */
    private void openMyProfileActivity() {
        Intent in = new Intent(this, HomeScreen.class);
        in.putExtra("comingFromDeeplink", true);
        in.putExtra("tabPosition", 3);
        startActivity(in);
        finish();
    }

    public void showActivityDialog(List<ActivityBean> list) {
        // Ignores repeat calls while a dialog is already showing, so taps cannot stack dialogs;
        // once it is dismissed, the next call builds a fresh dialog from the new list.
        if (activityDialog != null && activityDialog.isShowing()) {
            return;
        }
        activityDialog = new ActivityListDialog(BaseToolbarBlueActivity.this, list);
        activityDialog.setCanceledOnTouchOutside(true);
        activityDialog.show();
    }

    /**
     * Only 0 shows the hollow star; any other value, such as 1 or -1, shows the filled one.
     */
    public void setBookmarkIcon(int isDeleted){
        if(isDeleted==0)
            bookmarkIcon.setImageResource(R.drawable.star_hollow);
        else
            bookmarkIcon.setImageResource(R.drawable.star_filled);
    }

    /**
     * The tag is stored inverted from the input: 0 gives tag 1 at full opacity, and any other
     * value gives tag 0 at half opacity.
     */
    public void setReadIconState(int isReadState){
        if(isReadState==0){
            readIconLayout.setTag(1);
            readIconLayout.setAlpha(1);
        }else{
            readIconLayout.setTag(0);
            readIconLayout.setAlpha(0.5f);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before configureToolbar, because that method finds the toolbar
        // and header views in it.
        setContentView(getLayoutResource());
        configureToolbar();
        AppUtils.setStatusBar(BaseToolbarBlueActivity.this);
        comingFromDeeplink = getIntent().getBooleanExtra("comingFromDeeplink", false);
    }
}
