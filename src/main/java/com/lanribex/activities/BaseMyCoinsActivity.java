/*
 * Serves as the base screen for the coins wallet. It makes the status bar transparent, sets the
 * subclass layout and installs a toolbar with a custom header whose title is white and shows the
 * coins wallet text. The back area is wired to a CoinsBackClickListener. The toolbar, header text
 * and back area are public fields with getters and setters so subclasses can reach them.
 */
package com.lanribex.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;

public abstract class BaseMyCoinsActivity extends BaseRewardedVideoActivity {
    public LinearLayout back_layout;
    public TextViewAvenirNextBold headerText;
    public Toolbar toolbar;

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public TextViewAvenirNextBold getHeaderText() {
        return headerText;
    }

    public void setHeaderText(TextViewAvenirNextBold textViewAvenirNextBold) {
        this.headerText = textViewAvenirNextBold;
    }

    public LinearLayout getBack_layout() {
        return back_layout;
    }

    public void setBack_layout(LinearLayout linearLayout) {
        this.back_layout = linearLayout;
    }

    protected abstract void backPressEvent();

    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made transparent before setContentView, and the toolbar is configured
        // only after the layout's views exist.
        AppUtils2.setTransparentStatusBar(this);
        setContentView(getLayoutResource());
        configureToolbar();
    }

    /**
     * Nothing here is null-checked, so the layout must provide base_toolbar_layout as a Toolbar,
     * back_layout as a LinearLayout and header_text as a TextViewAvenirNextBold. Otherwise a cast
     * or call throws during onCreate.
     */
    private void configureToolbar() {

        View findViewById = findViewById(R.id.base_toolbar_layout);
        this.toolbar = (Toolbar) findViewById;
        setSupportActionBar(this.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        ActionBar supportActionBar2 = getSupportActionBar();
        supportActionBar2.setHomeButtonEnabled(true);
        ActionBar supportActionBar3 = getSupportActionBar();
        supportActionBar3.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View inflate = LayoutInflater.from(this).inflate(R.layout.my_profile_header_layout, null);
        ActionBar supportActionBar4 = getSupportActionBar();
        supportActionBar4.setCustomView(inflate);
        Toolbar toolbar = this.toolbar;
        // Zero insets let the custom header fill the toolbar from edge to edge.
        toolbar.setContentInsetsAbsolute(0, 0);
        View findViewById2 = findViewById(R.id.back_layout);
        this.back_layout = (LinearLayout) findViewById2;
        View findViewById3 = findViewById(R.id.header_text);
        this.headerText = (TextViewAvenirNextBold) findViewById3;
        TextViewAvenirNextBold textViewAvenirNextBold = this.headerText;
        // The color is resolved through ContextCompat, so one call works across API levels.
        textViewAvenirNextBold.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
        TextViewAvenirNextBold textViewAvenirNextBold2 = this.headerText;
        textViewAvenirNextBold2.setText(getString(R.string.coins_wallet_text));
        LinearLayout linearLayout = this.back_layout;
        // The listener receives this activity, so the back area's click is handled with this
        // screen as its context.
        linearLayout.setOnClickListener(new CoinsBackClickListener(this));
    }
}
