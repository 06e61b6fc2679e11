/*
 * A ViewPager that accepts only LoopViewPagerAdapter subclasses. When the adapter loops, it starts
 * on a page near the middle of a huge virtual page count, so the user can swipe a long way in
 * either direction. One paging flag gates both touch interception and touch handling, so turning
 * it off leaves drags to the parent. setCurrentItem takes a data index, not a virtual page. It
 * moves forward or backward from the current virtual page by the difference between the two data
 * indexes.
 */
package com.lorrenia.quasato.general.view.loopviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class LoopViewPager extends androidx.viewpager.widget.ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 是否可以左右滑动的标志位，默认是true
    private boolean isPagingEnabled = true;

    public boolean isPagingEnabled() {
        return isPagingEnabled;
    }

    // 禁止左右滑动时不拦截触摸事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(82658);
        // When paging is off, the && stops before the super call runs, and returning false means
        // the pager never takes the gesture from its children.
        boolean onTouchEvent = this.isPagingEnabled && super.onInterceptTouchEvent(ev);
        AppMethodBeat.o(82658);
        return onTouchEvent;
    }

    // 重写onTouchEvent方法，当isPagingEnabled为false时不处理触摸事件，为true时交给ViewPager处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppMethodBeat.i(82655);
        // 禁止左右滑动也就是自己不处理自己的左右滑动事件，让其父类去处理
        boolean onTouchEvent = this.isPagingEnabled && super.onTouchEvent(event);
        AppMethodBeat.o(82655);
        return onTouchEvent;
    }

    // 提供接口，设置是否禁止左右滑动
    public void setPagingEnabled(boolean enabled) {
        this.isPagingEnabled = enabled;
    }

    @Override
    public void setAdapter(androidx.viewpager.widget.PagerAdapter adapter) {
        AppMethodBeat.i(82637);
        // Any other adapter type throws. A LoopViewPagerAdapter with looping off is accepted and
        // keeps ViewPager's default start page.
        if (adapter instanceof LoopViewPagerAdapter) {
            super.setAdapter(adapter);
            LoopViewPagerAdapter pagerAdapter = (LoopViewPagerAdapter) getAdapter();
            if (pagerAdapter != null && pagerAdapter.isLoop()) {
                // 通过假设的中间位置来设置当前的Item，让ViewPager有无限循环播放图片的功能。
                int count = ((LoopViewPagerAdapter) adapter).getDataCount();
                // The start page is Integer.MAX_VALUE / 2 rounded down to a multiple of count, so
                // getRealPosition maps it to data item 0. For example, with count 4, 1073741823 %
                // 4 is 3, giving page 1073741820.
                int position = count > 0 ? (Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % count) : Integer
                        .MAX_VALUE / 2;
                // The jump is not animated, so the move to the middle page is not shown.
                super.setCurrentItem(position, false);
            }
        } else {
            IllegalStateException e = new IllegalStateException("必须要传入LoopViewPagerAdapter的实现类!!!");
            AppMethodBeat.o(82637);
            throw e;
        }
        AppMethodBeat.o(82637);
    }

    /**
     * @param position 指定位置的下标
     */
    @Override
    public void setCurrentItem(int position) {
        AppMethodBeat.i(82648);
        // Without a LoopViewPagerAdapter, the call does nothing.
        if (getAdapter() == null || !(getAdapter() instanceof LoopViewPagerAdapter)) {
            AppMethodBeat.o(82648);
            return;
        }

        // Without looping, position is already a plain page index.
        if (!((LoopViewPagerAdapter) getAdapter()).isLoop()) {
            super.setCurrentItem(position);
            AppMethodBeat.o(82648);
            return;
        }

        // 无限循环播放的时候，使用复用的方式切换
        int count = ((LoopViewPagerAdapter) getAdapter()).getDataCount();
        // This guard stops the modulo below from dividing by zero.
        if (count <= 0) {
            AppMethodBeat.o(82648);
            return;
        }
        int curItem = getCurrentItem();
        int realPosition = ((LoopViewPagerAdapter) getAdapter()).getRealPosition(curItem);
        int xItem;
        // For example, with count 5, current data index 3 and target 1, xItem is -2 % 5 = -2, so
        // the pager moves two pages back. A target of 7 gives 4 % 5 = 4 pages forward.
        if (position > realPosition) {
            xItem = (position - realPosition) % count;
        } else {
            xItem = -(realPosition - position) % count;
        }

        // A jump longer than the offscreen limit raises the limit to the data count before moving.
        // The raised limit stays in place after the move.
        if (Math.abs(xItem) > getOffscreenPageLimit()
                && getOffscreenPageLimit() != count) {
            setOffscreenPageLimit(count);
        }
        // The one-argument form leaves it to ViewPager whether to scroll smoothly to the target
        // page.
        super.setCurrentItem(curItem + xItem);
        AppMethodBeat.o(82648);
    }
}
