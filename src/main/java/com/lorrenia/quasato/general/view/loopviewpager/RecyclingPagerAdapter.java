package com.lorrenia.quasato.general.view.loopviewpager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A PagerAdapter that builds each page through {@link #getView} and hands back pages that were
 * destroyed (kept per view type in a {@link LoopViewPagerRecycleBin}) as the convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    static final int IGNORE_ITEM_VIEW_TYPE = AdapterView.ITEM_VIEW_TYPE_IGNORE;

    private final LoopViewPagerRecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        this(new LoopViewPagerRecycleBin());
    }

    RecyclingPagerAdapter(LoopViewPagerRecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        recycleBin.moveActiveViewsToScrap();
        super.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View view = null;
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            view = recycleBin.getScrapView(position, viewType);
        }
        view = getView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** Number of distinct page layouts; 1 unless a subclass mixes layouts. */
    public int getViewTypeCount() {
        return 1;
    }

    /** Type of the page at position, in 0 until getViewTypeCount, or IGNORE_ITEM_VIEW_TYPE. */
    public int getItemViewType(int position) {
        return 0;
    }

    /** Builds (or refills convertView, when not null) the page at position. */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
