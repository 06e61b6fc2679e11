/*
 * Wires a search-history row holder to its views. The constructor finds the name TextView and the
 * remove ImageButton in the row by id and stores them in the holder's fields, and unbind later
 * clears them. Each lookup throws when its view is missing or of the wrong type. A second unbind
 * throws IllegalStateException, because the first one nulls target.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SearchHomeHistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
    private SearchHomeHistoryAdapter.HistoryViewHolder target;

    @UiThread
    public SearchHomeHistoryAdapter$HistoryViewHolder_ViewBinding(SearchHomeHistoryAdapter.HistoryViewHolder target,
                                                                  View source) {
        AppMethodBeat.i(57074);
        this.target = target;
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.dmb, "field 'mTvName'", TextView.class);
        target.mBtnRemove = Utils.findRequiredViewAsType(source, R.id.nr, "field 'mBtnRemove'", ImageButton.class);
        AppMethodBeat.o(57074);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(57077);
        SearchHomeHistoryAdapter.HistoryViewHolder target = this.target;
        if (target == null) {
            AppMethodBeat.o(57077);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvName = null;
        target.mBtnRemove = null;
        AppMethodBeat.o(57077);
    }
}
