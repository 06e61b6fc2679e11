package com.lorrenia.framework;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.common.view.paging.PagingPresenter;
import com.lorrenia.common.view.paging.PagingView;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.date.DateUtils2;
import com.lorrenia.framework.utils.view.SpannableExtKtKt;
import com.lorrenia.framework.utils.view.ValueExtKtKt;
import com.lorrenia.framework.view.CirclePagerIndicator;
import com.lorrenia.framework.view.flow.FlowLayout;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.general.view.pulse.CaptureController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Counts, durations and dimensions as the views show them, and the shared views' layout, drawing and paging. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FormattingTest {

    @Test
    public void countsShortenAndHideWhenNotPositive() {
        assertEquals("999", ValueExtKtKt.longToDisplayString(999L));
        assertEquals("1.2K", ValueExtKtKt.longToDisplayString(1250L));
        assertEquals("3M", ValueExtKtKt.longToDisplayString(3_000_000L));
        assertNull(ValueExtKtKt.longToDisplayString(0L));
        assertNull(ValueExtKtKt.integerToDisplayString(null));
    }

    @Test
    public void durationsRoundToSecondsAndGrowAnHourField() {
        assertEquals("00:00", DateUtils2.formatDuration(499));
        assertEquals("00:01", DateUtils2.formatDuration(500));
        assertEquals("01:15", DateUtils2.formatDuration(75_000));
        assertEquals("01:02:05", DateUtils2.formatDuration(3_725_000));
    }

    @Test
    public void dimensionsFollowTheirUnit() {
        float density = App.INSTANCE.getResources().getDisplayMetrics().density;
        assertEquals(10 * density, DensityUtils.parseDimension("10dp"), 0.01f);
        assertEquals(10 * density, DensityUtils.parseDimension("10dip"), 0.01f);
        assertEquals(7f, DensityUtils.parseDimension("7px"), 0.01f);
        assertEquals(0f, DensityUtils.parseDimension("+3dp"), 0.01f);
        assertEquals(10, DensityUtils.pxToDp(10 * density));
    }

    @Test
    public void aSearchKeywordAfterADottedCapitalIIsHighlightedWhereItStands() {
        // a name such as "İzmir Ali" searched for "ali": the lower-cased copy is one char longer
        Spanned shown = (Spanned) StringUtils.highlightKeyword("İzmir Ali", "ali", R.color.mq, false);
        assertSpan(shown, 6, 9);
        // the search suggestions highlight the same way
        assertSpan(CommonUtils.highlightLastMatch("İzmir Ali", "ali", Color.RED), 6, 9);
        assertSpan(CommonUtils.highlightFirstMatch("İzmir Ali", "ali", Color.RED), 6, 9);
    }

    private static void assertSpan(Spanned text, int start, int end) {
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(start, text.getSpanStart(spans[0]));
        assertEquals(end, text.getSpanEnd(spans[0]));
    }

    @Test
    public void yesterdaysTimeIsShownOnTheLocalClock() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
            yesterday.set(Calendar.HOUR_OF_DAY, 10);
            yesterday.set(Calendar.MINUTE, 20);
            yesterday.set(Calendar.SECOND, 0);
            assertEquals("Yesterday at 10:20", DateUtils2.getRelativeTime(yesterday.getTimeInMillis() / 1000));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void datesAYearApartAreNotTheSameWeek() {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(2025, Calendar.JANUARY, 1, 12, 0);
        Calendar last = Calendar.getInstance();
        last.clear();
        last.set(2025, Calendar.DECEMBER, 31, 12, 0);
        assertFalse(DateUtils2.isSameWeek(first.getTimeInMillis(), last.getTimeInMillis()));
        // a week that runs over New Year is one week
        Calendar newYear = Calendar.getInstance();
        newYear.clear();
        newYear.set(2026, Calendar.JANUARY, 2, 12, 0);
        assertTrue(DateUtils2.isSameWeek(last.getTimeInMillis(), newYear.getTimeInMillis()));
    }

    @Test
    public void theImageSpanLengthCountsOnlyThePlaceholdersReplaced() {
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // one placeholder, two bitmaps: only "{img0}", 6 characters, is replaced
        assertEquals(6, SpannableExtKtKt.replaceImageSpan(new SpannableString("sent {img0} x2"), App.INSTANCE, new Bitmap[]{icon, icon}));
    }

    @Test
    public void aFlowLayoutMeasuresTheRowsItLaysOutWithinItsPadding() {
        FlowLayout flow = new FlowLayout(App.INSTANCE, null);
        flow.setPadding(20, 0, 20, 0);
        flow.addView(new View(App.INSTANCE), new ViewGroup.LayoutParams(80, 30));
        flow.addView(new View(App.INSTANCE), new ViewGroup.LayoutParams(80, 30));
        // two tags of 80 and the spacing fit a width of 200 but not the 160 inside the padding
        flow.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 200, flow.getMeasuredHeight());
        assertTrue("the second row lies below the measured height", flow.getChildAt(1).getBottom() <= flow.getMeasuredHeight());
    }

    @Test
    public void aPagerIndicatorAttachedAfterLayoutMarksThePagersPage() {
        ViewPager pager = new ViewPager(App.INSTANCE);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        pager.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 200, 100);
        CirclePagerIndicator indicator = new CirclePagerIndicator(App.INSTANCE);
        indicator.layout(0, 0, 200, 20);
        indicator.setViewPager(pager);
        float[] selectedFrom = {-1f};
        indicator.draw(new Canvas() {
            @Override public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                selectedFrom[0] = startX;
            }
        });
        // dots 10 wide, 10 apart, the selected one 30: the row of three is 70 wide, centred in 200,
        // and page 0's dot starts at the first dot's centre, 70
        assertEquals(70f, selectedFrom[0], 0.01f);
    }

    @Test
    public void aLoadingViewAnimatesAgainWhenItsHiddenContainerIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        STLoadingView loading = new STLoadingView(activity);
        container.addView(loading);
        activity.setContentView(container);
        shadowOf(Looper.getMainLooper()).idle();
        container.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        View bar = loading.findViewById(com.lorrenia.common.R.id.first_bar);
        float shown = bar.getScaleY();
        ShadowChoreographer.setPaused(true); // frames come only as the clock moves
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotEquals("the loading bars stand still", shown, bar.getScaleY(), 0.001f);
    }

    @Test
    public void pagingGoesOnOnceTheNextPageHasCome() {
        List<Integer> asked = new ArrayList<>();
        PagingPresenter<PagingView> paging = new PagingPresenter<PagingView>(App.INSTANCE) {
            @Override public void loadFirstPage() { }
            @Override public void loadPage(int page) {
                asked.add(page);
                onNextPageLoaded(); // the page's items have come back
            }
            @Override public Class getViewClass() { return PagingView.class; }
        };
        paging.loadNextPage();
        paging.loadNextPage();
        assertEquals(Arrays.asList(1, 2), asked);
    }

    @Test
    public void aPulseAnimatesAgainWhenItsHiddenContainerIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        CaptureController pulse = new CaptureController(activity);
        container.addView(pulse);
        activity.setContentView(container);
        pulse.expand();
        container.setVisibility(View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        container.setVisibility(View.VISIBLE);
        View bar = pulse.findViewById(com.lorrenia.quasato.general.R.id.R2);
        float shown = bar.getScaleY();
        ShadowChoreographer.setPaused(true); // frames come only as the clock moves
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotEquals("the pulse stands still", shown, bar.getScaleY(), 0.001f);
    }
}
