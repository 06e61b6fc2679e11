/*
 * Shows selectable playlists through a single registered row component and supports drag
 * reordering as an ItemSwapListener. Each swap reorders the backing data, animates the move, then
 * passes both positions on to the listener.
 */
package com.lorrenia.quasato.playlist.adapter

import com.quavarex.lego.LegoAdapter
import com.lorrenia.quasato.playlist.component.PlayListItemWithOptionComponent
import com.lorrenia.quasato.playlist.swap.ItemSwapListener
import java.util.Collections

class PlayListOptionAdapter(
    val playListItemOptionListener: PlayListItemWithOptionComponent.PlayListOptionListener,
    listType: String? = null
) : LegoAdapter(), ItemSwapListener {

    init {
        register(PlayListItemWithOptionComponent(playListItemOptionListener, listType))
    }

    fun commitPlayList(playListModelList: List<PlayListItemWithOptionComponent.SelectablePlayList>) {
        commitData(playListModelList)
    }

    override fun isAllowSwap(): Boolean {
        // A swap needs at least two items.
        return data.size > 1
    }

    override fun onItemSwapped(fromPosition: Int, toPosition: Int) {
        // The data is swapped before the move is animated so that rebound rows match the new
        // order. The listener is called last and sees the list already reordered.
        Collections.swap(data, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        playListItemOptionListener.onItemSwapped(fromPosition, toPosition)
    }
}
