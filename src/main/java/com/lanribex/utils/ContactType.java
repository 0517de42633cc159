/*
 * Four constants naming contact choices; no behaviour is attached to them here.
 */
package com.lanribex.utils;

public enum ContactType {
    MOBILE,
    EMAIL,
    EMAIL_OR_MOBILE,
    EMAIL_AND_MOBILE
}
