/*
 * Attaches a StarRankingChartAdapter row's avatar view and title view to its holder, and later
 * detaches them. The constructor finds both views by id in the row view and stores them on the
 * holder. unbind nulls the fields and this binding's reference to the holder, which allows only
 * one unbind per binding.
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
import com.lorrenia.common.view.avatar.BadgeAvatarView;

public class StarRankingChartAdapter$ViewHolder_ViewBinding implements Unbinder {

    private StarRankingChartAdapter.ViewHolder target;

    @UiThread
    public StarRankingChartAdapter$ViewHolder_ViewBinding(StarRankingChartAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(58006);
        this.target = target;

        // Throws if the id is absent or the view is not a BadgeAvatarView, and names the field
        // 'icon' in that error.
        target.icon = Utils.findRequiredViewAsType(source, R.id.apb, "field 'icon'", BadgeAvatarView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.e76, "field 'title'", TextView.class);
        AppMethodBeat.o(58006);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(58010);
        StarRankingChartAdapter.ViewHolder target = this.target;
        if (target == null) {
            // AppMethodBeat.o is called before throwing so the trace opened at method entry is
            // still closed.
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58010);
            throw exception;
        }
        // Once target is null, any later unbind call takes the exception branch above.
        this.target = null;

        target.icon = null;
        target.title = null;
        AppMethodBeat.o(58010);
    }
}
