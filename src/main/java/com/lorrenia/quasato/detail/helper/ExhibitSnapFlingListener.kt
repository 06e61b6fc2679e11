/*
 * Turns a fast fling on the list into a one-item snap: once the helper has a list, a layout
 * manager and an adapter, it passes the fling to ExhibitSnapHelper.flingSnap.
 */
package com.lorrenia.quasato.detail.helper

import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import kotlin.math.abs

class ExhibitSnapFlingListener(private val helper: ExhibitSnapHelper) : RecyclerView.OnFlingListener() {

    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        AppMethodBeat.i(48398)
        val recyclerView = helper.recyclerView
        if (null == recyclerView) {
            AppMethodBeat.o(48398)
            return false
        }
        val layoutManager = recyclerView.layoutManager
        if (null == layoutManager) {
            AppMethodBeat.o(48398)
            return false
        }
        if (recyclerView.adapter == null) {
            AppMethodBeat.o(48398)
            return false
        }
        val minFlingVelocity = recyclerView.minFlingVelocity
        // Speed on either axis above the system minimum counts; false lets RecyclerView run its
        // usual fling, while true means the snap scroller took over.
        val r = ((abs(velocityY) > minFlingVelocity || abs(velocityX) > minFlingVelocity) && helper.flingSnap(layoutManager, velocityX, velocityY))
        AppMethodBeat.o(48398)
        return r
    }
}
