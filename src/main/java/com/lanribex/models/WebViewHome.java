/*
 * Mutable settings for a web-view card: the page URL, an image URL, a browser mode, the card's
 * position and two flags. With only the implicit default constructor, fields stay null, false or 0
 * until their setters run. The fields are protected, so subclasses and classes in this package can
 * reach them directly.
 */
package com.lanribex.models;

import com.lanribex.utils.BrowserMode;

public class WebViewHome {
    protected String webViewUrl;
    protected boolean authenticate;
    protected boolean showNewUser;
    protected String imageUrl;
    protected BrowserMode viewType;
    /**
     * Defaults to 0 when never set, so an unset position cannot be told apart from an explicit
     * first position.
     */
    protected int webViewCardPosition;



    public String getImageUrl() {
        return imageUrl;
    }

    public BrowserMode getViewType() {
        return viewType;
    }

    public int getWebViewCardPosition() {
        return webViewCardPosition;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public boolean isAuthenticate() {
        return authenticate;
    }

    public boolean isShowNewUser() {
        return showNewUser;
    }

    public void setAuthenticate(boolean authenticate) {
        this.authenticate = authenticate;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShowNewUser(boolean showNewUser) {
        this.showNewUser = showNewUser;
    }

    public void setViewType(BrowserMode viewType) {
        this.viewType = viewType;
    }

    public void setWebViewCardPosition(int webViewCardPosition) {
        this.webViewCardPosition = webViewCardPosition;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }
}
