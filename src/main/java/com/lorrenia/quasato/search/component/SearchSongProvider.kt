/*
 * Plain song row for search results: it picks only the row layout, and all click handling, tagging
 * and show logging come from BaseSearchSongProvider.
 */
package com.lorrenia.quasato.search.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.search.model.SearchSongModel
import com.lorrenia.quasato.search.viewholder.SearchSongViewHolder

class SearchSongProvider(listener: BaseSearchSongProvider.SongActionListener, keyword: String?, searchType: Int) : BaseSearchSongProvider<SearchSongViewHolder, SearchSongModel>(listener, keyword, searchType) {
    override fun createViewHolder(parent: ViewGroup): SearchSongViewHolder {
        return SearchSongViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.a9p, parent, false)
        )
    }
}
