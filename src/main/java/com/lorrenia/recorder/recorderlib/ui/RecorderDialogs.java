/*
 * Builds the recorder's alert dialogs on SMAlertDialog.Builder with fixed string resources.
 * createConfirmDialog returns a dialog that is not yet shown. The show methods build and show in
 * one step through show2 and return nothing, so callers see them only through the listeners they
 * pass. A shared key listener, set once in the static initializer, is attached to three of them.
 */
package com.lorrenia.recorder.recorderlib.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.StringRes;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.recorder.recorderlib.R;

public class RecorderDialogs {

    private static DialogInterface.OnKeyListener keyListener;

    static {
        AppMethodBeat.i(135299);
        // Returning true for the search and back keys reports them as handled, so they skip the
        // dialog's default handling, such as back cancelling; every other key returns false.
        keyListener = (dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
        AppMethodBeat.o(135299);
    }

    public static SMAlertDialog createConfirmDialog(Context context, DialogInterface.OnClickListener listener) {
        AppMethodBeat.i(135274);
        String topic = context.getString(R.string.record3_preview_error_title);
        String content = context.getString(R.string.record3_preview_error_message);
        SMAlertDialog dialog = new SMAlertDialog.Builder(context)
                .setTitleText(topic)
                .setMessageText(content)
                .setPositiveButtonTextWithListener(context.getString(R.string.record3_ok), listener)
                .setKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
                    }
                })
                .create();
        // With outside touches off and the back key consumed, the positive button's listener is
        // the input this dialog responds to.
        dialog.setCanceledOnTouchOutside(false);
        AppMethodBeat.o(135274);
        return dialog;

    }

    /**
     * 显示带两个按钮的提示框
     */
    public static void showTwoButtonDialog(Context context, @StringRes int message,
                                           SMAlertDialog.OnButtonClickListener negativeListener, SMAlertDialog.OnButtonClickListener listener) {
        AppMethodBeat.i(135293);
        // The negative button shows the OK text and the positive button the retry text, each with
        // its own listener.
        new SMAlertDialog.Builder(context)
                .setMessageRes(message)
                .setNegativeButtonRes(R.string.record3_ok)
                .setPositiveButtonRes(R.string.record3_retry)
                .setNegativeListener(negativeListener)
                .setPositiveListener(listener)
                .setAutoDismiss(false)
                .setCancelableAndTouchFlag(false)
                .setKeyListener(keyListener)
                .show2();

        AppMethodBeat.o(135293);
    }

    /**
     * 显示只有确定按钮的对话框
     */
    public static void showOkDialog(Context context, SMAlertDialog.OnButtonClickListener listener) {

        AppMethodBeat.i(135290);
        new SMAlertDialog.Builder(context)
                .setMessageRes(R.string.record3_record_failed)
                .setPositiveButtonRes(R.string.record3_ok)
                .setPositiveListener(listener)
                .setAutoDismiss(false)
                .setCancelableAndTouchFlag(false)
                .setKeyListener(keyListener)
                .show2();
        AppMethodBeat.o(135290);
    }

    /**
     * 显示提示框
     */
    public static void showInfoDialog(Context context, SMAlertDialog.OnButtonClickListener listener) {
        AppMethodBeat.i(135286);
        // Unlike the other show methods, this one attaches no key listener and leaves the cancel
        // flags and auto dismiss at the builder's defaults. Its learn-more negative button gets no
        // listener of its own.
        new SMAlertDialog.Builder(context)
                .setMessageRes(R.string.record3_latency_unknown)
                .setPositiveButtonRes(R.string.record3_ok)
                .setNegativeButtonRes(R.string.record3_learn_more)
                .setPositiveListener(listener)
                .show2();
        AppMethodBeat.o(135286);
    }

    public static void showDismissableDialog(Context context, SMAlertDialog.OnButtonClickListener listener, DialogInterface.OnDismissListener dismissListener) {
        AppMethodBeat.i(135283);
        // The dismiss listener is passed as given, and the message is fixed to the mic-in-use
        // string.
        new SMAlertDialog.Builder(context)
                .setMessageRes(R.string.record3_mic_in_use)
                .setPositiveButtonRes(R.string.record3_ok)
                .setPositiveListener(listener)
                .setCancelableAndTouchFlag(false)
                .setKeyListener(keyListener)
                .setOnDismissListener2(dismissListener)
                .setAutoDismiss(false)
                .show2();
        AppMethodBeat.o(135283);
    }
}
