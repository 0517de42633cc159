/*
 * Pairs a status string with a merchandise name, both given at construction and still changeable
 * afterwards through setters.
 */
package com.lanribex.models.merchandise;

public final class UserMerchandiseStatus {
    private String status;
    private String merchName;

    /**
     * Stores both arguments as given, with no null or format checks.
     */
    public UserMerchandiseStatus(String status, String merchName) {
        super();
        this.status = status;
        this.merchName = merchName;
    }

    public final String getMerchName() {
        return this.merchName;
    }

    public final void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

}
