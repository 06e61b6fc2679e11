/*
 * Binds a hot-keyword row holder to its name TextView. The constructor looks the view up by id in
 * the row and stores it in mTvName, and unbind sets it back to null. The lookup throws when the
 * view is missing or is not a TextView. Calling unbind twice throws IllegalStateException, because
 * the first call clears target.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SearchHotAdapter$TagViewHolder_ViewBinding implements Unbinder {
    private SearchHotAdapter.TagViewHolder target;

    @UiThread
    public SearchHotAdapter$TagViewHolder_ViewBinding(SearchHotAdapter.TagViewHolder target, View source) {
        AppMethodBeat.i(57093);
        this.target = target;
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.dmb, "field 'mTvName'", TextView.class);
        AppMethodBeat.o(57093);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(57098);
        SearchHotAdapter.TagViewHolder target = this.target;
        if (target == null) {
            AppMethodBeat.o(57098);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvName = null;
        AppMethodBeat.o(57098);
    }
}
