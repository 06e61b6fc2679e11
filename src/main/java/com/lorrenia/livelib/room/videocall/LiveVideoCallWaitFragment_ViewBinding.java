/*
 * Binds the video call wait fragment's views from an inflated root into its fields, wires the
 * close and delete icons to the fragment's click handlers, and reverses all of it in unbind. The
 * constructor looks up each view by resource id through ButterKnife's Utils, which throws if a
 * view is missing or has the wrong type. It also keeps its own references to the two clickable
 * views so their listeners can still be removed after the fragment's fields are nulled. unbind may
 * run only once per binding, because the second call finds target null and throws.
 */
package com.lorrenia.livelib.room.videocall;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class LiveVideoCallWaitFragment_ViewBinding implements Unbinder {
    private LiveVideoCallWaitFragment target;
    /**
     * Held apart from the fragment's ivClose field because unbind nulls that field before it
     * detaches the listener, so this reference is the only way left to reach the view.
     */
    private View closeClickTarget;
    private View deleteClickTarget;

    @UiThread
    public LiveVideoCallWaitFragment_ViewBinding(final LiveVideoCallWaitFragment liveVideoCallWaitFragment, View view) {
        AppMethodBeat.i(129638);
        this.target = liveVideoCallWaitFragment;
        liveVideoCallWaitFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.r8, "field 'mRecyclerView'", XRecyclerView.class);
        liveVideoCallWaitFragment.lytError = Utils.findRequiredView(view, R.id.l7, "field 'lytError'");
        liveVideoCallWaitFragment.tvMessage2 = Utils.findRequiredViewAsType(view, R.id.Ia, "field 'tvMessage2'", TextView.class);
        liveVideoCallWaitFragment.mRefreshView = Utils.findRequiredView(view, R.id.P6, "field 'mRefreshView'");
        liveVideoCallWaitFragment.ivStar = Utils.findRequiredViewAsType(view, R.id.D2, "field 'ivStar'", ImageView.class);
        liveVideoCallWaitFragment.mLoadingView = Utils.findRequiredViewAsType(view, R.id.r7, "field 'mLoadingView'", STLoadingView.class);
        liveVideoCallWaitFragment.tvWaitingListHint = Utils.findRequiredViewAsType(view, R.id.pb, "field 'tvWaitingListHint'", TextView.class);
        // The description names both the field and the handler so that a failed lookup reports
        // everything that depends on this id.
        View closeView = Utils.findRequiredView(view, R.id.Z1, "field 'ivClose' and method 'onCloseDeleteClick'");
        liveVideoCallWaitFragment.ivClose = Utils.castView(closeView, R.id.Z1, "field 'ivClose'", ImageView.class);
        this.closeClickTarget = closeView;
        // ButterKnife's debouncing listener drops rapid repeat clicks and only then calls doClick,
        // so a double tap runs the handler once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(129632);
                // The fragment is captured by this anonymous listener, so the view keeps it
                // reachable until unbind clears the listener.
                liveVideoCallWaitFragment.onCloseDeleteClick(v);
                AppMethodBeat.o(129632);
            }
        });
        View deleteView = Utils.findRequiredView(view, R.id.b2, "field 'ivDelete' and method 'onConfirmDeleteClick'");
        liveVideoCallWaitFragment.ivDelete = Utils.castView(deleteView, R.id.b2, "field 'ivDelete'", ImageView.class);
        this.deleteClickTarget = deleteView;
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(129636);
                liveVideoCallWaitFragment.onConfirmDeleteClick(v);
                AppMethodBeat.o(129636);
            }
        });
        liveVideoCallWaitFragment.waitinglistRl = Utils.findRequiredViewAsType(view, R.id.u7, "field 'waitinglistRl'", RelativeLayout.class);
        AppMethodBeat.o(129638);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(129640);
        LiveVideoCallWaitFragment liveVideoCallWaitFragment = this.target;
        if (liveVideoCallWaitFragment == null) {
            // The exception is created before the tracing exit call so that AppMethodBeat.o still
            // pairs with the entry call before control leaves by the throw.
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(129640);
            throw illegalStateException;
        }
        // Clearing target first is what makes a second unbind hit the guard above.
        this.target = null;
        liveVideoCallWaitFragment.mRecyclerView = null;
        liveVideoCallWaitFragment.lytError = null;
        liveVideoCallWaitFragment.tvMessage2 = null;
        liveVideoCallWaitFragment.mRefreshView = null;
        liveVideoCallWaitFragment.ivStar = null;
        liveVideoCallWaitFragment.mLoadingView = null;
        liveVideoCallWaitFragment.tvWaitingListHint = null;
        liveVideoCallWaitFragment.ivClose = null;
        liveVideoCallWaitFragment.ivDelete = null;
        liveVideoCallWaitFragment.waitinglistRl = null;
        // The listener is removed through the saved view, since ivClose was already set to null a
        // few lines up.
        this.closeClickTarget.setOnClickListener(null);
        this.closeClickTarget = null;
        this.deleteClickTarget.setOnClickListener(null);
        this.deleteClickTarget = null;
        AppMethodBeat.o(129640);
    }
}
