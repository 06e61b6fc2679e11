/*
 * Connects SearchSuggestFragment's listView to the RecyclerView with id bff inside the inflated
 * root, and clears it again on unbind. An instance is made when the fragment calls
 * ButterKnife.bind in onViewCreated.
 */
package com.lorrenia.quasato.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SearchSuggestFragment_ViewBinding implements Unbinder {
    private SearchSuggestFragment target;

    @UiThread
    public SearchSuggestFragment_ViewBinding(SearchSuggestFragment target, View source) {
        AppMethodBeat.i(56931);
        this.target = target;

        // ButterKnife throws here if the view is missing or is not a RecyclerView, so the layout
        // must contain it.
        target.listView = Utils.findRequiredViewAsType(source, R.id.bff, "field 'listView'", RecyclerView.class);
        AppMethodBeat.o(56931);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(56934);
        SearchSuggestFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing anything.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(56934);
            throw exception;
        }
        this.target = null;

        target.listView = null;
        AppMethodBeat.o(56934);
    }
}
