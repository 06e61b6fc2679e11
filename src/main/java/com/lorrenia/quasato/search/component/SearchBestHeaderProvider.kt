/*
 * Creates and binds the header row of the best-result section; d and g only delegate to
 * createHeaderHolder and bindHeader, which can also be called directly.
 */
package com.lorrenia.quasato.search.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.quasato.search.model.SearchBestHeaderViewModel
import com.lorrenia.quasato.search.viewholder.SearchBestHeaderViewHolder

class SearchBestHeaderProvider : LegoComponent<SearchBestHeaderViewHolder, SearchBestHeaderViewModel>() {

    fun createHeaderHolder(parent: ViewGroup): SearchBestHeaderViewHolder {
        // Inflating with attachToRoot false takes layout params from the parent without adding the
        // view to it.
        return LayoutInflater.from(parent.context).inflate(R.layout.av_, parent, false).let {
            SearchBestHeaderViewHolder(it)
        }
    }

    fun bindHeader(holder: SearchBestHeaderViewHolder, model: SearchBestHeaderViewModel) {
        holder.bindView(model)

    }

    override fun d(parent: ViewGroup): SearchBestHeaderViewHolder {
        return createHeaderHolder(parent)
    }

    override fun g(holder: SearchBestHeaderViewHolder, model: SearchBestHeaderViewModel) {
        bindHeader(holder, model)
    }

}
