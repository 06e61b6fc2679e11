/*
 * A RecyclerView that calls an optional listener each time scrolling comes to rest, whether the
 * scroll came from a drag or a fling. Two-argument smooth scrolls also use an
 * accelerate-decelerate curve.
 */
package com.my.target;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollStopRecyclerView extends RecyclerView {

    @Nullable
    private OnMoveStopListener moveStopListener;

    public ScrollStopRecyclerView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Dragging and settling both count as moving, so the listener fires only on entering the
        // idle state.
        boolean moving = state != SCROLL_STATE_IDLE;
        if (!moving) {
            // The listener is read once, so the null check and the call use the same reference.
            final OnMoveStopListener listener = this.moveStopListener;
            if (listener != null) {
                listener.onMoveStop();
            }
        }
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        // Calls without an interpolator get an ease-in, ease-out curve.
        super.smoothScrollBy(dx, dy, new AccelerateDecelerateInterpolator());
    }

    /**
     * Passing null stops the notifications.
     */
    public void setMoveStopListener(@Nullable OnMoveStopListener moveStopListener) {
        this.moveStopListener = moveStopListener;
    }

	public interface OnMoveStopListener {
		void onMoveStop();
	}
}
