/*
 * Edit field that applies a regular-weight font file from the app's assets in each of its
 * constructors, so subclasses such as the autofill variant inherit it.
 */
package com.lanribex.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class EdittextAvenirNextMedium extends AppCompatEditText {



    public EdittextAvenirNextMedium(Context context) {
        super(context);
        applyFont(context);
    }

    void applyFont(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/"+"Roboto-Regular.ttf");
        setTypeface(tf);
        // The added spacing is 3dp converted to pixels, e.g. 6px at density 2, on top of the
        // default line height kept by multiplier 1.
        setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
                .getDisplayMetrics()), 1);
    }

    public EdittextAvenirNextMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public EdittextAvenirNextMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }
}
