/*
 * Fills HotHashActivity's view fields and its dimension field from a root view, and sends clicks
 * on three views to onViewClick. The one-argument constructor binds against the window's decor
 * view. unbind clears every field and listener and can succeed only once.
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

public class HotHashActivity_ViewBinding implements Unbinder {
    private HotHashActivity target;
    private View viewReason;
    private View viewRetry;
    private View viewBack;

    @UiThread
    public HotHashActivity_ViewBinding(HotHashActivity hotHashActivity) {
        // this(...) runs the two-argument constructor first, so all binding is done before the
        // trace markers below.
        this(hotHashActivity, hotHashActivity.getWindow().getDecorView());
        AppMethodBeat.i(58283);
        AppMethodBeat.o(58283);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58289);
        HotHashActivity hotHashActivity = this.target;
        // target doubles as the bound flag: it is nulled first, so a second unbind finds null and
        // throws.
        if (hotHashActivity != null) {
            this.target = null;
            hotHashActivity.recyclerView = null;
            hotHashActivity.titleTv = null;
            hotHashActivity.periodTv = null;
            hotHashActivity.lytError = null;
            hotHashActivity.lytTitle = null;
            hotHashActivity.reasonIv = null;
            this.viewReason.setOnClickListener(null);
            this.viewReason = null;
            this.viewRetry.setOnClickListener(null);
            this.viewRetry = null;
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
            AppMethodBeat.o(58289);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        // The trace exit is recorded before the throw, so the entry mark on this path is closed
        // too.
        AppMethodBeat.o(58289);
        throw illegalStateException;
    }

    @UiThread
    public HotHashActivity_ViewBinding(final HotHashActivity hotHashActivity, View view) {
        AppMethodBeat.i(58286);
        this.target = hotHashActivity;
        // Each findRequired call throws IllegalStateException, quoting the text given, if the id
        // is absent or the view is not of the given class.
        hotHashActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.ci4, "field 'recyclerView'", XRecyclerView.class);
        hotHashActivity.titleTv = Utils.findRequiredViewAsType(view, R.id.d83, "field 'titleTv'", TextView.class);
        hotHashActivity.periodTv = Utils.findRequiredViewAsType(view, R.id.c8n, "field 'periodTv'", TextView.class);
        hotHashActivity.lytError = Utils.findRequiredView(view, R.id.bup, "field 'lytError'");
        hotHashActivity.lytTitle = Utils.findRequiredView(view, R.id.byr, "field 'lytTitle'");
        // This view is both the reasonIv field and a click target, so it is kept in viewReason as
        // well, for unbind to detach its listener.
        View reason = Utils.findRequiredView(view, R.id.ta, "field 'reasonIv' and method 'onViewClick'");
        hotHashActivity.reasonIv = reason;
        this.viewReason = reason;
        // DebouncingOnClickListener drops a click that comes while an earlier one is still
        // pending, so a fast double tap runs onViewClick once.
        reason.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(58277);
                hotHashActivity.onViewClick(view2);
                AppMethodBeat.o(58277);
            }
        });
        // These two views are click targets only, with no field in the activity.
        View retry = Utils.findRequiredView(view, R.id.boe, "method 'onViewClick'");
        this.viewRetry = retry;
        retry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(58281);
                hotHashActivity.onViewClick(view2);
                AppMethodBeat.o(58281);
            }
        });
        View back = Utils.findRequiredView(view, R.id.ik, "method 'onViewClick'");
        this.viewBack = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(58287);
                hotHashActivity.onViewClick(view2);
                AppMethodBeat.o(58287);
            }
        });
        // getDimensionPixelSize rounds the dimension to whole pixels for the int field.
        hotHashActivity.mTitleScrollMax = view.getContext().getResources().getDimensionPixelSize(R.dimen.js);
        AppMethodBeat.o(58286);
    }
}
