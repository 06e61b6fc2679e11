package com.lorrenia.common.view.floatingButtonView;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

/**
 * Forwards touches to several delegates. The first delegate to accept ACTION_DOWN receives the
 * rest of that gesture.
 */
public class CompositeTouchDelegate extends TouchDelegate {

    private static final Rect emptyRect;

    static {
        AppMethodBeat.i(73025);
        emptyRect = new Rect();
        AppMethodBeat.o(73025);
    }

    private final ArrayList<TouchDelegate> delegates;
    private TouchDelegate activeDelegate;
    /**
     * Starts false, so no event is forwarded until setEnabled(true) is called.
     */
    private boolean enabled;

    public CompositeTouchDelegate(View view) {
        // The base class gets an empty rect because its own bounds are never used. onTouchEvent is
        // overridden and routes everything to the added delegates.
        super(emptyRect, view);
        AppMethodBeat.i(73009);
        delegates = new ArrayList<>();
        AppMethodBeat.o(73009);
    }

    public void addDelegate(@NonNull TouchDelegate delegate) {
        AppMethodBeat.i(73012);
        delegates.add(delegate);
        AppMethodBeat.o(73012);
    }

    public void clear() {
        AppMethodBeat.i(73017);
        delegates.clear();
        // Dropping the cached delegate stops later MOVE or UP events from reaching a delegate that
        // is no longer in the list.
        activeDelegate = null;
        AppMethodBeat.o(73017);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Will forward touch events to the delegate of the child that was originally touched
     *
     * @param event The touch event to forward
     * @return True if the event was forwarded to a delegate successfully.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        AppMethodBeat.i(73022);
        // Ignore all touches while disabled
        if (!enabled) {
            AppMethodBeat.o(73022);
            return false;
        }

        int action = event.getAction();
        TouchDelegate delegate = null;

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                /* Forward to the cached delegate and clear the reference. */
                delegate = activeDelegate;
                activeDelegate = null;
                break;

            case MotionEvent.ACTION_DOWN:
                /* Walk the list to find the right TouchDelegate to call. A successful DOWN
                 * event will cause the successful delegate to be cached. */
                for (int i = 0; i < delegates.size(); ++i) {
                    TouchDelegate candidateDelegate = delegates.get(i);
                    // Delegates are tried in the order they were added, so where their areas
                    // overlap the earlier one wins.
                    if (candidateDelegate.onTouchEvent(event)) {
                        activeDelegate = candidateDelegate;
                        AppMethodBeat.o(73022);
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                /* This is similar to ACTION_CANCEL */
                delegate = activeDelegate;
                activeDelegate = null;
                break;

            case MotionEvent.ACTION_MOVE:
                /* Forward to the cached delegate, keeping the reference */
                delegate = activeDelegate;
        }

        // Reached with a null delegate when no delegate took ACTION_DOWN, or for action values not
        // matched above. Such events return false.
        if (delegate != null && delegate.onTouchEvent(event)) {
            AppMethodBeat.o(73022);
            return true;
        }

        // Didn't handle the event
        AppMethodBeat.o(73022);
        return false;
    }

}
