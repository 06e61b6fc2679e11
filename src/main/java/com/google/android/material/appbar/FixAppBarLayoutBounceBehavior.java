package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;

/**
 * AppBarLayout behavior without the bounce of the stock one: a touch on the header stops a fling
 * that is still running, and a fling of the scrolling child (a non-touch nested scroll) stops
 * once the header is fully expanded or fully collapsed instead of pushing it back and forth. It
 * sits in the material package to reach HeaderBehavior's package-private scroller.
 */
public class FixAppBarLayoutBounceBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBounceBehavior() {
        super();
    }

    public FixAppBarLayoutBounceBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopFling(child);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedFlingAtEdge(child, target, type);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        stopNestedFlingAtEdge(child, target, type);
    }

    private void stopNestedFlingAtEdge(AppBarLayout child, View target, int type) {
        if (type != ViewCompat.TYPE_NON_TOUCH) {
            return;
        }
        int offset = getTopAndBottomOffset();
        if (offset == 0 || offset == -child.getTotalScrollRange()) {
            ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
        }
    }

    private void stopFling(AppBarLayout child) {
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        try {
            Field field = HeaderBehavior.class.getDeclaredField("flingRunnable");
            field.setAccessible(true);
            Object runnable = field.get(this);
            if (runnable instanceof Runnable) {
                child.removeCallbacks((Runnable) runnable);
                field.set(this, null);
            }
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            // Another material version without this field: the scroller abort above is enough.
        }
    }
}
