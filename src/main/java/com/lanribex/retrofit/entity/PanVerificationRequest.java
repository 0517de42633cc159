/*
 * Name, email and PAN are kept as given; nothing here checks their format or presence.
 */
package com.lanribex.retrofit.entity;

/**
 * Request body of the PAN card verification.
 */
public class PanVerificationRequest {
    private String name;
    private String email;
    private String pan;

    public PanVerificationRequest(String name, String email, String pan) {
        this.name = name;
        this.email = email;
        this.pan = pan;
    }
}
