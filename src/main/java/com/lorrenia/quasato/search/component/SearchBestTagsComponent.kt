package com.lorrenia.quasato.search.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.search.model.SearchBestTagsModel
import com.lorrenia.quasato.search.viewholder.SearchTagViewHolder

/**
 * Best-match tag row of the search "all" tab; same row as SearchTagComponent.
 */
class SearchBestTagsComponent(private val keyword: String?) :
    com.quavarex.lego.LegoComponent<SearchTagViewHolder, SearchBestTagsModel>() {

    override fun d(parent: ViewGroup): SearchTagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a9w, parent, false)
        return SearchTagViewHolder(keyword, view, "search_result", "search_result:all")
    }

    override fun g(holder: SearchTagViewHolder, model: SearchBestTagsModel) {
        holder.bindView(model.value)
    }
}
