/*
 * Renders one TopicModel as a tappable title in the hot topic row. The overridden d inflates a
 * holder through inflateViewHolder. The overridden g casts the holder and passes it to bindTopic,
 * which sets the title, the click callback and a badge at the end. HotTopicView passes its
 * interaction as the listener when it registers this component.
 */
package com.lorrenia.quasato.lofter.composer.topic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindHolderView
import com.lorrenia.quasato.general.bean.TopicModel

internal class HotTopicComponent(val listener: HotTopicView.HotTopicInteraction?) : LegoComponent<RecyclerView.ViewHolder, TopicModel>() {
    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(37764)
        var inflateViewHolder = inflateViewHolder(group)
        AppMethodBeat.o(37764)
        return inflateViewHolder
    }

    override fun g(holder: RecyclerView.ViewHolder, o: TopicModel) {
        AppMethodBeat.i(37775)
        // The cast holds for holders made by d, because those are always this class's ViewHolder.
        bindTopic(holder as ViewHolder, o)
        AppMethodBeat.o(37775)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtTitle by bindHolderView<TextView>(R.id.lx)
    }

    fun inflateViewHolder(group: ViewGroup): ViewHolder {
        AppMethodBeat.i(37760)
        // Passing false for attachToRoot leaves adding the item view to the RecyclerView.
        var inflate = LayoutInflater.from(group.context).inflate(R.layout.ag7, group, false)
        var viewHolder = ViewHolder(inflate)
        AppMethodBeat.o(37760)
        return viewHolder
    }

    fun bindTopic(holder: ViewHolder, model: TopicModel) {
        AppMethodBeat.i(37770)
        // Wraps the name in hash marks, so a topic named art shows as #art#.
        holder.txtTitle.text = "#${model.name}#"
        holder.txtTitle.setOnClickListener {
            AppMethodBeat.i(37766)
            // adapterPosition is read when the tap happens, so it reflects the current position.
            // It counts the leading icon item, so the first topic reports 1.
            listener?.onTopicClicked(model, holder.adapterPosition)
            AppMethodBeat.o(37766)
        }
        // isOfficial is nullable, and null is treated as not official.
        if (model.isOfficial == true) {
            var start = ResourceUtils.getDrawable(R.drawable.bf4)
            // setCompoundDrawablesRelative draws with the bounds already set on the drawable, so
            // they are set first. The same dimension is used for width and height, which makes the
            // badge square.
            start.setBounds(0, 0, ResourceUtils.getDimension(R.dimen.q7).toInt(), ResourceUtils.getDimension(R.dimen.q7).toInt())
            holder.txtTitle.setCompoundDrawablesRelative(null, null, start, null)
        } else {
            // Holders are recycled, so the badge must be cleared or a row that last showed an
            // official topic would keep it.
            holder.txtTitle.setCompoundDrawablesRelative(null, null, null, null)
        }
        AppMethodBeat.o(37770)
    }
}
