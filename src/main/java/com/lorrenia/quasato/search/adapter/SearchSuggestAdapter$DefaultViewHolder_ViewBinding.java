/*
 * Binds the name TextView of a SearchSuggestAdapter.DefaultViewHolder and later releases it. The
 * constructor finds the view under the given source view and stores it in the holder. unbind then
 * clears that field and the stored target, so it can run only once per binding.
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

public class SearchSuggestAdapter$DefaultViewHolder_ViewBinding implements Unbinder {
    private SearchSuggestAdapter.DefaultViewHolder target;

    @UiThread
    public SearchSuggestAdapter$DefaultViewHolder_ViewBinding(SearchSuggestAdapter.DefaultViewHolder target, View source) {
        AppMethodBeat.i(57066);
        this.target = target;

        // findRequiredViewAsType fails if source has no view with id dmb, or if that view is not a
        // TextView, so a wrong layout breaks at binding time.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.dmb, "field 'mTvName'", TextView.class);
        AppMethodBeat.o(57066);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(57069);
        SearchSuggestAdapter.DefaultViewHolder target = this.target;
        // A second unbind finds target already null and throws; AppMethodBeat.o runs first so the
        // entry call at the top is matched on this path too.
        if (target == null) {
            AppMethodBeat.o(57069);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvName = null;
        AppMethodBeat.o(57069);
    }
}
