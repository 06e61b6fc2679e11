/*
 * Looks up the name text, avatar, root and tail-light views of one online-user row inside the
 * given root view and stores them into the holder's fields, and clears them again on unbind.
 * unbind works once: after it the target is null, and a second call throws.
 */
package com.lorrenia.ktvlib.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.taillight.TailLightView;

public class PartyOnlineUserListAdapter$Holder_ViewBinding implements Unbinder {
    private PartyOnlineUserListAdapter.Holder target;

    @UiThread
    public PartyOnlineUserListAdapter$Holder_ViewBinding(PartyOnlineUserListAdapter.Holder target, View source) {
        AppMethodBeat.i(147963);
        this.target = target;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", LinearGradientTextView.class);
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", BadgeAvatarView.class);
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.tailLightView = Utils.findRequiredViewAsType(source, R.id.tail_light_view, "field 'tailLightView'", TailLightView.class);
        AppMethodBeat.o(147963);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(147967);
        PartyOnlineUserListAdapter.Holder target = this.target;
        // Nulling target before the fields is what sends any repeat call to the exception below.
        if (target != null) {
            this.target = null;
            target.tvName = null;
            target.civAvatar = null;
            target.rootView = null;
            target.tailLightView = null;
            AppMethodBeat.o(147967);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(147967);
        throw illegalStateException;
    }
}
