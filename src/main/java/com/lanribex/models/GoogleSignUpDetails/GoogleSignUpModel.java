/*
 * Holds a single sign-up token set by the constructor, with no accessors.
 */
package com.lanribex.models.GoogleSignUpDetails;

public class GoogleSignUpModel  {

String token;
    public GoogleSignUpModel(String token) {
        this.token=token;
    }
}
