/*
 * Extends ThankYouCard with one extra field, activityType, so a card can also carry a CardType.
 */
package com.lanribex.models.teamshare;

import com.lanribex.utils.CardType;

public final class MyActivityCard extends ThankYouCard {
    private CardType activityType;

    public final CardType getActivityType() {
        return activityType;
    }

    public final void setActivityType(CardType cardType) {
        this.activityType = cardType;
    }
}
