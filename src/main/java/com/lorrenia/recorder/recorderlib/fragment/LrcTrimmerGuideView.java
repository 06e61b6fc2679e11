package com.lorrenia.recorder.recorderlib.fragment;

import android.animation.Animator;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.baserecord.view.lyric.LrcTrimmerView;
import com.lorrenia.baserecord.view.lyric.LyricLine;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.recorder.recorderlib.R;
import com.lorrenia.recorder.recorderlib.ui.ActionPopupWindow;
import com.lorrenia.quasato.user.UserPrefs;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LrcTrimmerGuideView extends LrcTrimmerView {
    @Nullable
    private EndListener endListener;
    /**
     * Loaded only while the guide has not been shown; when null, drawGuideBitmap draws nothing.
     */
    private Bitmap guideBitmap;
    /**
     * Created lazily by addDisposable, then disposed and nulled by disposeTimers.
     */
    private CompositeDisposable disposables;
    /**
     * The user's selection, captured by showGuideTip before the guide overwrites it and reapplied
     * when the guide ends.
     */
    int savedStart, savedEnd;
    private boolean guiding = false;
    private final Paint paint = new Paint();
    /**
     * Set when startGuide runs before the lines are ready; applyLines retries the guide.
     */
    private boolean pendingGuide = false;
    /**
     * Last width from onSizeChanged, used to place the bitmap from the right edge in RTL layouts.
     */
    private int viewWidth2;
    boolean guideShown;

    public LrcTrimmerGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(133930);
        guideShown = UserPrefs.INSTANCE.isLrcTrimmerGuideShown();
        loadGuideBitmap();
        AppMethodBeat.o(133930);
    }

    private void disposeTimers() {
        AppMethodBeat.i(133935);
        // Nulling the composite matters because a disposed CompositeDisposable disposes anything
        // added to it later. Clearing it lets addDisposable start a fresh one.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
        AppMethodBeat.o(133935);
    }


    private void animateGuideScroll(boolean forward, @Nullable Animator.AnimatorListener listener) {
        AppMethodBeat.i(133942);
        // Runs for 800 ms out to ±150 dp, then reverses once (repeat count 1), so the drag returns
        // to where it began after 1600 ms.
        ValueAnimator animator = ValueAnimator
                .ofFloat(0, ResourceUtils.dp2px(forward ? 150 : -150));
        animator.setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Per-animator state that matches the start value of 0. The listener turns absolute
            // values into per-frame deltas: for example, values 0, 30 and 75 px give deltas 30 and
            // 45. The second dragBy argument is whether that delta is positive.
            float lastValue = 0f;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AppMethodBeat.i(133927);
                float offsetDelta = (float) animation.getAnimatedValue() - lastValue;
                lastValue = (float) animation.getAnimatedValue();
                dragBy(offsetDelta, offsetDelta > 0);
                AppMethodBeat.o(133927);
            }
        });
        if (listener != null)
            animator.addListener(listener);
        animator.start();
        AppMethodBeat.o(133942);
    }

    private void addDisposable(Disposable disposable) {
        AppMethodBeat.i(133934);
        if (disposables == null)
            disposables = new CompositeDisposable();
        disposables.add(disposable);
        AppMethodBeat.o(133934);
    }


    private void drawGuideBitmap(float center, Canvas canvas) {
        AppMethodBeat.i(133947);
        if (guideBitmap == null) {
            AppMethodBeat.o(133947);
            return;
        }
        // Scales the bitmap to 40 dp wide, keeping its aspect. Example at 2x density: a 160×200
        // bitmap gives scale 0.5, so w is 80 and h is 100. A handle centre of 300 gives a top of
        // 250, and in LTR the left edge sits at 140 px.
        float scale = ((float) ResourceUtils.dp2px(40)) / ((float) guideBitmap.getWidth());
        float w = guideBitmap.getWidth() * scale;
        float h = guideBitmap.getHeight() * scale;
        float xOffset;
        if (ResourceUtils.isRtl()) {
            // In RTL the bitmap's right edge is kept 70 dp from the view's right edge instead.
            xOffset = (float) viewWidth2 - ResourceUtils.dp2px(70) - w;
        } else {
            xOffset = (float) ResourceUtils.dp2px(70);
        }
        float yOffset = (int) (center - h / 2f);
        canvas.drawBitmap(guideBitmap, null, new Rect((int) xOffset, (int) yOffset, (int) (xOffset + w), (int) (yOffset + h)), paint);
        AppMethodBeat.o(133947);
    }


    private void showGuideTip(ActionPopupWindow popupWindow, Long aLong) throws Exception {
        AppMethodBeat.i(133953);
        // The selection must be saved first, because setTrimLineRange replaces it and sets
        // guiding.
        savedStart = startLine;
        savedEnd = endLine;
        setTrimLineRange(2, 9);
        popupWindow.setMessage(R.string.recorderlib_W);
        popupWindow.showAtAnchor(this, ResourceUtils.dp2px(40));
        // The popup is made non-focusable and non-outside-touchable so it does not take input
        // while the demo plays.
        popupWindow.dismissAfter(5);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        setHandleDragging(true);
        animateGuideScroll(true, null);
        AppMethodBeat.o(133953);
    }

    private void hideGuideTip(final ActionPopupWindow popupWindow, Long aLong) throws Exception {
        AppMethodBeat.i(133951);
        setHandleDragging(false);
        // Plays the drag back. The end callback below restores the saved selection (which also
        // clears guiding through setTrimRange), dismisses the popup and fires the end listener.
        animateGuideScroll(false, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {

            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                AppMethodBeat.i(133926);
                LrcTrimmerGuideView.this.setTrimRange(savedStart, savedEnd);
                popupWindow.dismiss();
                if (getEndListener() != null) getEndListener().onEnd();
                AppMethodBeat.o(133926);
            }
        });
        AppMethodBeat.o(133951);
    }

    private void restoreSelection(Long aLong) throws Exception {
        AppMethodBeat.i(133950);
        // This is the fallback at 4200 ms. The reverse animation starts at 2000 ms and lasts 1600
        // ms, so it normally finishes at 3600 and guiding is already false here.
        if (guiding) setTrimRange(savedStart, savedEnd);
        AppMethodBeat.o(133950);
    }

    public void startGuide() {
        AppMethodBeat.i(133940);
        // linesReady and lines come from the base class; without them the guide is deferred until
        // applyLines runs.
        if (!linesReady) {
            pendingGuide = true;
            AppMethodBeat.o(133940);
            return;
        }
        pendingGuide = false;
        if (lines.size() > 10 && !guideShown) {
            ActionPopupWindow popupWindow = new ActionPopupWindow(getContext());
            // Set before scheduling, so a repeated call in this view does not queue the timers
            // twice.
            guideShown = true;
            // Show the tip with a drag demo, play it back, then restore the original selection
            addDisposable(Observable.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((aLong) -> showGuideTip(popupWindow, aLong)));
            addDisposable(Observable.timer(2000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((aLong) -> hideGuideTip(popupWindow, aLong)));
            addDisposable(Observable.timer(4200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((aLong) -> restoreSelection(aLong)));
        } else {
            // When the guide is skipped, the listener is told at once, so callers get onEnd either
            // way if a listener is set.
            if (getEndListener() != null) getEndListener().onEnd();
        }
        AppMethodBeat.o(133940);
    }


    @Override
    protected void drawHandle(boolean start, Canvas canvas) {
        AppMethodBeat.i(133937);
        super.drawHandle(start, canvas);
        // The bitmap is overlaid only on the handle currently being dragged, and only during the
        // guide.
        float center = start ? startHandle : endHandle;
        if (guiding && ((start && draggingStart) || (!start && draggingEnd))) {
            drawGuideBitmap(center, canvas);
        }
        AppMethodBeat.o(133937);
    }

    @Override
    public void setTrimRange(int startLine, int endLine) {
        AppMethodBeat.i(133943);
        super.setTrimRange(startLine, endLine);
        // Any call clears guiding, including one made by the user's own interaction through the
        // base class.
        guiding = false;
        AppMethodBeat.o(133943);
    }

    @Nullable
    public EndListener getEndListener() {
        return endListener;
    }

    @Override
    protected void applyLines(@NonNull List<LyricLine> lines) {
        AppMethodBeat.i(133938);
        super.applyLines(lines);
        // Retries a startGuide call that was deferred because lines were not ready.
        if (pendingGuide) startGuide();
        AppMethodBeat.o(133938);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(133932);
        super.onDetachedFromWindow();
        // Cancels any timer still pending, so none fire against a detached view.
        disposeTimers();
        AppMethodBeat.o(133932);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        AppMethodBeat.i(133946);
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth2 = w;
        AppMethodBeat.o(133946);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppMethodBeat.i(133945);
        // Returning false during the guide means the view does not consume the gesture, so the
        // user cannot disturb the demo.
        if (guiding) {
            AppMethodBeat.o(133945);
            return false;
        } else {
            boolean handled = super.onTouchEvent(event);
            AppMethodBeat.o(133945);
            return handled;
        }
    }

    @Override
    public void setTrimLineRange(int startLine, int endLine) {
        AppMethodBeat.i(133944);
        // Set before the base call, so guiding is already true while the base class applies the
        // range.
        guiding = true;
        super.setTrimLineRange(startLine, endLine);
        AppMethodBeat.o(133944);
    }

    public void setEndListener(@Nullable EndListener endListener) {
        this.endListener = endListener;
    }

    public void loadGuideBitmap() {
        AppMethodBeat.i(133936);
        if (!guideShown) {
            // The drawable is copied into a mutable ARGB_8888 bitmap, and only when the guide may
            // still be shown.
            guideBitmap = (((BitmapDrawable) getResources().getDrawable(R.drawable.recorderlib_u))
                    .getBitmap()).copy(Bitmap.Config.ARGB_8888, true);
        }
        AppMethodBeat.o(133936);
    }

    /**
     * Called once the guide finishes, or right away when startGuide skips it.
     */
    public interface EndListener {
        void onEnd();
    }
}
