/*
 * AppBarLayout behavior that declines every nested scroll while still handling direct drags on the
 * app bar. On each ACTION_DOWN it resets the inherited active-pointer field by reflection before
 * the standard touch handling runs. Nested pre-scrolls record the last vertical direction in
 * isPositive, and nested flings use it to force the fling velocity's sign and, for RecyclerView
 * targets, to recompute whether the fling counts as consumed.
 */
package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.reflect.Field;

public final class NotCoordinatorBehavior extends AppBarLayout.Behavior {
    /**
     * Compared with the adapter position of the first visible child of a RecyclerView target.
     */
    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
    /**
     * True when the latest nested pre-scroll had dy above 0; only onNestedFling reads it.
     */
    private boolean isPositive;

    private void resetFieldmActivePointerId() {
        AppMethodBeat.i(156012);
        // Looks up the field on the class two levels above this one, that is, the superclass of
        // AppBarLayout.Behavior.
        Class<?> superclass = NotCoordinatorBehavior.class.getSuperclass().getSuperclass();
        try {
            Field declaredField = superclass.getDeclaredField("mActivePointerId");
            declaredField.setAccessible(true);
            // -1 is the value MotionEvent uses for an invalid pointer id, meaning no pointer is
            // active.
            declaredField.set(this, -1);
        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
            // Reflection failures are only printed, and touch handling continues with whatever
            // pointer id super holds.
            e.printStackTrace();
        }
        AppMethodBeat.o(156012);
    }

    public NotCoordinatorBehavior() {
    }

    public NotCoordinatorBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, MotionEvent motionEvent) {
        AppMethodBeat.i(156006);
        // The reset happens before super handles the event, so each gesture starts without the
        // previous pointer.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            resetFieldmActivePointerId();
        }
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(coordinatorLayout, appBarLayout, motionEvent);
        AppMethodBeat.o(156006);
        return onInterceptTouchEvent;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, float velocityX, float velocityY, boolean consumed) {
        AppMethodBeat.i(155979);
        // Forces the velocity's sign to match the last pre-scroll: with isPositive true, -800
        // becomes 800; a velocity of 0 is left unchanged.
        if ((velocityY > 0.0f && !this.isPositive) || (velocityY < 0.0f && this.isPositive)) {
            velocityY *= -1.0f;
        }
        if (target instanceof RecyclerView) {
            // For a downward fling, consumed becomes true only when the first visible item's
            // adapter position is above TOP_CHILD_FLING_THRESHOLD.
            if (velocityY < 0.0f) {
                RecyclerView recyclerView = (RecyclerView) target;
                // Overrides the caller's value both ways: a first visible position of 5 gives
                // true, while 2 gives false even if consumed was true.
                consumed = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) > TOP_CHILD_FLING_THRESHOLD;
            }
        }
        boolean onNestedFling = super.onNestedFling(coordinatorLayout, appBarLayout, target, velocityX, velocityY, consumed);
        AppMethodBeat.o(155979);
        return onNestedFling;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed, int type) {
        AppMethodBeat.i(155984);
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
        // Set after super has handled the pre-scroll, so it describes this scroll step for the
        // next fling.
        this.isPositive = dy > 0;
        AppMethodBeat.o(155984);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        AppMethodBeat.i(155995);
        super.onNestedScroll(coordinatorLayout, appBarLayout, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        AppMethodBeat.o(155995);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View directTargetChild, View target, int nestedScrollAxes, int type) {
        AppMethodBeat.i(155987);
        // The super result is discarded, so this behavior never accepts a nested scroll.
        super.onStartNestedScroll(coordinatorLayout, appBarLayout, directTargetChild, target, nestedScrollAxes, type);
        AppMethodBeat.o(155987);
        return false;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int type) {
        AppMethodBeat.i(156001);
        super.onStopNestedScroll(coordinatorLayout, appBarLayout, target, type);
        AppMethodBeat.o(156001);
    }
}
