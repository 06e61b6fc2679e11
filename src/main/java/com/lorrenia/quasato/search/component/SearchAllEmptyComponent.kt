/*
 * Supplies the empty-result prompt row for the all tab of search: d inflates a fixed layout into a
 * SearchAllEmptyViewHolder through createHolder, and g routes binding to bindEmptyModel, which
 * leaves the view exactly as inflated.
 */
package com.lorrenia.quasato.search.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.search.model.SearchAllEmptyViewModel
import com.lorrenia.quasato.search.viewholder.SearchAllEmptyViewHolder

/**
 * 搜索全部tab empty的提示组件
 */
class SearchAllEmptyComponent : com.quavarex.lego.LegoComponent<SearchAllEmptyViewHolder, SearchAllEmptyViewModel>() {
    fun createHolder(parent: ViewGroup): SearchAllEmptyViewHolder {
        AppMethodBeat.i(51115)
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.a9o, parent, false)
        val holder = SearchAllEmptyViewHolder(view)
        AppMethodBeat.o(51115)
        return holder
    }

    /**
     * Binds nothing: the model is ignored, so the prompt shows only what the layout holds, and the
     * paired AppMethodBeat calls are the only work done.
     */
    fun bindEmptyModel(holder: SearchAllEmptyViewHolder, model: SearchAllEmptyViewModel) {
        AppMethodBeat.i(51111)
        AppMethodBeat.o(51111)
    }

    override fun d(parent: ViewGroup): SearchAllEmptyViewHolder {
        AppMethodBeat.i(51116)
        val holder = createHolder(parent)
        AppMethodBeat.o(51116)
        return holder
    }

    override fun g(holder: SearchAllEmptyViewHolder, model: SearchAllEmptyViewModel) {
        AppMethodBeat.i(51113)
        bindEmptyModel(holder, model)
        AppMethodBeat.o(51113)
    }
}
