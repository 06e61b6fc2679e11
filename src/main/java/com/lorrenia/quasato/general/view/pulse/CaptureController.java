/*
 * Animates three views as a pulse inside a LinearLayout. expand centres the top and bottom views
 * and starts an endless animation that reverses every 350 ms. Its values shrink those two views
 * vertically while the centre view grows. collapse pins them to top and bottom and ends the
 * animation. The expanded flag gates every start, so visibility and window changes restart the
 * pulse only while expanded. Hiding, window hiding and detaching each stop it.
 */
package com.lorrenia.quasato.general.view.pulse;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.general.R;

public class CaptureController extends LinearLayout implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    private View topView;
    private View bottomView;
    private View centerView;
    private ValueAnimator pulseAnimator;
    private boolean expanded;
    /**
     * Tag for the verbose log lines written by the animator callbacks.
     */
    private final String tag = getClass().getSimpleName();
    public CaptureController(Context context) {
        this(context, null);
    }

    public CaptureController(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(82326);
        inflate(context, R.layout.a0, this);
        topView = findViewById(R.id.R2);
        centerView = findViewById(R.id.S2);
        bottomView = findViewById(R.id.T2);
        // Values run 0 to 100 and back, forever, with linear timing.
        pulseAnimator = ValueAnimator.ofInt(0, 100);
        pulseAnimator.addUpdateListener(this);
        pulseAnimator.addListener(this);
        pulseAnimator.setDuration(350);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        AppMethodBeat.o(82326);
    }

    private void startPulse() {
        AppMethodBeat.i(82341);
        // The pulse starts only when expanded and not already running, so repeated visibility
        // callbacks never restart it mid-cycle.
        if (expanded && !pulseAnimator.isStarted()) {
            pulseAnimator.start();
        }
        AppMethodBeat.o(82341);
    }

    private void stopPulse() {
        AppMethodBeat.i(82343);
        if (pulseAnimator.isStarted()) {
            // Ending the animator triggers onAnimationEnd, which resets the three scales.
            pulseAnimator.end();
        }
        AppMethodBeat.o(82343);
    }

    public void expand() {
        AppMethodBeat.i(82347);
        expanded = true;
        LayoutParams topParams = (LayoutParams) topView.getLayoutParams();
        // Centred gravity bunches the outer views beside the centre view while pulsing.
        topParams.gravity = Gravity.CENTER;
        topView.setLayoutParams(topParams);
        LayoutParams bottomParams = (LayoutParams) bottomView.getLayoutParams();
        bottomParams.gravity = Gravity.CENTER;
        bottomView.setLayoutParams(bottomParams);
        startPulse();
        AppMethodBeat.o(82347);
    }

    public void collapse() {
        AppMethodBeat.i(82351);
        expanded = false;
        LayoutParams topParams = (LayoutParams) topView.getLayoutParams();
        topParams.gravity = Gravity.TOP;
        topView.setLayoutParams(topParams);
        LayoutParams bottomParams = (LayoutParams) bottomView.getLayoutParams();
        bottomParams.gravity = Gravity.BOTTOM;
        bottomView.setLayoutParams(bottomParams);
        stopPulse();
        AppMethodBeat.o(82351);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        AppMethodBeat.i(82329);
        Logger.verboseTagged(tag, "onAnimationStart");
        AppMethodBeat.o(82329);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AppMethodBeat.i(82331);
        // The reset is posted, so it runs as a later message on the view's thread and sets all
        // three scales to 0.5 whatever the last frame left.
        post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(82321);
                centerView.setScaleY(0.5f);
                topView.setScaleY(0.5f);
                bottomView.setScaleY(0.5f);
                Logger.verboseTagged(tag, "onAnimationStart");
                AppMethodBeat.o(82321);
            }
        });
        AppMethodBeat.o(82331);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        AppMethodBeat.i(82332);
        Logger.verboseTagged(tag, "onAnimationStart");
        AppMethodBeat.o(82332);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        AppMethodBeat.i(82335);
        Logger.verboseTagged(tag, "onAnimationRepeat");
        AppMethodBeat.o(82335);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        AppMethodBeat.i(82339);
        int value = (Integer) animation.getAnimatedValue();
        // At value 0 the outer views have scale 1.0 and the centre 0.2. At 50 all three are 0.6.
        // At 100 the outer views are 0.2 and the centre 1.0. The outer and centre scales always
        // add up to 1.2.
        float scaleY = 1.0f - value / 100.0f * 0.8f;
        topView.setScaleY(scaleY);
        bottomView.setScaleY(scaleY);
        centerView.setScaleY(1.2f - scaleY);
        AppMethodBeat.o(82339);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(82364);
        super.onDetachedFromWindow();
        // Stopping on detach keeps the animator from updating views that are no longer in a
        // window.
        stopPulse();
        AppMethodBeat.o(82364);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(82354);
        // After the normal pass, each child is measured again with this layout's own specs rather
        // than the per-child specs LinearLayout computed. Those later sizes are the ones layout
        // uses.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childNumber = getChildCount();
        for (int i = 0; i < childNumber; i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        AppMethodBeat.o(82354);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        AppMethodBeat.i(82356);
        super.onVisibilityChanged(changedView, visibility);
        // Hiding this view or any ancestor stops the pulse. Showing either restarts it while this
        // view itself is visible.
        if (visibility != View.VISIBLE) {
            stopPulse();
        } else if (getVisibility() == VISIBLE) {
            startPulse();
        }
        AppMethodBeat.o(82356);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        AppMethodBeat.i(82360);
        super.onWindowVisibilityChanged(visibility);
        // The pulse restarts only if both the window and this view are visible. Any other
        // combination stops it.
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            startPulse();
        } else {
            stopPulse();
        }
        AppMethodBeat.o(82360);
    }

    @Override
    public void setVisibility(int visibility) {
        AppMethodBeat.i(82362);
        super.setVisibility(visibility);
        // Becoming visible restarts the pulse only while expanded, because of the guard in
        // startPulse. Window visibility is not checked here.
        if (visibility != VISIBLE) {
            stopPulse();
        } else {
            startPulse();
        }
        AppMethodBeat.o(82362);
    }
}
