/*
 * Hosts one fragment container for the payment flow. The bank verification fragment is added on
 * first creation. Through FragmentCallback, a fragment can swap in the next step, and each swap
 * goes on the back stack so Back returns to the previous fragment.
 */
package com.lanribex.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanribex.R;
import com.lanribex.fragments.BankVerificationFragment;
import com.lanribex.listeners.FragmentCallback;

public class AddPaymentActivity extends BaseToolbarActivity implements FragmentCallback {

    @Override
    protected int getLayoutResource() {
        return R.layout.add_payment_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragments it had, so adding one again
        // would put a second copy in the container.
        if (savedInstanceState != null) return;

        Fragment fragment = new BankVerificationFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragment, fragment.toString());
        fragmentTransaction.commit();
    }

    @Override
    public void onFragmentChanged(Fragment model) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever is in the container; the tag comes from the fragment's
        // toString, so it is not a fixed name to look it up by later.
        fragmentTransaction.replace(R.id.fragment_container, model, model.toString());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
