/*
 * Holds a description and a url returned for a team share; both stay null until their setters are
 * called.
 */
package com.lanribex.models.teamshare;

public final class TeamShareResponse {
    private String description;
    private String url;

    public final String getDescription() {
        return this.description;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
