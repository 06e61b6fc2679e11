package com.lorrenia.framework.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line text view whose text scrolls (marquee) without needing focus once
 * setTextScrolled(true) is called.
 */
public class AutoScrollTextView extends AppCompatTextView {
    private boolean textScrolled = false;

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextScrolled(boolean scrolled) {
        textScrolled = scrolled;
        if (scrolled) {
            setSingleLine(true);
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setMarqueeRepeatLimit(-1);
            setHorizontallyScrolling(true);
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
        }
        setSelected(scrolled);
    }

    public boolean isTextScrolled() {
        return textScrolled;
    }

    /** The marquee only runs on a focused or selected view; a scrolling view always counts. */
    @Override
    public boolean isFocused() {
        return textScrolled || super.isFocused();
    }
}
