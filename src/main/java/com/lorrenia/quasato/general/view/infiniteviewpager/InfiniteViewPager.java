/*
 * Fakes endless paging on a ViewPager. When the adapter is an InfinitePagerAdapter, every
 * setCurrentItem call adds the real item count times 100000, so paging starts far from both ends.
 * Touch and intercept handling print any exception thrown by ViewPager and report the event as
 * unhandled instead of crashing.
 */
package com.lorrenia.quasato.general.view.infiniteviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 无限轮播的 viewpager
 */

public class InfiniteViewPager extends ViewPager {

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getOffsetAmount() {
        AppMethodBeat.i(82573);
        int result = 0;
        if (getAdapter() instanceof InfinitePagerAdapter) {
            // With 5 real items the offset is 500000. Any other adapter gets 0.
            result = ((InfinitePagerAdapter) getAdapter()).getRealCount() * 100000;
        }
        AppMethodBeat.o(82573);
        return result;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        AppMethodBeat.i(82566);
        super.setAdapter(adapter);
        // Show the middle item
        if (adapter != null) {
            // Goes through the overridden setCurrentItem, so position 0 lands at the offset, for
            // example 500000.
            setCurrentItem(0);
        }
        AppMethodBeat.o(82566);
    }

    @Override
    public void setCurrentItem(int item) {
        AppMethodBeat.i(82571);
        // The adapter must be set with a nonzero count. With a plain adapter of 3 pages, item 4
        // lands on page 1.
        super.setCurrentItem(getOffsetAmount() + item % getAdapter().getCount());
        AppMethodBeat.o(82571);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(82578);
        boolean result;
        try {
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(82578);
            return false;
        }
        AppMethodBeat.o(82578);
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(82582);
        boolean result;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(82582);
            return false;
        }
        AppMethodBeat.o(82582);
        return result;
    }
}
