/*
 * Holds the text for a merchandise card, namely a title, a description and a button label, each
 * kept as a plain string property that is null until set.
 */
package com.lanribex.models.fantasyhomeKt;

/**
 * The class has no constructor or validation, so every field must be filled through its setter
 * before the card is shown.
 */
public final class MerchandiseCardInfo {
    private String title;
    private String description;
    private String buttontext;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getButtontext() {
        return buttontext;
    }

    public final void setButtontext(String buttontext) {
        this.buttontext = buttontext;
    }

}
