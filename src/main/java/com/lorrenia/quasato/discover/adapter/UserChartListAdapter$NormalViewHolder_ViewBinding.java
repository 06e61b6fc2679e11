/*
 * Binds the seven child views of a ranked, non-header row holder, including the rank image, from
 * an inflated row view by resource id, and clears them on unbind. The constructor writes straight
 * into the holder's package-visible fields. Unbind nulls those fields and its own reference to the
 * holder, so a second unbind throws. Matching AppMethodBeat entry and exit calls bracket each
 * method.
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

public class UserChartListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
    private UserChartListAdapter.NormalViewHolder target;

    @UiThread
    public UserChartListAdapter$NormalViewHolder_ViewBinding(UserChartListAdapter.NormalViewHolder target, View source) {
        AppMethodBeat.i(58013);
        this.target = target;
        // Each lookup throws IllegalStateException when the id is absent or the view has another
        // type; the quoted field name appears in that message.
        target.rankIndexTv = Utils.findRequiredViewAsType(source, R.id.e4a, "field 'rankIndexTv'", TextView.class);
        target.imageRank = Utils.findRequiredViewAsType(source, R.id.alt, "field 'imageRank'", ImageView.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.al8, "field 'iconIv'", BadgeAvatarView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.c3o, "field 'nameTv'", UserNameView.class);
        target.followNumTv = Utils.findRequiredViewAsType(source, R.id.abm, "field 'followNumTv'", TextView.class);
        target.playNumTv = Utils.findRequiredViewAsType(source, R.id.c_v, "field 'playNumTv'", TextView.class);
        target.followTv = Utils.findRequiredViewAsType(source, R.id.e21, "field 'followTv'", TextView.class);
        AppMethodBeat.o(58013);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58015);
        UserChartListAdapter.NormalViewHolder target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58015);
            throw exception;
        } else {
            // Clearing the stored target first is what makes any later unbind take the throwing
            // branch.
            this.target = null;
            target.rankIndexTv = null;
            target.imageRank = null;
            target.iconIv = null;
            target.nameTv = null;
            target.followNumTv = null;
            target.playNumTv = null;
            target.followTv = null;
            AppMethodBeat.o(58015);
        }
    }
}
