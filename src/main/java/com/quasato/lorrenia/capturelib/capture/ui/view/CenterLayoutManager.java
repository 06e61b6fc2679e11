/*
 * A LinearLayoutManager whose smooth scrolling moves the target item's centre to the centre of the
 * RecyclerView and runs slower than the default. smoothScrollToPosition builds a
 * CenterSmoothScroller for each request.
 */
package com.quasato.lorrenia.capturelib.capture.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义LayoutManager，平滑滚动时将目标项居中
 *
 */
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
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(
                recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Ignores snapPreference and aligns centres. For example, with box 0..1000 and view
         * 1200..1400, the result is 500 - 1300 = -800.
         */
        @Override public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                              int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        /**
         * Multiplying by 8 makes each pixel take eight times as long, so the scroll is slower.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return super.calculateSpeedPerPixel(displayMetrics) * 8;
        }
    }
}
