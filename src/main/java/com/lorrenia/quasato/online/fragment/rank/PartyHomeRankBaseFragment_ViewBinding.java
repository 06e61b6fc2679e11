/*
 * Assigns the ranking fragment's recycler, refresh layout and content container from a root view,
 * and sets them back to null in unbind. Those nulls are what the fragment's callbacks test to tell
 * whether its view still exists.
 */
package com.lorrenia.quasato.online.fragment.rank;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.onlinelib.R;

public class PartyHomeRankBaseFragment_ViewBinding implements Unbinder {
    private PartyHomeRankBaseFragment target;

    @UiThread
    public PartyHomeRankBaseFragment_ViewBinding(PartyHomeRankBaseFragment target, View source) {
        AppMethodBeat.i(104646);
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.o1, "field 'mRecyclerView'", TypeRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.t1, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.y, "field 'contentContainer'", ContentContainer.class);
        AppMethodBeat.o(104646);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(104653);
        PartyHomeRankBaseFragment target = this.target;
        // A second unbind throws IllegalStateException, which is why the fragment drops its
        // Unbinder after the first call.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The trace exit mark is recorded before the throw so it pairs with the entry mark.
            AppMethodBeat.o(104653);
            throw illegalStateException;
        }
        this.target = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        // With contentContainer null, the fragment's loading, error and empty callbacks return
        // early.
        target.contentContainer = null;
        AppMethodBeat.o(104653);
    }
}
