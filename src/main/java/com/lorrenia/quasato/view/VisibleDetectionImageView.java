/*
 * Reports window visibility changes of an image view to an optional listener and runs delayed
 * one-shot tasks on a private Timer. The timer is created on the first schedule. It is cancelled
 * when the view leaves its window, which drops every pending task.
 */
package com.lorrenia.quasato.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Timer;
import java.util.TimerTask;

public class VisibleDetectionImageView extends AppCompatImageView {
    private VisibleStateListener onVisibleStateChangeListener;
    private Timer timer;

    public VisibleDetectionImageView(Context context) {
        super(context);
    }

    public VisibleDetectionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibleDetectionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Cancelling discards all pending tasks. The field is nulled because a cancelled Timer rejects
     * new schedules, so the next setTimerTask starts a fresh one.
     */
    public void cancelTask() {
        AppMethodBeat.i(60280);
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        AppMethodBeat.o(60280);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(60279);
        super.onDetachedFromWindow();
        cancelTask();
        AppMethodBeat.o(60279);
    }

    @Override
    protected void onWindowVisibilityChanged(int i) {
        AppMethodBeat.i(60276);
        super.onWindowVisibilityChanged(i);
        VisibleStateListener visibleStateListener = this.onVisibleStateChangeListener;
        if (visibleStateListener != null) {
            // 0, 4 and 8 are the platform's VISIBLE, INVISIBLE and GONE. Only window visibility is
            // reported here, not changes to this view's own visibility.
            if (i == 0) {
                visibleStateListener.onVisible();
            } else if (i == 4 || i == 8) {
                visibleStateListener.onHidden();
            }
        }
        AppMethodBeat.o(60276);
    }

    public void setChangeVisibleListener(VisibleStateListener visibleStateListener) {
        this.onVisibleStateChangeListener = visibleStateListener;
    }

    /**
     * delayMs is a delay in milliseconds. The task runs on the Timer's own thread, not the UI thread. A
     * TimerTask can be scheduled only once; passing it again throws IllegalStateException.
     */
    public void setTimerTask(TimerTask timerTask, long delayMs) {
        AppMethodBeat.i(60283);
        // Tasks scheduled before a cancel are lost. Later ones share the new timer's single thread
        // and run one after another.
        if (this.timer == null) {
            this.timer = new Timer();
        }
        this.timer.schedule(timerTask, delayMs);
        AppMethodBeat.o(60283);
    }

    public interface VisibleStateListener {
        void onHidden();

        void onVisible();
    }
}
