/*
 * Base screen that sets the subclass's layout, then fits a white action bar with header_layout,
 * hides its read and bookmark icons, and picks the title by comparing the layout id. The back
 * control pops the fragment back stack when the PAN verification or withdraw screens show their
 * second-step fragment, and finishes the activity otherwise. setHeaderTitle lets subclasses
 * replace the title after setup. onCreate must set the content before configureToolbar, which
 * looks the toolbar up in it.
 */
package com.lanribex.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.fragments.ManualVerificationFragment;
import com.lanribex.fragments.TransferToWalletFragment;
import com.lanribex.utils.AppUtils2;

public abstract class BaseToolbarActivity extends BaseLanguageActivity {

    Toolbar toolbar;
    LinearLayout backLayout;
    TextViewAvenirNextBold headerText;
    View dividerView;
    RelativeLayout readIconLayout;
    LinearLayout bookmarkLayout;

    protected abstract int getLayoutResource();

    /**
     * Public and never set in this class; subclasses read and write it.
     */
    public long elapsedTime;

    private void configureToolbar() {
        toolbar = findViewById(R.id.base_toolbar_layout);

        // Layouts without base_toolbar_layout skip header setup and leave every header field null.
        if (null != toolbar) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            // show the custom header view
            getSupportActionBar().setDisplayOptions(16);

            View headerView = LayoutInflater.from(this)
                    .inflate(R.layout.header_layout, null);
            getSupportActionBar().setCustomView(headerView);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.color_ffffff)));
            toolbar.setContentInsetsAbsolute(0, 0);
            backLayout = findViewById(R.id.back_layout);
            headerText = findViewById(R.id.header_text);
            dividerView = findViewById(R.id.divider_view);
            readIconLayout = findViewById(R.id.read_icon_layout);
            bookmarkLayout = findViewById(R.id.bookmark_layout);

            // Only these two views are null-checked; backLayout and headerText are used directly
            // below.
            if (null != readIconLayout) {
                readIconLayout.setVisibility(View.GONE);
            }
            if (null != bookmarkLayout) {
                bookmarkLayout.setVisibility(View.GONE);
            }


            backLayout.setBackgroundResource(R.drawable.ripple_effect);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout id is read at click time. Example: on the withdraw layout with
                    // TransferToWalletFragment in fragment_container, back pops to the previous
                    // entry, and with any other fragment it finishes.
                    if (getLayoutResource() == R.layout.pan_card_verification_layout) {
                        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ManualVerificationFragment) {
                            getSupportFragmentManager().popBackStack();
                        } else {
                            finish();
                        }
                    } else if (getLayoutResource() == R.layout.withdraw_activity_layout) {
                        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TransferToWalletFragment) {
                            getSupportFragmentManager().popBackStack();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            });
            // Layouts not listed keep header_layout's default text. The private contest branch
            // does not force the title visible, unlike most branches.
            if (getLayoutResource() == R.layout.profile_fragment_layout) {
                headerText.setText(getString(R.string.my_profile_text));
                headerText.setVisibility(View.VISIBLE);
            } else if (getLayoutResource() == R.layout.verification_layout) {
                headerText.setText(getString(R.string.verification_text));
                headerText.setVisibility(View.VISIBLE);
                // On the verification layout the whole toolbar is hidden, though its title is
                // still set.
                toolbar.setVisibility(View.GONE);
            } else if (getLayoutResource() == R.layout.withdraw_activity_layout) {
                headerText.setText(getString(R.string.withdraw_text));
                headerText.setVisibility(View.VISIBLE);
            } else if (getLayoutResource() == R.layout.pan_card_verification_layout) {
                headerText.setText(getString(R.string.pan_verification_text));
                headerText.setVisibility(View.VISIBLE);
            } else if (getLayoutResource() == R.layout.recent_transactions_layout) {
                headerText.setText(getString(R.string.recent_transactions_header_text));
                headerText.setVisibility(View.VISIBLE);
            } else if (getLayoutResource() == R.layout.add_payment_activity) {
                headerText.setText(getString(R.string.add_payment_account_text));
                headerText.setVisibility(View.VISIBLE);
            } else if (getLayoutResource() == R.layout.create_private_contest_activity) {
                headerText.setText(getString(R.string.create_private_contest));
                headerText.setTextColor(getResources().getColor(R.color.color_ffffff));
                // Replaces the white action bar background set above with color_00ffffff, while
                // the title is set to color_ffffff.
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.color_00ffffff)));
                dividerView.setVisibility(View.INVISIBLE);
            } else if (getLayoutResource() == R.layout.set_alias_activity_layout) {
                headerText.setText(getString(R.string.set_alias_text));
                headerText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
            } else if (getLayoutResource() == R.layout.activity_claimed_offer) {
                headerText.setText(getString(R.string.claimed_rewards));
                headerText.setVisibility(View.VISIBLE);
            } else if (getLayoutResource() == R.layout.activity_buy_coins) {
                headerText.setText(getString(R.string.buy_coins));
                headerText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs configureToolbar to have found header_text, and always makes the title visible.
     */
    public void setHeaderTitle(String text) {
        headerText.setText(text);
        headerText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        configureToolbar();
        AppUtils2.setStatusBarColor(this, R.color.color_ffffff, true);
    }
}
