/*
 * Exposes a title and a container view for an outside binder to fill; the holder adds no binding
 * logic of its own.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ViewFinder

class TrendDataNumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Looked up lazily through ViewFinder, like the container below.
     */
    val title: TextView by ViewFinder.bindView(this,R.id.title)
    /**
     * The container is declared nullable.
     */
    val container: TextView? by ViewFinder.bindView(this,com.horadrim.android.sargam.R.id.xn)
    init {
        AppMethodBeat.i(34366)
        AppMethodBeat.o(34366)
    }
}
