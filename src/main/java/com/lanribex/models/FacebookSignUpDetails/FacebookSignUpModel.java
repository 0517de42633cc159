/*
 * Holds a sign-up token and an API version, both set once by the constructor; the class has no
 * accessors.
 */
package com.lanribex.models.FacebookSignUpDetails;

public class FacebookSignUpModel  {

private String token;
    String apiVersion;
    public FacebookSignUpModel(String token, String apiVersion) {
        this.token=token;
        this.apiVersion=apiVersion;
    }
}
