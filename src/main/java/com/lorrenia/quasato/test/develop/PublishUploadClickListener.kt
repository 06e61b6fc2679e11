/*
 * Click listener with no state that starts UploadScheduler on every tap, whichever view was
 * clicked.
 */
package com.lorrenia.quasato.test.develop

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.publish.upload.UploadScheduler

internal object PublishUploadClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        AppMethodBeat.i(54807)
        UploadScheduler.start()
        AppMethodBeat.o(54807)
    }

}
