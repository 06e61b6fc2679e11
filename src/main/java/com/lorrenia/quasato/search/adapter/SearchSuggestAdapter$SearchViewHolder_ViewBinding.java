/*
 * Binds the icon ImageView and name TextView of a SearchSuggestAdapter.SearchViewHolder from a row
 * view, and clears both on unbind. The target reference is dropped on the first unbind, so any
 * later unbind throws.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SearchSuggestAdapter$SearchViewHolder_ViewBinding implements Unbinder {
    private SearchSuggestAdapter.SearchViewHolder target;

    @UiThread
    public SearchSuggestAdapter$SearchViewHolder_ViewBinding(SearchSuggestAdapter.SearchViewHolder target, View source) {
        AppMethodBeat.i(57062);
        this.target = target;

        // Both lookups are required: the row layout must hold an ImageView at b2n and a TextView
        // at dmb, or binding fails here before any field is used.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.b2n, "field 'mIvIcon'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.dmb, "field 'mTvName'", TextView.class);
        AppMethodBeat.o(57062);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(57064);
        SearchSuggestAdapter.SearchViewHolder target = this.target;
        // target becomes null after the first unbind, so this check turns a repeated call into an
        // exception; the exit trace call precedes the throw to stay paired.
        if (target == null) {
            AppMethodBeat.o(57064);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvIcon = null;
        target.mTvName = null;
        AppMethodBeat.o(57064);
    }
}
