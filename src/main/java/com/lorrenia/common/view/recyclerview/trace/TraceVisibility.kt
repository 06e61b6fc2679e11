/*
 * Walks the adapter positions currently visible in a RecyclerView that uses a linear or staggered
 * grid layout manager, binds each item whose component is a TraceBindComponent, then starts an
 * asynchronous log upload. With any other layout manager both positions are -1, so nothing is
 * bound or uploaded.
 */
package com.lorrenia.common.view.recyclerview.trace

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lorrenia.framework.log.LogBridge

/**
 * 检测当前处于活动状态的 Item
 */
fun RecyclerView.checkComponentVisiblePosition() {
    // This cast throws unless the adapter is a TraceLegoAdapter.
    val traceAdapter = adapter as TraceLegoAdapter
    val firstPosition = findFirstVisiblePosition()
    // A position at or past the end of data gives null from getOrNull and is skipped.
    val lastPosition = minOf(findLastVisiblePosition(), traceAdapter.itemCount)
    if (firstPosition < 0 || lastPosition < 0) {
        return
    }
    for (position in firstPosition..lastPosition) {
        val dataModel = traceAdapter.data.getOrNull(position)
        val viewModel = traceAdapter.getViewModelByModel(dataModel)
        if (viewModel != null) {
            // The component found by model class is fetched again by its own class to get it typed
            // for bindItem.
            val traceComponent = traceAdapter.getComponentByClass(viewModel::class.java)
            // This is null when the item has no laid-out view, and such items are skipped.
            val holder = findViewHolderForAdapterPosition(position)
            if (traceComponent is TraceBindComponent<*, *> && holder != null && dataModel != null) {
                (traceComponent as TraceBindComponent<RecyclerView.ViewHolder, Any>).bindItem(holder, dataModel)
            }
        }
    }

    LogBridge.uploadLogAsync()
}

private fun RecyclerView.findFirstVisiblePosition(): Int {
    val layoutManager = layoutManager
    var position = -1
    if (layoutManager is LinearLayoutManager) {
        position = layoutManager.findFirstVisibleItemPosition()
    } else if (layoutManager is StaggeredGridLayoutManager) {
        val firstPositions = layoutManager.findFirstVisibleItemPositions(null)
        // This uses the smallest position across spans. An empty array gives -1.
        position = firstPositions.filter { it >= 0 }.minOrNull() ?: -1
    }
    return position
}

private fun RecyclerView.findLastVisiblePosition(): Int {
    val layoutManager = layoutManager
    var position = -1
    if (layoutManager is LinearLayoutManager) {
        position = layoutManager.findLastVisibleItemPosition()
    } else if (layoutManager is StaggeredGridLayoutManager) {
        val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
        // This uses the largest position across spans.
        position = lastVisibleItemPositions.maxOrNull() ?: -1
    }
    return position
}
