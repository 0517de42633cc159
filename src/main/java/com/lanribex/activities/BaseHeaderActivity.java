/*
 * Base for screens with the common header. It inflates that header into the toolbar's custom view,
 * shows the stored gems count and an optional logo, and forwards taps on the back button to the
 * subclass's backPressEvent. Subclasses give the layout, which must contain base_toolbar_layout,
 * and can add Rx subscriptions that are disposed in onDestroy.
 */
package com.lanribex.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseHeaderActivity extends BaseLanguageActivity {

    /**
     * Run when the header's back layout is tapped.
     */
    protected abstract void backPressEvent();

    public Toolbar toolbar;
    public LinearLayout back_layout;
    public ImageView header_logo;
    private CompositeDisposable compositeDisposable;
    public TextView gems_countTv;
    public LinearLayout gems_count_header;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setTransparentStatusBar(this);
        // The layout must be set before configureToolbar looks up the toolbar and header views.
        setContentView(getLayoutResource());
        configureToolbar();
        // Created after the header is configured, so getCompositeDisposable returns null until
        // onCreate reaches this point.
        compositeDisposable = new CompositeDisposable();
        if (compositeDisposable != null && compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are disposed before super.onDestroy runs.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Provides layout id
     */
    @LayoutRes
    protected abstract int getLayoutResource();

    private void configureToolbar() {
        View toolBarLayout = findViewById(R.id.base_toolbar_layout);
        toolbar = (Toolbar) toolBarLayout;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        LayoutInflater inflator = LayoutInflater.from(this);
        View inflate = inflator.inflate(R.layout.common_header_layout, null);
        actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setCustomView(inflate);
        // Zero insets let the header span the full toolbar width.
        toolbar.setContentInsetsAbsolute(0, 0);
        back_layout = findViewById(R.id.back_layout);
        header_logo =  findViewById(R.id.header_logo);
        gems_count_header =  findViewById(R.id.gems_count_header);
        gems_countTv =  findViewById(R.id.gems_count_textview);
        // Runs here so the count shows as soon as the header exists; gems_countTv must have been
        // found just above.
        updateGemsCount();
        back_layout.setOnClickListener(v -> backPressEvent());
    }
    public final LinearLayout getGemsCountHeader() {
        return gems_count_header;
    }
    /**
     * Reads the gemsUpdated integer preference and shows it as text; concatenation with an empty
     * string turns the int into its decimal form.
     */
    public final void updateGemsCount(){
        String gems = "" + AppPreferences.getInstance().getIntValue(this, "gemsUpdated");
        gems_countTv.setText(gems);
        gems_countTv.invalidate();
        AppLogger.logDebug("gems_update", gems);
    }

    /**
     * Only replaces the stored reference; updateGemsCount writes to gems_countTv, not to this
     * layout.
     */
    public final void setGemsCountHeader(LinearLayout gemsHeader) {
         gems_count_header = gemsHeader;
    }

    /**
     * A null or empty URL hides the logo view instead of loading an image.
     */
    public final void loadHeaderLogo(String logoUrl) {
        if (!TextUtils.isEmpty(logoUrl)) {
            Picasso.get().load(logoUrl)
                    .into(header_logo);
        } else {
            if (null != header_logo) {
                header_logo.setVisibility(View.GONE);
            }
        }
    }

    public final CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

}
