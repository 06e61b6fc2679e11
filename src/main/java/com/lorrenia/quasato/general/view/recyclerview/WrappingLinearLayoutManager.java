/*
 * A LinearLayoutManager that sizes its RecyclerView to fit all items. onMeasure measures every
 * adapter item and adds up the sizes along the orientation. It takes the size across the
 * orientation from the first item, then swaps in the parent's size on any axis whose spec is
 * EXACTLY. Vertical scrolling is reported as disabled. mMeasuredDimension is an out-array that
 * measureScrapChild fills for each item just before onMeasure reads it.
 */
package com.lorrenia.quasato.general.view.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class WrappingLinearLayoutManager extends LinearLayoutManager{
    public WrappingLinearLayoutManager(Context context) {
        super(context);
        AppMethodBeat.i(82711);
        // This two-slot buffer holds width then height and is reused for every item.
        mMeasuredDimension = new int[2];
        AppMethodBeat.o(82711);
    }

    private int[] mMeasuredDimension;

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        AppMethodBeat.i(82728);
        // Getting the view binds it for this position. It goes back to the recycler at the end.
        View view = recycler.getViewForPosition(position);
        // Items marked GONE add nothing to the totals.
        if (view.getVisibility() == View.GONE) {
            measuredDimension[0] = 0;
            measuredDimension[1] = 0;
            AppMethodBeat.o(82728);
            return;
        }
        // For adding Item Decor Insets to view
        super.measureChildWithMargins(view, 0, 0);
        // measureChildWithMargins runs first to work out the item's decoration insets, which the
        // decorated sizes below include.
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The used-space argument combines padding and decorated edges, and the layout params
        // width sets the child's wanted size.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(
                widthSpec,
                getPaddingLeft() + getPaddingRight() + getDecoratedLeft(view) + getDecoratedRight(view),
                p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(
                heightSpec,
                getPaddingTop() + getPaddingBottom() + getDecoratedTop(view) + getDecoratedBottom(view),
                p.height);
        view.measure(childWidthSpec, childHeightSpec);
        // The totals include decoration and margins. For example, a decorated width of 100 with 8
        // px margins on each side gives 116.
        measuredDimension[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
        measuredDimension[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;
        // The view is returned so the real layout pass can reuse it.
        recycler.recycleView(view);
        AppMethodBeat.o(82728);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        AppMethodBeat.i(82715);
        boolean autoMeasureEnabled = super.isAutoMeasureEnabled();
        AppMethodBeat.o(82715);
        return autoMeasureEnabled;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        AppMethodBeat.i(82720);
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        for (int i = 0; i < getItemCount(); i++) {
            // getViewForPosition can throw when the item count changed. The throw comes before the
            // sum, so that item simply adds nothing.
            try {
                if (getOrientation() == RecyclerView.HORIZONTAL) {

                    // Horizontally, the width spec is unspecified, so each item takes its natural
                    // width, while its height follows the parent's spec.
                    measureScrapChild(recycler, i,
                                                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec
                                .UNSPECIFIED),
                                heightSpec,
                                    mMeasuredDimension);

                    width = width + mMeasuredDimension[0];
                    // The height comes from the first item only. Taller later items do not raise
                    // it.
                    if (i == 0) {
                        height = mMeasuredDimension[1];
                    }
                } else {
                    measureScrapChild(recycler, i,
                            widthSpec,
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            mMeasuredDimension);

                    height = height + mMeasuredDimension[1];
                    // The width comes from the first item only.
                    if (i == 0) {
                        width = mMeasuredDimension[0];
                    }
                }


            } catch (IndexOutOfBoundsException e){
                // 忽略已不存在的item
            }
        }
        // An EXACTLY spec replaces the computed sum. Other modes keep the sum as it is.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        // Overriding onMeasure means this method must set the measured dimension itself.
        setMeasuredDimension(width, height);
        AppMethodBeat.o(82720);
    }
}
