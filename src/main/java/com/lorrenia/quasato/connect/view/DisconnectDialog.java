/*
 * Shows a confirmation dialog for disconnecting one third-party account: onCreateDialog reads the
 * account type from the fragment arguments, inflates a custom layout into an SMAlertDialog, binds
 * the views and fills them with that account's connected icon and a title formatted with its app
 * name. The confirm button reports the type to the registered listener and then dismisses; cancel
 * only dismisses.
 */
package com.lorrenia.quasato.connect.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.dialog.CommonBaseDialogFragment;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;

public class DisconnectDialog extends CommonBaseDialogFragment {
    @BindView(R.id.aok)
    protected ImageView mImgDisconnectIcon;

    @BindView(R.id.dew)
    protected TextView mTvDisconnectTitle;

    private ThirdPartyConstant.TYPE_ACCOUNT mType;
    private DisconnectConfirmListener mListener;

    private void initView() {
        mImgDisconnectIcon.setImageResource(mType.getConnectedIcon());
        mTvDisconnectTitle.setText(getString(R.string.czx, mType.getAppName()));
    }

    @OnClick(R.id.dev)
    void cancel() {
        dismiss();
    }

    @OnClick(R.id.deu)
    void disconnect() {
        // Without a listener the dialog still closes, just with no callback.
        if (mListener != null) {
            mListener.onDisconnectDialogConfirm(mType);
        }
        dismiss();
    }

    /**
     * The arguments must hold a TYPE_ACCOUNT under the key "type"; the order of steps matters
     * because initView needs both mType and the views bound just before it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(getContext());
        Bundle bundle = getArguments();
        mType = (ThirdPartyConstant.TYPE_ACCOUNT) bundle.getSerializable("type");
        View view = getActivity().getLayoutInflater().inflate(R.layout.o9, null);
        builder.setCustomView(view);
        ButterKnife.bind(this, view);
        initView();
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);
    }

    public void setListener(DisconnectConfirmListener listener) {
        this.mListener = listener;
    }

    public interface DisconnectConfirmListener {
        void onDisconnectDialogConfirm(ThirdPartyConstant.TYPE_ACCOUNT account);
    }
}
