/*
 * Draws one tag chip and sends its clicks back to whoever created the component. The chip's text
 * colour and background follow the tag's isSelect flag. Each bind replaces the click listener with
 * one bound to the current model. The position field of that model is how the receiving click
 * handler finds the entry in its adapter's data.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo
import com.lorrenia.quasato.familylib.R

//标签条目
class FamilyTagItemComponent(private val itemClickListener: OnItemClickListener) : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, FamilyTagItemComponent.TagItemModel>() {

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(145119)
        val inflateViewHolder = inflateViewHolder(group)
        AppMethodBeat.o(145119)
        return inflateViewHolder
    }

    /**
     * The casts are unchecked, so a null model or a holder of another type throws.
     */
    override fun g(holder: RecyclerView.ViewHolder, data: TagItemModel?) {
        AppMethodBeat.i(145111)
        bindModel(holder as ViewHolder, data as TagItemModel)
        AppMethodBeat.o(145111)
    }

    fun inflateViewHolder(group: ViewGroup): ViewHolder {
        AppMethodBeat.i(145115)
        val itemView = LayoutInflater.from(group.context)
            .inflate(R.layout.family_a1, group, false)
        val viewHolder = ViewHolder(itemView)
        AppMethodBeat.o(145115)
        return viewHolder
    }

    /**
     * Colours are chosen from isSelect on every bind, so after the flag changes a rebind must
     * happen before the chip looks different.
     */
    fun bindModel(holder: ViewHolder, data: TagItemModel) {
        AppMethodBeat.i(145106)
        holder.textView.text = data.familyTag.tagName
        if (data.familyTag.isSelect) {
            holder.textView.setTextColor(ResourceUtils.getColor(R.color.family_A))
            holder.textView.background = ResourceUtils.getDrawable(R.drawable.family_k)
        } else {
            holder.textView.setTextColor(ResourceUtils.getColor(R.color.family_b))
            holder.textView.background = ResourceUtils.getDrawable(R.drawable.family_j)
        }
        // Replacing the listener on each bind keeps a recycled view from reporting the model it
        // showed before.
        holder.textView.setOnClickListener {
            itemClickListener?.onItemClick(data)
        }
        AppMethodBeat.o(145106)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView by bindView(R.id.P4)
    }

    /**
     * position must equal this model's index in the adapter's data, because the click handler
     * looks the item up by that index.
     */
    class TagItemModel(@JvmField var familyTag: CreateFamilyInfo.FamilyTag, @JvmField var position: Int)

    interface OnItemClickListener {
        fun onItemClick(model: TagItemModel)
    }
}
