/*
 * Two constants naming offer kinds; no behaviour is attached to them here.
 */
package com.lanribex.utils;

public enum OfferType {
    OFFER, OFFER_INFO
}
