/*
 * ButterKnife binding for BasePullRecyclerViewFragment: the constructor looks up nine required
 * views, assigns them to the fragment's fields, and attaches debounced click listeners that call
 * clickRefresh on the refresh text and reConnect on the refresh row. unbind nulls every bound
 * field, detaches both listeners and clears its own view references, throwing
 * IllegalStateException if called a second time. Each body is bracketed by paired AppMethodBeat
 * trace calls.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BasePullRecyclerViewFragment_ViewBinding implements Unbinder {
    private BasePullRecyclerViewFragment target;

    /**
     * These two references let unbind remove the listeners even after the fragment's own fields
     * for the same views have been nulled.
     */
    private View viewRefresh;

    private View viewLayoutRefresh;

    @UiThread
    public BasePullRecyclerViewFragment_ViewBinding(final BasePullRecyclerViewFragment target, View source) {
        AppMethodBeat.i(149417);
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.x2, "field 'recyclerView'", XRecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.F7, "field 'emptyView'");
        target.ivStarIcon = Utils.findRequiredViewAsType(source, R.id.O6, "field 'ivStarIcon'", ImageView.class);
        target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.qg, "field 'tvMessage1'", TextView.class);
        target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.rg, "field 'tvMessage2'", TextView.class);
        // One lookup serves both the field and the click target; castView then checks that the
        // view is a TextView.
        view = Utils.findRequiredView(source, R.id.Pg, "field 'tvRefresh' and method 'clickRefresh'");
        target.tvRefresh = Utils.castView(view, R.id.Pg, "field 'tvRefresh'", TextView.class);
        viewRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(149412);
                // The clicked view is handed to clickRefresh, which does not use it.
                target.clickRefresh(p0);
                AppMethodBeat.o(149412);
            }
        });
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.l9, "field 'lytLoading'", STLoadingView.class);
        target.tvStartSing = Utils.findRequiredViewAsType(source, R.id.bh, "field 'tvStartSing'", TextView.class);
        // This lookup is what ties the fragment's bare @OnClick reConnect method to the refresh
        // row.
        view = Utils.findRequiredView(source, R.id.h8, "field 'layoutRefresh' and method 'reConnect'");
        target.layoutRefresh = view;
        viewLayoutRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(149413);
                target.reConnect();
                AppMethodBeat.o(149413);
            }
        });
        AppMethodBeat.o(149417);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(149422);
        BasePullRecyclerViewFragment target = this.target;
        // A null target means unbind already ran; the trace exit is recorded before the throw to
        // keep the i/o pair balanced.
        if (target == null) {
            AppMethodBeat.o(149422);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.ivStarIcon = null;
        target.tvMessage1 = null;
        target.tvMessage2 = null;
        target.tvRefresh = null;
        target.lytLoading = null;
        target.tvStartSing = null;
        target.layoutRefresh = null;
        // Listeners are removed after the fragment fields are nulled, through this binding's own
        // view references.
        this.viewRefresh.setOnClickListener(null);
        this.viewRefresh = null;
        this.viewLayoutRefresh.setOnClickListener(null);
        this.viewLayoutRefresh = null;
        AppMethodBeat.o(149422);
    }
}
