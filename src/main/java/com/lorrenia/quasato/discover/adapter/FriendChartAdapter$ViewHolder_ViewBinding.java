/*
 * Connects the two views of a FriendChartAdapter row holder to their ids in the row layout and
 * clears them again. The constructor fills the holder's icon and title from the source view.
 * unbind drops both fields and its own reference to the holder, and it can succeed only once.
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

public class FriendChartAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FriendChartAdapter.ViewHolder target;

    @UiThread
    public FriendChartAdapter$ViewHolder_ViewBinding(FriendChartAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(57995);
        this.target = target;

        // Each lookup throws if source has no view with this id or the view found has another
        // type.
        target.icon = Utils.findRequiredViewAsType(source, R.id.apb, "field 'icon'", BadgeAvatarView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.e76, "field 'title'", TextView.class);
        AppMethodBeat.o(57995);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(57996);
        FriendChartAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran. AppMethodBeat.o still runs before the throw, so
        // the entry and exit marks stay paired.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(57996);
            throw exception;
        } else {
            this.target = null;
            target.icon = null;
            target.title = null;
            AppMethodBeat.o(57996);
        }
    }
}
