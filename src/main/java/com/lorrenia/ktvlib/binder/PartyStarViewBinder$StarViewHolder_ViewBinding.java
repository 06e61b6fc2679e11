/*
 * Connects the nine view fields of a StarViewHolder ranking row to views in its view tree, and
 * later disconnects them. The constructor finds each view by id and checks that it has the field's
 * type, including the custom avatar, follow button, tail light and gradient text views. unbind
 * nulls every field so the holder no longer holds on to the views. It also clears the stored
 * target, so a second call throws instead of running again.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.view.PinkFollowButton;
import com.lorrenia.quasato.general.view.taillight.TailLightView;

public class PartyStarViewBinder$StarViewHolder_ViewBinding implements Unbinder {
    private PartyStarViewBinder.StarViewHolder target;

    @UiThread
    public PartyStarViewBinder$StarViewHolder_ViewBinding(PartyStarViewBinder.StarViewHolder target, View source) {
        // The enter and exit trace calls share one number per method. Every return or throw is
        // preceded by the exit call.
        AppMethodBeat.i(148400);
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing or the view's class does
        // not match. A layout that is missing any of these views therefore fails while the holder
        // is being built.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.Nc, "field 'rootView'", ViewGroup.class);
        target.userPortrait = Utils.findRequiredViewAsType(source, R.id.vj, "field 'userPortrait'", BadgeAvatarView.class);
        target.imageRank = Utils.findRequiredViewAsType(source, R.id.T3, "field 'imageRank'", ImageView.class);
        target.txtTank = Utils.findRequiredViewAsType(source, R.id.hi, "field 'txtTank'", TextView.class);
        target.coinNumTv = Utils.findRequiredViewAsType(source, R.id.Eh, "field 'coinNumTv'", TextView.class);
        target.txtFollow = Utils.findRequiredViewAsType(source, R.id.Ph, "field 'txtFollow'", PinkFollowButton.class);
        target.tagTv = Utils.findRequiredViewAsType(source, R.id.df, "field 'tagTv'", TextView.class);
        target.tailLightView = Utils.findRequiredViewAsType(source, R.id.ef, "field 'tailLightView'", TailLightView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.uj, "field 'username'", LinearGradientTextView.class);
        AppMethodBeat.o(148400);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(148403);
        PartyStarViewBinder.StarViewHolder target = this.target;
        // A null target means the bindings were already cleared. The exit trace call runs first so
        // the trace pairs stay balanced.
        if (target == null) {
            AppMethodBeat.o(148403);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind call takes the throwing
        // branch above.
        this.target = null;

        target.rootView = null;
        target.userPortrait = null;
        target.imageRank = null;
        target.txtTank = null;
        target.coinNumTv = null;
        target.txtFollow = null;
        target.tagTv = null;
        target.tailLightView = null;
        target.username = null;
        AppMethodBeat.o(148403);
    }
}
