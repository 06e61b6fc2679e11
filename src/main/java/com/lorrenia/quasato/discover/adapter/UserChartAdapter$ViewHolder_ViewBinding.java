/*
 * Attaches a UserChartAdapter row's avatar view and title view to its holder, and later detaches
 * them. The constructor finds both views by id in the row view and stores them on the holder.
 * unbind nulls the fields and this binding's reference to the holder, so only one unbind can
 * succeed.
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

public class UserChartAdapter$ViewHolder_ViewBinding implements Unbinder {

    private UserChartAdapter.ViewHolder target;

    @UiThread
    public UserChartAdapter$ViewHolder_ViewBinding(UserChartAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(58005);
        this.target = target;

        // Throws if the id is absent or the view is not a BadgeAvatarView; the quoted text names
        // the field in the error.
        target.icon = Utils.findRequiredViewAsType(source, R.id.apb, "field 'icon'", BadgeAvatarView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.e76, "field 'title'", TextView.class);
        AppMethodBeat.o(58005);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(58009);
        UserChartAdapter.ViewHolder target = this.target;
        if (target == null) {
            // The trace exit is recorded before throwing so it pairs with the entry at the top of
            // unbind.
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58009);
            throw exception;
        }
        // Clearing the reference first makes any repeat unbind call fail in the check above.
        this.target = null;

        target.icon = null;
        target.title = null;
        AppMethodBeat.o(58009);
    }
}
