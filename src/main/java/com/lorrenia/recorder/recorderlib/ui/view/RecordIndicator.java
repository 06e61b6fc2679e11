/*
 * Image that blinks by flipping between VISIBLE and INVISIBLE every 500 ms through a Handler
 * message that re-posts itself. startAnim() restarts the cycle, while stopAnim() and detaching
 * from the window cancel the pending message.
 */
package com.lorrenia.recorder.recorderlib.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class RecordIndicator extends AppCompatImageView {

    private static final int MSG_SHOW = 1;
    private static final long REPEAT_DELAY = 500L;

    private Handler mHandler;

    public RecordIndicator(Context context) {
        this(context, null);
    }

    public RecordIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(135431);

        // Handler() binds to the looper of the constructing thread, so the view must be created on
        // a thread that has a looper.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                AppMethodBeat.i(135425);

                // INVISIBLE keeps the layout space, so the blinking does not shift neighbouring
                // views. One full on/off cycle takes 1000 ms.
                if (getVisibility() == View.VISIBLE) {
                    setVisibility(View.INVISIBLE);
                } else {
                    setVisibility(View.VISIBLE);
                }
                mHandler.sendEmptyMessageDelayed(MSG_SHOW, REPEAT_DELAY);
                AppMethodBeat.o(135425);
            }
        };
        AppMethodBeat.o(135431);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(135441);
        mHandler.removeMessages(MSG_SHOW);
        super.onDetachedFromWindow();
        AppMethodBeat.o(135441);
    }

    public void startAnim() {
        AppMethodBeat.i(135435);
        // Removing the pending message first keeps a single message chain alive; two chains would
        // double the flip rate.
        stopAnim();
        mHandler.sendEmptyMessage(MSG_SHOW);
        AppMethodBeat.o(135435);
    }

    public void stopAnim() {
        AppMethodBeat.i(135439);
        // Leaves the view in whatever visibility the last flip set.
        mHandler.removeMessages(MSG_SHOW);
        AppMethodBeat.o(135439);
    }
}
