/*
 * Groups the display resources of an offer as strings: a background image, a card, a colour, a
 * logo, a share link and a video. Each value is stored and returned exactly as given, with no
 * parsing or format checks, so a malformed link passes through unchanged.
 */
package com.lanribex.models.offers;

public final class OfferMultiMedia {
    private String backGroundImageUri;
    private String cardUri;
    /**
     * The colour is kept as text, and no format is enforced on it here.
     */
    private String color;
    /**
     * Field names mix Uri and Url endings, and each getter and setter follows its own field's
     * spelling.
     */
    private String logoUrl;
    private String shareUrl;
    private String videoUri;

    public final String getBackGroundImageUri() {
        return this.backGroundImageUri;
    }

    public final String getCardUri() {
        return this.cardUri;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getLogoUrl() {
        return this.logoUrl;
    }

    public final String getShareUrl() {
        return this.shareUrl;
    }

    public final String getVideoUri() {
        return this.videoUri;
    }

    public final void setBackGroundImageUri(String backGroundImageUri) {
        this.backGroundImageUri = backGroundImageUri;
    }

    public final void setCardUri(String cardUri) {
        this.cardUri = cardUri;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public final void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public final void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }
}
