/*
 * Renders one topic description item as a row with a title, an arrow image and a content text that
 * the title toggles. The d and g overrides pass straight to createHolder and bindItem. bindItem
 * sets the whole row from the item, including the click listener. That listener flips the item's
 * isExpand and calls bindItem again, so the expand state lives on the model between binds.
 */
package com.lorrenia.quasato.contentclassify.topic.detail.component

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.contentclassify.topic.detail.holder.TopicDescItemHolder
import com.lorrenia.quasato.contentclassify.topic.detail.model.TopicDescItem

class TopicDescAdapter : LegoComponent<RecyclerView.ViewHolder, TopicDescItem>() {
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(45362)
        val holder = createHolder(parent)
        AppMethodBeat.o(45362)
        return holder
    }

    override fun g(viewHolder: RecyclerView.ViewHolder, model: TopicDescItem) {
        AppMethodBeat.i(45364)
        // The cast assumes d built this holder; any other ViewHolder type throws
        // ClassCastException here.
        bindItem(viewHolder as TopicDescItemHolder, model)
        AppMethodBeat.o(45364)
    }

    fun createHolder(parent: ViewGroup): TopicDescItemHolder {
        AppMethodBeat.i(45359)
        val topicDescItemHolder = TopicDescItemHolder(parent)
        AppMethodBeat.o(45359)
        return topicDescItemHolder
    }

    fun bindItem(holder: TopicDescItemHolder, item: TopicDescItem) {
        AppMethodBeat.i(45363)
        if (item.isExpand) {
            holder.ivArrow.setImageResource(R.drawable.c29)
            holder.tvContent.visibility = View.VISIBLE
        } else {
            holder.ivArrow.setImageResource(R.drawable.c28)
            holder.tvContent.visibility = View.GONE
        }
        holder.tvTitle.text = item.title
        // Clearing first is needed because the content is built with append; without it each
        // toggle rebind would add the lines again.
        holder.tvContent.text = ""
        val text = item.text
        if (text != null) {
            // one line per entry, separated by line breaks
            text.forEachIndexed { index, line ->
                holder.tvContent.append(line)
                // No break follows the last entry, so ["a", "b"] becomes "a\nb".
                if (index != text.size - 1) {
                    holder.tvContent.append("\n")
                }
            }
        }
        // tapping the title toggles the content and rebinds the row
        holder.llTitle.setOnClickListener {
            AppMethodBeat.i(45357)
            item.isExpand = !item.isExpand
            bindItem(holder, item)
            AppMethodBeat.o(45357)
        }
        AppMethodBeat.o(45363)
    }
}
