/*
 * GridLayoutManager with the standard constructors plus two accessors: one reports the last
 * visible adapter position, the other returns the manager itself typed as the base
 * RecyclerView.LayoutManager.
 */
package com.lorrenia.quasato.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class CustomGridLayoutManager extends GridLayoutManager {
    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Delegates to findLastVisibleItemPosition, which yields RecyclerView.NO_POSITION when nothing
     * is visible.
     */
    public int findLastVisiblePosition() {
        AppMethodBeat.i(60185);
        int lastPosition = findLastVisibleItemPosition();
        AppMethodBeat.o(60185);
        return lastPosition;
    }

    /**
     * Returns this instance, so callers holding it can treat it as a plain LayoutManager.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }
}
