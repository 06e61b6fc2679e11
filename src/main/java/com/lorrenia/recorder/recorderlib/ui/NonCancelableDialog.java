/*
 * Keeps the LoadingDialog2 base as is, but after the base onCreate turns off both back-key
 * cancelling and cancelling by an outside touch, so neither closes the dialog.
 */
package com.lorrenia.recorder.recorderlib.ui;

import android.content.Context;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.dialog.LoadingDialog2;

public class NonCancelableDialog extends LoadingDialog2 {
    public NonCancelableDialog(Context context, boolean isFullScreen) {
        super(context, isFullScreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(135272);
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        AppMethodBeat.o(135272);
    }



}
