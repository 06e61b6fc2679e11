/*
 * Renders one ranked topic row in a LegoAdapter list. d inflates the row and wires its click
 * handler, and g binds a Model to the row and numbers it by adapter position. g stores the bound
 * Model as the row view's tag. The click handler reads that tag to learn which item was tapped and
 * passes it to the ItemClickListener.
 */
package com.lorrenia.quasato.contentclassify.topic.rank

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder

class TopicRankComponent(val itemClickListener: ItemClickListener?) : com.quavarex.lego.LegoComponent<TopicRankComponent.ViewHolder, TopicRankComponent.Model>() {

    override fun d(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(45599)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.aax, parent, false)
        val holder = ViewHolder(view)
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(45603)
            // The tag is only set in g, so a click on a row that has never been bound finds null
            // and does nothing.
            val item = it.getTag(R.id.bal)
            if (item != null) {
                itemClickListener?.onItemClicked(item as Model)
            }
            AppMethodBeat.o(45603)
        }
        AppMethodBeat.o(45599)
        return holder
    }

    @SuppressLint("SetTextI18n")
    override fun g(holder: ViewHolder, model: Model) {
        AppMethodBeat.i(45609)
        holder.itemView.setTag(R.id.bal, model)
        holder.topicName.text = ResourceUtils.getFormattedString(R.string.d0j, model.name)
        // The rank shown comes from the list position, not from the model. Position 0 shows "1"
        // and position 2 shows "3", all in the a30 color. From position 3 onward the rows show 4,
        // 5 and so on in a2z.
        val adapterPos = holder.adapterPosition
        if (adapterPos < 3) {
            holder.tvRank.setTextColor(ResourceUtils.getColor(R.color.a30))
        } else {
            holder.tvRank.setTextColor(ResourceUtils.getColor(R.color.a2z))
        }

        holder.tvRank.text = "${(adapterPos + 1)}"
        AppMethodBeat.o(45609)
    }

    class Model {
        var topicId: String? = null
        var name: String? = null
        var popNum: Long = 0
        var actionUrl: String? = null
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRank: TextView by ViewFinder.bindHolderView(this, R.id.dpo)
        val topicName: TextView by ViewFinder.bindHolderView(this, R.id.d92)
    }

    interface ItemClickListener {
        fun onItemClicked(model: Model)
    }
}
