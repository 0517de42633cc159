/*
 * Edit field, with the regular asset font of its parent, that rewrites phone-number autofill
 * values into a digits-only form before accepting them, while other values pass through unchanged.
 */
package com.lanribex.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.autofill.AutofillValue;

import com.lanribex.utils.AppUtils2;

public class EdittextAvenirNextMediumAutoFill extends EdittextAvenirNextMedium {
    public EdittextAvenirNextMediumAutoFill(Context context) {
        super(context);
    }

    public EdittextAvenirNextMediumAutoFill(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void autofill(AutofillValue value) {
        String strFill=value.getTextValue().toString();
        // The non-short-circuit & still runs the matcher on empty text; only non-empty values that
        // match the platform's phone pattern are rewritten.
        if(!TextUtils.isEmpty(strFill) & Patterns.PHONE.matcher(strFill).matches()) {
            // Every non-digit is removed, e.g. '+1 (555) 123-4567' becomes '15551234567', and that
            // string goes to takeLastChars with a count of 10.
            strFill = AppUtils2.takeLastChars(strFill.replaceAll("[^0-9]", ""), 10);
            super.autofill(AutofillValue.forText(strFill));
        }
        else {
            super.autofill(value);
        }

    }
}
