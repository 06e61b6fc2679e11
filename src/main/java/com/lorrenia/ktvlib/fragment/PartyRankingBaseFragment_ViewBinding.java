/*
 * Fills the three view fields of PartyRankingBaseFragment from the inflated root by id and clears
 * them again on unbind. The constructor looks up each view with findRequiredViewAsType, which
 * throws if the id is missing or the view has another type. unbind works once: it drops the target
 * reference, so a second call throws IllegalStateException. Each method is wrapped in
 * AppMethodBeat i/o calls for method tracing.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class PartyRankingBaseFragment_ViewBinding implements Unbinder {
    private PartyRankingBaseFragment target;

    @UiThread
    public PartyRankingBaseFragment_ViewBinding(PartyRankingBaseFragment target, View source) {
        // Starts the trace bracket for this method, which is closed by the matching o call with
        // the same argument at the end.
        AppMethodBeat.i(150309);
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", TypeRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ContentContainer.class);
        AppMethodBeat.o(150309);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(150314);
        PartyRankingBaseFragment target = this.target;
        // A null target means unbind already ran. The trace bracket is closed before throwing, so
        // every opened bracket is closed.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(150314);
            throw e;
        }
        // Clearing the reference first makes any later unbind fail fast instead of writing to the
        // fields again.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.contentContainer = null;
        AppMethodBeat.o(150314);
    }
}
