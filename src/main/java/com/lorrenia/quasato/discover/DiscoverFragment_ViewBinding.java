/*
 * Looks up six views of a DiscoverFragment under a given root view and stores them in its fields,
 * then sets them back to null on unbind. Every lookup uses the required-view helpers, so a missing
 * id or a view of the wrong type fails when the binding is built rather than later. unbind may run
 * at most once per binding.
 */
package com.lorrenia.quasato.discover;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class DiscoverFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind. Null afterwards marks the binding as cleared.
     */
    private DiscoverFragment target;

    @UiThread
    public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
        AppMethodBeat.i(58306);
        this.target = target;
        target.ivDiscoverFinish = Utils.findRequiredViewAsType(source, R.id.b0_, "field 'ivDiscoverFinish'", ImageButton.class);
        target.mImbSearch = Utils.findRequiredViewAsType(source, R.id.ams, "field 'mImbSearch'", ImageButton.class);
        target.mLytError = Utils.findRequiredView(source, R.id.bup, "field 'mLytError'");
        target.mLytLoading = Utils.findRequiredView(source, R.id.bwc, "field 'mLytLoading'");
        target.mLytReload = Utils.findRequiredView(source, R.id.boe, "field 'mLytReload'");
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.cfa, "field 'mRccList'", TypeRecyclerView.class);
        AppMethodBeat.o(58306);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58311);
        DiscoverFragment target = this.target;
        if (target == null) {
            IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before the throw so the enter and exit markers stay
            // paired even when unbind is called a second time.
            AppMethodBeat.o(58311);
            throw localIllegalStateException;
        }
        // Dropping the target first makes any further unbind call hit the exception above.
        this.target = null;
        target.ivDiscoverFinish = null;
        target.mImbSearch = null;
        target.mLytError = null;
        target.mLytLoading = null;
        target.mLytReload = null;
        target.mRccList = null;
        AppMethodBeat.o(58311);
    }
}
