/*
 * RecyclerView decoration that draws a centered row of page dots over the bottom of the list, plus
 * one highlighted dot that slides between positions as the user swipes. Each item gets a small
 * bottom inset so the row has room. onDrawOver first draws one faint dot per adapter item, then
 * finds the first visible item and how far it has been swiped, and draws the active dot at a point
 * between that position and the next. One Paint is shared, so each draw method sets its own color
 * and stroke width.
 */
package com.lanribex.customviews;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Density comes from the system resources, not from a view's context, so all sizes are dp
     * scaled once when the class loads.
     */
    private final static float density = Resources.getSystem().getDisplayMetrics().density;

    private int activeColor = 0xFF2D2542;
    /**
     * Same color as the active dot but with alpha 0x33, about 20% opaque.
     */
    private int inactiveColor = 0x332D2542;

    private final int bottomMargin;

    private final float strokeWidth;
    private final float dotSize;
    private final float dotSpacing;

    private final Interpolator interpolator;
    private final Paint paint;

    public PageIndicatorDecoration() {

        this.bottomMargin = (int) (3 * density);
        this.strokeWidth = 4 * density;
        this.dotSize = 4 * density;
        this.dotSpacing = 5 * density;

        this.interpolator = new AccelerateDecelerateInterpolator();

        this.paint = new Paint();
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        super.onDrawOver(c, parent, state);
        final int itemCount = parent.getAdapter().getItemCount();

        // center horizontally, calculate width and subtract half from center
        final float totalLength = this.dotSize * itemCount;
        // Example at density 2 with 5 items: 40px of dots plus 4 gaps of 10px gives 80px, so in a
        // 400px-wide list the row starts at 160px.
        final float paddingBetweenItems = Math.max(0, itemCount - 1) * this.dotSpacing;
        final float indicatorTotalWidth = totalLength + paddingBetweenItems;
        final float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // center vertically in the allotted space
        final float indicatorPosY = parent.getHeight() - this.bottomMargin - 2;

        drawInactiveDots(c, indicatorStartX, indicatorPosY, itemCount);

        // The list must use a LinearLayoutManager or a subclass, or this cast throws.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

         //find active page (which should be highlighted)
        final int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION  )
            return;

        // find offset of active page (if the user is scrolling)
        final View activeChild = layoutManager.findViewByPosition(activePosition);

        int left = activeChild.getLeft();
        int width = activeChild.getWidth();
        activeChild.getRight();

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        final float interpolatedOffset = this.interpolator.getInterpolation(left * -1 / (float) width);
        drawActiveDot(c, indicatorStartX, indicatorPosY, activePosition, interpolatedOffset);
    }

    private void drawInactiveDots(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {

        // width of item indicator including padding
        final float itemWidth = this.dotSize + this.dotSpacing;

        float start = indicatorStartX;
        this.paint.setColor(this.inactiveColor);
        this.paint.setStrokeWidth(this.strokeWidth / 2);
        for (int i = 0; i < itemCount; i++) {

            // draw the page indicator
            c.drawCircle(start, indicatorPosY, this.dotSize / 4, this.paint);
            start += itemWidth;
        }
    }

    private void drawActiveDot(Canvas c, float indicatorStartX, float indicatorPosY, int highlightPosition, float progress) {
        // width of item indicator including padding
        final float itemWidth = this.dotSize + this.dotSpacing;

        this.paint.setColor(this.activeColor);
        this.paint.setStrokeWidth(this.strokeWidth);

        if (progress == 0) {
            // no swipe, draw a normal indicator
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            c.drawCircle(highlightStart, indicatorPosY, this.dotSize / 2.5f, this.paint);
        } else {
            float highlightStart     = indicatorStartX + itemWidth * highlightPosition;
            // Moves the dot that fraction of one slot toward the next position, e.g. slot 2 at
            // progress 0.5 lands 2.5 slots (22.5dp) from the start.
            float highlightStartNext = highlightStart + this.dotSize * progress + this.dotSpacing * progress;
            c.drawCircle(highlightStartNext, indicatorPosY, this.dotSize / 2.5f, this.paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        // Reserves bottomMargin below every item so the dots sit in that strip.
        outRect.bottom = this.bottomMargin;
    }
}
