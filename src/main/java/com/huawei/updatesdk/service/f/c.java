/*
 * A dialog variant that displays nothing: its show entry point passes straight to the callback's
 * a() and then logs that there was nothing to do.
 */
package com.huawei.updatesdk.service.f;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;

class c extends a {
    public c(Context context, String title, CharSequence message) {
        super(context, title, message);
    }

    // Shows nothing; only hands control back to the callback.
    @Override
    public void a(a.b dialogCallback) {
        AppMethodBeat.i(159345);
        // With a null callback nothing is signalled and the call only logs.
        if (dialogCallback != null) {
            dialogCallback.a();
        }
        com.huawei.updatesdk.a.a.b.a.a.a.c("DumbBaseAlertDialog", "nothing to do");
        AppMethodBeat.o(159345);
    }
}
