/*
 * Backs the YouTube song search result list with three registered item kinds: song rows, a loading
 * row wired to the load-more listener, and a no-more-data row. Each new result list goes in
 * through updateData.
 */
package com.lorrenia.quasato.youtube.adapter

import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.quasato.youtube.component.YoutubeSearchSongItemComponent

class YoutubeSongSearchAdapter(
        searchSongItem: YoutubeSearchSongItemComponent.SongClickListener,
        loadMoreListener: LoadMoreComponent.OnLoadMoreListener) : LegoAdapter() {

    private val youtubeSearchSongItem = YoutubeSearchSongItemComponent(searchSongItem)

    init {
        register(youtubeSearchSongItem)
        register(LoadingItemComponent(loadMoreListener))
        register(NoMoreDataComponent())
    }


    /**
     * The suggest text is set before commitData, so the song component already holds the current
     * text when the new data is committed.
     */
    fun updateData(data: List<Any>?, suggestText: String) {
        youtubeSearchSongItem.setSuggestText(suggestText)
        commitData(data)
    }
}
