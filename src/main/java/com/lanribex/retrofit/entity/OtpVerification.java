/*
 * The constructor fills mobile, otp and otpToken; userId stays null unless setUserId is called.
 */
package com.lanribex.retrofit.entity;

/**
 * Request body that checks the OTP typed for a mobile number against the token of the OTP request.
 */
public class OtpVerification {
    private String mobile;
    private String otp;
    private String otpToken;
    private String userId;

    public OtpVerification(String mobile, String otp, String otpToken) {
        this.mobile = mobile;
        this.otp = otp;
        this.otpToken = otpToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
