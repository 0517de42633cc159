/*
 * Text view that loads a bold font file from the app's assets in each constructor and requests an
 * italic style on it, with 3dp of added line spacing.
 */
package com.lanribex.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewRobotoBoldItalic extends AppCompatTextView {



    public TextViewRobotoBoldItalic(Context context) {
        super(context);
        applyFont(context);
    }

    void applyFont(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/"+"Roboto-Bold.ttf");
        // Given a style argument, TextView derives an italic variant, and if the loaded face has
        // no italic it draws a skewed fake italic instead.
        setTypeface(tf, Typeface.ITALIC);
        setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
                .getDisplayMetrics()), 1);
    }

    public TextViewRobotoBoldItalic(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public TextViewRobotoBoldItalic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }
}
