/*
 * Renders one image row for a RecyclerView. d hands off to newViewHolder, which inflates
 * item_live_suggest_image. g casts the holder and item to this file's ViewHolder and
 * LiveSuggestImageModel. bindModel then passes the model's text to GlideHelper as the image source
 * for iv_image. A mismatched holder or item type makes the cast in g throw ClassCastException.
 */
package com.lorrenia.livelib.room.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R

class LiveSuggestImageComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(131145)
        val viewHolder = newViewHolder(parent)
        AppMethodBeat.o(131145)
        return viewHolder
    }

    override fun g(holder: RecyclerView.ViewHolder, item: Any) {
        AppMethodBeat.i(131149)
        bindModel(holder as ViewHolder, item as LiveSuggestImageModel)
        AppMethodBeat.o(131149)
    }

    fun newViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(131144)
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_live_suggest_image, parent, false)
        val viewHolder = ViewHolder(itemView)
        AppMethodBeat.o(131144)
        return viewHolder
    }

    fun bindModel(holder: ViewHolder, model: LiveSuggestImageModel) {
        AppMethodBeat.i(131147)
        // The load is tied to the row view's own context, and text is passed unchanged as the
        // image source.
        GlideHelper.withContext(holder.itemView.context).load(model.text).into(holder.ivImage)
        AppMethodBeat.o(131147)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage: ImageView = itemView.findViewById(R.id.iv_image)
    }

    /**
     * text holds the image source that bindModel loads, not text to display.
     */
    class LiveSuggestImageModel(@JvmField var text: String?)
}
