/*
 * Carries a boolean exists flag and a suggested alias string. Until the setters run these are
 * false and null.
 */
package com.lanribex.models.TrueCallerDetails;

public class TrueCallerResponse {
    private boolean exists;
    private String suggestedAlias;

    public String getSuggestedAlias() {
        return this.suggestedAlias;
    }

    public boolean isExists() {
        return this.exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public void setSuggestedAlias(String suggestedAlias) {
        this.suggestedAlias = suggestedAlias;
    }
}
