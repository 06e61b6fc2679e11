package com.lorrenia.quasato.general.view.infiniteviewpager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps an adapter so an InfiniteViewPager can swipe through its pages endlessly: the pager sees a
 * very large page count, and every position is passed on to the wrapped adapter modulo its real
 * count.
 */
public class InfinitePagerAdapter extends PagerAdapter {
    private final PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    /** The number of pages of the wrapped adapter. */
    public int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public int getCount() {
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    private int toRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return adapter.instantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        adapter.destroyItem(container, toRealPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        adapter.setPrimaryItem(container, toRealPosition(position), object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getPageTitle(toRealPosition(position));
    }

    @Override
    public float getPageWidth(int position) {
        return adapter.getPageWidth(toRealPosition(position));
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(@NonNull DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(@NonNull DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }
}
