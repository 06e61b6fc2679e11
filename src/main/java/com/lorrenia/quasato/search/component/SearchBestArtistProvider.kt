/*
 * Supplies only the row view for the best-artist result; binding and click handling come from
 * SearchBaseArtistComponent, which gets the listener and keyword unchanged.
 */
package com.lorrenia.quasato.search.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.search.model.SearchBestArtistModel
import com.lorrenia.quasato.search.viewholder.SearchArtistViewHolder

class SearchBestArtistProvider(listener: SearchBaseArtistComponent.ArtistClickListener?, keyword: String?) : SearchBaseArtistComponent<SearchArtistViewHolder, SearchBestArtistModel>(listener, keyword) {

    override fun createHolder(parent: ViewGroup): SearchArtistViewHolder {
        return SearchArtistViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a9g, parent, false))

    }
}
