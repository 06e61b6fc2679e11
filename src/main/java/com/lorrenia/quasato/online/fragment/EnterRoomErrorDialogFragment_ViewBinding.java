/*
 * Wires the views of EnterRoomErrorDialogFragment. The constructor finds three views by ID in the
 * inflated root and stores them in the fragment's fields. It also attaches click listeners to the
 * OK and go-other-room views, which call clickOk and clickGoOtherRoom. unbind reverses all of
 * this, and it can succeed only once per binding.
 */
package com.lorrenia.quasato.online.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.onlinelib.R;

public class EnterRoomErrorDialogFragment_ViewBinding implements Unbinder {
    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View okView;
    private View goOtherRoomView;
    private EnterRoomErrorDialogFragment target;

    @UiThread
    public EnterRoomErrorDialogFragment_ViewBinding(final EnterRoomErrorDialogFragment enterRoomErrorDialogFragment, View view) {
        AppMethodBeat.i(104587);
        this.target = enterRoomErrorDialogFragment;
        // findRequiredView throws if the ID is absent from the layout, and the description string
        // goes into that error message.
        View clickView = Utils.findRequiredView(view, R.id.l2, "field 'tvOk' and method 'clickOk'");
        enterRoomErrorDialogFragment.tvOk = Utils.castView(clickView, R.id.l2, "field 'tvOk'", TextView.class);
        this.okView = clickView;
        // DebouncingOnClickListener filters rapid repeat clicks, so a double tap reaches clickOk
        // only once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(104585);
                enterRoomErrorDialogFragment.clickOk(view);
                AppMethodBeat.o(104585);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.d2, "field 'tvGoOtherRoom' and method 'clickGoOtherRoom'");
        enterRoomErrorDialogFragment.tvGoOtherRoom = Utils.castView(clickView, R.id.d2, "field 'tvGoOtherRoom'", TextView.class);
        this.goOtherRoomView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(104593);
                enterRoomErrorDialogFragment.clickGoOtherRoom(view);
                AppMethodBeat.o(104593);
            }
        });
        // tvMessage has no click handler, so it only needs a typed lookup.
        enterRoomErrorDialogFragment.tvMessage = Utils.findRequiredViewAsType(view, R.id.f2, "field 'tvMessage'", TextView.class);
        AppMethodBeat.o(104587);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(104590);
        EnterRoomErrorDialogFragment enterRoomErrorDialogFragment = this.target;
        // A non-null target means the views are still bound; nulling it first makes a second
        // unbind throw.
        if (enterRoomErrorDialogFragment != null) {
            this.target = null;
            enterRoomErrorDialogFragment.tvOk = null;
            enterRoomErrorDialogFragment.tvGoOtherRoom = null;
            enterRoomErrorDialogFragment.tvMessage = null;
            // Detaching the listeners keeps the views from holding the fragment through the
            // anonymous click classes.
            this.okView.setOnClickListener(null);
            this.okView = null;
            this.goOtherRoomView.setOnClickListener(null);
            this.goOtherRoomView = null;
            AppMethodBeat.o(104590);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(104590);
        throw illegalStateException;
    }
}
