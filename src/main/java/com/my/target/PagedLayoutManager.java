/*
 * Lays items out in one left-to-right horizontal row and measures each child against three
 * quarters of the list width, so a MATCH_PARENT child takes 75% of the width and leaves room for
 * the next item.
 */
package com.my.target;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class PagedLayoutManager extends LinearLayoutManager {

    public PagedLayoutManager(final @NonNull Context context) {
        super(context, HORIZONTAL, false);
    }

    public boolean isFirstVisibleView(final @Nullable View currentView) {
        AppMethodBeat.i(19489);
        // Compares against the view at the first fully visible position; when no item is fully
        // visible that lookup gives null, so passing null then returns true.
        final boolean isFirst = findViewByPosition(findFirstCompletelyVisibleItemPosition()) == currentView;
        AppMethodBeat.o(19489);
        return isFirst;
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        AppMethodBeat.i(19495);
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        // Children are measured against three quarters of the available width
        final int widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec((int) (getWidth() * 0.75f), getWidthMode(),
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width,
                canScrollHorizontally());
        // Height is measured against the full height, less padding, margins and space already
        // used.
        final int heightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(getHeight(), getHeightMode(),
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height,
                canScrollVertically());

        // Example: a 1000 px wide list with 16 px padding on each side gives a MATCH_PARENT child
        // 750 - 32 = 718 px.
        child.measure(widthSpec, heightSpec);
        AppMethodBeat.o(19495);
    }

    public interface PageListener {
        /**
         * Carries no page index, so a listener has to read the current position itself.
         */
        void onPageChanged();
    }
}
