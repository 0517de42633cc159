/*
 * Reports that an OfferItem was selected, or that the offer was dismissed.
 */
package com.lanribex.callbacks;

import com.lanribex.models.offers.OfferItem;

public interface OfferCallback {

    void onOfferSelected(OfferItem offerItem);

    void onOfferDismissed();
}
