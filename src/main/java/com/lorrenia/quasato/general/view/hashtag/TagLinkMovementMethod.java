/*
 * Handles taps on tag spans in a TextView. On DOWN it finds the span under the finger, highlights
 * it and remembers it. A MOVE onto another position clears that span. An UP over the same span
 * removes the highlight and calls its onClick. All callers of obtain share one instance, so every
 * widget using it also shares the pressed span.
 */
package com.lorrenia.quasato.general.view.hashtag;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class TagLinkMovementMethod extends LinkMovementMethod {

    /**
     * Created on the first call to obtain and reused afterwards.
     */
    private static TagLinkMovementMethod instance;

    public static TagLinkMovementMethod obtain() {
        if (instance == null)
            instance = new TagLinkMovementMethod();
        return instance;
    }

    private BaseTagSpan pressedSpan;

    /**
     * Converts the touch point to layout coordinates by removing the padding and adding the scroll
     * offset, then returns the first tag span at that character offset. It returns null when there
     * is no layout, no span, or the offset lookup throws.
     */
    private BaseTagSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        BaseTagSpan span = null;
        try {
            int off = layout.getOffsetForHorizontal(line, x);
            BaseTagSpan[] spans = buffer.getSpans(off, off, BaseTagSpan.class);
            if (spans.length > 0) {
                span = spans[0];
            }
        } catch (IndexOutOfBoundsException ignored) {
            //找不到对应文字
            return null;
        }
        return span;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            BaseTagSpan span = findSpanAt(widget, buffer, event);
            // A click fires only when the span under the finger on UP is the same object that was
            // pressed on DOWN.
            if (pressedSpan != null && span == pressedSpan) {
                pressedSpan.setHighlighted(false);
                widget.invalidate();
                pressedSpan.onClick(widget);
                return true;
            }
            return false;
        } else if (action == MotionEvent.ACTION_DOWN) {
            BaseTagSpan span = findSpanAt(widget, buffer, event);
            pressedSpan = span;
            if (pressedSpan != null) {
                pressedSpan.setHighlighted(true);
                widget.invalidate();
                return true;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            BaseTagSpan span = findSpanAt(widget, buffer, event);
            if (pressedSpan != null && span != pressedSpan) {
                pressedSpan.setHighlighted(false);
                widget.invalidate();
                pressedSpan = null;
            }
            return false;
        }
        // Reached for other actions, such as a cancel, and for a DOWN that found no span; a
        // highlight that is still pending is cleared.
        if (pressedSpan != null) {
            pressedSpan.setHighlighted(false);
            widget.invalidate();
            pressedSpan = null;
            return true;
        }
        return false;
    }
}
