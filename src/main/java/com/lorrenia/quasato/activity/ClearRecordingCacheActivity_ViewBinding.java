/*
 * Wires the views of a ClearRecordingCacheActivity layout into its fields and sends clicks on the
 * select-all, clear and back views to the activity's handlers. Either constructor looks up each
 * view under a root view. It stores the three clickable views so that unbind can later detach
 * their listeners. unbind then nulls every bound field, and it may run only once per binding.
 */
package com.lorrenia.quasato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class ClearRecordingCacheActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private ClearRecordingCacheActivity target;
    private View selectAllView;
    private View clearView;
    /**
     * The back view has no matching field on the activity, so this is its only reference.
     */
    private View backView;

    @UiThread
    public ClearRecordingCacheActivity_ViewBinding(ClearRecordingCacheActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set. The delegated constructor does all the binding before the tracing calls below
        // run.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(59519);
        AppMethodBeat.o(59519);
    }

    @UiThread
    public ClearRecordingCacheActivity_ViewBinding(final ClearRecordingCacheActivity target, View source) {
        AppMethodBeat.i(59524);
        this.target = target;
        // Each required lookup throws IllegalStateException, carrying the description string, if
        // the id is absent. The typed variants also throw when the view is of another class.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.d83, "field 'mTvTitle'", TextView.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.ctu, "field 'mIvSearch'", ImageView.class);
        View selectAllView = Utils.findRequiredView(source, R.id.drw, "field 'mTvSelectAll' and method 'clickSelectAll'");
        target.mTvSelectAll = Utils.castView(selectAllView, R.id.drw, "field 'mTvSelectAll'", TextView.class);
        this.selectAllView = selectAllView;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // reaches clickSelectAll once.
        selectAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(59511);
                target.clickSelectAll();
                AppMethodBeat.o(59511);
            }
        });
        target.mXrvRecording = Utils.findRequiredViewAsType(source, R.id.eh2, "field 'mXrvRecording'", XRecyclerView.class);
        View clearView = Utils.findRequiredView(source, R.id.dbv, "field 'mTvClear' and method 'clickClear'");
        target.mTvClear = Utils.castView(clearView, R.id.dbv, "field 'mTvClear'", TextView.class);
        this.clearView = clearView;
        clearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(59514);
                target.clickClear();
                AppMethodBeat.o(59514);
            }
        });
        // The back view is looked up only to attach its click handler and is never assigned to the
        // activity.
        View backView = Utils.findRequiredView(source, R.id.ik, "method 'clickBack'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(59518);
                target.clickBack();
                AppMethodBeat.o(59518);
            }
        });
        AppMethodBeat.o(59524);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(59527);
        ClearRecordingCacheActivity target = this.target;
        if (target != null) {
            // Cleared first so that a second unbind takes the else branch and throws.
            this.target = null;
            target.mTvTitle = null;
            target.mIvSearch = null;
            target.mTvSelectAll = null;
            target.mXrvRecording = null;
            target.mTvClear = null;
            // Removing the listeners lets go of the anonymous classes that capture target, so
            // these views stop holding the activity.
            this.selectAllView.setOnClickListener(null);
            this.selectAllView = null;
            this.clearView.setOnClickListener(null);
            this.clearView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            AppMethodBeat.o(59527);
        } else {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before the throw so that entry and exit stay paired.
            AppMethodBeat.o(59527);
            throw illegalStateException;
        }
    }
}
