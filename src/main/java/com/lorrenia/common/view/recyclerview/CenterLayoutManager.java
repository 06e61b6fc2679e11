/*
 * A LinearLayoutManager whose smooth scrolls stop with the target item centred in the RecyclerView
 * rather than at an edge, and run more slowly than the default. smoothScrollToPosition builds a
 * CenterSmoothScroller on each call, sets the target and starts it, and the scroller then supplies
 * the centring distance and the timing. Instant scrolls through scrollToPositionWithOffset keep
 * the base behaviour.
 */
package com.lorrenia.common.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        AppMethodBeat.i(73032);
        super.scrollToPositionWithOffset(position, offset);
        AppMethodBeat.o(73032);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        AppMethodBeat.i(73030);
        LinearSmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
        AppMethodBeat.o(73030);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores snapPreference and returns the gap from the view's centre to the box's
            // centre; e.g. box 0..1000 (centre 500) and view 100..300 (centre 200) give 300, which
            // shifts the view so its centre lands on 500.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            AppMethodBeat.i(73018);
            // The base value is time per pixel, so multiplying by 8 makes each pixel take eight
            // times as long, which slows the scroll.
            float spd = super.calculateSpeedPerPixel(displayMetrics) * 8;
            AppMethodBeat.o(73018);
            return spd;
        }
    }


}
