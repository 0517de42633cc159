/*
 * Holds the result of an accounts call in one of two forms: a parsed UserAccounts or a raw OkHttp
 * ResponseBody.
 */
package com.lanribex.models.userTeamsKt;

import okhttp3.ResponseBody;

public final class UserAccountRx {
    private UserAccounts userAccounts;
    private ResponseBody responseBody;

    public final ResponseBody getResponseBody() {
        return responseBody;
    }

    public final UserAccounts getUserAccounts() {
        return userAccounts;
    }

    public final void setResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public final void setUserAccounts(UserAccounts userAccounts) {
        this.userAccounts = userAccounts;
    }

    /**
     * Sets only the body, so getUserAccounts returns null until setUserAccounts is called.
     */
    public UserAccountRx(
            ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Sets only the parsed accounts and leaves responseBody null.
     */
    public UserAccountRx(UserAccounts UserAccounts) {
        this.userAccounts = UserAccounts;
    }

    public UserAccountRx() {
    }
}
