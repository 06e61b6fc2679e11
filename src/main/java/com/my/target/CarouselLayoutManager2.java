/*
 * Horizontal linear layout manager that caps each child's width at about 70% of the list width
 * minus a 10dp gap and narrows children that come out taller than the list. It notifies an
 * optional listener after every completed layout pass.
 */
package com.my.target;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class CarouselLayoutManager2 extends LinearLayoutManager {

	@Nullable private LayoutListener layoutListener;

	CarouselLayoutManager2(Context context) {
		super(context, RecyclerView.HORIZONTAL, false);
	}

	void setLayoutListener(@Nullable LayoutListener layoutListener) {
		this.layoutListener = layoutListener;
	}

	@Override
	public void measureChildWithMargins(@NonNull View child, int widthUsed, int heightUsed) {
		AppMethodBeat.i(19211);
		int margin = UiUtils.dpToPx(10, child.getContext());

		// The first item keeps its own margins; each later item gets a 10dp left gap and no right
		// margin.
		if (getPosition(child) > 0) {
			((RecyclerView.LayoutParams) child.getLayoutParams()).leftMargin = margin;
			((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin = 0;
		}
		// For example, a 1000px wide list with a 30px margin limits the child to at most 670px
		// wide.
		child.measure(
				MeasureSpec.makeMeasureSpec((int) (getWidth() * 0.7f) - margin, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));

		int height = child.getMeasuredHeight();
		// A child taller than the list is measured again with a proportionally narrower width
		if (height > getHeight()) {
			// For example, with a 500px tall list, a 30px margin and an 800px tall child, factor =
			// (500 - 60) * 0.7 / 800 = 0.385, so the new width limit is 1000 * 0.385 - 30 = 355px.
			float factor = (getHeight() - margin * 2) * 0.7f / (float) height;
			child.measure(
					MeasureSpec.makeMeasureSpec((int) (getWidth() * factor) - margin, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
		}
		AppMethodBeat.o(19211);
	}

	@Override
	public void onLayoutCompleted(RecyclerView.State state) {
		AppMethodBeat.i(19214);
		// The listener runs only after the superclass has finished its post-layout work.
		super.onLayoutCompleted(state);
		LayoutListener listener = this.layoutListener;
		if (listener != null) {
			listener.onLayoutFinished();
		}
		AppMethodBeat.o(19214);
	}

	interface LayoutListener {
		void onLayoutFinished();
	}
}
