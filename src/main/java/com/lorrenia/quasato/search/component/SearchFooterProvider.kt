/*
 * Creates and binds the footer row of search results; d and g only delegate to createFooterHolder
 * and bindFooter, and the model is applied in SearchFooterViewHolder.onBind.
 */
package com.lorrenia.quasato.search.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.quasato.search.model.SearchFooterViewModel
import com.lorrenia.quasato.search.viewholder.SearchFooterViewHolder

class SearchFooterProvider : LegoComponent<SearchFooterViewHolder, SearchFooterViewModel>() {
    fun createFooterHolder(parent: ViewGroup): SearchFooterViewHolder {
        // The view gets the parent's layout params but is not attached, since attachToRoot is
        // false.
        return LayoutInflater.from(parent.context).inflate(R.layout.av6, parent, false).let {
            SearchFooterViewHolder(it)
        }
    }

    fun bindFooter(holder: SearchFooterViewHolder, model: SearchFooterViewModel) {
        holder.onBind(model)

    }

    override fun d(parent: ViewGroup): SearchFooterViewHolder {
        return createFooterHolder(parent)
    }

    override fun g(holder: SearchFooterViewHolder, model: SearchFooterViewModel) {
        bindFooter(holder, model)
    }

}
