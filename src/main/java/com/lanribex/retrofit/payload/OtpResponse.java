/*
 * Has a getter only; otpToken is null until the object is filled.
 */
package com.lanribex.retrofit.payload;

/**
 * Answer of an OTP request; its token goes back with the OTP verification.
 */
public class OtpResponse {
    private String otpToken;

    public String getOtpToken() {
        return otpToken;
    }
}
