/*
 * Both values are fixed by the constructor, and no getter reads them back from this class.
 */
package com.lanribex.models;

/**
 * Request body of the IP check: the user and the device's current IP address.
 */
public class IPInput {
    private String userId;
    private String ipAddress;

    public IPInput(String userId, String ipAddress) {
        this.userId = userId;
        this.ipAddress = ipAddress;
    }
}
