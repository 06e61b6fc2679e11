/*
 * Shows one sticker icon per RecyclerView item. d inflates the item layout and g binds a
 * StickerItemModel. A selected sticker is drawn at half opacity and ignores taps, and tapping any
 * other sticker reports it to the optional listener.
 */
package com.lorrenia.livelib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.StickerData
import com.lorrenia.livelib.sticker.OnStickerItemSelectListener

class StickerComponent(val listener: OnStickerItemSelectListener?) : LegoComponent<RecyclerView.ViewHolder, StickerComponent.StickerItemModel>() {
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return inflateHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: StickerItemModel) {
        bindSticker(holder as ViewHolder, model)
    }

    class StickerItemModel(@JvmField var sticker: StickerData?, @JvmField var selected: Boolean)

    fun inflateHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sticker, parent, false))
    }

    fun bindSticker(holder: ViewHolder, model: StickerItemModel) {
        // The icon is loaded from the sticker's icon string, which is null when sticker is null.
        GlideHelper.withContext(holder.itemView.context).loadString(model.sticker?.stickerIcon).into(holder.ivIcon)
        // The alpha is set in both branches, because a recycled view may still have the dimmed
        // value.
        if(model.selected){
            holder.itemView.alpha = 0.5f
        } else {
            holder.itemView.alpha = 1.0f
        }

        holder.itemView.setOnClickListener {
            // Tapping the selected sticker does nothing; others forward the sticker, which may be
            // null, to the listener if one is set.
            if(model.selected) return@setOnClickListener
            listener?.onStickerItemSelect(model.sticker)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon = itemView.findViewById<ImageView>(R.id.iv_icon)
    }
}
