/*
 * Helpers for user feedback: one builds a confirmation dialog whose single button runs the
 * caller's listener, the other opens an email app filled in with a subject and body. The two share
 * no state.
 */
package com.lorrenia.quasato.general.action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.quasato.general.R;

public class FeedbackHelper {

    /**
     * Returns the dialog without showing it, so the caller must call show(); touching outside the
     * dialog dismisses it.
     */
    public static SMAlertDialog showConfirmDialog(
            Context context,
            DialogInterface.OnClickListener onClickListener) {
        AppMethodBeat.i(82043);
        final String title = context.getString(R.string.feedback_dialog_title);
        final String content = context.getString(R.string.feedback_dialog_message);

        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(context);

        builder.setTitleText(title);

        builder.setMessageText(content);
        builder.setPositiveButtonTextWithListener(context.getString(R.string.feedback_dialog_confirm), onClickListener);

        SMAlertDialog alertDialog = builder.create();

        alertDialog.setCanceledOnTouchOutside(true);
        AppMethodBeat.o(82043);

        return alertDialog;
    }


    /**
     * ACTION_SENDTO resolves only apps that handle the data URI taken from the app config, while
     * subject and body travel as extras. When no app matches, startActivity throws
     * ActivityNotFoundException, which becomes a short toast instead of a crash.
     */
    public static void sendFeedbackEmail(Activity context, String title, String content) {

        AppMethodBeat.i(82053);
        Intent intent = new Intent(Intent.ACTION_SENDTO);

        intent.setData(Uri.parse(AppConfig.INSTANCE.getFeedback()));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortRes(R.string.feedback_no_mail_app);
            e.printStackTrace();
        }
        AppMethodBeat.o(82053);
    }
}
