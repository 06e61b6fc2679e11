/*
 * Binds the single hashtag TextView of a hot-topic row into its ViewHolder and clears it on
 * unbind(). The lookup fails if the id is missing or is not a TextView. After the first unbind(),
 * target is null, so any further call throws.
 */
package com.lorrenia.quasato.trend.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class HotTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HotTopicAdapter.ViewHolder target;

    @UiThread
    public HotTopicAdapter$ViewHolder_ViewBinding(HotTopicAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(58776);
        this.target = target;
        target.hashtag = Utils.findRequiredViewAsType(source, R.id.e2a, "field 'hashtag'", TextView.class);
        AppMethodBeat.o(58776);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58780);
        HotTopicAdapter.ViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58780);
            throw illegalStateException;
        }
        this.target = null;
        target.hashtag = null;
        AppMethodBeat.o(58780);
    }
}
