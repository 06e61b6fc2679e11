/*
 * Connects the single hashtag TextView of a HashtagAdapter row holder to its id, and clears it
 * again on unbind, which may run once per binding.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class HashtagAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HashtagAdapter.ViewHolder target;

    @UiThread
    public HashtagAdapter$ViewHolder_ViewBinding(HashtagAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(57997);
        this.target = target;

        // This throws if source has no view with this id or the view found is not a TextView.
        target.hashtag = Utils.findRequiredViewAsType(source, R.id.e2a, "field 'hashtag'", TextView.class);
        AppMethodBeat.o(57997);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(57999);
        HashtagAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, after closing the AppMethodBeat.i
        // mark opened above.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(57999);
            throw exception;
        } else {
            this.target = null;
            target.hashtag = null;
            AppMethodBeat.o(57999);
        }
    }
}
