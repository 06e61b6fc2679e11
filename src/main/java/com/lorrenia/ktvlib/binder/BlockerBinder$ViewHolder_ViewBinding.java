/*
 * Fills each view field of a blocked-user row holder by looking it up by id in the inflated row,
 * and clears those fields again on unbind. The constructor must run first, and unbind may run only
 * once per instance, because the stored target is what marks the bindings as live. Each method
 * body is wrapped in AppMethodBeat.i/o calls for method tracing.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class BlockerBinder$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. Unbind sets it to null so that a second call can be
     * detected.
     */
    private BlockerBinder.ViewHolder target;

    @UiThread
    public BlockerBinder$ViewHolder_ViewBinding(BlockerBinder.ViewHolder target, View source) {
        AppMethodBeat.i(148150);
        this.target = target;

        // findRequiredViewAsType throws if source has no view with that id or the view is not of
        // the given class. The quoted field name only labels that error.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.d1, "field 'avatar'", BadgeAvatarView.class);
        target.admin = Utils.findRequiredViewAsType(source, R.id.uh, "field 'admin'", TextView.class);
        target.coOwner = Utils.findRequiredViewAsType(source, R.id.Ch, "field 'coOwner'", TextView.class);
        target.broad = Utils.findRequiredViewAsType(source, R.id.xh, "field 'broad'", TextView.class);
        target.stagename = Utils.findRequiredViewAsType(source, R.id.Ti, "field 'stagename'", LinearGradientTextView.class);
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.tj, "field 'userNameView'", UserNameView.class);
        target.mTxtUnblock = Utils.findRequiredViewAsType(source, R.id.cj, "field 'mTxtUnblock'", TextView.class);
        target.mTxtRoomBlocker = Utils.findRequiredViewAsType(source, R.id.ki, "field 'mTxtRoomBlocker'", TextView.class);
        target.mTxtRemainingTime = Utils.findRequiredViewAsType(source, R.id.ji, "field 'mTxtRemainingTime'", TextView.class);
        target.mTxtBlockTime = Utils.findRequiredViewAsType(source, R.id.wh, "field 'mTxtBlockTime'", TextView.class);
        target.ivNobleLabel = Utils.findRequiredViewAsType(source, R.id.z6, "field 'ivNobleLabel'", ImageView.class);
        target.llBlockRemainTime = Utils.findRequiredViewAsType(source, R.id.e8, "field 'llBlockRemainTime'", LinearLayout.class);
        AppMethodBeat.o(148150);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(148153);
        BlockerBinder.ViewHolder target = this.target;
        // A null target means unbind already ran, so a second call fails instead of silently doing
        // nothing.
        if(target == null) {
            IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
            // The exit trace call comes before the throw so the i/o pair stays balanced on this
            // path too.
            AppMethodBeat.o(148153);
            throw localIllegalStateException;
        }
        // Cleared before the fields, so the binding counts as released even though the holder
        // object itself lives on.
        this.target = null;
        target.avatar = null;
        target.admin = null;
        target.coOwner = null;
        target.broad = null;
        target.stagename = null;
        target.userNameView = null;
        target.mTxtUnblock = null;
        target.mTxtRoomBlocker = null;
        target.mTxtRemainingTime = null;
        target.mTxtBlockTime = null;
        target.ivNobleLabel = null;
        target.llBlockRemainTime = null;
        AppMethodBeat.o(148153);
    }
}
