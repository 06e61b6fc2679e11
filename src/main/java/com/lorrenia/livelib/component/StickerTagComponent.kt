/*
 * Shows a text tag as a RecyclerView item. d inflates the tag layout into a ViewHolder, and g
 * casts it and writes the model's content into its TextView.
 */
package com.lorrenia.livelib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.livelib.R

class StickerTagComponent : LegoComponent<RecyclerView.ViewHolder, StickerTagComponent.TagItemModel>() {

    class TagItemModel(@JvmField var content: String?)

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return inflateHolder(parent)
    }

    /**
     * The cast throws ClassCastException if the holder was not made by inflateHolder.
     */
    override fun g(holder: RecyclerView.ViewHolder, model: TagItemModel) {
        bindTag(holder as ViewHolder, model)
    }

    fun inflateHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sticker_tag, parent, false))
    }

    fun bindTag(holder: ViewHolder, model: TagItemModel) {
        // A null content is passed straight to the TextView, replacing any text from the view's
        // earlier use.
        holder.tvContent.text = model.content
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvContent = itemView.findViewById<TextView>(R.id.tv_content)

    }
}
