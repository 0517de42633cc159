/*
 * Maps PaymentOption ordinals to switch case numbers; only USE_WINNINGS gets case 1, and every
 * other option stays 0.
 */
package com.lanribex.fragments;

import com.lanribex.enums.PaymentOption;

public final class PaymentModeSwitchMap {
    public static final int[] $SwitchMap$com$lanribex$enums$PaymentOption = new int[PaymentOption.values().length];

    static {
        $SwitchMap$com$lanribex$enums$PaymentOption[PaymentOption.USE_WINNINGS.ordinal()] = 1;
    }
}
