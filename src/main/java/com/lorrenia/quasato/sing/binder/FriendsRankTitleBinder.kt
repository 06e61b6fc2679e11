/*
 * Renders a title row in a multi-type RecyclerView list. createViewHolder inflates the row layout
 * and wraps it in FriendsRankTitleViewHolder. bindView later casts the generic item to TitleBean
 * and writes its title into the holder's text view. Because the binder is declared over Any, both
 * casts rely on the adapter routing only TitleBean items, and holders made here, to this binder.
 */
package com.lorrenia.quasato.sing.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ext.bindViewById
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.sing.bean.TitleBean

class FriendsRankTitleBinder : ItemViewBinder<Any, RecyclerView.ViewHolder>() {

    override fun bindView(holder: RecyclerView.ViewHolder, item: Any) {
        AppMethodBeat.i(29242)
        // A wrong item or holder type fails here with a ClassCastException.
        bindTitle(holder as FriendsRankTitleViewHolder, item as TitleBean)
        AppMethodBeat.o(29242)
    }

    protected fun bindTitle(holder: FriendsRankTitleViewHolder, bean: TitleBean) {
        AppMethodBeat.i(29241)
        holder.tvTitle.text = bean.title
        AppMethodBeat.o(29241)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(29248)
        val viewHolder = createTitleViewHolder(inflater, parent)
        AppMethodBeat.o(29248)
        return viewHolder
    }

    protected fun createTitleViewHolder(inflater: LayoutInflater, parent: ViewGroup): FriendsRankTitleViewHolder {
        AppMethodBeat.i(29246)
        // The row is inflated from the parent's context rather than the passed inflater.
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.a_s, parent, false)
        val holder = FriendsRankTitleViewHolder(itemView)
        AppMethodBeat.o(29246)
        return holder
    }

    class FriendsRankTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView by bindViewById(R.id.dwc)
    }
}
