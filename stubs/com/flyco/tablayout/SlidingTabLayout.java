/*
 * Stand-in for FlycoTabLayout's com.flyco.tablayout.SlidingTabLayout (with the badge helpers of the
 * fork the app used). The library is not served by any Maven registry here. It shows one title
 * per page of a ViewPager in a horizontal row, keeps the selected tab in step with the pager both
 * ways, and reports tab selection to an OnTabSelectListener. Title colours come from the library's
 * tl_textSelectColor / tl_textUnselectColor attributes (white and translucent white by default).
 */
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.horadrim.android.sargam.R;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<MsgView> msgViews = new ArrayList<>();
    private ViewPager viewPager;
    private String[] titles;
    private OnTabSelectListener listener;
    private int currentTab;
    private int textSelectColor = 0xFFFFFFFF;
    private int textUnselectColor = 0xAAFFFFFF;
    private boolean snapOnTabClick;
    private boolean textAllCaps;

    private float indicatorHeight;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        textSelectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, textSelectColor);
        textUnselectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, textUnselectColor);
        a.recycle();
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        this.viewPager = vp;
        this.titles = null;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        setViewPager(vp);
        this.titles = titles;
        notifyDataSetChanged();
    }

    /**
     * Gives the pager an adapter over the given fragments, then shows one tab per title.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        setViewPager(vp, titles, fa.getSupportFragmentManager(), fragments);
    }

    public void setViewPager(ViewPager vp, String[] titles, FragmentManager fm, ArrayList<Fragment> fragments) {
        if (vp == null) {
            throw new IllegalStateException("ViewPager can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        vp.setAdapter(new InnerPagerAdapter(fm, fragments, titles));
        setViewPager(vp, titles);
    }

    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Rebuilds the tabs from the pager's adapter (or the titles given with setViewPager).
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        titleViews.clear();
        msgViews.clear();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        int count = titles != null ? titles.length : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = titles != null ? titles[i] : adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        currentTab = viewPager.getCurrentItem();
        updateTabSelection(currentTab);
    }

    private void addTab(final int position, String title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setAllCaps(textAllCaps);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = dp(12);
        titleView.setPadding(padding, 0, padding, 0);
        tab.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        MsgView msgView = new MsgView(getContext());
        msgView.setVisibility(View.GONE);
        tab.addView(msgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position, !snapOnTabClick);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleViews.add(titleView);
        msgViews.add(msgView);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setTextColor(i == position ? textSelectColor : textUnselectColor);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        this.currentTab = currentTab;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab, smoothScroll);
        }
        updateTabSelection(currentTab);
    }

    /** Height in dp of the line under the selected tab (0 hides it; this stand-in draws no line). */
    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public float getIndicatorHeight() {
        return indicatorHeight;
    }

    public int getTabCount() {
        return titleViews.size();
    }

    public TextView getTitleView(int tab) {
        return tab >= 0 && tab < titleViews.size() ? titleViews.get(tab) : null;
    }

    public MsgView getMsgView(int position) {
        return position >= 0 && position < msgViews.size() ? msgViews.get(position) : null;
    }

    public int getTextSelectColor() {
        return textSelectColor;
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabSelection(currentTab);
    }

    public int getTextUnselectColor() {
        return textUnselectColor;
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabSelection(currentTab);
    }

    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    public void setTextAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
        for (TextView view : titleViews) {
            view.setAllCaps(textAllCaps);
        }
    }

    /**
     * Compound drawables around one tab's title (resource ids, 0 for none).
     */
    public void setTitleCompoundDrawableRes(int position, int left, int top, int right, int bottom) {
        TextView view = getTitleView(position);
        if (view != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    /**
     * Shows a badge with num on a tab; num 0 or less shows a plain dot.
     */
    public void showMsg(int position, int num) {
        MsgView msgView = getMsgView(position);
        if (msgView != null) {
            msgView.setText(num > 0 ? String.valueOf(num) : "");
            int size = num > 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dp(8);
            ViewGroup.LayoutParams lp = msgView.getLayoutParams();
            lp.width = size;
            lp.height = size;
            msgView.setLayoutParams(lp);
            msgView.setVisibility(View.VISIBLE);
        }
    }

    public void showDot(int position) {
        showMsg(position, 0);
    }

    public void hideMsg(int position) {
        MsgView msgView = getMsgView(position);
        if (msgView != null) {
            msgView.setVisibility(View.GONE);
        }
    }

    public void showMsgAlignTextRight(int position, int num, int color) {
        MsgView msgView = getMsgView(position);
        if (msgView != null) {
            msgView.setBackgroundColor(color);
        }
        showMsg(position, num);
    }

    public void hideMsgAlignTextRight(int position) {
        hideMsg(position);
    }

    public void showMsgWithColorAndMargin(int position, int num, int color, float leftPaddingDp, float bottomPaddingDp) {
        MsgView msgView = getMsgView(position);
        if (msgView != null) {
            msgView.setBackgroundColor(color);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msgView.getLayoutParams();
            lp.leftMargin = dp(leftPaddingDp);
            lp.bottomMargin = dp(bottomPaddingDp);
            msgView.setLayoutParams(lp);
        }
        showMsg(position, num);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabSelection(position);
        if (position < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(position);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
