/*
 * Binds a fragment's recycler view and title text view by looking them up in a root view, and
 * clears those fields again on unbind. The constructor does the lookups and keeps the fragment as
 * target; unbind releases it, so unbind can succeed only once.
 */
package com.lorrenia.livelib.level;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BroadcasterLevelUpgradePageFragment_ViewBinding implements Unbinder {
    private BroadcasterLevelUpgradePageFragment target;

    @UiThread
    public BroadcasterLevelUpgradePageFragment_ViewBinding(BroadcasterLevelUpgradePageFragment target, View source) {
        AppMethodBeat.i(126633);
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.r8, "field 'mRecyclerView'", XRecyclerView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.jc, "field 'mTxtTitle'", TextView.class);
        AppMethodBeat.o(126633);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(126637);
        BroadcasterLevelUpgradePageFragment target = this.target;
        // A second unbind finds the target already null and throws, and the exit mark is recorded
        // before the throw so each AppMethodBeat.i still has its matching o.
        if (target == null) {
            IllegalStateException ex = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(126637);
            throw ex;
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mTxtTitle = null;
        AppMethodBeat.o(126637);
    }
}
