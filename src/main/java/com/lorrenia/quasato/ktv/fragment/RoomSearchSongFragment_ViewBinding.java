/*
 * Connects RoomSearchSongFragment to its layout. The constructor looks up each required view by id
 * and stores it in the fragment's fields, attaches debounced click handlers that call reConnect
 * and goFeedBack, and reads two dimensions in pixels. unbind undoes this once, clearing the view
 * fields and the click listeners. The ids used here must match the fragment's @BindView, @OnClick
 * and @BindDimen annotations.
 */
package com.lorrenia.quasato.ktv.fragment;

import android.content.Context;
import android.content.res.Resources;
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

public class RoomSearchSongFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then rejects any further call.
     */
    private RoomSearchSongFragment target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View reConnectView;

    private View goFeedBackView;

    @UiThread
    public RoomSearchSongFragment_ViewBinding(final RoomSearchSongFragment target, View source) {
        AppMethodBeat.i(61699);
        this.target = target;

        View view;
        // Each lookup throws with the quoted field or method name if the id is missing from the
        // layout.
        target.listView = Utils.findRequiredViewAsType(source, R.id.bff, "field 'listView'", XRecyclerView.class);
        target.resultEmptyView = Utils.findRequiredView(source, R.id.cty, "field 'resultEmptyView'");
        target.progressBar = Utils.findRequiredView(source, R.id.c88, "field 'progressBar'");
        target.layoutEmpty = Utils.findRequiredView(source, R.id.bss, "field 'layoutEmpty'");
        target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.dli, "field 'tvMessage1'", TextView.class);
        target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.dlj, "field 'tvMessage2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.boe, "method 'reConnect'");
        reConnectView = view;
        // The debouncing listener drops rapid repeated taps, so one double tap triggers reConnect
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(61694);
                target.reConnect();
                AppMethodBeat.o(61694);
            }
        });
        view = Utils.findRequiredView(source, R.id.dgd, "method 'goFeedBack'");
        goFeedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(61697);
                target.goFeedBack();
                AppMethodBeat.o(61697);
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        // getDimensionPixelSize converts the dimension to whole pixels; unbind leaves these ints
        // unchanged.
        target.mNoContentHeight = res.getDimensionPixelSize(R.dimen.kf);
        target.mSectionHeaderHeight = res.getDimensionPixelSize(R.dimen.mg);
        AppMethodBeat.o(61699);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(61701);
        RoomSearchSongFragment target = this.target;
        // A second unbind call fails here, which is why the fragment resets its Unbinder to null
        // after the first call.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(61701);
            throw exception;
        }
        this.target = null;

        target.listView = null;
        target.resultEmptyView = null;
        target.progressBar = null;
        target.layoutEmpty = null;
        target.tvMessage1 = null;
        target.tvMessage2 = null;

        // The listeners are removed so the anonymous handlers, which hold the fragment, are not
        // kept alive by the views.
        reConnectView.setOnClickListener(null);
        reConnectView = null;
        goFeedBackView.setOnClickListener(null);
        goFeedBackView = null;
        AppMethodBeat.o(61701);
    }
}
