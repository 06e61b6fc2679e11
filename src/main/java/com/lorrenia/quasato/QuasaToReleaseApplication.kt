/*
 * Extends the base application so that, in the main process only, Matrix and then Sentry are set
 * up after the base onCreate. Each setup has its own try block, so if one fails the other still
 * runs. The paired AppMethodBeat calls with the same argument bracket the method.
 */
package com.lorrenia.quasato

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ProcessUtils
import com.lorrenia.quasato.debug.matrix.MatrixHelper
import com.lorrenia.quasato.sentry.SentryManager

class QuasaToReleaseApplication : QuasaToApplication() {

    override fun onCreate() {
        AppMethodBeat.i(55831)
        super.onCreate()
        if (ProcessUtils.isMainProcess(App.INSTANCE)) {
            try {
                MatrixHelper.configure(this)
            } catch (e: Exception) {
            }
            try {
                SentryManager.init(this)
            } catch (e: Exception) {
            }
        }
        AppMethodBeat.o(55831)
    }
}
