/*
 * Holds one share entry's prize text, prize type, icon and share text, all set and read back
 * unchanged with no checks.
 */
package com.lanribex.models.shareResult;

import com.lanribex.enums.PrizeType;

/**
 * Sharing item for a share result.
 */
public final class ShareItem {

    private String prizeText;
    private PrizeType prizeWon;
    /**
     * Boxed, so it stays null until set, and unboxing a null value into an int throws
     * NullPointerException.
     */
    private Integer shareIcon;
    private String shareText;

    public final String getPrizeText() {
        return this.prizeText;
    }

    public final PrizeType getPrizeWon() {
        return this.prizeWon;
    }

    public final Integer getShareIcon() {
        return this.shareIcon;
    }

    public final String getShareText() {
        return this.shareText;
    }


    public final void setPrizeText(String prizeText) {
        this.prizeText = prizeText;
    }

    public final void setPrizeWon(PrizeType prizeWon) {
        this.prizeWon = prizeWon;
    }

    public final void setShareIcon(Integer shareIcon) {
        this.shareIcon = shareIcon;
    }

    public final void setShareText(String shareText) {
        this.shareText = shareText;
    }
}
