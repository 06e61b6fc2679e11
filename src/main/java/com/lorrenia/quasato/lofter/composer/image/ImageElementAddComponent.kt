/*
 * Provides the add-image cell. Inflating it makes the whole cell clickable and sends the click to
 * the listener. AddModel carries no data, so binding does nothing.
 */
package com.lorrenia.quasato.lofter.composer.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent

class ImageElementAddComponent : LegoComponent<ImageElementAddComponent.ViewHolder, ImageElementAddComponent.AddModel>() {

    var listener: AddListener? = null

    override fun d(group: ViewGroup): ViewHolder {
        return inflateViewHolder(group)
    }

    override fun g(holder: ViewHolder, data: AddModel) {
        bindAddItem(holder, data)
    }

    private fun inflateViewHolder(group: ViewGroup): ViewHolder {
        val inflate = LayoutInflater.from(group.context).inflate(R.layout.a38, group, false)
        val holder = ViewHolder(inflate)
        // The listener field is read when the click happens, so a listener set after the holder
        // was created still gets clicks. A null listener means the click is ignored.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.onAddClick()
            }
        })

        return holder
    }

    private fun bindAddItem(holder: ViewHolder, data: AddModel) {
        // The add button has nothing to bind.
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class AddModel

    interface AddListener {
        fun onAddClick()
    }
}
