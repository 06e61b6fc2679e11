/*
 * Shows a dialog about failing to enter a room with two buttons, and forwards their clicks to a
 * ClickListener that the caller sets. Callers set the message and listener before the dialog is
 * shown. onCreateView drops the title, makes the dialog non-cancelable and binds views through
 * ButterKnife, while onViewCreated blocks the back key and fills in the message. Clicks arrive
 * through the generated binding, and each handler drops the click when the fragment is detached or
 * no listener is set.
 */
package com.lorrenia.quasato.online.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.dialog.CommonBaseDialogFragment;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.quasato.onlinelib.R;

public class EnterRoomErrorDialogFragment extends CommonBaseDialogFragment {
    private static final String TAG;
    ClickListener onClickListener;
    @BindView(R.id.d2)
    protected TextView tvGoOtherRoom;
    @BindView(R.id.f2)
    protected TextView tvMessage;
    @BindView(R.id.l2)
    protected TextView tvOk;
    /**
     * With the default "" or a null from setMessage, onViewCreated leaves the layout's own text in
     * tvMessage.
     */
    private String message = "";

    static {
        AppMethodBeat.i(104624);
        TAG = EnterRoomErrorDialogFragment.class.getSimpleName();
        AppMethodBeat.o(104624);
    }

    /**
     * The caller implements this interface to react to the two buttons; the dialog does not
     * dismiss itself in the code shown.
     */
    public interface ClickListener {
        void onGoOtherRoomClick(View view);

        void onOkClick(View view);
    }

    @OnClick(R.id.d2)
    public void clickGoOtherRoom(View view) {
        AppMethodBeat.i(104616);
        // The host activity must be an SMBaseActivity or this cast throws; the value is used only
        // as a null check for detachment.
        SMBaseActivity activity = (SMBaseActivity) getActivity();
        if (activity == null) {
            AppMethodBeat.o(104616);
        } else if (this.onClickListener == null) {
            AppMethodBeat.o(104616);
        } else {
            this.onClickListener.onGoOtherRoomClick(view);
            AppMethodBeat.o(104616);
        }
    }

    @OnClick(R.id.l2)
    public void clickOk(View view) {
        AppMethodBeat.i(104613);
        SMBaseActivity activity = (SMBaseActivity) getActivity();
        if (activity == null) {
            AppMethodBeat.o(104613);
        } else if (this.onClickListener == null) {
            AppMethodBeat.o(104613);
        } else {
            this.onClickListener.onOkClick(view);
            AppMethodBeat.o(104613);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        AppMethodBeat.i(104591);
        // requestFeature must run before content is attached, which is why it happens here, before
        // the inflated view is returned.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setWindowAnimations(android.R.style.Animation_Dialog);
        }
        View rootView = layoutInflater.inflate(R.layout.online_i, viewGroup, false);
        // Together with the key listener below, this stops the dialog from closing by outside
        // touch or the back key.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        ButterKnife.bind(this, rootView);
        AppMethodBeat.o(104591);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        AppMethodBeat.i(104594);
        super.onViewCreated(view, bundle);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true for KEYCODE_BACK consumes both its down and up events; every
                // other key falls through to default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // The message is read only when the view is created, so calling setMessage afterwards does
        // not update the text shown.
        if (!TextUtils.isEmpty(this.message)) {
            this.tvMessage.setText(this.message);
        }
        AppMethodBeat.o(104594);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The listener is not saved in instance state, so a recreated fragment has none and ignores
     * clicks.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.onClickListener = clickListener;
    }
}
