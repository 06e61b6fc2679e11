/*
 * Pages a fixed list of caller-supplied views in a ViewPager, with optional titles, and uses each
 * View itself as its page object. instantiateItem adds a page's view to the pager and destroyItem
 * removes it again; no state is saved or restored.
 */
package com.lorrenia.livelib.room.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;

import java.util.List;

public class SimplePagerAdapter extends PagerAdapter {
    public List<String> mTitles;
    public List<View> mViews;

    public SimplePagerAdapter(List<View> views) {
        mViews = views;
    }

    public SimplePagerAdapter(List<View> views, List<String> titles) {
        mViews = views;
        mTitles = titles;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        AppMethodBeat.i(127183);
        // Removal is skipped for positions past the current list size.
        if (position < mViews.size()) {
            ((ViewPager) container).removeView((View) object);
        }
        AppMethodBeat.o(127183);
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(127187);
        int count = mViews.size();
        AppMethodBeat.o(127187);
        return count;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int pos) {
        AppMethodBeat.i(127181);
        String title = "";
        if (mTitles != null && !mTitles.isEmpty()) {
            int position = pos;
            if (ResourceUtils.isRtl()) {
                // Titles are mirrored for right-to-left layouts: with two titles, pos 0 reads
                // index 1 and pos 1 reads index 0.
                position = 1 - pos;
            }
            title = mTitles.get(position);
        }
        AppMethodBeat.o(127181);
        return title;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        AppMethodBeat.i(127190);
        // A View can have only one parent, so a view still held elsewhere must be detached before
        // addView.
        View view = mViews.get(position);
        if (view.getParent() != null) {
            // detach from the previous parent before adding it to the pager
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ((ViewPager) container).addView(view);
        AppMethodBeat.o(127190);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity is enough because instantiateItem returns the page view itself as the key.
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves nothing, which matches the empty restoreState.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }
}
