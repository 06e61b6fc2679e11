/*
 * Finds the seven NotificationViewHolder views in the row layout and assigns them to the holder's
 * fields in declaration order, so an error on one id leaves the later fields unset. unbind nulls
 * the same fields once; the stored target tells a live binding from a cleared one.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.CircleImageView;

public class NotificationViewHolder_ViewBinding implements Unbinder {
    private NotificationViewHolder target;

    @UiThread
    public NotificationViewHolder_ViewBinding(NotificationViewHolder target, View source) {
        AppMethodBeat.i(60084);
        // Saved so unbind can clear the same holder.
        this.target = target;

        // Throws IllegalStateException with the quoted field name when the id is absent from
        // source or the view is not a TextView.
        target.notificationTitle = Utils.findRequiredViewAsType(source, R.id.dnh, "field 'notificationTitle'",
                TextView.class);
        target.notificationIcon = Utils.findRequiredViewAsType(source, R.id.dne, "field 'notificationIcon'",
                CircleImageView
                        .class);
        target.notificationDes = Utils.findRequiredViewAsType(source, R.id.dnd, "field 'notificationDes'",
                TextView.class);
        target.notificationTime = Utils.findRequiredViewAsType(source, R.id.dng, "field 'notificationTime'",
                TextView.class);
        // notificationView and gotoView use findRequiredView, which only checks presence and
        // returns a plain View.
        target.notificationView = Utils.findRequiredView(source, R.id.clf, "field 'notificationView'");
        target.notificationFollowBtn = Utils.findRequiredViewAsType(source, R.id.n8, "field 'notificationFollowBtn'",
                TextView
                        .class);
        target.gotoView = Utils.findRequiredView(source, R.id.bof, "field 'gotoView'");
        AppMethodBeat.o(60084);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60089);
        NotificationViewHolder target = this.target;
        // A null target means unbind already ran on this binding.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // Closes the trace span first so the throw does not leave an unmatched entry call.
            AppMethodBeat.o(60089);
            throw illegalStateException;
        }
        // Nulled before the fields so any later unbind hits the check above.
        this.target = null;

        // Drops every view reference the constructor set, in the same order.
        target.notificationTitle = null;
        target.notificationIcon = null;
        target.notificationDes = null;
        target.notificationTime = null;
        target.notificationView = null;
        target.notificationFollowBtn = null;
        target.gotoView = null;
        AppMethodBeat.o(60089);
    }
}
