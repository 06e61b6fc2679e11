/*
 * Binds CollabChartActivity's views, dimension and click handlers by resource id, and undoes the
 * view and listener bindings in unbind. The constructor fills the activity's fields from the given
 * root view, routes all three buttons to onViewClick through debouncing listeners, and reads the
 * fade distance in pixels. unbind clears those fields and listeners, and it can run only once.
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

public class CollabChartActivity_ViewBinding implements Unbinder {
    private CollabChartActivity target;
    private View retryButton;
    private View backButton;
    private View promptButton;

    @UiThread
    public CollabChartActivity_ViewBinding(CollabChartActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(58261);
        AppMethodBeat.o(58261);
    }

    @UiThread
    public CollabChartActivity_ViewBinding(final CollabChartActivity activity, View source) {
        AppMethodBeat.i(58266);
        target = activity;
        // findRequiredView and findRequiredViewAsType throw when the id is missing, or, for the
        // typed form, when the view has the wrong class. The quoted text names the field or method
        // in that error message.
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.ci4, "field 'recyclerView'", XRecyclerView.class);
        activity.titleTv = Utils.findRequiredViewAsType(source, R.id.d83, "field 'titleTv'", TextView.class);
        activity.periodTv = Utils.findRequiredViewAsType(source, R.id.c8n, "field 'periodTv'", TextView.class);
        activity.lytError = Utils.findRequiredView(source, R.id.bup, "field 'lytError'");
        activity.lytTitle = Utils.findRequiredView(source, R.id.byr, "field 'lytTitle'");
        retryButton = Utils.findRequiredView(source, R.id.boe, "method 'onViewClick'");
        // DebouncingOnClickListener drops a second click that arrives before the first one's reset
        // has run, so a fast double tap calls onViewClick once.
        retryButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(58247);
                activity.onViewClick(v);
                AppMethodBeat.o(58247);
            }
        });
        backButton = Utils.findRequiredView(source, R.id.ik, "method 'onViewClick'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(58257);
                activity.onViewClick(v);
                AppMethodBeat.o(58257);
            }
        });
        promptButton = Utils.findRequiredView(source, R.id.ta, "method 'onViewClick'");
        promptButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(58256);
                activity.onViewClick(v);
                AppMethodBeat.o(58256);
            }
        });
        Context context = source.getContext();
        // getDimensionPixelSize rounds the dimension to whole pixels, giving the int that
        // @BindDimen declares on the activity field.
        activity.mTitleScrollMax = context.getResources().getDimensionPixelSize(R.dimen.js);
        AppMethodBeat.o(58266);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58269);
        CollabChartActivity target = this.target;
        // A second unbind throws; the exit marker is written before the throw so the entry and
        // exit markers stay paired.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58269);
            throw exception;
        }
        // The target is cleared first, so any later call fails the check above.
        this.target = null;

        target.recyclerView = null;
        target.titleTv = null;
        target.periodTv = null;
        target.lytError = null;
        target.lytTitle = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // back into the activity.
        retryButton.setOnClickListener(null);
        retryButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
        promptButton.setOnClickListener(null);
        promptButton = null;
        AppMethodBeat.o(58269);
    }
}
