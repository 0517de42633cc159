/*
 * Scales an item by how far its position is from the centre, after applying horizontal and
 * vertical centre ScaleEffects to it. The scale falls linearly from baseScale + scaleRange at
 * position 0 to baseScale at ±1. Builder sets baseScale and derives scaleRange from it.
 */
package com.lanribex.activities;

import android.view.View;

import com.lanribex.callbacks.ViewAnimCallback;
import com.lanribex.viewpager.merchandise.ScaleEffect;

import kotlin.jvm.internal.Intrinsics;

public final class ScalePageTransformer implements ViewAnimCallback {

    private ScaleEffect horizontalAnimator;
    private ScaleEffect verticalAnimator;
    /**
     * The defaults give a scale of 1.0 at position 0 and 0.8 at ±1.
     */
    private float baseScale = 0.8F;
    private float scaleRange = 0.2f;

    public static final float getBaseScale(ScalePageTransformer $this) {
        return $this.baseScale;
    }

    public static final void setBaseScale(ScalePageTransformer $this, float baseScale) {
        $this.baseScale = baseScale;
    }

    public static final void setScaleRange(ScalePageTransformer $this, float scaleRange) {
        $this.scaleRange = scaleRange;
    }

    @Override
    public void onViewAnimated(View item, float position) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // New ScaleEffect instances are created on every call and applied before the scale is set.
        horizontalAnimator = ScaleEffect.Horizontal.CENTER.create();
        verticalAnimator = ScaleEffect.Vertical.CENTER.create();

        ScaleEffect horizontal = horizontalAnimator;
        if (horizontal != null) {
            horizontal.apply(item);
            ScaleEffect vertical = verticalAnimator;
            if (vertical != null) {
                vertical.apply(item);
                // Not clamped: at position 0.5 the defaults give 0.8 + 0.2 × 0.5 = 0.9, and at
                // position 2 they give 0.6.
                float offsetFactor = (float) 1 - Math.abs(position);
                item.setScaleX(this.baseScale + this.scaleRange * offsetFactor);
                item.setScaleY(this.baseScale + this.scaleRange * offsetFactor);
            } else {
                Intrinsics.throwNpe();
                throw  null;
            }
        } else {
            Intrinsics.throwNpe();
            throw  null;
        }
    }

    public static final class Builder {
        private final ScalePageTransformer transformer = new ScalePageTransformer();
        private float targetScale = 1.0F;

        public final Builder withBaseScale(float baseScale) {
            ScalePageTransformer it = transformer;
            if (it != null) {
                ScalePageTransformer.setBaseScale(it, baseScale);
            }
            return this;
        }

        public final ScalePageTransformer build() {
            ScalePageTransformer it = transformer;
            // scaleRange = targetScale − baseScale, so the centred item always ends at 1.0;
            // withBaseScale(0.6) gives a range of 0.4 and a scale of 0.6 at ±1.
            ScalePageTransformer.setScaleRange(it, targetScale - ScalePageTransformer.getBaseScale(it));
            return transformer;
        }
    }
}
