/*
 * LinearLayoutManager tuned for speed: it lays out an extra screen height of items beyond the
 * viewport. Its smoothScrollToPosition drives a LinearSmoothScroller whose time per pixel comes
 * from MILLISECONDS_PER_INCH and the screen density.
 */
package com.lorrenia.quasato.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DeviceInfoUtils;

public class FastSpeedLayoutManager extends LinearLayoutManager {

    //参数越大，滚动越慢
    private static final float MILLISECONDS_PER_INCH = 10f;
    /**
     * Kept to construct the smooth scroller, which needs a Context.
     */
    private Context mContext;

    public FastSpeedLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.mContext = context;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        AppMethodBeat.i(60196);
        // Requests a full screen height of extra layout space, so items that far off screen are
        // laid out ahead of scrolling.
        int extraSpace = DeviceInfoUtils.getScreenHeight();
        AppMethodBeat.o(60196);
        return extraSpace;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        AppMethodBeat.i(60194);
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(mContext) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        AppMethodBeat.i(60188);
                        // Reuses this manager's direction vector so the scroller knows which way
                        // the target lies.
                        PointF vector = FastSpeedLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                        AppMethodBeat.o(60188);
                        return vector;
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel: at 480 dpi this is 10 / 480 ≈ 0.021, so a
                        // 1000-pixel scroll takes about 21 ms, against LinearSmoothScroller's
                        // default of 25 ms per inch.
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                    }

                };

        // The target position has to be set before startSmoothScroll hands the scroller to
        // RecyclerView.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
        AppMethodBeat.o(60194);
    }

}
