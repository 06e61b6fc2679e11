/*
 * Keeps detached pager item views for reuse. They are sorted into one SparseArray per view type,
 * keyed by position, so a request for a position prefers the view that last showed it.
 * setViewTypeCount must run before any add or get call, because it creates those buckets. With a
 * single type, the lone bucket is used whatever type is passed in. moveActiveViewsToScrap moves
 * views out of the parallel active arrays into the buckets, then trims every bucket to the number
 * of active slots. The active arrays begin empty.
 */
package com.lorrenia.quasato.general.view.loopviewpager;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class LoopViewPagerRecycleBin {

    /**
     * Holds one bucket per view type. scrapViews below points at bucket 0 for the single-type
     * path.
     */
    private SparseArray<View>[] typedScrapViews;
    private SparseArray<View> scrapViews;
    private int viewTypeCount;

    /**
     * These arrays run in parallel and are indexed by slot. A type of -1 marks a slot cleared by
     * moveActiveViewsToScrap.
     */
    private View[] activeViews;
    private int[] activeViewTypes;

    public LoopViewPagerRecycleBin() {
        AppMethodBeat.i(82639);
        activeViews = new View[0];
        activeViewTypes = new int[0];
        AppMethodBeat.o(82639);
    }

    /**
     * Views with a negative type are dropped instead of recycled.
     */
    protected boolean isValidViewType(int viewType) {
        return viewType >= 0;
    }

    /**
     * Trim down the size of the scrap views to the number we are now viewing
     */
    private void trimScrapViews() {
        AppMethodBeat.i(82677);
        final int activeCount = activeViews.length;
        final int typeCount = this.viewTypeCount;
        final SparseArray<View>[] typedScrapViews = this.typedScrapViews;
        for (int i = 0; i < typeCount; i++) {
            final SparseArray<View> scrap = typedScrapViews[i];
            final int size = scrap.size();
            // When a bucket holds no more views than there are active slots, count is zero or
            // negative and nothing is removed. For example, size 5 with 3 active removes the
            // entries at indexes 4 and 3. These hold the largest position keys, because
            // SparseArray keeps its keys sorted.
            final int count = size - activeCount;
            int outCount = 0;
            for (int j = size - 1; outCount < count; j--, outCount++) {
                scrap.remove(scrap.keyAt(j));
            }
        }
        AppMethodBeat.o(82677);
    }

    // 优先取出相同位置的View，否则取出最后一个
    static View getScrapViewFromArray(SparseArray<View> scrapViews, int position) {
        // The chosen view is removed from the array, so it cannot be handed out twice. An empty
        // array yields null.
        AppMethodBeat.i(82684);
        final int count = scrapViews.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                final int viewPos = scrapViews.keyAt(i);
                final View scrap = scrapViews.get(viewPos);
                if (viewPos == position) {
                    scrapViews.remove(viewPos);
                    AppMethodBeat.o(82684);
                    return scrap;
                }
            }

            // The fallback is the view with the largest position key, since keys are sorted.
            View scrap = scrapViews.valueAt(count - 1);
            scrapViews.remove(scrapViews.keyAt(count - 1));
            AppMethodBeat.o(82684);
            return scrap;
        }
        AppMethodBeat.o(82684);
        return null;
    }

    @SuppressLint("NewApi")
    void addScrapView(View scrap, int position, int stateType) {
        AppMethodBeat.i(82659);
        // With several types, stateType must lie in 0 to viewTypeCount - 1, or the array index
        // throws.
        if (this.viewTypeCount == 1) {
            scrapViews.put(position, scrap);
        } else {
            typedScrapViews[stateType].put(position, scrap);
        }
        // The accessibility delegate is cleared, so a reused view starts with no delegate left
        // over from its earlier item.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
        AppMethodBeat.o(82659);
    }

    View getScrapView(int position, int stateType) {
        AppMethodBeat.i(82651);
        if (viewTypeCount == 1) {
            View view = getScrapViewFromArray(scrapViews, position);
            AppMethodBeat.o(82651);
            return view;
        }

        // Unlike addScrapView, an out-of-range type returns null here instead of throwing.
        if (stateType >= 0 && stateType < typedScrapViews.length) {
            View view = getScrapViewFromArray(typedScrapViews[stateType], position);
            AppMethodBeat.o(82651);
            return view;
        }

        AppMethodBeat.o(82651);
        return null;
    }

    @SuppressLint("NewApi")
    void moveActiveViewsToScrap() {
        AppMethodBeat.i(82671);
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScraps = viewTypeCount > 1;

        SparseArray<View> scrapViews = this.scrapViews;
        // The slot index i doubles as the position key in the scrap bucket.
        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = activeViewTypes[i];
                activeViews[i] = null;
                activeViewTypes[i] = -1;

                if (!isValidViewType(whichScrap)) {
                    continue;
                }

                // The target bucket is switched for each view by its type. In the single-type case
                // it stays on bucket 0.
                if (multipleScraps) {
                    scrapViews = typedScrapViews[whichScrap];
                }
                scrapViews.put(i, victim);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }

        // Trimming runs after all views are moved, so it sees the final bucket sizes.
        trimScrapViews();
        AppMethodBeat.o(82671);
    }

    public void setViewTypeCount(int viewTypeCount) {
        AppMethodBeat.i(82644);
        // At least one type is needed, because bucket 0 backs the single-type path.
        if (viewTypeCount < 1) {
            IllegalArgumentException e = new IllegalArgumentException("Can't have a viewTypeCount < 1");
            AppMethodBeat.o(82644);
            throw e;
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        // Aliases bucket 0, so the single-type and typed paths share storage.
        this.scrapViews = scrapViews[0];
        this.typedScrapViews = scrapViews;
        AppMethodBeat.o(82644);
    }
}
