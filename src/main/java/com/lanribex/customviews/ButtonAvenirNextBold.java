/*
 * Button that, after each of its three constructors runs the superclass setup, loads a bold font
 * file from the app's assets, applies it and adds a fixed gap between the lines of its label.
 */
package com.lanribex.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

public class ButtonAvenirNextBold extends AppCompatButton {



    public ButtonAvenirNextBold(Context context) {
        super(context);
        applyFont(context);
    }

    void applyFont(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/"+"RubikBold.ttf");
        setTypeface(tf);
        // The 3dp gap is converted to pixels for the screen, e.g. 4.5px at density 1.5, and the
        // multiplier 1 leaves the normal line height as the base.
        setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
                .getDisplayMetrics()), 1);
    }

    public ButtonAvenirNextBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public ButtonAvenirNextBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }
}
