/*
 * Single-line TextView that scrolls its text sideways with a linear Scroller. startMarquee works
 * out the scroll distance from the measured text width and the duration from rndDuration, and on
 * the first run it waits scrollFirstDelay ms. computeScroll detects the end of a scroll: in mode
 * 101 it stops, and in any other mode it starts the next loop from one view width off the edge.
 * resetMarquee returns to the first-run state and pauseMarquee stops further loops; in RTL the
 * scroll runs in the opposite direction.
 */
package com.lorrenia.quasato.online.view.anim;

import com.lorrenia.quasato.onlinelib.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.ResourceUtils;

/**
 * 弹跑文字设置
 */
@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {

    private int scrollMode; /* scrollMode: 100表示循环滚动, 101表示只滚动一次 */
    private int rndDuration; /* 移动时长 */
    private int scrollFirstDelay; /*可见延时*/
    private Scroller scroller;

    /**
     * Scroll X where the next run starts: 0 on the first run, and minus the view width on later
     * loops so the text slides in from the edge.
     */
    private int startOffset = 0;
    /**
     * True while no scroll is running. startMarquee returns early while this is false, and
     * computeScroll reacts to a finished scroll only while it is false.
     */
    private boolean scrollDone = true;
    /**
     * Only the first run after construction or reset waits scrollFirstDelay before scrolling.
     */
    private boolean useFirstDelay = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable firstDelayTask;


    /**
     * Used only by mode 101, which scrolls just far enough for the text's end to come into view.
     */
    public int marqueeMaxWidth = DensityUtils.dpToPx(70);

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * Width of the whole text laid out on one line with this view's paint, regardless of the
     * view's own width.
     */
    private int measureTextWidth() {
        CharSequence text = getText();
        if (text == null) {
            return 0;
        }
        return (int) StaticLayout.getDesiredWidth(text, this.getPaint());
    }

    /**
     * Defaults are 4000 ms per text width, mode 100 and a 1000 ms first delay. Ellipsizing is
     * turned off so the full text is laid out and can scroll into view.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView);
        rndDuration = arr.getInt(R.styleable.MarqueeTextView_marquee_rndDuration, 4000);
        scrollMode = arr.getInt(R.styleable.MarqueeTextView_marquee_scrollMode, 100);
        scrollFirstDelay = arr.getInt(R.styleable.MarqueeTextView_marquee_scrollFirstDelay, 1000);
        arr.recycle();
        setSingleLine();
        if (!ResourceUtils.isRtl()) {
            setTextDirection(TEXT_DIRECTION_LTR);
        } else {
            setTextDirection(TEXT_DIRECTION_RTL);
        }
        setEllipsize(null);
    }

    /**
     * Runs from the delayed first-run task. In LTR it always starts from 0; in RTL it starts from
     * the current scroll X and negates the distance.
     */
    private void startScrollAnimation(int scrollXOffset, int duration) {
        boolean isIsolationEnv = ResourceUtils.isRtl();

        float offset;

        if (!isIsolationEnv) {
            offset = 0;
        } else {
            offset = getScrollX();
            scrollXOffset = -scrollXOffset;
        }

        scroller.startScroll((int) offset, 0, scrollXOffset, 0, duration);
        invalidate(); // 重新绘制
        scrollDone = false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller == null) {
            return;
        }
        // isFinished is also true before any scroll has started, so scrollDone is what separates a
        // run that has just ended from an idle view.
        if (scroller.isFinished() && !scrollDone) {
            if (scrollMode == 101) {
                // 只滚动一次的模式
                pauseMarquee();
                return;
            }
            scrollDone = true;
            startOffset = -1 * getWidth();
            useFirstDelay = false;
            startMarquee();
        }
    }

    public void startMarquee() {
        // While the first delay is pending, scrollDone is still true, so a second call reposts the
        // task instead of returning here.
        if (!scrollDone) {
            return;
        }
        setHorizontallyScrolling(true); // 设置文本框的水平滚动
        if (scroller == null) {
            scroller = new Scroller(getContext(), new LinearInterpolator()); // 设置线性移动
            setScroller(scroller);
        }
        int textWidth = measureTextWidth();
        int scrollXOffset = textWidth - startOffset;
        if (scrollMode == 101) {
            int screenWidth = DisplayUtils.getScreenWidth();
            // Example: text 900 px, offset 0, max width 210 px, screen 1080 px gives 900 + 210 -
            // 1080 = 30 px of scroll. A 500 px text gives a negative value, so the distance is 0.
            if (scrollXOffset + marqueeMaxWidth - screenWidth > 0) {
                // 只滚动一次 最大得宽度- (整个字幕宽度 部分屏幕宽度-起始位置),如果有滚动就记录滚动量
                scrollXOffset = scrollXOffset + marqueeMaxWidth - screenWidth;
            } else {
                scrollXOffset = 0;
            }
        }

        // The duration scales with distance so speed stays at one text width per rndDuration. With
        // text 300 px and view 200 px, a later loop covers 500 px in 4000*500/300 = 6666 ms. An
        // empty text uses rndDuration as is.
        int duration = textWidth > 0 ? Double.valueOf(rndDuration * scrollXOffset * 1.0 / textWidth).intValue() : rndDuration;

        if (useFirstDelay) {
            final int finalXOffset = scrollXOffset;
            final int finalDuration = duration;
            handler.removeCallbacks(firstDelayTask);
            firstDelayTask = () -> startScrollAnimation(finalXOffset, finalDuration);
            handler.postDelayed(firstDelayTask, scrollFirstDelay);
        } else {
            boolean rtl = ResourceUtils.isRtl();
            // In RTL the scroll starts at the current scroll X plus the distance and moves back by
            // the distance; in LTR it starts at startOffset.
            scroller.startScroll(rtl ? getScrollX() + scrollXOffset : startOffset, 0, rtl ? -scrollXOffset : scrollXOffset, 0, duration); // 初始化开始移动的值
            invalidate();// 重新绘制
            scrollDone = false;
        }
    }

    /**
     * A zero-length, zero-duration scroll to 0 replaces any running scroll. The first-run state is
     * then restored and the delayed start is queued again.
     */
    public void resetMarquee() {
        if (scroller != null) {
            scroller.startScroll(0, 0, 0, 0, 0);
        }
        startOffset = 0;
        scrollDone = true;
        useFirstDelay = true;
        startMarquee();
    }

    /**
     * Cancels a pending first-run start and marks the scroll done so that computeScroll starts no
     * further loop. It does not abort a scroll already in motion, and it does nothing before the
     * first startMarquee has created the scroller.
     */
    public void pauseMarquee() {
        if (scroller == null) {
            return;
        }
        handler.removeCallbacks(firstDelayTask);
        scrollDone = true;
    }

    public int getRndDuration() {
        return rndDuration;
    }

    public int getScrollFirstDelay() {
        return scrollFirstDelay;
    }

    public int getScrollMode() {
        return scrollMode;
    }

    /**
     * Read again by each startMarquee call, so a change takes effect from the next run.
     */
    public void setRndDuration(int rndDuration) {
        this.rndDuration = rndDuration;
    }

    public void setScrollFirstDelay(int scrollFirstDelay) {
        this.scrollFirstDelay = scrollFirstDelay;
    }

    /**
     * 101 scrolls once; any other value loops the same way as 100.
     */
    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }
}
