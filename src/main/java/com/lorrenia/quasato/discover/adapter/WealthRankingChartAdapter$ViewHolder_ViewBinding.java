/*
 * Binds the avatar and title views of a wealth-ranking row holder by resource id, and nulls them
 * on unbind. A second unbind finds the stored target already cleared and throws.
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
import com.lorrenia.common.view.avatar.AvatarView;

public class WealthRankingChartAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WealthRankingChartAdapter.ViewHolder target;

    @UiThread
    public WealthRankingChartAdapter$ViewHolder_ViewBinding(WealthRankingChartAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(58016);
        this.target = target;
        // Throws IllegalStateException if a required view is missing or has a different type,
        // naming the quoted field in the message.
        target.icon = Utils.findRequiredViewAsType(source, R.id.apb, "field 'icon'", AvatarView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.e76, "field 'title'", TextView.class);
        AppMethodBeat.o(58016);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58020);
        WealthRankingChartAdapter.ViewHolder target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The exit marker runs before the throw so the entry and exit calls stay paired.
            AppMethodBeat.o(58020);
            throw exception;
        } else {
            this.target = null;
            target.icon = null;
            target.title = null;
            AppMethodBeat.o(58020);
        }
    }
}
