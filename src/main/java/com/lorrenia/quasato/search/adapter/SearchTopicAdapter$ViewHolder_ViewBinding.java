/*
 * Binds the name and description TextViews of SearchTopicAdapter.ViewHolder from a row view and
 * clears both on unbind. Because unbind drops the target reference, a second unbind throws instead
 * of clearing again.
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

public class SearchTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchTopicAdapter.ViewHolder target;

    @UiThread
    public SearchTopicAdapter$ViewHolder_ViewBinding(SearchTopicAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(57084);
        this.target = target;

        // Both lookups are required: a row layout missing dxe or dxg, or with another view type
        // there, fails here at construction.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.dxe, "field 'tvName'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.dxg, "field 'tvDes'", TextView.class);
        AppMethodBeat.o(57084);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(57086);
        SearchTopicAdapter.ViewHolder target = this.target;
        // target is cleared on the first unbind, so this check turns a repeated call into an
        // exception; AppMethodBeat.o runs first to match the entry call.
        if (target == null) {
            AppMethodBeat.o(57086);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvName = null;
        target.tvDes = null;
        AppMethodBeat.o(57086);
    }
}
