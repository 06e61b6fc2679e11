/*
 * Shows a location-permission prompt as a dialog fragment with a request button and a close
 * button. onCreateDialog inflates the custom view, binds it, fills in the formatted tip text and
 * wraps the view in an SMAlertDialog. The request button dismisses the dialog and then notifies
 * the listener. Because onDismiss also notifies, a request leads to onDismissed as well as
 * onPermissionRequested.
 */
package com.lorrenia.quasato.general.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.dialog.CommonBaseDialogFragment;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;

public final class RequestLocationDialog extends CommonBaseDialogFragment {

    @BindView(R.id.tv_perimssion_tip)
    TextView tvPermissonTip;

    private Listener mListener;


    @OnClick(R.id.bt_request)
    void requestPermission() {
        AppMethodBeat.i(82349);
        // With no listener set, the request button does nothing; it does not even close the
        // dialog.
        if (mListener != null) {
            dismiss();
            mListener.onPermissionRequested();
        }
        AppMethodBeat.o(82349);
    }

    @OnClick(R.id.bt_close)
    void closeDialog() {
        AppMethodBeat.i(82350);
        dismiss();
        AppMethodBeat.o(82350);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppMethodBeat.i(82355);
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(getContext());
        // The view is inflated with the activity's inflater and no parent, so getActivity must be
        // non-null here.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_request_location, null);
        builder.setCustomView(view);
        // Binding must come before the setText below, because tvPermissonTip stays null until it
        // is bound.
        ButterKnife.bind(this, view);
        tvPermissonTip.setText(ResourceUtils.getFormattedString(R.string.location_permission_tip, ResourceUtils.getString(R.string.permission_tip_arg)));
        SMAlertDialog dialog = builder.create();
        AppMethodBeat.o(82355);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppMethodBeat.i(82361);
        super.onDismiss(dialog);
        // This runs on every dismissal that reaches the fragment, whether from the close button,
        // the request button or elsewhere.
        if (mListener != null) {
            mListener.onDismissed();
        }
        AppMethodBeat.o(82361);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onPermissionRequested();

        void onDismissed();
    }
}
