/*
 * Connects FriendChartActivity's fields and click handling to its views. The constructor finds
 * each required view under the source root, fills six view fields and the title fade distance, and
 * routes clicks on four views to onViewClicked. The clickable views are also kept here so that
 * unbind can detach their listeners. unbind clears everything and may be called only once.
 */
package com.lorrenia.quasato.discover;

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

public class FriendChartActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity, set to null once unbind has run.
     */
    private FriendChartActivity activity;
    /**
     * Views whose click listeners were set here, held only so that unbind can remove those
     * listeners.
     */
    private View inviteTvView;
    private View reloadView;
    private View closeView;
    private View promptView;

    @UiThread
    public FriendChartActivity_ViewBinding(FriendChartActivity target) {
        // With no explicit root, the window's decor view is searched, and it contains the whole
        // content layout. Java requires the delegating call to come first, so the trace markers
        // here come after the real work.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(58272);
        AppMethodBeat.o(58272);
    }

    @UiThread
    public FriendChartActivity_ViewBinding(FriendChartActivity target, View source) {
        AppMethodBeat.i(58276);
        this.activity = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ci4, "field 'recyclerView'", XRecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.d83, "field 'titleTv'", TextView.class);
        target.periodTv = Utils.findRequiredViewAsType(source, R.id.c8n, "field 'periodTv'", TextView.class);
        target.lytError = Utils.findRequiredView(source, R.id.bup, "field 'lytError'");
        // The invite view is both a field and a click target, so its lookup description names
        // both.
        View invite = Utils.findRequiredView(source, R.id.ate, "field 'inviteTv' and method 'onViewClicked'");
        target.inviteTv = invite;
        this.inviteTvView = invite;
        // Debouncing listeners drop a rapid second click, so one tap cannot, for example, open the
        // find-friend link twice.
        invite.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(58265);
                target.onViewClicked(view);
                AppMethodBeat.o(58265);
            }
        });
        target.lytTitle = Utils.findRequiredView(source, R.id.byr, "field 'lytTitle'");
        // Reload, close and prompt have no field in the activity. They are looked up here only to
        // carry listeners.
        View reload = Utils.findRequiredView(source, R.id.boe, "method 'onViewClicked'");
        this.reloadView = reload;
        reload.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(58264);
                target.onViewClicked(view);
                AppMethodBeat.o(58264);
            }
        });
        View close = Utils.findRequiredView(source, R.id.ik, "method 'onViewClicked'");
        this.closeView = close;
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(58275);
                target.onViewClicked(view);
                AppMethodBeat.o(58275);
            }
        });
        View prompt = Utils.findRequiredView(source, R.id.ta, "method 'onViewClicked'");
        this.promptView = prompt;
        prompt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(58271);
                target.onViewClicked(view);
                AppMethodBeat.o(58271);
            }
        });
        // Stored as whole pixels, the value that onScrollChanged divides by.
        target.mTitleScrollMax = source.getContext().getResources().getDimensionPixelSize(R.dimen.js);
        AppMethodBeat.o(58276);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58280);
        FriendChartActivity target = this.activity;
        // A second unbind finds the activity already null and throws, recording the trace exit
        // first.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58280);
            throw exception;
        } else {
            this.activity = null;
            target.recyclerView = null;
            target.titleTv = null;
            target.periodTv = null;
            target.lytError = null;
            target.inviteTv = null;
            target.lytTitle = null;
            // Removing the listeners drops their references to the activity, so these views no
            // longer call into it.
            this.inviteTvView.setOnClickListener(null);
            this.inviteTvView = null;
            this.reloadView.setOnClickListener(null);
            this.reloadView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.promptView.setOnClickListener(null);
            this.promptView = null;
            AppMethodBeat.o(58280);
        }
    }
}
