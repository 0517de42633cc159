/*
 * Holds a description, an icon and a title as strings; no constructor or setter assigns them, so
 * they can only be read through the getters.
 */
package com.lanribex.models.notification;

public final class Data {

    private String description;
    private String icon;
    private String title;

    public final String getDescription() {
        return description;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getTitle() {
        return title;
    }
}
