/*
 * Keeps at most one LoadingDialog per controller. Each show overload fills in a default and passes
 * down until showDialogWithListener is reached, so a plain show is cancelable, ignores outside
 * touches and has no listener. A new dialog is built only when none is held. dismissDialog closes
 * it, ignores any exception thrown and clears the field, so the next show builds a fresh dialog.
 */
package com.lorrenia.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.lorrenia.common.view.dialog.LoadingDialog;
import com.lorrenia.framework.utils.ActivityStateUtils;

public class LoadingDialogController {
	private Context context;
	private LoadingDialog dialog;

	public LoadingDialogController(Context ctx){
		context = ctx;
	}

	public void dismissDialog() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
			dialog = null;
		}
	}

	public void showDialog() {
		showDialogWithTouchOutside(false);
	}

	public void showDialogWithTouchOutside(boolean touchOutside) {
		showDialogWithCancel(touchOutside, true);
	}

	public void showDialogWithCancel(boolean touchOutside, boolean cancel) {
		showDialogWithListener(touchOutside, cancel, null);
	}

	public void showDialogWithListener(boolean touchOutside, boolean cancel, DialogInterface.OnDismissListener listener) {
		if (dialog == null) {
			dialog = new LoadingDialog(context, false);
			dialog.setCancelable(cancel);
			if(listener != null){
				dialog.setOnDismissListener(listener);
			}
			dialog.setCanceledOnTouchOutside(touchOutside);
			// When the context is not an Activity, the dialog is built but never shown. Because
			// the field is still set, later show calls do nothing until dismissDialog runs.
			if (context instanceof Activity){
				if (!ActivityStateUtils.isFinishedOrDestroyed((Activity) context))
					dialog.show();
			}
		}
	}
}
