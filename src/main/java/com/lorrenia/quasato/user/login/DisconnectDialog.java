/*
 * Asks the user to confirm disconnecting a third-party account, whose type comes from the
 * fragment's "type" argument. onCreateDialog reads that type, inflates the layout and hands it to
 * initView. initView fills the icon and title from the type and wires the two buttons. One button
 * only dismisses; the other reports the type to an optional OnDisconnectListener and then
 * dismisses.
 */
package com.lorrenia.quasato.user.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.dialog.CommonBaseDialogFragment;
import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;

public class DisconnectDialog extends CommonBaseDialogFragment {

    /**
     * Receives the account type the dialog was opened for, once the user confirms.
     */
    public interface OnDisconnectListener {

        void onDisconnectDialogConfirm(ThirdPartyConstant.TYPE_ACCOUNT type);

    }

    private OnDisconnectListener mListener;
    protected ImageView mImgDisconnectIcon;
    protected TextView mTvDisconnectTitle;
    private ThirdPartyConstant.TYPE_ACCOUNT mType;

    /**
     * Needs mType already set, since the icon and title come from it; onCreateDialog assigns it
     * before calling here.
     */
    private void initView(View view) {
        AppMethodBeat.i(75261);
        mImgDisconnectIcon = (ImageView) view.findViewById(R.id.b0);
        mTvDisconnectTitle = (TextView) view.findViewById(R.id.n2);

        view.findViewById(R.id.m2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(75244);
                cancel();
                AppMethodBeat.o(75244);
            }
        });


        view.findViewById(R.id.l2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(75245);
                disconnect();
                AppMethodBeat.o(75245);
            }
        });

        mImgDisconnectIcon.setImageResource(mType.getConnectedIcon());
        // The title is the string resource formatted with the account's app name.
        mTvDisconnectTitle.setText(getString(R.string.user_X, mType.getAppName()));
        AppMethodBeat.o(75261);
    }

    void cancel() {
        AppMethodBeat.i(75249);
        dismiss();
        AppMethodBeat.o(75249);
    }

    void disconnect() {
        AppMethodBeat.i(75253);
        // The listener is optional; without one the confirm button only dismisses, like cancel.
        if (mListener != null) {
            mListener.onDisconnectDialogConfirm(mType);
        }
        dismiss();
        AppMethodBeat.o(75253);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppMethodBeat.i(75257);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The arguments must hold a TYPE_ACCOUNT under "type"; it is read before initView, which
        // depends on it.
        mType = (ThirdPartyConstant.TYPE_ACCOUNT) getArguments().getSerializable("type");
        // Inflated without a parent because the AlertDialog takes the view through setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.o, null);
        builder.setView(view);
        initView(view);
        AlertDialog dialog = builder.create();
        AppMethodBeat.o(75257);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppMethodBeat.i(75262);
        super.onDismiss(dialog);
        AppMethodBeat.o(75262);
    }

    /**
     * The listener is read at click time, so it can be set any time before the confirm button is
     * pressed.
     */
    public void setListener(OnDisconnectListener listener) {
        mListener = listener;
    }
}
