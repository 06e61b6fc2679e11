package com.quavarex.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Swipe-back layout: wraps an activity's content and lets the user drag it to the right from the
 * left edge. Released past a third of the width (or flung to the right), the content slides out
 * and the listener hears onSwipeFinish; otherwise it slides back and the listener hears
 * onSwipeCancel. While the window is translucent the uncovered part is dimmed, fading out as the
 * content leaves.
 */
public class BaseSeatRelationView extends FrameLayout {

    public interface SwipeListener {
        void onSwipeCancel();

        void onSwipeStart();

        void onSwipeFinish();

        /** The content's current distance from the left edge, in pixels. */
        void onSwipe(float offset);
    }

    private static final float FINISH_FRACTION = 0.3f;
    private static final int SCRIM_ALPHA = 0x99;

    private final ViewDragHelper dragHelper;
    private View content;
    private SwipeListener listener;
    private boolean enableSwipe = true;
    private boolean activityTranslucent;
    private boolean finishing;
    private int contentLeft;

    public BaseSeatRelationView(@NonNull Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        float density = getResources().getDisplayMetrics().density;
        dragHelper.setMinVelocity(400 * density);
    }

    /** Moves the activity's content view into this layout, which takes its place in the decor view. */
    public void attachToActivity(Activity activity) {
        if (content != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (decorChild == null) {
            return;
        }
        TypedArray array = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        Drawable background = array.getDrawable(0);
        array.recycle();
        if (decorChild.getBackground() == null && background != null) {
            decorChild.setBackground(background);
        }
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }

    public void setActivityTranslucent(boolean translucent) {
        activityTranslucent = translucent;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableSwipe || finishing) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // A pointer that the helper never saw going down.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableSwipe || finishing) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps a dragged content where it is when a layout pass comes during the drag.
        if (content != null && contentLeft != 0) {
            content.offsetLeftAndRight(contentLeft - content.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == content && activityTranslucent && contentLeft > 0 && getWidth() > 0) {
            float shown = 1f - (float) contentLeft / getWidth();
            int alpha = (int) (SCRIM_ALPHA * shown);
            canvas.save();
            canvas.clipRect(0, 0, contentLeft, getHeight());
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
            canvas.restore();
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return enableSwipe && child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            if (listener != null) {
                listener.onSwipeStart();
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return child == content ? getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            invalidate();
            if (listener != null) {
                listener.onSwipe(left);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            boolean finish = xvel > 0 || (xvel == 0 && contentLeft > width * FINISH_FRACTION);
            finishing = finish;
            dragHelper.settleCapturedViewAt(finish ? width : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE || listener == null) {
                return;
            }
            if (finishing && contentLeft >= getWidth()) {
                listener.onSwipeFinish();
            } else if (contentLeft == 0) {
                finishing = false;
                listener.onSwipeCancel();
            }
        }
    }
}
