/*
 * Draws grid dividers for a RecyclerView from a single Drawable: onDraw paints a strip under and a
 * strip to the right of every attached child, while getItemOffsets reserves space for them per
 * item. Which offsets an item gets depends on getSpanCount together with isLastRaw and
 * isLastColum, which work out from the adapter position and total item count whether the item ends
 * a row or column of a GridLayoutManager or StaggeredGridLayoutManager. Divider thickness comes
 * only from the drawable's intrinsic width and height.
 */
package com.lorrenia.quasato.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{R.drawable.a4y};
    /**
     * Read by both drawing and offset code, so it must be non-null before the decoration is
     * attached.
     */
    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        AppMethodBeat.i(57333);
        // The TypedArray is recycled before returning; the divider itself is loaded directly from
        // drawable ahf.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = context.getResources().getDrawable(R.drawable.ahf);
        a.recycle();
        AppMethodBeat.o(57333);
    }


    /**
     * Uses the given drawable as is, without AppMethodBeat tracing.
     */
    public DividerGridItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    /**
     * Returns the span count of a grid or staggered grid manager and -1 for any other manager; the
     * -1 never reaches the modulo arithmetic because isLastRaw and isLastColum only compute inside
     * the same two instanceof branches.
     */
    private int getSpanCount(RecyclerView parent) {
        AppMethodBeat.i(57337);
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        AppMethodBeat.o(57337);
        return spanCount;
    }

    /**
     * Paints a strip below each child, extended right by the divider width so it also fills the
     * corner where it meets the vertical strip. For a child with right 100, no margins and a 2 by
     * 2 divider, the strip runs to x 102 and from the child's bottom down 2 pixels.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        AppMethodBeat.i(57339);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
        AppMethodBeat.o(57339);
    }

    /**
     * Paints a strip right of each child covering its full height plus vertical margins; it is not
     * extended, because the horizontal strip already fills the corner.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        AppMethodBeat.i(57342);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
        AppMethodBeat.o(57342);
    }

    /**
     * Decides whether pos ends a column. For a grid or vertical staggered grid, pos+1 must be a
     * multiple of spanCount, so with 3 spans positions 2, 5 and 8 qualify; the arithmetic treats
     * each item as one span.
     */
    private boolean isLastColum(RecyclerView parent, int pos, int spanCount,
                                int childCount) {
        AppMethodBeat.i(57344);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                // Each return path closes the trace with AppMethodBeat.o before returning.
                AppMethodBeat.o(57344);
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0)// 如果是最后一列，则不需要绘制右边
                {
                    AppMethodBeat.o(57344);
                    return true;
                }
            } else {
                // In a horizontal staggered grid the last column starts where the count rounds
                // down to a multiple of spanCount: 10 items with 3 spans give 9, so only position
                // 9 qualifies.
                childCount = childCount - childCount % spanCount;
                // 如果是最后一列，则不需要绘制右边
                if (pos >= childCount) {
                    AppMethodBeat.o(57344);
                    return true;
                }
            }
        }
        AppMethodBeat.o(57344);
        return false;
    }

    /**
     * Decides whether pos is in the final row, with the same layout checks as isLastColum but the
     * two staggered orientations swapped.
     */
    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        AppMethodBeat.i(57349);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Items from the start of the final row onward count as the last row. For example,
            // 10 items and 3 spans give 9, so only position 9 qualifies, and 9 items give 6.
            int remainder = childCount % spanCount;
            childCount = childCount - (remainder == 0 ? spanCount : remainder);
            if (pos >= childCount)// 如果是最后一行，则不需要绘制底部
            {
                AppMethodBeat.o(57349);
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            // StaggeredGridLayoutManager && 纵向的
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Rounds the count down to a multiple of spanCount: 10 items with 3 spans give 9,
                // so position 9 qualifies, while 9 items give 9 and no position does.
                childCount = childCount - childCount % spanCount;
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount) {
                    AppMethodBeat.o(57349);
                    return true;
                }
            } else if ((pos + 1) % spanCount == 0) {
                AppMethodBeat.o(57349);
                return true;
            }
        }
        AppMethodBeat.o(57349);
        return false;
    }

    /**
     * Both strips are drawn for every attached child, including those in the last row or column;
     * only getItemOffsets decides whether space is left for them.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        AppMethodBeat.i(57335);
        drawHorizontal(c, parent);
        drawVertical(c, parent);
        AppMethodBeat.o(57335);
    }

    /**
     * Uses the position-based overload and needs an attached adapter, since the total count comes
     * from it. An item in both the last row and last column takes the first branch: with 3 spans
     * and 9 items, position 8 gives 9 - 3 = 6, 8 >= 6, so it gets only a right offset of the
     * divider width.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition,
                               RecyclerView parent) {
        AppMethodBeat.i(57352);
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        if (isLastRaw(parent, itemPosition, spanCount, childCount))// 如果是最后一行，则不需要绘制底部
        {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        } else if (isLastColum(parent, itemPosition, spanCount, childCount))// 如果是最后一列，则不需要绘制右边
        {
            // Last-column items get only a bottom offset.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(),
                    mDivider.getIntrinsicHeight());
        }
        AppMethodBeat.o(57352);
    }

}
