/*
 * Connects the location dialog's two buttons to its click methods and releases those connections
 * on unbind. The constructor looks up both views in the source layout and wraps each handler in a
 * debouncing listener. unbind clears the target and both listeners, and it may run only once.
 */
package com.lorrenia.livelib.utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.R;

public class LiveHallLocationDialog_ViewBinding implements Unbinder {
    private LiveHallLocationDialog target;

    private View permissionButton;
    private View closeButton;

    @UiThread
    public LiveHallLocationDialog_ViewBinding(final LiveHallLocationDialog target, View source) {
        AppMethodBeat.i(132298);
        this.target = target;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the bound method in that error.
        permissionButton = Utils.findRequiredView(source, R.id.live_hall_location_request_permission, "method 'requestPermission'");
        // The debouncing listener drops clicks that follow too closely on one already being
        // handled, so a fast double tap calls requestPermission once.
        permissionButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(132289);
                target.requestPermission();
                AppMethodBeat.o(132289);
            }
        });
        closeButton = Utils.findRequiredView(source, R.id.live_hall_location_close, "method 'closeDialog'");
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(132308);
                target.closeDialog();
                AppMethodBeat.o(132308);
            }
        });
        AppMethodBeat.o(132298);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(132303);
        LiveHallLocationDialog target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(132303);
            throw e;
        }
        this.target = null;

        // Clearing the listeners stops clicks from reaching a dialog that is no longer bound.
        permissionButton.setOnClickListener(null);
        permissionButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
        AppMethodBeat.o(132303);
    }
}
