/*
 * Lists five card kinds, including SHIMMER and a LAST_ITEM marker.
 */
package com.lanribex.utils;

public enum CardType {
    THANKYOU_CARD, MESSAGE_CARD, INFO_CARD, SHIMMER, LAST_ITEM
}
