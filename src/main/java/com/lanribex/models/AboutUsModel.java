/*
 * An immutable pair, set once by the constructor; neither the label nor the url is checked for
 * null.
 */
package com.lanribex.models;

/**
 * One About-us row: the label shown and the page it opens.
 */
public class AboutUsModel {

    private final String label;
    private final String url;

    public AboutUsModel(String label, String url) {
        this.label = label;
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }
}
