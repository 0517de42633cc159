/*
 * Text view that shows either a trimmed prefix ending in a "more" label or the full text ending in
 * a "less" label, switching between them on each tap. Every setText call stores the raw text and
 * rebuilds both versions, and refreshText hands the one picked by the expanded flag to the
 * superclass. Text set while the superclass constructor is still running stays raw until ready is
 * set, and then the constructor replays it through setText.
 */
package com.lanribex.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanribex.R;

public class ExpandableTextView extends AppCompatTextView {
    /**
     * Static, so every instance shares the labels, and each new view's constructor overwrites them
     * with strings from its own context.
     */
    private static String moreText;
    private static String lessText;
    private int trimLength;
    private CharSequence collapsedText;
    private CharSequence expandedText;
    private CharSequence originalText;
    private TextView.BufferType bufferType;
    /**
     * ready and originalText have no initializers, so values that setText writes during the
     * superclass constructor are not reset; ready stays false until the attributes are read.
     */
    private boolean ready;
    /**
     * Starts true, which in getDisplayableText selects the trimmed version, so a new view shows
     * its text collapsed.
     */
    private boolean expanded = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        moreText = context.getString(R.string.more_text);
        lessText = context.getString(R.string.less_text);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ExpandableTextView);
        // Index 0 of the styleable array is the trim length; with no attribute set, the limit is
        // 50 characters.
        trimLength = a.getInt(0, 50); //default:50
        a.recycle();
        ready = true;
        if (originalText != null) {
            setText(originalText, bufferType);
        }

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                refreshText();
            }
        });
    }

    private void refreshText() {
        super.setText(getDisplayableText(), this.bufferType);
    }

    private CharSequence getDisplayableText() {
        return expanded ? collapsedText : expandedText;
    }

    private CharSequence buildCollapsedText(CharSequence text) {
        if (originalText != null && originalText.length() > trimLength) {
            // Keeps trimLength + 1 characters, e.g. 51 of an 80-character text at the default 50,
            // then appends the more label; text no longer than trimLength is shown as is.
            SpannableStringBuilder ss = new SpannableStringBuilder(originalText,0, trimLength + 1).append(moreText);
            // The blue span starts three characters into the first occurrence of the label in the
            // built string and ends at the label's end.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#3497ff")), ss.toString().indexOf(moreText)+3, (ss.toString().indexOf(moreText)+String.valueOf(moreText).length()), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            return originalText;
        }
    }

    private CharSequence buildExpandedText(CharSequence text) {
        if (text != null && text.length() > trimLength) {

            SpannableStringBuilder ss = new SpannableStringBuilder(text,0, text.length()).append(lessText);
            // Here the span starts one character into the label, so the label's first character
            // keeps the normal color.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#3497ff")), ss.toString().indexOf(lessText)+1, (ss.toString().indexOf(lessText)+String.valueOf(lessText).length()), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

            return ss;
        }else
        {
            return text;
        }
    }

    public CharSequence getOriginalText() {
        return this.originalText;
    }

    public int getTrimLength() {
        return this.trimLength;
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        this.collapsedText = buildCollapsedText(originalText);
        refreshText();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Also runs when TextView's own constructor sets text; that text is kept raw until this
        // view's constructor finishes and builds the collapsed or expanded version.
        if (!ready) {
            this.originalText = text;
            this.bufferType = type;
            super.setText(text, type);
            return;
        }
        this.expandedText = buildExpandedText(text);
        this.originalText = text;
        this.collapsedText = buildCollapsedText(text);
        this.bufferType = type;
        refreshText();
    }
}
