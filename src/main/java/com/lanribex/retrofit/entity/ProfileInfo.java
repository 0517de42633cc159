/*
 * All three values are fixed by the constructor; there are no getters or setters to change them
 * later.
 */
package com.lanribex.retrofit.entity;

/**
 * Request body of a profile update; an empty field is left as it is.
 */
public class ProfileInfo {
    private String alias;
    private String avatar;
    private String referralCode;

    public ProfileInfo(String alias, String avatar, String referralCode) {
        this.alias = alias;
        this.avatar = avatar;
        this.referralCode = referralCode;
    }
}
