/*
 * Runs a looping loading indicator built from two images in an inflated layout. The circle image
 * is redrawn each frame as its bitmap masked to an animated radius, and the other image turns a
 * step between circle animations. The first circle step shrinks the circle and later steps pulse
 * it out and back. Each circle animator's end posts a rotation, and the rotation's end posts the
 * next start, so the loop runs until the cancelled flag is set. Visibility changes restart the
 * loop shortly after the view becomes visible and cancel it when it does not; detaching tears all
 * animators down.
 */
package com.lorrenia.quasato.view.animView;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;

/**
 * Loading indicator that alternates a circular reveal animation with a rotation step.
 */

public class LoadingView extends LinearLayout {
    private ImageView circleView; // image shown cropped to an animated circle
    private ImageView rotateView; // image rotated between the circle animations

    private long duration = 2000; // base duration in milliseconds; each animator uses a fraction of it

    private float radius; // half the width of the circle bitmap

    private ValueAnimator pulseAnimator;
    private ValueAnimator growAnimator;
    private ObjectAnimator rotateAnimator;
    private Handler handler;

    private Bitmap bitmap = null;

    private boolean startWithGrow = true;

    private boolean cancelled = false; // stops the animation loop after the current step

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(60131);
        // The handler uses the looper of the thread that constructs the view, so restart and
        // cancel messages run there.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                AppMethodBeat.i(60117);
                int msgID = msg.what;
                // 100 restarts the loop, 101 cancels it
                switch (msgID) {
                    case 100:
                        restart();
                        break;
                    case 101:
                        cancelAnimation();
                        break;
                    default:
                        break;
                }
                AppMethodBeat.o(60117);
                return true;
            }
        });
        init(context);
        AppMethodBeat.o(60131);
    }

    /**
     * Returns a copy of the bitmap masked to a centered circle of the given radius.
     */
    private Bitmap cropCircle(Bitmap bitmap, float radius) {
        AppMethodBeat.i(60146);
        // A null or recycled source yields null instead of a masked copy.
        if (bitmap == null || bitmap.isRecycled()) {
            AppMethodBeat.o(60146);
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Draws an opaque circle into a transparent bitmap of the same size; SRC_IN then keeps
        // source pixels only where that circle was drawn, so everything outside the radius stays
        // transparent.
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Integer division centres the circle. A radius beyond half the width, which the animators
        // reach at 1.5 times it, lets more of the bitmap show towards its corners.
        canvas.drawCircle(w / 2, h / 2, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        AppMethodBeat.o(60146);
        return output;
    }

    /**
     * cancelled is set first because cancel() still fires the end listeners before they are
     * removed, so any rotation they post stops at the flag. Nulling the animators afterwards makes
     * every later start return early.
     */
    private void release() {
        AppMethodBeat.i(60162);
        cancelled = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        resetAnimators(true);

        growAnimator = null;
        pulseAnimator = null;
        rotateAnimator = null;
        AppMethodBeat.o(60162);
    }

    /**
     * Any non-visible state drops pending messages and sets the cancelled flag, so the running
     * step finishes and the chain stops. Becoming visible replaces pending messages with a single
     * restart 100 ms later, so rapid toggles collapse into one restart.
     */
    private void onVisibilityChange(int visibility) {
        AppMethodBeat.i(60168);
        if (visibility != VISIBLE) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            cancelAnimation();
        } else {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(100, 100);
            }
        }
        AppMethodBeat.o(60168);
    }

    private void setupAnimators() {
        AppMethodBeat.i(60137);
        // With the default 2000 ms duration and a 100 px wide bitmap (radius 50), the circle
        // shrinks from 75 to 12.5 over 500 ms.
        growAnimator = ValueAnimator.ofFloat(radius * 1.5f, radius / 4);
        growAnimator.setDuration(duration / 4);

        // For the same bitmap the pulse runs 12.5 to 75 and back to 12.5 over 1000 ms. It starts
        // where the grow step ends, so the circle does not jump.
        pulseAnimator = ValueAnimator.ofFloat(radius / 4, radius * 1.5f, radius / 4);
        pulseAnimator.setDuration(duration / 2);

        // Both circle animators share this listener; each frame masks the original bitmap afresh
        // with the current radius and shows the result.
        final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AppMethodBeat.i(60119);
                float value = (Float) animation.getAnimatedValue();
                circleView.setImageBitmap(cropCircle(bitmap, value));
                AppMethodBeat.o(60119);
            }
        };

        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AppMethodBeat.i(60126);
                // Posting defers the rotation to a later pass of the view's message queue rather
                // than starting it inside the ending animator's callback. End also fires after
                // cancel(), and then startRotate's cancelled check stops the chain.
                post(new Runnable() {
                    @Override
                    public void run() {// circle animation done, rotate next
                        AppMethodBeat.i(60120);
                        startRotate();
                        AppMethodBeat.o(60120);
                    }
                });
                AppMethodBeat.o(60126);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        };

        pulseAnimator.addUpdateListener(animatorUpdateListener);
        pulseAnimator.addListener(animatorListener);

        growAnimator.addUpdateListener(animatorUpdateListener);
        growAnimator.addListener(animatorListener);

        // Turns rotateView counter-clockwise by 72 degrees, always from the fixed start value 0.
        rotateAnimator = ObjectAnimator.ofFloat(rotateView, "rotation", 0, -72);

        rotateAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AppMethodBeat.i(60127);
                post(new Runnable() {
                    @Override
                    public void run() { // rotation done, circle animation next
                        AppMethodBeat.i(60125);
                        // The loop continues into start only when not cancelled; once cancelled,
                        // the chain ends here and only a restart begins it again.
                        if (cancelled == false) {
                            start();
                        } else {
                            cancelled = true;
                        }
                        AppMethodBeat.o(60125);
                    }
                });
                AppMethodBeat.o(60127);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        // A quarter of the base duration, which is 500 ms by default.
        rotateAnimator.setDuration(duration / 4);
        AppMethodBeat.o(60137);

    }

    private void init(Context context) {
        AppMethodBeat.i(60133);
        inflate(context, R.layout.agx, this);
        rotateView = findViewById(R.id.cam);
        circleView = findViewById(R.id.d15);
        // The circle image must carry a BitmapDrawable, or the cast fails; its bitmap is the
        // source masked on every frame.
        Drawable drawable = circleView.getDrawable();
        BitmapDrawable bd = (BitmapDrawable) drawable;
        bitmap = bd.getBitmap();
        // Integer division truncates, so a 101 px wide bitmap gives radius 50. The animators are
        // built from this value, so it must be set before setupAnimators.
        radius = bitmap.getWidth() / 2;
        setupAnimators();
        // Starts at once only if the view is already visible; otherwise a later visibility change
        // schedules the restart.
        if (getVisibility() == VISIBLE) {
            restart();
        }
        AppMethodBeat.o(60133);
    }

    /**
     * Cancelling a running animator fires its end listener. With completed false the listeners
     * stay attached so the loop can resume; with completed true they are detached for teardown.
     */
    private void resetAnimators(boolean completed) {
        AppMethodBeat.i(60150);
        Logger.verboseTagged("loading", "resetAnimator........");
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            if (completed) {
                pulseAnimator.removeAllUpdateListeners();
                pulseAnimator.removeAllListeners();
            }
        }
        if (growAnimator != null) {
            growAnimator.cancel();
            if (completed) {
                growAnimator.removeAllUpdateListeners();
                growAnimator.removeAllListeners();
            }
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            if (completed) {
                rotateAnimator.removeAllListeners();
                rotateAnimator.removeAllUpdateListeners();
            }
        }
        AppMethodBeat.o(60150);
    }

    private void restart() {
        AppMethodBeat.i(60141);
        Logger.verboseTagged("loading", "restart........");
        // Any running animator means the chain is still alive, so clearing cancelled is enough for
        // its end callbacks to carry it on.
        if (growAnimator != null && growAnimator.isRunning()) {
            cancelled = false;
            AppMethodBeat.o(60141);
            return;
        }
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            cancelled = false;
            AppMethodBeat.o(60141);
            return;
        }
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            cancelled = false;
            AppMethodBeat.o(60141);
            return;
        }
        // Only an idle view resets the animators and begins again with the grow step.
        resetAnimators(false);
        cancelled = false;
        startWithGrow = true;
        start();
        AppMethodBeat.o(60141);
    }

    private void startRotate() {
        AppMethodBeat.i(60143);
        Logger.verboseTagged("loading", "rotate start........");
        // Skipping the rotation once cancelled breaks the chain right after a circle step.
        if (cancelled) {
            AppMethodBeat.o(60143);
            return;
        }
        rotateAnimator.start();
        AppMethodBeat.o(60143);
    }

    public void hide() {
        AppMethodBeat.i(60152);
        // Goes through the overridden setVisibility, so hiding also cancels the loop.
        setVisibility(GONE);
        AppMethodBeat.o(60152);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(60158);
        super.onDetachedFromWindow();
        // The animators become null here and init does not run again, so even a later visible
        // state cannot restart this instance.
        release();
        Logger.verboseTagged("loading", "onDetachedFromWindow....");
        AppMethodBeat.o(60158);
    }

    @Override
    public void onViewRemoved(View child) {
        AppMethodBeat.i(60156);
        super.onViewRemoved(child);
        Logger.verboseTagged("loading", "onViewRemoved....");
        AppMethodBeat.o(60156);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        AppMethodBeat.i(60164);
        super.onVisibilityChanged(changedView, visibility);
        // Visibility changes of this view or an ancestor use the same logic as window visibility,
        // so either becoming hidden stops the loop.
        onVisibilityChange(visibility);
        AppMethodBeat.o(60164);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        AppMethodBeat.i(60166);
        super.onWindowVisibilityChanged(visibility);
        onVisibilityChange(visibility);
        AppMethodBeat.o(60166);
    }

    /**
     * Starts the next circle animation unless cancelled or one is already running.
     */
    public void start() {
        AppMethodBeat.i(60139);
        Logger.verboseTagged("loading", "start........");
        if (cancelled) {
            AppMethodBeat.o(60139);
            return;
        }
        // A null animator means release has run, and a running one means a circle step is already
        // in progress.
        if (growAnimator == null || growAnimator.isRunning()) {
            AppMethodBeat.o(60139);
            return;
        }
        if (pulseAnimator == null || pulseAnimator.isRunning()) {
            AppMethodBeat.o(60139);
            return;
        }
        // Only the first start after restart uses the grow animator; every later call picks the
        // pulse, giving grow, rotate, pulse, rotate, pulse and so on.
        ValueAnimator animator = startWithGrow ? growAnimator : pulseAnimator;
        startWithGrow = false;
        animator.start();
        AppMethodBeat.o(60139);
    }

    /**
     * Stops the animation loop after the current step.
     */
    public void cancelAnimation() {
        cancelled = true;
    }

    @Override
    public void setVisibility(int visibility) {
        AppMethodBeat.i(60154);
        Logger.verboseTagged("loading", "setVisibility........" + visibility + "," + this);
        // Only a real change reaches super and the shared visibility logic, so a repeated
        // setVisibility(VISIBLE) does not reschedule the restart.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            onVisibilityChange(visibility);
        }
        AppMethodBeat.o(60154);
    }

}
