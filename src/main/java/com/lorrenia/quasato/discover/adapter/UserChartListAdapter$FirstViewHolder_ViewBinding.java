/*
 * Binds the seven child views of the header row holder from an inflated row view by resource id,
 * and clears them again on unbind. The constructor writes straight into the holder's
 * package-visible fields. Unbind nulls those fields and its own reference to the holder, so only
 * the first unbind succeeds and any later call throws. Each method is bracketed by a matching pair
 * of AppMethodBeat entry and exit calls.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.user.view.UserNameView;

public class UserChartListAdapter$FirstViewHolder_ViewBinding implements Unbinder {
    private UserChartListAdapter.FirstViewHolder target;

    @UiThread
    public UserChartListAdapter$FirstViewHolder_ViewBinding(UserChartListAdapter.FirstViewHolder target, View source) {
        AppMethodBeat.i(58011);
        this.target = target;
        // Each lookup throws IllegalStateException when the id is absent or the view has another
        // type; the quoted field name appears in that message.
        target.rankIndexTv = Utils.findRequiredViewAsType(source, R.id.e4a, "field 'rankIndexTv'", TextView.class);
        target.iconBg = Utils.findRequiredViewAsType(source, R.id.akv, "field 'iconBg'", ImageView.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.al8, "field 'iconIv'", BadgeAvatarView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.c3o, "field 'nameTv'", UserNameView.class);
        target.followNumTv = Utils.findRequiredViewAsType(source, R.id.abm, "field 'followNumTv'", TextView.class);
        target.playNumTv = Utils.findRequiredViewAsType(source, R.id.c_v, "field 'playNumTv'", TextView.class);
        target.followTv = Utils.findRequiredViewAsType(source, R.id.e21, "field 'followTv'", TextView.class);
        AppMethodBeat.o(58011);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58012);
        UserChartListAdapter.FirstViewHolder target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The exit marker runs before the throw so the entry and exit calls stay paired.
            AppMethodBeat.o(58012);
            throw exception;
        } else {
            this.target = null;
            target.rankIndexTv = null;
            target.iconBg = null;
            target.iconIv = null;
            target.nameTv = null;
            target.followNumTv = null;
            target.playNumTv = null;
            target.followTv = null;
            AppMethodBeat.o(58012);
        }
    }
}
