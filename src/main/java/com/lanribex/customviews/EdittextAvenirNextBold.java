/*
 * Edit field that loads a bold font file from the app's assets in each constructor and applies it
 * with 3dp of extra line spacing.
 */
package com.lanribex.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class EdittextAvenirNextBold extends AppCompatEditText {



    public EdittextAvenirNextBold(Context context) {
        super(context);
        applyFont(context);
    }

    void applyFont(Context context) {
        // createFromAsset reads the file anew for every instance, and it throws if the path is not
        // in the assets folder, so inflating this view then fails.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/"+"Roboto-Bold.ttf");
        setTypeface(tf);
        setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
                .getDisplayMetrics()), 1);
    }

    public EdittextAvenirNextBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public EdittextAvenirNextBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }
}
