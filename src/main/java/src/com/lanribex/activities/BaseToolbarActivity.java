/*
 * Base screen that inflates the subclass's layout and dresses its toolbar with a shared custom
 * header on a white action bar, sending the back button to the activity's normal back handling.
 * The header title is chosen by comparing the subclass's layout id to known screens. Some of those
 * screens also hide the divider, hide the toolbar outright, or switch to a transparent bar with
 * white text. onCreate sets the content before configuring the toolbar, then colors the status
 * bar; setHeaderText lets a subclass replace the title later.
 */
package com.lanribex.activities;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanribex.R;
import com.lanribex.activities.language.BaseContextActivity;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.utils.AppUtils;

public abstract class BaseToolbarActivity extends BaseContextActivity {

    Toolbar toolbar;
    LinearLayout backButtonLayout;
    TextViewAvenirNextBold headerText;
    View dividerView;
    LinearLayout  bookmarkLayout;
    RelativeLayout readIconLayout;

    protected abstract int getLayoutResource();
    public long timeStamp;

    /**
     * Skipped entirely when the layout lacks base_toolbar_layout, which leaves the view fields
     * null, so setHeaderText then needs a layout that has the toolbar.
     */
    private void configureToolbar(){
        toolbar =  findViewById(R.id.base_toolbar_layout);
        if(toolbar!=null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            @SuppressLint("InflateParams") final View view = LayoutInflater.from(BaseToolbarActivity.this).inflate(R.layout.header_layout, null);
            getSupportActionBar().setCustomView(view);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(BaseToolbarActivity.this, R.color.color_ffffff)));
            toolbar.setContentInsetsAbsolute(0, 0);
            backButtonLayout = findViewById(R.id.back_layout);
            headerText = findViewById(R.id.header_text);
            dividerView = findViewById(R.id.divider_view);
            readIconLayout = findViewById(R.id.read_icon_layout);
            bookmarkLayout = findViewById(R.id.bookmark_layout);
            // Read icon and bookmark are hidden for every screen built on this base. The null
            // checks tolerate a header without them, while back_layout and header_text must be
            // present.
            if(readIconLayout!=null)
                readIconLayout.setVisibility(View.GONE);
            if(bookmarkLayout!=null)
                bookmarkLayout.setVisibility(View.GONE);
            backButtonLayout.setBackgroundResource(R.drawable.ripple_effect);
            backButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through onBackPressed, so the activity's normal back behavior applies
                    // rather than a subclass hook.
                    BaseToolbarActivity.this.onBackPressed();
                }
            });
            // Layouts not listed keep the header's default title and visibility.
            if(getLayoutResource()==R.layout.profile_fragment_layout){
                headerText.setText(getString(R.string.my_profile_text));
                headerText.setVisibility(View.VISIBLE);
            }else if(getLayoutResource()==R.layout.verification_layout){
                headerText.setText(getString(R.string.verification_text));
                headerText.setVisibility(View.VISIBLE);
                // The verification screen hides the whole toolbar, so its title is set but never
                // seen.
                toolbar.setVisibility(View.GONE);
            }else if(getLayoutResource()==R.layout.withdraw_activity_layout){
                headerText.setText(getString(R.string.withdraw_text));
                headerText.setVisibility(View.VISIBLE);
            }else if(getLayoutResource()==R.layout.pan_card_verification_layout){
                headerText.setText(getString(R.string.pan_verification_text));
                headerText.setVisibility(View.VISIBLE);
            }else if(getLayoutResource()==R.layout.recent_transactions_layout){
                headerText.setText(getString(R.string.recent_transactions_header_text));
                headerText.setVisibility(View.VISIBLE);
            }else if(getLayoutResource()==R.layout.add_payment_activity){
                headerText.setText(getString(R.string.add_payment_account_text));
                headerText.setVisibility(View.VISIBLE);
            }else if(getLayoutResource()==R.layout.create_private_contest_activity){
                // For this screen the bar turns transparent and the title text white; the title's
                // visibility is left at the header default.
                headerText.setText(getString(R.string.create_private_contest));
                headerText.setTextColor(getResources().getColor(R.color.color_ffffff));
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(BaseToolbarActivity.this, R.color.color_00ffffff)));
                dividerView.setVisibility(View.INVISIBLE);
            }else if(getLayoutResource()==R.layout.set_alias_activity_layout){
                headerText.setText(getString(R.string.set_alias_text));
                headerText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Replaces any title chosen in configureToolbar and forces it visible; headerText must already
     * be bound.
     */
    public void setHeaderText(String text){
        headerText.setText(text);
        headerText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must exist before configureToolbar looks up the toolbar in it.
        setContentView(getLayoutResource());
        configureToolbar();
        AppUtils.setStatusBarColor(BaseToolbarActivity.this, R.color.color_ffffff, true);
    }
}
