/*
 * Binds the notification-settings views into NotificationSetFragment's fields, and sends clicks on
 * mNotifLay to notifyClick along with the clicked view. unbind nulls each field and detaches that
 * listener. A second call to unbind throws IllegalStateException.
 */
package com.lorrenia.quasato.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.view.AbleInterceptCheckedCheckBox;

public final class NotificationSetFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. That null is how a repeated unbind is detected.
     */
    private NotificationSetFragment target;

    /**
     * This is kept apart from target.mNotifLay so that unbind can still remove the listener after
     * the field has been cleared.
     */
    private View notifLayView;

    @UiThread
    public NotificationSetFragment_ViewBinding(final NotificationSetFragment target, View source) {
        AppMethodBeat.i(60012);
        this.target = target;

        View view;
        // The lookup throws IllegalStateException when the id is absent from the inflated layout.
        view = Utils.findRequiredView(source, R.id.cmy, "field 'mNotifLay' and method 'notifyClick'");
        target.mNotifLay = view;
        notifLayView = view;
        // Debouncing filters out rapid repeated taps, so one burst calls notifyClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(60009);
                target.notifyClick(v);
                AppMethodBeat.o(60009);
            }
        });
        target.mNotifStatusTxv = Utils.findRequiredViewAsType(source, R.id.cv7, "field 'mNotifStatusTxv'", TextView.class);
        target.mNotifTipTxv = Utils.findRequiredViewAsType(source, R.id.cv8, "field 'mNotifTipTxv'", TextView.class);
        // Each of the five checkboxes is bound as an AbleInterceptCheckedCheckBox. A view of any
        // other type at these ids makes the lookup throw.
        target.mCkCoverMoments = Utils.findRequiredViewAsType(source, R.id.rb, "field 'mCkCoverMoments'", AbleInterceptCheckedCheckBox.class);
        target.mCkOnlineRem = Utils.findRequiredViewAsType(source, R.id.rm, "field 'mCkOnlineRem'", AbleInterceptCheckedCheckBox.class);
        target.mCkIniveMsg = Utils.findRequiredViewAsType(source, R.id.rh, "field 'mCkIniveMsg'", AbleInterceptCheckedCheckBox.class);
        target.mCkPlRec = Utils.findRequiredViewAsType(source, R.id.ro, "field 'mCkPlRec'", AbleInterceptCheckedCheckBox.class);
        target.mCkNoDisturb = Utils.findRequiredViewAsType(source, R.id.rk, "field 'mCkNoDisturb'", AbleInterceptCheckedCheckBox.class);
        AppMethodBeat.o(60012);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(60014);
        NotificationSetFragment target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before the throw, which would otherwise skip it.
            AppMethodBeat.o(60014);
            throw exception;
        }
        this.target = null;

        target.mNotifLay = null;
        target.mNotifStatusTxv = null;
        target.mNotifTipTxv = null;
        target.mCkCoverMoments = null;
        target.mCkOnlineRem = null;
        target.mCkIniveMsg = null;
        target.mCkPlRec = null;
        target.mCkNoDisturb = null;

        // Detaching the listener drops the anonymous class's reference to the fragment.
        notifLayView.setOnClickListener(null);
        notifLayView = null;
        AppMethodBeat.o(60014);
    }
}
