/*
 * Binds SearchLiveSonglistFragment's tab strip and pager fields and clears them again.
 * ButterKnife.bind in that fragment locates this class by name and returns it as the Unbinder.
 * Construction throws IllegalStateException if either id is missing or of the wrong type, and
 * unbind throws on a second call.
 */
package com.lorrenia.quasato.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SearchLiveSonglistFragment_ViewBinding implements Unbinder {
    private SearchLiveSonglistFragment target;

    @UiThread
    public SearchLiveSonglistFragment_ViewBinding(SearchLiveSonglistFragment target, View source) {
        AppMethodBeat.i(56912);
        this.target = target;
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.cwq, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.cww, "field 'mViewPager'", ViewPager.class);
        AppMethodBeat.o(56912);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(56915);
        SearchLiveSonglistFragment target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(56915);
            throw illegalStateException;
        }
        // Clearing target before the fields makes any later unbind call fail the null check above.
        this.target = null;
        target.mSlidingTabLayout = null;
        target.mViewPager = null;
        AppMethodBeat.o(56915);
    }
}
