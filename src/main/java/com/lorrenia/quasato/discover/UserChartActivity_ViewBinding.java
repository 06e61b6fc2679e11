/*
 * Wires UserChartActivity's fields and click handling to the inflated layout, and is reached
 * through ButterKnife.bind(this) in the activity. The constructor looks up each required view,
 * casts the typed ones, routes four clickable views to onViewClicked and reads the title fade
 * distance. unbind undoes all of this.
 */
package com.lorrenia.quasato.discover;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class UserChartActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees null and throws.
     */
    private UserChartActivity target;

    /**
     * The clickable views are kept so that unbind can remove their click listeners.
     */
    private View viewPeriod;

    private View viewBack;

    private View viewRetry;

    private View viewRule;

    @UiThread
    public UserChartActivity_ViewBinding(UserChartActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(58290);
        AppMethodBeat.o(58290);
    }

    @UiThread
    public UserChartActivity_ViewBinding(final UserChartActivity target, View source) {
        AppMethodBeat.i(58294);
        this.target = target;

        View view;
        // Required lookups throw IllegalStateException naming the field when the id is missing
        // from the layout, so layout changes must keep these ids.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ci4, "field 'recyclerView'", XRecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.d83, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.c8n, "field 'periodTv' and method 'onViewClicked'");
        target.periodTv = Utils.castView(view, R.id.c8n, "field 'periodTv'", TextView.class);
        viewPeriod = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(58285);
                target.onViewClicked(clickedView);
                AppMethodBeat.o(58285);
            }
        });
        target.lytError = Utils.findRequiredView(source, R.id.bup, "field 'lytError'");
        target.lytTitle = Utils.findRequiredView(source, R.id.byr, "field 'lytTitle'");
        // Every bound view sends its clicks to the same onViewClicked, which tells them apart by
        // view id.
        view = Utils.findRequiredView(source, R.id.boe, "method 'onViewClicked'");
        viewRetry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(58284);
                target.onViewClicked(clickedView);
                AppMethodBeat.o(58284);
            }
        });
        view = Utils.findRequiredView(source, R.id.ta, "method 'onViewClicked'");
        viewRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(58288);
                target.onViewClicked(clickedView);
                AppMethodBeat.o(58288);
            }
        });
        view = Utils.findRequiredView(source, R.id.ik, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(58291);
                target.onViewClicked(clickedView);
                AppMethodBeat.o(58291);
            }
        });

        Context context = source.getContext();
        // Converted to whole pixels; this is the same value that @BindDimen declares on the field.
        target.mTitleScrollMax = context.getResources().getDimensionPixelSize(R.dimen.js);
        AppMethodBeat.o(58294);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58298);
        UserChartActivity target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58298);
            throw exception;
        }
        this.target = null;

        target.recyclerView = null;
        target.titleTv = null;
        target.periodTv = null;
        target.lytError = null;
        target.lytTitle = null;

        viewPeriod.setOnClickListener(null);
        viewPeriod = null;
        viewRetry.setOnClickListener(null);
        viewRetry = null;
        viewRule.setOnClickListener(null);
        viewRule = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        AppMethodBeat.o(58298);
    }
}
