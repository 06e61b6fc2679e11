/*
 * Shows selectable recordings through one row component. The swap methods are plain methods with
 * no interface behind them, so callers must invoke them directly. Unlike the playlist adapter,
 * moves are not reported to the listener.
 */
package com.lorrenia.quasato.playlist.adapter

import com.quavarex.lego.LegoAdapter
import com.lorrenia.quasato.playlist.component.PlayListRecordingItemComponent
import java.util.Collections

class RecordingsManagerAdapter(
    val recordingsItemListener: PlayListRecordingItemComponent.RecordingItemListener
) : LegoAdapter() {

    init {
        register(PlayListRecordingItemComponent(recordingsItemListener))
    }

    fun setRecordings(playListModelList: List<PlayListRecordingItemComponent.SelectableRecording>) {
        commitData(playListModelList)
    }

    fun isAllowSwap(): Boolean {
        // True only when there are two or more items.
        return data.isNotEmpty() && data.size != 1
    }

    fun onItemSwapped(fromPosition: Int, toPosition: Int) {
        Collections.swap(data, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }
}
