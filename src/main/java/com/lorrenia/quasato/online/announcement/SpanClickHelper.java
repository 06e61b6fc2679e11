/*
 * Turns taps on a TextView's LinkSpan into click or long-press callbacks. Each touch is mapped
 * from view coordinates to a text offset, and the LinkSpan at that offset is looked up.
 * ACTION_DOWN schedules a 500 ms runnable that marks the press as long and calls onLongClick.
 * ACTION_UP cancels any pending runnable and calls onClick only if that runnable has not run. The
 * handler and the clicked flag are shared by every TextView that uses the singleton, and every
 * event the code does not consume goes to the parent movement method.
 */
package com.lorrenia.quasato.online.announcement;

import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.SafeLinkMovementMethod;
import com.lorrenia.quasato.general.action.LinkSpan;

/**
 * Treats a press on a LinkSpan held for 500 ms as a long press (onLongClick). A shorter press is a
 * normal click (onClick).
 */
public class SpanClickHelper extends SafeLinkMovementMethod {
    /**
     * Lazily created shared instance, so every widget using getInstance() shares one handler and
     * one clicked flag.
     */
    private static SpanClickHelper instance;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this object; the delayed long-press runnable runs there.
     */
    private Handler handler;
    /**
     * True once the long-press runnable has fired; the next ACTION_UP reads it to skip onClick,
     * then resets it.
     */
    private boolean clicked;

    public SpanClickHelper() {
        AppMethodBeat.i(119918);
        handler = new Handler();
        clicked = false;
        AppMethodBeat.o(119918);
    }

    public static SpanClickHelper getInstance() {
        AppMethodBeat.i(119927);
        if (instance == null)
            instance = new SpanClickHelper();
        SpanClickHelper spanClickHelper = instance;
        AppMethodBeat.o(119927);
        return spanClickHelper;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        AppMethodBeat.i(119923);
        int action = event.getAction();
        try {
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN ||
                    action == MotionEvent.ACTION_MOVE) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch from view coordinates to layout coordinates: remove the
                // padding, then add the scroll. For example, x=120 with 20 px of left padding and
                // scrollX 0 gives layout x=100.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = 0;
                try {
                    // If this throws, off stays 0, so the span lookup below checks offset 0 of the
                    // text.
                    off = layout.getOffsetForHorizontal(line, x);
                } catch (IndexOutOfBoundsException ignored) {

                }
                // A zero-length range returns every LinkSpan covering that offset; only the first
                // one is acted on.
                final LinkSpan[] spans = buffer.getSpans(off, off, LinkSpan.class);

                if (spans.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        // A null token removes every pending callback, including a long-press
                        // runnable that has not run yet.
                        handler.removeCallbacksAndMessages(null);
                        if (!clicked) {
                            spans[0].onClick(widget);
                        }
                        clicked = false;
                        AppMethodBeat.o(119923);
                        return true;
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        System.currentTimeMillis();
                        // held for 500ms: fire onLongClick and suppress the click on release
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppMethodBeat.i(119914);
                                // Set before onLongClick so the following ACTION_UP skips onClick.
                                clicked = true;
                                spans[0].onLongClick(widget);
                                AppMethodBeat.o(119914);
                            }
                        }, 500);
                        AppMethodBeat.o(119923);
                        return true;
                    }
                } else {
                    // Leaving the link drops any pending long press.
                    handler.removeCallbacksAndMessages(null);
                    clicked = false;
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacksAndMessages(null);
                clicked = false;
            }
            // ACTION_MOVE on a link, touches off any link and all other actions end up here for
            // default link handling.
            boolean result = super.onTouchEvent(widget, buffer, event);
            AppMethodBeat.o(119923);
            return result;
        } catch (Exception e) {
            // Any exception is printed and the event is reported as not handled.
            e.printStackTrace();
        }
        AppMethodBeat.o(119923);
        return false;
    }
}
