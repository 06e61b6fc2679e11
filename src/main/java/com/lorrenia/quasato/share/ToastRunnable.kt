/*
 * A single Runnable that, each time it runs, shows a short toast from a string resource.
 */
package com.lorrenia.quasato.share

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ToastUtils

private object ToastRunnable: Runnable {
    override fun run() {
        AppMethodBeat.i(31490)
        ToastUtils.showShortRes(R.string.cay)
        AppMethodBeat.o(31490)
    }
}
