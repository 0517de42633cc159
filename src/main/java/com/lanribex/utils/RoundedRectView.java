/*
 * View that fills one rounded rectangle in a color resource, reaching horizontally from left minus
 * 2 dp to right plus spacing plus 2 dp and vertically from 0 to cornerRadius.
 */
package com.lanribex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

public class RoundedRectView extends View {
    Paint paint = new Paint();
    int right;
    int left;
    float spacing;
    int cornerRadius;
    int colorRes;
    Context context;

    public RoundedRectView(Context context, int cornerRadius, int left, int right, float spacing, int colorRes) {
        super(context);
        this.context = context;
        this.cornerRadius = cornerRadius;
        this.left = left;
        this.right = right;
        this.spacing = spacing;
        this.colorRes = colorRes;
        initPaint();


    }

    private void initPaint() {

        // The resource id is turned into a color once, at construction, so changing colorRes later
        // does not recolor the view.
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With left 10, right 50, spacing 4 and density 2, 2 dp is 4 px and the rectangle spans x
        // 6 to 58.
        RectF rectf = new RectF(left - dpToPx(2), 0, right + spacing + dpToPx(2), cornerRadius);
        // draw rect with round corners of cornerRadius on x/y axes
        canvas.drawRoundRect(rectf, cornerRadius, cornerRadius, paint);
    }

    public int dpToPx(float dp) {

        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 2 dp at density 1.75 gives 3.5 + 0.5 = 4
        // px.
        return (int) (dp * density + 0.5f);

    }


}
