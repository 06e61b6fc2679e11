package com.lorrenia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Frame around a full-screen preview that can be dragged up or down to close it. A drag moves the
 * content; let go beyond a quarter of the height and the content slides out and the listener
 * hears the finish, otherwise it slides back. Swiping is on until disableSwipe.
 */
public class SwipeLayout extends FrameLayout {

    /** A drag has started. */
    public static final int STATE_SWIPING = 2;
    /** The content went back to its place. */
    public static final int STATE_RESTORED = 65;
    /** The content left the screen; the page should close. */
    public static final int STATE_FINISHED = 74;

    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_DOWN = 2;

    /** Callbacks of a swipe; each has an empty default, so implement only what is needed. */
    public interface OnLayoutSwipeListener {
        default void onSwipeStart(int targetFinishDirection) {
        }

        default void onSwipeEnd(int targetFinishDirection) {
        }

        default void onStateChanged(int state) {
        }

        default void onSwiping(int offset) {
        }
    }

    private final int touchSlop;
    private OnLayoutSwipeListener listener;
    private boolean swipeEnabled = true;
    private boolean dragging;
    private float downX;
    private float downY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLayoutSwipeListener(OnLayoutSwipeListener listener) {
        this.listener = listener;
    }

    public void enableSwipe() {
        swipeEnabled = true;
    }

    public void disableSwipe() {
        swipeEnabled = false;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || content() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (ev.getPointerCount() == 1 && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    startDrag(dy);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (!swipeEnabled || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    startDrag(dy);
                }
                if (dragging) {
                    content.setTranslationY(dy);
                    if (listener != null) {
                        listener.onSwiping((int) dy);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release(content);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDrag(float dy) {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            listener.onSwipeStart(dy < 0 ? DIRECTION_UP : DIRECTION_DOWN);
            listener.onStateChanged(STATE_SWIPING);
        }
    }

    private void release(View content) {
        dragging = false;
        final float translation = content.getTranslationY();
        final int direction = translation < 0 ? DIRECTION_UP : DIRECTION_DOWN;
        if (Math.abs(translation) > getHeight() / 4f) {
            float target = translation < 0 ? -getHeight() : getHeight();
            content.animate().translationY(target).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSwipeEnd(direction);
                        listener.onStateChanged(STATE_FINISHED);
                    }
                }
            }).start();
        } else {
            content.animate().translationY(0).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStateChanged(STATE_RESTORED);
                    }
                }
            }).start();
        }
    }
}
