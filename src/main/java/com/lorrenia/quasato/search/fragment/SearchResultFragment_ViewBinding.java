/*
 * Connects the SearchResultFragment's view fields and its reConnect click handler to views found
 * by id in the inflated layout, and releases them again. The constructor looks up each required
 * view, assigns it to the matching fragment field and attaches a debouncing click listener to
 * R.id.boe. unbind nulls those fields and detaches the listener. Each method is wrapped in an
 * AppMethodBeat.i/o pair with its own id for tracing.
 */
package com.lorrenia.quasato.search.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SearchResultFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private SearchResultFragment target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View reConnectView;

    @UiThread
    public SearchResultFragment_ViewBinding(final SearchResultFragment fragment, View view) {
        AppMethodBeat.i(56926);
        this.target = fragment;
        // Each lookup throws with the quoted field or method name if the layout lacks that id.
        fragment.layoutSearchResult = Utils.findRequiredView( view, R.id.bxl, "field 'layoutSearchResult'");
        fragment.tabLayout = Utils.findRequiredViewAsType( view, R.id.d44, "field 'tabLayout'", SlidingTabLayout.class);
        fragment.viewPager = Utils.findRequiredViewAsType( view, R.id.edb, "field 'viewPager'", ViewPager.class);
        fragment.progressBar = Utils.findRequiredView( view, R.id.c88, "field 'progressBar'");
        fragment.layoutEmpty = Utils.findRequiredView( view, R.id.bss, "field 'layoutEmpty'");
        fragment.tvMessage1 = Utils.findRequiredViewAsType( view, R.id.dli, "field 'tvMessage1'", TextView.class);
        fragment.tvMessage2 = Utils.findRequiredViewAsType( view, R.id.dlj, "field 'tvMessage2'", TextView.class);
        fragment.reconnect = Utils.findRequiredViewAsType( view, R.id.dqb, "field 'reconnect'", TextView.class);
        View view1 = Utils.findRequiredView( view, R.id.boe, "method 'reConnect'");
        this.reConnectView = view1;
        // Filters rapid repeated clicks so reConnect is not opened twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0) {
                AppMethodBeat.i(56927);
                fragment.reConnect();
                AppMethodBeat.o(56927);
            }
        });
        AppMethodBeat.o(56926);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(56929);
        SearchResultFragment target = this.target;
        // A second unbind throws IllegalStateException, and AppMethodBeat.o runs first so the
        // trace pair still closes.
        if(target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(56929);
            throw illegalStateException;
        } else {
            // The fields are nulled here, which is why the fragment null-checks layoutEmpty and
            // viewPager in late callbacks.
            this.target = null;
            target.layoutSearchResult = null;
            target.tabLayout = null;
            target.viewPager = null;
            target.progressBar = null;
            target.layoutEmpty = null;
            target.tvMessage1 = null;
            target.tvMessage2 = null;
            target.reconnect = null;
            this.reConnectView.setOnClickListener(null);
            this.reConnectView = null;
            AppMethodBeat.o(56929);
        }
    }
}
