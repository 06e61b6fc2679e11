/*
 * Builds and fills the rows of the microphone list. onCreateViewHolder inflates a row and wraps it
 * in ViewHolder. onBindViewHolder fills that row from a MicrophoneItem: it loads the icon through
 * Glide as a circle and marks both the image and the name selected or not. When a bound row is
 * tapped, it reports its item's id to the listener given to setOnItemClickListener. MicrophoneItem
 * compares and hashes by all four of its fields.
 */
package com.lorrenia.quasato.general.recorder.ui.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.R

class MicrophoneHorizontalItemComponent : LegoComponent<RecyclerView.ViewHolder, MicrophoneHorizontalItemComponent.MicrophoneItem>() {

    var listener: ItemClickListener? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(81864)
        val createViewHolder = createViewHolder(parent)
        AppMethodBeat.o(81864)
        return createViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, model: MicrophoneItem) {
        AppMethodBeat.i(81859)
        // The cast holds because onCreateViewHolder only returns this class's ViewHolder; a holder
        // created anywhere else would throw ClassCastException here.
        holder as ViewHolder
        model as MicrophoneItem
        bindViewHolder(holder, model)
        AppMethodBeat.o(81859)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(81862)
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.l0, parent, false)
        val viewHolder = ViewHolder(itemView)
        AppMethodBeat.o(81862)
        return viewHolder
    }

    fun bindViewHolder(holder: ViewHolder, model: MicrophoneItem) {
        AppMethodBeat.i(81857)
        GlideHelper.withContext(holder.itemView.context)
            .load(model.iconUrl)
            .transform(CircleCrop())
            .into(holder.ivImage)
        // View.setSelected sets the selected state, so state-list drawables or colors on these
        // views can follow the item.
        holder.ivImage.isSelected = model.isSelected
        // A null name becomes empty text, so a recycled row never keeps the previous item's name.
        holder.tvName.text = model.name ?: ""
        holder.tvName.isSelected = model.isSelected
        // The click listener is replaced on every bind and captures this model, so a recycled row
        // reports the id of the item it shows now.
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(81842)
            listener?.onItemClick(model.id)
            AppMethodBeat.o(81842)
        }
        AppMethodBeat.o(81857)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivImage by bindView<ImageView>(R.id.F0)
        val tvName by bindView<TextView>(R.id.o2)

    }

    fun setOnItemClickListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    interface ItemClickListener {
        fun onItemClick(id: String)
    }

    class MicrophoneItem(
            @JvmField var id: String,
            @JvmField var iconUrl: String?,
            @JvmField var name: String?,
            @JvmField var isSelected: Boolean
    ) {
        init {
            AppMethodBeat.i(81832)
            AppMethodBeat.o(81832)
        }

        override fun equals(other: Any?): Boolean {
            AppMethodBeat.i(81860)
            val equals = if (this === other) true
            else if (other is MicrophoneItem) {
                this.id == other.id
                        && this.iconUrl == other.iconUrl
                        && this.name == other.name
                        && this.isSelected == other.isSelected
            } else {
                false
            }
            AppMethodBeat.o(81860)
            return equals
        }

        override fun hashCode(): Int {
            AppMethodBeat.i(81856)
            // Hashes the same four fields that equals compares, so equal items share a hash. For
            // example, id "a" (hash 97) with null iconUrl and name, selected, gives
            // ((97*31+0)*31+0)*31+1 = 2889728. The fields are var, so an item must not change
            // while it sits in a hash-based collection.
            var result = id.hashCode()
            result = 31 * result + (iconUrl?.hashCode() ?: 0)
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (if (isSelected) 1 else 0)
            AppMethodBeat.o(81856)
            return result
        }

        override fun toString(): String {
            AppMethodBeat.i(81854)
            val toString = "Model(id=$id, iconUrl=$iconUrl, name=$name, isSelected=$isSelected)"
            AppMethodBeat.o(81854)
            return toString
        }
    }
}
