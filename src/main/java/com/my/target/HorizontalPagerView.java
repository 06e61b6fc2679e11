/*
 * Horizontal snapping pager: a recycler inside a frame layout, wired to a CarouselLayoutManager2
 * and a GravitySnapHelper, with this view registered for layout-finished and move-stop callbacks.
 * After each layout, the snap gravity is picked from the width of the first fully visible item.
 * After each layout and each scroll stop, the range of at least half-visible items is reported to
 * the slot listener.
 */
package com.my.target;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class HorizontalPagerView extends FrameLayout implements ScrollStopRecyclerView.OnMoveStopListener,
		CarouselLayoutManager2.LayoutListener, PagerControl {

	@NonNull private final ScrollStopRecyclerView recycler;
	@NonNull private final LinearLayoutManager layoutManager;
	@NonNull private final GravitySnapHelper snapHelper;
	/**
	 * Until this is set, updateVisibleItems returns without doing anything.
	 */
	@Nullable private SlotListener listener;

	public HorizontalPagerView(@NonNull Context context) {
		super(context);
		AppMethodBeat.i(21280);
		recycler = new ScrollStopRecyclerView(context);
		// Kept locally as CarouselLayoutManager2 so setLayoutListener can be called; the field
		// only needs LinearLayoutManager queries.
		CarouselLayoutManager2 layoutManager = new CarouselLayoutManager2(context);
		layoutManager.setLayoutListener(this);
		recycler.setLayoutManager(layoutManager);
		this.layoutManager = layoutManager;
		// Starts with centered snapping; onLayoutFinished may switch it to START.
		snapHelper = new GravitySnapHelper(Gravity.CENTER);
		snapHelper.attachToRecyclerView(recycler);
		recycler.setHasFixedSize(true);
		recycler.setMoveStopListener(this);

		addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		AppMethodBeat.o(21280);
	}

	private void updateVisibleItems() {
		AppMethodBeat.i(21300);
		if (listener == null) {
			AppMethodBeat.o(21300);
			return;
		}

		int startPos = layoutManager.findFirstVisibleItemPosition();
		int endPos = layoutManager.findLastVisibleItemPosition();
		// A negative position means nothing is laid out, so there is nothing to report.
		if (startPos < 0 || endPos < 0) {
			AppMethodBeat.o(21300);
			return;
		}

		// Only the two edge items are trimmed; for example, first 2 at 30% and last 5 at 60% gives
		// the range 3..5.
		if (isMostlyHidden(layoutManager.findViewByPosition(startPos))) {
			startPos++;
		}
		if (isMostlyHidden(layoutManager.findViewByPosition(endPos))) {
			endPos--;
		}

		// A single item under half shown is trimmed from both ends, leaving start past end and
		// nothing to report.
		if (startPos > endPos) {
			AppMethodBeat.o(21300);
			return;
		}

		int[] visibleItems;
		if (startPos == endPos) {
			visibleItems = new int[] { startPos };
		} else {
			int length = endPos - startPos + 1;
			visibleItems = new int[length];
			for (int i = 0; i < length; i++) {
				visibleItems[i] = startPos;
				startPos++;
			}
		}

		listener.onItemsVisible(visibleItems);
		AppMethodBeat.o(21300);
	}

	private boolean isMostlyHidden(@Nullable View view) {
		AppMethodBeat.i(21303);
		boolean z = ViewabilityTracker.calculateVisiblePercent(view) < 50;
		AppMethodBeat.o(21303);
		return z;
	}

	@Override
	public boolean isPositionFullyVisible(int position) {
		AppMethodBeat.i(21283);
		// When no item is fully visible, both bounds are -1, so any non-negative position returns
		// false.
		boolean z = position >= layoutManager.findFirstCompletelyVisibleItemPosition()
				&& position <= layoutManager.findLastCompletelyVisibleItemPosition();
		AppMethodBeat.o(21283);
		return z;
	}

	@Override
	public void scrollToPosition(int position) {
		AppMethodBeat.i(21286);
		// Goes through the snap helper so the scroll ends on a snap position.
		snapHelper.smoothScrollToPosition(position);
		AppMethodBeat.o(21286);
	}

	@Override
	public void onLayoutFinished() {
		AppMethodBeat.i(21291);
		View centralView = null;
		int centerPos = layoutManager.findFirstCompletelyVisibleItemPosition();
		if (centerPos >= 0) {
			centralView = layoutManager.findViewByPosition(centerPos);
		}

		// Items much narrower than the view snap to the start, otherwise to the center
		if (recycler.getChildCount() == 0 || centralView == null || getWidth() > centralView.getWidth() * 1.7) {
			snapHelper.setGravity(Gravity.START);
		} else {
			snapHelper.setGravity(Gravity.CENTER);
		}

		updateVisibleItems();
		AppMethodBeat.o(21291);
	}

	@Override
	public void onMoveStop() {
		AppMethodBeat.i(21294);
		updateVisibleItems();
		AppMethodBeat.o(21294);
	}

	public void setAdapter(@NonNull ItemAdapter adapter) {
		AppMethodBeat.i(21282);
		recycler.setAdapter(adapter);
		AppMethodBeat.o(21282);
	}

	@Override
	public void setListener(@NonNull SlotListener slotListener) {
		// Setting the listener triggers no report; the first one comes on the next layout or
		// scroll stop.
		this.listener = slotListener;
	}
}
