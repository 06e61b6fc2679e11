/*
 * Shows a two-button confirmation dialog on the given activity with a fixed message, and hands
 * only the positive button's click to the caller; the negative button gets no listener here.
 */
package com.lorrenia.quasato.addsong.dialog;

import android.app.Activity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.onlinelib.R;

public class AlertDialogHelper {
    public static void showAlert(Activity activity, SMAlertDialog.OnButtonClickListener positiveListener) {
        AppMethodBeat.i(103966);
        // No dialog is shown for a finishing or destroyed activity, because it has no live window
        // to attach to; the trace exit is recorded before returning so enter and exit stay paired.
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            AppMethodBeat.o(103966);
            return;
        }
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(activity);
        builder.setMessage(ResourceUtils.getString(R.string.addsong_C));
        builder.setNegativeButton(ResourceUtils.getString(R.string.addsong_a));
        builder.setPositiveButton(ResourceUtils.getString(R.string.addsong_c1));
        builder.setPositiveListener(positiveListener);
        builder.show();
        AppMethodBeat.o(103966);
    }
}
