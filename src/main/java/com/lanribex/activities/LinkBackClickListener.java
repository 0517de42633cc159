/*
 * Acts on the fragment currently in fragment_container. The OTP step is popped from the back stack
 * that LinkMobileActivity.showOtpFragment added it to; anything else ends the activity.
 */
package com.lanribex.activities;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanribex.R;
import com.lanribex.fragments.EnterOtpFragment;
import com.lanribex.utils.AppUtils2;

/**
 * Back in the link header: from the OTP step it returns to the number form, otherwise it closes
 * the screen.
 */
final class LinkBackClickListener implements View.OnClickListener {
    private final BaseLinkMobileActivity activity;

    LinkBackClickListener(BaseLinkMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof EnterOtpFragment) {
            ((EnterOtpFragment) fragment).cancelResendTimer();
            // Popping returns to the number form because the OTP step was committed with
            // addToBackStack. The resend countdown is stopped first so it does not outlive its
            // step, and the title is shown again.
            activity.getSupportFragmentManager().popBackStack();
            BaseLinkMobileActivity.callShowLinkTitle(activity);
        } else {
            // The keyboard is hidden before finishing so it does not stay open over the previous
            // screen.
            AppUtils2.getInstance().hideKeyboard(activity);
            activity.finish();
        }
    }
}
