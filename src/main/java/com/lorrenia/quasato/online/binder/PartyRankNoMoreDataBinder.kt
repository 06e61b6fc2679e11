/*
 * Displays a single text row whose content is the string carried by its Model. bindView forwards
 * to bindText, and createViewHolder inflates the row layout through createHolder. The holder looks
 * up its text view once when it is created.
 */
package com.lorrenia.quasato.online.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.onlinelib.R

class PartyRankNoMoreDataBinder : ItemViewBinder<PartyRankNoMoreDataBinder.Model, PartyRankNoMoreDataBinder.ViewHolder>() {
    override fun bindView(holder: ViewHolder, item: Model) {
        bindText(holder, item)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createHolder(inflater, parent)
    }

    /**
     * Sets the holder's title to the model's string as given, with no formatting.
     */
    protected open fun bindText(holder: ViewHolder, item: Model) {
        holder.title.text = item.str
    }

    protected open fun createHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.online_n, parent, false)
        return ViewHolder(root)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.a2)
    }

    /**
     * Being a data class, two models with the same string are equal, which matters to any list
     * diffing that compares items.
     */
    data class Model(val str: String)
}
