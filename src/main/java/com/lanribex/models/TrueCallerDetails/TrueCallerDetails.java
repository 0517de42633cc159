/*
 * Holds the payload and signature exactly as passed to the constructor, with no getters and no
 * later changes.
 */
package com.lanribex.models.TrueCallerDetails;

/**
 * Request body of the Truecaller sign-in: the signed profile payload and its signature.
 */
public class TrueCallerDetails {
    private String payload;
    private String signature;

    public TrueCallerDetails(String payload, String signature) {
        this.payload = payload;
        this.signature = signature;
    }
}
