/*
 * Text view that measures and draws a prebuilt Layout given through setTextLayout, and turns
 * touches on BaseTagSpan spans in that layout into press highlights and clicks. setTextLayout
 * stores the layout and requests relayout only when its size changes. onMeasure then reports the
 * layout's size, onDraw paints the layout over the normal TextView drawing, and onTouchEvent maps
 * touch points to character offsets through getPressedSpan. Until a layout is set, measuring falls
 * back to TextView and touches are ignored.
 */
package com.lorrenia.quasato.general.view.hashtag;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class TrendTextView extends AppCompatTextView {

    /**
     * This is null until setTextLayout gets a non-null layout. A later null argument hides the
     * view but keeps the old layout.
     */
    private Layout layout = null;

    /**
     * The last size seen by setTextLayout, starting at 0, is kept to decide whether requestLayout
     * is needed.
     */
    private int width;
    private int height;
    /**
     * Set on ACTION_DOWN and cleared when the finger moves off the span or another action arrives,
     * so an UP only clicks the span that was pressed.
     */
    private BaseTagSpan mPressedSpan;


    public TrendTextView(Context context) {
        this(context, null);
    }

    public TrendTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrendTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private BaseTagSpan getPressedSpan(Spannable buffer, MotionEvent event) {
        AppMethodBeat.i(82519);
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Turns view coordinates into layout coordinates. For example, a touch at x=50 with 16px
        // of total left padding and no scroll becomes x=34.
        x -= getTotalPaddingLeft();
        y -= getTotalPaddingTop();
        x += getScrollX();
        y += getScrollY();

        int line = layout.getLineForVertical(y);
        // An IndexOutOfBoundsException from the layout lookup is caught and turned into "no span".
        try {
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-width query at off returns the spans covering that offset; if several
            // overlap, only the first one returned is used.
            BaseTagSpan[] spans = buffer.getSpans(off, off, BaseTagSpan.class);
            BaseTagSpan span = spans.length > 0 ? spans[0] : null;
            AppMethodBeat.o(82519);
            return span;
        } catch (IndexOutOfBoundsException e) {
            AppMethodBeat.o(82519);
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(82501);
        super.onDraw(canvas);
        // The stored layout is drawn after super.onDraw, so it sits on top, and save/restore keep
        // any canvas change from leaking.
        canvas.save();
        if (layout != null) {
            layout.draw(canvas, null, null, 0);
        }
        canvas.restore();
        AppMethodBeat.o(82501);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        AppMethodBeat.i(82510);
        super.onLayout(changed, left, top, right, bottom);
        AppMethodBeat.o(82510);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(82514);
        if (layout != null) {
            // With a layout present, its size is reported and the measure specs are ignored.
            setMeasuredDimension(layout.getWidth(), layout.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        AppMethodBeat.o(82514);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppMethodBeat.i(82507);
        if (null == layout) {
            AppMethodBeat.o(82507);
            // Returning false lets the event go on to parent views.
            return false;
        }
        int action = event.getAction();
        BaseTagSpan span;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                span = getPressedSpan((Spannable) layout.getText(), event);
                mPressedSpan = span;
                if (span != null) {
                    span.setHighlighted(true);
                    invalidate();
                    AppMethodBeat.o(82507);
                    // Consuming DOWN is what makes the following MOVE and UP events come to this
                    // view. With no span under the finger, the view returns false and lets the
                    // gesture go elsewhere.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                span = getPressedSpan((Spannable) layout.getText(), event);
                // Moving off the pressed span, even onto another span, drops the press. Sliding
                // back and lifting then does not click, because mPressedSpan is null.
                if (mPressedSpan != null && span != mPressedSpan) {
                    mPressedSpan.setHighlighted(false);
                    invalidate();
                    mPressedSpan = null;
                }

                break;

            case MotionEvent.ACTION_UP:
                span = getPressedSpan((Spannable) layout.getText(), event);
                // The click fires only when the finger lifts over the same span it pressed, and
                // the highlight is cleared first.
                if (mPressedSpan != null && span == mPressedSpan) {
                    mPressedSpan.setHighlighted(false);
                    invalidate();
                    mPressedSpan.onClick(this);
                    AppMethodBeat.o(82507);
                    return true;
                }
                break;


            // Any other action, such as ACTION_CANCEL, drops the press without a click.
            default:
                if (mPressedSpan != null) {
                    mPressedSpan.setHighlighted(false);
                    invalidate();
                    mPressedSpan = null;
                    AppMethodBeat.o(82507);
                    return true;
                }
        }

        AppMethodBeat.o(82507);
        return false;
    }

    public void setTextLayout(Layout paramLayout) {
        AppMethodBeat.i(82498);
        if (null == paramLayout) {
            setVisibility(GONE);
            AppMethodBeat.o(82498);
            return;
        }
        // A non-null layout makes the view visible again after a null layout hid it.
        setVisibility(VISIBLE);
        layout = paramLayout;
        //如果新旧layout尺寸不一致就requestLayout
        if (layout.getWidth() != width || layout.getHeight() != height) {
            width = layout.getWidth();
            height = layout.getHeight();
            requestLayout();
        }

        AppMethodBeat.o(82498);
    }
}
