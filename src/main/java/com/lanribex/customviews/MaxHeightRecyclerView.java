/*
 * RecyclerView whose height can be capped by a layout attribute; when a positive cap is set,
 * measuring replaces the parent's height constraint with an at-most limit.
 */
package com.lanribex.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
super(context, attrs, defStyle);
readAttributes(context, attrs);
}

private void readAttributes(Context context, AttributeSet attrs){
        // maxHeight is still 0 here, so a missing attribute leaves the cap off; the one-argument
        // constructor never reads attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView); maxHeight = a.getLayoutDimension(0, maxHeight); a.recycle(); } 

@Override
protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec3;

        // Example: a 600px cap gives 600 for 900px of content and 400 for 400px; the parent's own
        // height spec is not consulted.
        if (maxHeight > 0)
        heightSpec3 = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        else
        heightSpec3 = heightMeasureSpec;

        super.onMeasure(widthMeasureSpec, heightSpec3); }

}
