/*
 * Shows one singer label's text and reports taps on the row to a LabelClickListener. g and d cast
 * and forward to bindModel and createViewHolder. createViewHolder only inflates the layout and
 * looks up the text view.
 */
package com.lorrenia.quasato.sing.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.quasato.bean.SingArtistBean

/**
 * 歌手类型组件
 */
class SingerLabelComponent(var listener: LabelClickListener?) : LegoComponent<RecyclerView.ViewHolder, SingerLabelComponent.Model>() {
    override fun g(holder: RecyclerView.ViewHolder, model: Model) {
        bindModel(holder as ViewHolder, model)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    fun bindModel(holder: ViewHolder, model: Model) {
        holder.name.text = model.label.text
        // Rebinding replaces the click listener so a reused row reports its current label; with a
        // null listener, taps do nothing.
        holder.itemView.setOnClickListener {
            listener?.onLabelClick(model.label)
        }
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a_i, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.dmb)
    }

    data class Model(var label: SingArtistBean.Label)

    interface LabelClickListener {
        fun onLabelClick(label: SingArtistBean.Label)
    }
}
