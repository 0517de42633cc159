/*
 * Base screen, built on the rewarded-video activity, that sets the subclass's layout and installs
 * a custom action bar header from my_profile_header_layout with a fixed white title. The back
 * control delegates to the subclass's backPressEvent. A lazily created map caches findViewById
 * results by id, and public accessors expose and replace the toolbar, title and back views.
 */
package com.lanribex.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.utils.AppUtils2;

import java.util.HashMap;

public abstract class BaseHeaderActivity2 extends BaseRewardedVideoActivity {

    public Toolbar toolbar;
    public TextViewAvenirNextBold headerText;
    public LinearLayout back_layout;
    private HashMap _$_findViewCache;

    protected abstract int getLayoutResource();

    protected abstract void backPressEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setTransparentStatusBar(this);
        setContentView(getLayoutResource());
        configureToolbar();
    }

    private final void configureToolbar() {
        // The subclass layout must contain base_toolbar_layout, and back_layout and header_text
        // must be findable, since each is used without a null check.
        this.toolbar = (Toolbar) findViewById(R.id.base_toolbar_layout);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // show the custom header view
        getSupportActionBar().setDisplayOptions(16);
        View headerView = LayoutInflater.from(this)
                                     .inflate(R.layout.my_profile_header_layout, null);


        getSupportActionBar().setCustomView(headerView);
        toolbar.setContentInsetsAbsolute(0, 0);
        this.back_layout = (LinearLayout) findViewById(R.id.back_layout);
        this.headerText = (TextViewAvenirNextBold) findViewById(R.id.header_text);
        headerText.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
        // Every subclass starts with the coins-wallet title unless it changes headerText after
        // onCreate.
        headerText.setText(getString(R.string.coins_wallet_text));
        back_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                backPressEvent();
            }
        });

    }

    /**
     * The map is created on first use. A miss calls findViewById and stores the result. A stored
     * null reads as a miss, so that id is searched again on the next call. Example: the first call
     * for an id finds and caches the view, and later calls return it straight from the map.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    /**
     * Emptying the cache forces later lookups to search the view tree again.
     */
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }


    public final LinearLayout getBack_layout() {
        return this.back_layout;
    }

    public final TextViewAvenirNextBold getHeaderText() {
        return this.headerText;
    }

    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    public final void setBack_layout(LinearLayout back_layout) {
        this.back_layout = back_layout;
    }

    public final void setHeaderText(TextViewAvenirNextBold headerText) {
        this.headerText = headerText;
    }

    public final void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
