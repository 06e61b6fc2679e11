/*
 * Spaces the items of an XRecyclerView grid. On the first offset request, it checks that the
 * layout is a GridLayoutManager, pads the list horizontally by half the gap and reads the span
 * count. Refresh header, header and footer rows get no offset. Each data item gets half the gap on
 * its left and right, so neighbouring columns add up to a full gap, with the list padding covering
 * the outer edges. Each item also gets a full gap on top, and only items judged to be in the last
 * row also get one below. The adapter must be XRecyclerView.WrapAdapter, because it is cast
 * without a check.
 */
package com.lorrenia.quasato.general.view.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 功能: XRecyclerView ItemDecoration
 */
public class ItemDecoration4XRecyclerViewGrid extends RecyclerView.ItemDecoration {

    /**
     * mSpan stays 1 until initState reads the real span count.
     */
    private boolean mRecycleViewAdjusted = false; // 是否调整过recyclerview的布局
    private int mSpan = 1; // 列数
    private int mSpace;

    public ItemDecoration4XRecyclerViewGrid(int spacePx) {
        super();
        mSpace = spacePx;
    }

    public ItemDecoration4XRecyclerViewGrid(@NonNull Context context, @DimenRes int spaceResId) {
        this(context.getResources().getDimensionPixelSize(spaceResId));
        AppMethodBeat.i(82673);
        AppMethodBeat.o(82673);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        AppMethodBeat.i(82690);
        // Setup runs only once, so a later change of span count or layout manager is not picked
        // up.
        if (!mRecycleViewAdjusted) {
            mRecycleViewAdjusted = true;
            initState(parent);
        }
        // The position here counts header rows, so it is shifted by getHeadersCount before any row
        // maths.
        int position = parent.getChildAdapterPosition(view);
        XRecyclerView.WrapAdapter wrapAdapter = (XRecyclerView.WrapAdapter) parent.getAdapter();

        // 顶部刷新控件
        if (wrapAdapter.isRefreshHeader(position)) {
            outRect.set(0, 0, 0, 0);
            AppMethodBeat.o(82690);
            return;
        }
        // 头部
        if (wrapAdapter.isHeader(position)) {
            outRect.set(0, 0, 0, 0);
            AppMethodBeat.o(82690);
            return;
        }
        // 尾部
        if (wrapAdapter.isFooter(position)) {
            outRect.set(0, 0, 0, 0);
            AppMethodBeat.o(82690);
            return;
        }

        // 真实Position
        position = position - wrapAdapter.getHeadersCount();
        // 数据总大小
        int totalCount = wrapAdapter.getAdapter().getItemCount();
        // 最后一行开始位置
        int lastRowItemPosition = totalCount - (totalCount % mSpan);
        // 是否是最后一行
        boolean isLastRow = position > (lastRowItemPosition == totalCount ? lastRowItemPosition - mSpan : lastRowItemPosition);
        // The threshold is totalCount minus totalCount % mSpan, or one span less when the items
        // divide evenly. For example, 10 items over 3 spans give 9, and 9 items give 9 - 3 = 6. An
        // item counts as last row only when its data index exceeds this threshold.
        if (isLastRow) {
            outRect.set(mSpace / 2, mSpace, mSpace / 2, mSpace);
            AppMethodBeat.o(82690);
            return;
        }
        // 是否是第一行
        boolean isFirstRow = position <= mSpan;
        // This branch sets the same offsets as the general case below.
        if (isFirstRow) {
            outRect.set(mSpace / 2, mSpace, mSpace / 2, 0);
            AppMethodBeat.o(82690);
            return;
        }
        outRect.set(mSpace / 2, mSpace, mSpace / 2, 0);
        AppMethodBeat.o(82690);
    }


    /**
     * setPadding also replaces the list's top and bottom padding with zero.
     */
    private void initState(RecyclerView parent) {
        AppMethodBeat.i(82682);
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            IllegalStateException e = new IllegalStateException("This itemDecoration is for GridLayoutManager!");
            AppMethodBeat.o(82682);
            throw e;
        }
        // 设置父view的左右边距
        parent.setPadding(mSpace / 2, 0, mSpace / 2, 0);
        // 获取列数
        mSpan = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        AppMethodBeat.o(82682);
    }
}
