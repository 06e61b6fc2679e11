/*
 * Scrolls a RecyclerView so that a chosen adapter position sits in the middle of its visible area,
 * for linear and staggered-grid layout managers. scrollToPositionCenter first scrolls at once with
 * scrollToPositionWithOffset. It then posts a task to the view's message queue that finds the
 * item's child index within the visible range and scrolls again, using an offset taken from that
 * child's real size. getCenterOffset turns a child's width or height into such an offset, and the
 * two visible-position helpers give the range the posted task searches.
 */
package com.lorrenia.common.view.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Arrays;

public class CenterRecyclerView extends RecyclerView {

    public CenterRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CenterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * itemPosition is used as a child index, not an adapter position, and a missing child gives an
     * offset of 0. The offset places the item's leading edge so its centre meets the visible
     * centre; e.g. a visible width of 1080 and an item width of 200 give 540 - 100 = 440.
     */
    private int getCenterOffset(int orientation, int itemPosition) {
        AppMethodBeat.i(73054);
        View itemView = getChildAt(itemPosition);
        if (itemView == null) {
            AppMethodBeat.o(73054);
            return 0;
        }
        int offset;
        Rect rootBound = new Rect();
        boolean visible = getGlobalVisibleRect(rootBound);
        if (visible) {
            if (orientation == HORIZONTAL) {
                offset = rootBound.width() / 2 - itemView.getWidth() / 2;
            } else {
                offset = rootBound.height() / 2 - itemView.getHeight() / 2;
            }
        } else {
            // With no visible on-screen rect, the view's own full width or height is used instead.
            if (orientation == HORIZONTAL) {
                offset = getWidth() / 2 - itemView.getWidth() / 2;
            } else {
                offset = getHeight() / 2 - itemView.getHeight() / 2;
            }
        }
        AppMethodBeat.o(73054);
        return offset;
    }

    private int getFirstVisiblePosition() {
        AppMethodBeat.i(73046);
        LayoutManager layoutManager = getLayoutManager();
        // Subclasses of LinearLayoutManager also take this branch; any other manager is treated as
        // a StaggeredGridLayoutManager, and only null yields NO_POSITION.
        if (layoutManager instanceof LinearLayoutManager) {
            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            AppMethodBeat.o(73046);
            return firstVisibleItemPosition;
        } else {
            StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            if (gridLayoutManager == null) {
                AppMethodBeat.o(73046);
                return RecyclerView.NO_POSITION;
            }
            // Staggered grids report one first position per span, so sorting and taking the
            // smallest gives the earliest; e.g. spans [5, 3] give 3.
            int[] pos = gridLayoutManager.findFirstVisibleItemPositions(null);
            Arrays.sort(pos);
            int firstPos = pos[0];
            AppMethodBeat.o(73046);
            return firstPos;
        }
    }

    private int getLastVisiblePosition() {
        AppMethodBeat.i(73050);
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            AppMethodBeat.o(73050);
            return lastVisibleItemPosition;
        } else {
            StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            if (gridLayoutManager == null) {
                AppMethodBeat.o(73050);
                return RecyclerView.NO_POSITION;
            }
            // After sorting, the largest per-span value is taken; e.g. [7, 9] gives 9.
            int[] pos = gridLayoutManager.findLastVisibleItemPositions(null);
            Arrays.sort(pos);
            int lastPos = pos[pos.length - 1];
            AppMethodBeat.o(73050);
            return lastPos;
        }
    }

    public void scrollToPositionCenter(final int position) {
        AppMethodBeat.i(73041);
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) layoutManager);
            // An immediate scroll so the item gets laid out; this offset comes from the child at
            // index position, and the posted task below replaces it.
            linearLayoutManager.scrollToPositionWithOffset(position, getCenterOffset(linearLayoutManager.getOrientation(), position));
            // After layout, recompute the offset from the item's actual child index
            post(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(73027);
                    int firstVisible = getFirstVisiblePosition();
                    int lastVisible = getLastVisiblePosition();
                    // i walks adapter positions from first to last visible while j counts child
                    // indices from 0, so a match yields the target's child index; e.g. first
                    // visible 10 and position 13 give j = 3. If the target is outside that range,
                    // no second scroll happens.
                    for (int i = firstVisible, j = 0; i <= lastVisible; i++, j++) {
                        if (i == position) {
                            int offset = getCenterOffset(linearLayoutManager.getOrientation(), j);
                            linearLayoutManager.scrollToPositionWithOffset(position, offset);
                            break;
                        }
                    }
                    AppMethodBeat.o(73027);
                }
            });
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            gridLayoutManager.scrollToPositionWithOffset(position, getCenterOffset(gridLayoutManager.getOrientation(), position));
            // Same correction as the linear case, using the staggered grid's orientation and its
            // own scrollToPositionWithOffset.
            post(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(73037);
                    int firstVisible = getFirstVisiblePosition();
                    int lastVisible = getLastVisiblePosition();
                    for (int i = firstVisible, j = 0; i <= lastVisible; i++, j++) {
                        if (i == position) {
                            int offset = getCenterOffset(gridLayoutManager.getOrientation(), j);
                            gridLayoutManager.scrollToPositionWithOffset(position, offset);
                            break;
                        }
                    }
                    AppMethodBeat.o(73037);
                }
            });
        } else {
            // Any other layout manager, including none, throws before any scroll is made.
            AppMethodBeat.o(73041);
            throw new UnsupportedOperationException("unsupported layout manager");
        }
        AppMethodBeat.o(73041);
    }

}
