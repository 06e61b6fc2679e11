/*
 * Shared click handler that, on any tap, asks the random PK round manager singleton to retry its
 * current state.
 */
package com.lorrenia.livelib.room.view

import android.view.View

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.livelib.room.pk.LiveRandomPkRoundManager

internal object ActionClickListener : View.OnClickListener {
	override fun onClick(v: View) {
        AppMethodBeat.i(130560)
        LiveRandomPkRoundManager.instance.retryCurrentState()
        AppMethodBeat.o(130560)
    }
}
