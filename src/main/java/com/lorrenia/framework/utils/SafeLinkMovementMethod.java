package com.lorrenia.framework.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class SafeLinkMovementMethod extends LinkMovementMethod {
    private static SafeLinkMovementMethod instance;

    /**
     * One shared instance, created on the first call and reused by every caller.
     */
    public static SafeLinkMovementMethod obtain() {
        AppMethodBeat.i(64331);
        if (instance == null) {
            instance = new SafeLinkMovementMethod();
        }
        SafeLinkMovementMethod safeLinkMovementMethod = instance;
        AppMethodBeat.o(64331);
        return safeLinkMovementMethod;
    }

    /**
     * An IndexOutOfBoundsException from the base handler is swallowed and the touch is reported as
     * unhandled (false). Other exceptions still propagate.
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        AppMethodBeat.i(64327);
        boolean result = false;
        try {
            result = super.onTouchEvent(widget, buffer, event);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(64327);
        return result;
    }
}
