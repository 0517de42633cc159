/*
 * Instances come only from the nested enums' create methods, since the constructor is private:
 * Horizontal yields an effect that sets the X pivot and Vertical one that sets the Y pivot.
 */
package com.lanribex.viewpager.merchandise;

import android.view.View;

/**
 * Sets the pivot a page is scaled around: the centre of its width or of its height.
 */
public class ScaleEffect {

    private final boolean horizontal;

    private ScaleEffect(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void apply(View view) {
        if (horizontal) {
            // The view's size is read when apply runs, so it needs a laid-out view; for example, a
            // 200-pixel-wide view gets pivot 100, while an unmeasured one gets 0.
            view.setPivotX(view.getWidth() * 0.5f);
        } else {
            view.setPivotY(view.getHeight() * 0.5f);
        }
    }

    public enum Horizontal {
        CENTER;

        public ScaleEffect create() {
            return new ScaleEffect(true);
        }
    }

    public enum Vertical {
        CENTER;

        public ScaleEffect create() {
            return new ScaleEffect(false);
        }
    }
}
