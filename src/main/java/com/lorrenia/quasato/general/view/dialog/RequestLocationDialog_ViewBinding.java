/*
 * Connects RequestLocationDialog to its inflated layout. It stores the tip TextView in the
 * dialog's field and sends clicks on the request and close buttons to requestPermission and
 * closeDialog. Both button views are kept so that unbind can remove their click listeners. The tip
 * view has no listener, so it only needs clearing. A second unbind call throws
 * IllegalStateException because target is already null.
 */
package com.lorrenia.quasato.general.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.R;

public final class RequestLocationDialog_ViewBinding implements Unbinder {
    private RequestLocationDialog target;

    private View viewRequest;
    private View viewClose;

    @UiThread
    public RequestLocationDialog_ViewBinding(final RequestLocationDialog target, View source) {
        AppMethodBeat.i(82363);
        this.target = target;

        View view;
        // findRequiredViewAsType does the lookup and the type check in one step, and names the
        // field if the view is missing or is not a TextView.
        target.tvPermissonTip = Utils.findRequiredViewAsType(source, R.id.tv_perimssion_tip, "field 'tvPermissonTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_request, "method 'requestPermission'");
        viewRequest = view;
        // The click is debounced, so rapid repeated taps call requestPermission once instead of
        // dismissing and notifying twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(82352);
                target.requestPermission();
                AppMethodBeat.o(82352);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_close, "method 'closeDialog'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(82357);
                target.closeDialog();
                AppMethodBeat.o(82357);
            }
        });
        AppMethodBeat.o(82363);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(82366);
        RequestLocationDialog requestLocationDialog = target;
        // A null target means unbind has already run.
        if (requestLocationDialog == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(82366);
            throw illegalStateException;
        }
        // Clearing target before the rest of the work makes every later call fail at the check
        // above.
        target = null;

        requestLocationDialog.tvPermissonTip = null;

        viewRequest.setOnClickListener(null);
        viewRequest = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        AppMethodBeat.o(82366);
    }
}
