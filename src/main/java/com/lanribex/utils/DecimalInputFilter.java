/*
 * Used as an EditText input filter. For each edit it rebuilds the text the field would hold and
 * keeps the edit only if that whole text matches the pattern built in the constructor.
 */
package com.lanribex.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets through only edits that leave a number of at most digitsBeforeZero integer digits and
 * digitsAfterZero decimal digits, e.g. (9, 2) takes 123456789.99 and refuses 1.234.
 */
public class DecimalInputFilter implements InputFilter {
    private final Pattern pattern;

    public DecimalInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        pattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}(\\.[0-9]{0," + digitsAfterZero + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // Returning null keeps the edit as typed, and "" drops it. An empty field or a lone "."
        // also matches, so the user can clear the field or start with the decimal point.
        return pattern.matcher(result).matches() ? null : "";
    }
}
