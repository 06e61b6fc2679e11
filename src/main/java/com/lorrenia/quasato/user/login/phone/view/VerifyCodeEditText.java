/*
 * An edit text that keeps the caret at the end of its text and ignores a touch-down that comes
 * less than 500 ms after the previous one.
 */
package com.lorrenia.quasato.user.login.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class VerifyCodeEditText extends androidx.appcompat.widget.AppCompatEditText {
    private long lastTime = 0L;

    public VerifyCodeEditText(Context context) {
        super(context);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        AppMethodBeat.i(75370);
        super.onSelectionChanged(selStart, selEnd);
        // Any selection move, such as a tap in the middle of the text, is reset to the end, so
        // input only appends or deletes at the tail.
        setSelection(getText().length());
        AppMethodBeat.o(75370);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppMethodBeat.i(75376);
        // lastTime is updated even when a touch is swallowed, so taps at 0, 300 and 900 ms pass,
        // drop, then pass: 300 falls within 500 of 0, while 900 comes 600 after 300. The first tap
        // passes because lastTime starts at 0.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long time = System.currentTimeMillis();
            if (time - lastTime < 500L) {
                lastTime = time;
                AppMethodBeat.o(75376);
                return true;
            }
            lastTime = time;
        }
        boolean onTouch = super.onTouchEvent(event);
        AppMethodBeat.o(75376);
        return onTouch;
    }
}
