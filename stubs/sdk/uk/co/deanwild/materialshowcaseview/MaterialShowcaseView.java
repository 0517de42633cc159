// Stand-in for MaterialShowcaseView (coach marks): a plain overlay on the activity's content, a mask in
// the mask colour with title, content and dismiss texts placed clear of the target. A tap (with
// dismissOnTouch), the dismiss text or hide() removes it.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;
import uk.co.deanwild.materialshowcaseview.shape.Shape;

public class MaterialShowcaseView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LinearLayout textBlock;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView dismissView;
    private View target;
    private Shape shape;
    private boolean dismissOnTouch;
    private int delayMillis;
    private IShowcaseListener listener;
    private Runnable pendingShow;

    public MaterialShowcaseView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#dd000000"));
        setClickable(true); // the mask takes the touches meant for the views below
        setOnClickListener(v -> {
            if (dismissOnTouch) {
                hide();
            }
        });
        int pad = dp(24);
        textBlock = new LinearLayout(context);
        textBlock.setOrientation(LinearLayout.VERTICAL);
        textBlock.setPadding(pad, pad, pad, pad);
        titleView = addText(context, 18f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentView = addText(context, 14f);
        dismissView = addText(context, 14f);
        dismissView.setTypeface(Typeface.DEFAULT_BOLD);
        dismissView.setPadding(0, dp(16), 0, 0);
        dismissView.setOnClickListener(v -> hide());
        addView(textBlock, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    private TextView addText(Context context, float sizeSp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setVisibility(GONE);
        textBlock.addView(view);
        return view;
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Adds the overlay to the activity's content (after the delay, if one was set). Returns false if already showing. */
    public boolean show(Activity activity) {
        if (getParent() != null || pendingShow != null) {
            return false;
        }
        pendingShow = () -> {
            pendingShow = null;
            if (activity.isFinishing()) {
                return;
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Added to android.R.id.content here, whereas the library adds the overlay to the
            // window's decor view.
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            post(this::placeTextClearOfTarget);
            if (listener != null) {
                listener.onShowcaseDisplayed(this);
            }
        };
        if (delayMillis > 0) {
            MAIN.postDelayed(pendingShow, delayMillis);
        } else {
            pendingShow.run();
        }
        return true;
    }

    /** Removes the overlay (or cancels a delayed show). */
    public void hide() {
        if (pendingShow != null) {
            MAIN.removeCallbacks(pendingShow);
            pendingShow = null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // Removed at once with no fade, whereas the library fades the overlay out before
            // removing it.
            parent.removeView(this);
            if (listener != null) {
                listener.onShowcaseDismissed(this);
            }
        }
    }

    /** Texts go below a target in the upper half of the overlay, above one in the lower half. */
    private void placeTextClearOfTarget() {
        if (target == null || !target.isAttachedToWindow() || getHeight() == 0) {
            return;
        }
        int[] overlay = new int[2];
        int[] of = new int[2];
        getLocationInWindow(overlay);
        target.getLocationInWindow(of);
        int top = of[1] - overlay[1];
        int bottom = top + target.getHeight();
        LayoutParams lp = (LayoutParams) textBlock.getLayoutParams();
        if (top + bottom < getHeight()) {
            lp.gravity = Gravity.TOP;
            lp.topMargin = Math.max(0, bottom);
            lp.bottomMargin = 0;
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.bottomMargin = Math.max(0, getHeight() - top);
            lp.topMargin = 0;
        }
        textBlock.setLayoutParams(lp);
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        /** The view the coach mark is about. */
        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            setText(view.titleView, text);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            setText(view.contentView, text);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            setText(view.dismissView, text);
            return this;
        }

        public Builder setTitleTextSize(float sizeSp) {
            view.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            return this;
        }

        public Builder setContentTextSize(float sizeSp) {
            view.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            return this;
        }

        public Builder setDismissTextSize(float sizeSp) {
            view.dismissView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            view.setBackgroundColor(maskColour);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        /** Milliseconds between show() and the overlay appearing. */
        public Builder setDelay(int delayMillis) {
            view.delayMillis = delayMillis;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            view.listener = listener;
            return this;
        }

        /** Outline of the highlight around the target (kept only: the plain overlay draws no highlight). */
        public Builder setShape(Shape shape) {
            view.shape = shape;
            return this;
        }

        /** A rectangle the size of the target. */
        public Builder withRectangleShape() {
            View t = view.target;
            return setShape(new RectangleShape(t != null ? t.getWidth() : 0, t != null ? t.getHeight() : 0));
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
