/*
 * Shows the user's own offers full screen. It inflates the claimed-offer layout and wires the
 * close button to back navigation through a debounced listener. On a fresh create it also adds an
 * offers fragment, with a "myOffers" argument set to true, into the fragment container.
 */
package com.lanribex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.fragments.OffersFragment;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.DebouncedClickListener2;

public final class ClaimedRewardActivity extends BaseLanguageActivity {
    private ImageView closeButton;
    private CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claimed_offer);
        AppUtils2.getWifiIpAddress(this);
        closeButton = findViewById(R.id.close_button);
        setIntent(getIntent());
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        configureToolbar();
        if (savedInstanceState == null) {
            showOffersFragment();
        }
    }

    /**
     * The fragment is added, not replaced. It is only called on a fresh create, since a re-create
     * restores the fragment itself.
     */
    private final void showOffersFragment() {
        Fragment fragment = new OffersFragment();
        Bundle bundle = new Bundle();
        // The fragment gets this flag through its arguments bundle, so it is still available when
        // the system re-creates the fragment.
        bundle.putBoolean("myOffers", true);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // The tag is the fragment's own toString, so it differs per instance and is not a fixed
        // name to look the fragment up by.
        fragmentTransaction.add(R.id.fragment_container, fragment, fragment.toString());
        fragmentTransaction.commit();
    }

    /**
     * Only the close button is wired here; a missing close view leaves the screen with just the
     * system back action.
     */
    private void configureToolbar() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new DebouncedClickListener2() {
                @Override
                public void onDebouncedClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
