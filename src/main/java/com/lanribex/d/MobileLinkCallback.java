/*
 * Implemented by the screen that hosts the form; LinkMobileActivity's override requests an OTP for
 * the number.
 */
package com.lanribex.d;

/**
 * Host of the mobile-link form: receives the number the user submitted.
 */
public interface MobileLinkCallback {
    void onMobileNumberSubmitted(String mobileNumber);
}
