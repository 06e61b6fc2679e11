/*
 * A dialog fragment that shows an inflated location prompt inside an alert dialog and forwards its
 * two button clicks to a listener. Handlers are attached by ButterKnife through the companion
 * binding class when the view is bound. The permission button dismisses and then notifies the
 * listener, the close button only dismisses, and every dismissal reports onDismiss.
 */
package com.lorrenia.livelib.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.dialog.CommonBaseDialogFragment;
import com.lorrenia.livelib.R;

public class LiveHallLocationDialog extends CommonBaseDialogFragment {

    private LocationDialogListener mListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppMethodBeat.i(132293);
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(getContext());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_live_hall_location, null);
        builder.setCustomView(view);
        // Binding must follow inflation, because it looks up both buttons in this view and throws
        // if either is absent.
        ButterKnife.bind(this, view);
        SMAlertDialog alertDialog = builder.create();
        AppMethodBeat.o(132293);
        return alertDialog;
    }

    /**
     * With no listener set, this click does nothing and the dialog stays open. With one set, the
     * dismiss is requested before the listener is told.
     */
    @OnClick
    void requestPermission() {
        AppMethodBeat.i(132281);
        if (mListener != null) {
            dismiss();
            mListener.onPermissionRequested();
        }
        AppMethodBeat.o(132281);
    }

    @OnClick
    void closeDialog() {
        AppMethodBeat.i(132285);
        dismiss();
        AppMethodBeat.o(132285);
    }


    /**
     * Runs for every dismissal, including those from the two buttons, so a permission click also
     * produces onDismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        AppMethodBeat.i(132296);
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss();
        }
        AppMethodBeat.o(132296);
    }

    public void setListener(LocationDialogListener listener) {
        this.mListener = listener;
    }

    public interface LocationDialogListener {
        void onPermissionRequested();
        void onDismiss();
    }
}
