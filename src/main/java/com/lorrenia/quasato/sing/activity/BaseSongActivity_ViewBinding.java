/*
 * Wires three views of a BaseSongActivity to its back, search and play-status methods through
 * ButterKnife. Construction finds each view by id, keeps it, and attaches a debouncing click
 * listener that calls the matching activity method. unbind later detaches those listeners and
 * drops every reference, and it may run only once per binding.
 */
package com.lorrenia.quasato.sing.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class BaseSongActivity_ViewBinding implements Unbinder {
    /**
     * A non-null target marks a live binding, which unbind relies on to reject a second call.
     */
    private BaseSongActivity target;
    private View backView;
    private View searchView;
    private View playStatusView;

    @UiThread
    public BaseSongActivity_ViewBinding(BaseSongActivity baseSongActivity) {
        // The window's decor view is the root, so the ids are looked up across the whole activity
        // layout.
        this(baseSongActivity, baseSongActivity.getWindow().getDecorView());
        AppMethodBeat.i(62213);
        AppMethodBeat.o(62213);
    }

    @UiThread
    public BaseSongActivity_ViewBinding(final BaseSongActivity baseSongActivity, View view) {
        AppMethodBeat.i(62215);
        this.target = baseSongActivity;
        // findRequiredView throws when the id is absent, and the quoted method name appears in
        // that error message.
        View back = Utils.findRequiredView(view, R.id.ik, "method 'back'");
        this.backView = back;
        // The debouncing listener ignores clicks that follow before it is re-enabled on the main
        // thread, so a quick double tap calls back() only once.
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(62205);
                baseSongActivity.back();
                AppMethodBeat.o(62205);
            }
        });
        View search = Utils.findRequiredView(view, R.id.ctu, "method 'search'");
        this.searchView = search;
        search.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(62210);
                baseSongActivity.search();
                AppMethodBeat.o(62210);
            }
        });
        View playStatus = Utils.findRequiredView(view, R.id.ca2, "method 'onPlayStatusClick'");
        this.playStatusView = playStatus;
        playStatus.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(62211);
                baseSongActivity.onPlayStatusClick();
                AppMethodBeat.o(62211);
            }
        });
        AppMethodBeat.o(62215);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(62218);
        // A second unbind throws instead of passing silently; the trace exit is recorded before
        // the throw.
        if (this.target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(62218);
            throw illegalStateException;
        }
        this.target = null;
        // Clearing each listener releases the anonymous classes' hold on the activity, so a view
        // that outlives the binding does not keep it reachable.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.searchView.setOnClickListener(null);
        this.searchView = null;
        this.playStatusView.setOnClickListener(null);
        this.playStatusView = null;
        AppMethodBeat.o(62218);
    }
}
