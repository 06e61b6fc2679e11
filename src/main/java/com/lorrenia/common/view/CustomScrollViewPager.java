/*
 * A ViewPager whose swipe paging can be switched on and off. While scrollable is false it neither
 * intercepts nor handles touches and returns false from both, so its own touch handling is
 * bypassed. initViewPagerScroll can swap in a caller-supplied Scroller for page animations.
 */
package com.lorrenia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.reflect.Field;

/**
 * 自定义ScrollViewPager
 */

public class CustomScrollViewPager extends ViewPager {
    /**
     * Starts false, so swiping between pages is disabled until setScrollable(true).
     */
    private boolean scrollable = false;

    public CustomScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViewPagerScroll(Scroller scroller) {
        AppMethodBeat.i(72314);
        // Replaces ViewPager's private scroller via reflection
        try {
            // If the field cannot be found or set, the exception is printed and the default
            // scroller stays in place.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(72314);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(72311);
        // Reads the flag on every event, so a setScrollable change applies from the next touch
        // event.
        if (scrollable){
            boolean onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
            AppMethodBeat.o(72311);
            return onInterceptTouchEvent;
        }
        AppMethodBeat.o(72311);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppMethodBeat.i(72313);
        if (scrollable){
            boolean onTouchEvent = super.onTouchEvent(event);
            AppMethodBeat.o(72313);
            return onTouchEvent;
        }
        AppMethodBeat.o(72313);
        return false;
    }

    public void setScrollable(boolean scroll){
        this.scrollable = scroll;
    }
}
