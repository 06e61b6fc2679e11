/*
 * Lays out carousel items in a horizontal row, sizing each child so that a part of the next item
 * shows at the right edge. The item width is worked out from the natural width of a measured child
 * and kept in cached fields until the container's width or height changes. Neighbouring children
 * get half the spacing as a margin on each facing side. The optional listener is called after each
 * layout pass finishes.
 */
package com.my.target;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;

class CarouselLayoutManager extends LinearLayoutManager {

    private int itemWidth;
    private final int verticalPadding;

    @Nullable
    private OnLayoutCompletedListener listener;

    private int cachedWidth;
    private int cachedHeight;
    private int lastHeight;

    private int spacing;

    CarouselLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
        AppMethodBeat.i(21036);
        // Four dp in pixels; this is taken off both the top and the bottom of each child's height.
        this.verticalPadding = DensityUtils.getInstance(context).toPx(4);
        AppMethodBeat.o(21036);
    }

    /**
     * The value is read as dp and halved per side in measureChildWithMargins; it only affects
     * children measured after the call.
     */
    public void setSpacing(int deviation) {
        this.spacing = deviation;
    }

    public void setOnLayoutCompletedListener(@Nullable OnLayoutCompletedListener listener) {
        this.listener = listener;
    }

    /**
     * When no item is completely visible, both bounds come back as -1, so any real position gives
     * false.
     */
    public boolean isViewFullyVisible(@NonNull View v) {
        AppMethodBeat.i(21053);
        final int first = findFirstCompletelyVisibleItemPosition();
        final int current = getPosition(v);
        final int last = findLastCompletelyVisibleItemPosition();
        final boolean fullyVisible = first <= current && current <= last;
        AppMethodBeat.o(21053);
        return fullyVisible;
    }

    @Override
    public void measureChildWithMargins(final View child, int widthUsed, int heightUsed) {
        AppMethodBeat.i(21045);
        final int height = getHeight();
        final int width = getWidth();

        // Recomputes only on a size change or while no usable item width or height is cached;
        // otherwise every child reuses the stored itemWidth.
        if (height != lastHeight || width != cachedWidth || itemWidth <= 0 || cachedHeight <= 0) {
            child.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST));
            // Size items so that the next item is left half visible at the edge
            final float ratio = (float) getWidth() / child.getMeasuredWidth();
            // Example: width 1000 and a child measuring 300 give ratio 3.33, so 1000 / 3.5 = 285
            // px and three and a half items fit; a ratio of 1 or less gives 1000 / 1.5 = 666 px.
            itemWidth = ratio > 1f
                    ? (int) ((float) width / (Math.floor(ratio) + 0.5f))
                    : (int) ((float) width / 1.5f);
            cachedHeight = height;
            cachedWidth = width;
            lastHeight = height;
        }

        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

        // The first and last attached children keep their outer edges free of spacing; with
        // spacing 5, integer halving gives 2 dp per side.
        if (child != getChildAt(0)) {
            layoutParams.leftMargin = DensityUtils.dpToPx(spacing / 2, child.getContext());
        }
        if (child != getChildAt(getChildCount() - 1)) {
            layoutParams.rightMargin = DensityUtils.dpToPx(spacing / 2, child.getContext());
        }

        // Positive sizes give exact specs, so each child is exactly itemWidth wide and the height
        // minus twice the padding tall.
        child.measure(
                getChildMeasureSpec(width, getWidthMode(), 0, itemWidth, canScrollHorizontally()),
                getChildMeasureSpec(height, getHeightMode(),
                        verticalPadding, height - verticalPadding * 2,
                        canScrollVertically()));
        AppMethodBeat.o(21045);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        AppMethodBeat.i(21057);
        // The listener runs only after the base class has finished its own bookkeeping for this
        // pass.
        super.onLayoutCompleted(state);
        if (listener != null) {
            listener.onLayoutFinished();
        }
        AppMethodBeat.o(21057);
    }

    public interface OnLayoutCompletedListener {
        void onLayoutFinished();
    }
}
