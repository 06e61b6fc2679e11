/*
 * Concrete artist row for search results: it only supplies createHolder, inflating its layout into
 * a SearchArtistViewHolder. Click handling, binding and show tracking all come from
 * SearchBaseArtistComponent, which receives the listener and keyword unchanged.
 */
package com.lorrenia.quasato.search.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.search.model.SearchArtistModel
import com.lorrenia.quasato.search.viewholder.SearchArtistViewHolder

/**
 * 搜索结果大咖列表项
 */
class SearchArtistComponent(listener: SearchBaseArtistComponent.ArtistClickListener?, keyword: String?) : SearchBaseArtistComponent<SearchArtistViewHolder, SearchArtistModel>(listener, keyword) {
    override fun createHolder(parent: ViewGroup): SearchArtistViewHolder {
        AppMethodBeat.i(51147)
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.a9e, parent, false)
        val holder = SearchArtistViewHolder(view)
        AppMethodBeat.o(51147)
        return holder
    }
}
