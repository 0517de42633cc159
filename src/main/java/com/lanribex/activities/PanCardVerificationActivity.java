/*
 * Hosts the PAN card verification flow in a single fragment container. onCreate adds
 * PanCardVerificationFragment once, and fragments ask for later steps through onFragmentChanged,
 * which swaps what the container shows.
 */
package com.lanribex.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanribex.R;
import com.lanribex.fragments.PanCardVerificationFragment;
import com.lanribex.listeners.FragmentCallback;

public class PanCardVerificationActivity extends BaseToolbarActivity implements FragmentCallback {

    @Override
    public void onFragmentChanged(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment's toString() serves as its tag. Adding the transaction to the back stack
        // lets back return to the previous step.
        transaction.replace(R.id.fragment_container, fragment, fragment.toString());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState != null) return;
        Fragment panCardVerificationFragment = new PanCardVerificationFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, panCardVerificationFragment, panCardVerificationFragment.toString());
        transaction.commit();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pan_card_verification_layout;
    }
}
