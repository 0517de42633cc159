/*
 * Mutable holder that pairs an update state with the start text and button text shown for it. The
 * class and every accessor are final, so it cannot be subclassed and its getters and setters
 * cannot be overridden, and all fields start null.
 */
package com.lanribex.models.miscellaneous;

import com.lanribex.utils.UpdateState;

public final class AppUpdate {
    private UpdateState currentStatus;
    private String startText;
    private String buttonText;

    public final String getButtonText() {
        return this.buttonText;
    }

    public final UpdateState getCurrentStatus() {
        return this.currentStatus;
    }

    public final String getStartText() {
        return this.startText;
    }

    public final void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public final void setCurrentStatus(UpdateState currentStatus) {
        this.currentStatus = currentStatus;
    }

    public final void setStartText(String startText) {
        this.startText = startText;
    }
}
