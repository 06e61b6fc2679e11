/*
 * Re-runs the visible-item check on the RecyclerView each time scrolling comes to rest.
 */
package com.lorrenia.common.view.recyclerview.trace

import androidx.recyclerview.widget.RecyclerView

open class TraceScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.checkComponentVisiblePosition()
        }
    }
}
