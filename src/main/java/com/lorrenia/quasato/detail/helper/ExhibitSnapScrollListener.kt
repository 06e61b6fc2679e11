/*
 * Watches the list's scroll state and snaps the list to its nearest child each time a scroll that
 * actually moved the list comes to rest.
 */
package com.lorrenia.quasato.detail.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat

class ExhibitSnapScrollListener(private val helper: ExhibitSnapHelper) : RecyclerView.OnScrollListener() {

    /**
     * Nearest child when the first drag since the last snap began; it is cleared each time a snap
     * runs.
     */
    var starter: View? = null
    var scrolled: Boolean = false


    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        AppMethodBeat.i(48399)
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                if (null == starter) {
                    starter = helper.findSnapView()
                }
            }
            // A snap's own smoothScrollBy also passes through onScrolled, so the idle that follows
            // it calls snapToChild again, which then usually has no distance left to cover.
            RecyclerView.SCROLL_STATE_IDLE -> {
                if (scrolled) {
                    scrolled = false
                    starter = null
                    helper.snapToChild()
                }
            }
        }
        AppMethodBeat.o(48399)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        AppMethodBeat.i(48403)
        if (dx != 0 || dy != 0) {
            scrolled = true
        }
        helper.callback?.also {

            val layoutManager = recyclerView.layoutManager
            if (null == layoutManager) {
                AppMethodBeat.o(48403)
                return
            }

        }
        AppMethodBeat.o(48403)
    }
}
