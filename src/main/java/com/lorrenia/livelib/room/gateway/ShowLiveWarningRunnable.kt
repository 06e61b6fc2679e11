/*
 * Singleton Runnable that shows the livelib_s3 string as a short toast; handleRoomChatCommon posts
 * it to the main thread on code 0.
 */
package com.lorrenia.livelib.room.gateway

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.livelib.R

object ShowLiveWarningRunnable : Runnable {
    override fun run() {
        AppMethodBeat.i(132047)
        ToastUtils.showShort(ResourceUtils.getString(R.string.livelib_s3))
        AppMethodBeat.o(132047)
    }
}
