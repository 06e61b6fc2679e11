/*
 * Song row for the best-result section that reuses all click and show logging from
 * BaseSearchSongProvider and, when shouldTrackShow is set, logs an extra show event on each bind.
 */
package com.lorrenia.quasato.search.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.quasato.search.model.SearchBaseSongModel
import com.lorrenia.quasato.search.model.SearchBestSongModel
import com.lorrenia.quasato.search.viewholder.SearchSongViewHolder

class SearchBestSongProvider(listener: BaseSearchSongProvider.SongActionListener, keyword: String?, searchType: Int, shouldTrackShow: Boolean) : BaseSearchSongProvider<SearchSongViewHolder, SearchBaseSongModel>(listener, keyword, searchType) {
    private val shouldTrackShow: Boolean

    override fun createViewHolder(parent: ViewGroup): SearchSongViewHolder {
        return SearchSongViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a9q, parent, false))
    }

    fun bindBestSong(holder: SearchSongViewHolder, model: SearchBestSongModel) {
        super.g(holder, model)
        if (shouldTrackShow) {
            // Unlike bindItem this has no isShow guard, so it fires on every bind; page and source
            // names are read from StateManager at that moment.
            AppEventLogger.getInstance().trackShow(kotlin.run { StateManager.getInstance().topPageName }, "search_bm_all song", StateManager.getInstance().currentSourceName, mapOf("keyword" to keyword, "song_id" to model.value.id))
        }
    }

    override fun g(holder: SearchSongViewHolder, model: SearchBaseSongModel) {
        // Any model other than a SearchBestSongModel makes this cast throw ClassCastException.
        bindBestSong(holder, model as SearchBestSongModel)
    }

    init {
        this.shouldTrackShow = shouldTrackShow
    }
}
