/*
 * ViewPager whose user paging can be switched off with setScroll. While isScroll is false, the
 * pager reports no horizontal scroll and never intercepts touches, so child views still receive
 * them. It also consumes every touch that reaches it, so swipes neither change the page nor go
 * back to parent views.
 */
package com.lorrenia.quasato.general.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.rtlviewpager.CompatibleRtlViewPager;

/**
 * 不可滑动的viewpager
 */
public class NoScrollViewPager extends CompatibleRtlViewPager {

    /**
     * Defaults to true, so the pager behaves normally until setScroll(false) is called.
     */
    private boolean isScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        AppMethodBeat.i(82278);
        // Returning false lets parents and nested scrolling code treat the pager as unable to
        // scroll in either direction.
        if (isScroll) {
            boolean ret = super.canScrollHorizontally(direction);
            AppMethodBeat.o(82278);
            return ret;
        }
        AppMethodBeat.o(82278);
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(82269);
        boolean ret = super.dispatchTouchEvent(ev);
        AppMethodBeat.o(82269);
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(82271);
        try {
            if (isScroll) {
                boolean ret = super.onInterceptTouchEvent(ev);
                AppMethodBeat.o(82271);
                return ret;
            } else {
                AppMethodBeat.o(82271);
                return false;
            }
        } catch (Exception e) {
            AppMethodBeat.o(82271);
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(82274);
        if (isScroll) {
            boolean ret = super.onTouchEvent(ev);
            AppMethodBeat.o(82274);
            return ret;
        } else {
            AppMethodBeat.o(82274);
            // Returning true claims the event, so it is not handed back to parent views.
            return true;
        }

    }

    public void setScroll(boolean scroll) {
        this.isScroll = scroll;
    }
}
