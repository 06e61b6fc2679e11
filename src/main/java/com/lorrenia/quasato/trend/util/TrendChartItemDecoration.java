/*
 * Adds horizontal spacing to RecyclerView items. Every item gets space on its right, and only the
 * item at adapter position 0 also gets it on its left, so each gap between items is one space
 * wide.
 */
package com.lorrenia.quasato.trend.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class TrendChartItemDecoration extends RecyclerView.ItemDecoration {
    private int space;


    public TrendChartItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        AppMethodBeat.i(58804);
        outRect.right = space;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space;
        }
        AppMethodBeat.o(58804);
    }
}
