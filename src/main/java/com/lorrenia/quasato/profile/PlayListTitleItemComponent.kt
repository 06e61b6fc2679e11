/*
 * Renders a section title row with a title and an action label, and reports taps on the label to
 * an optional OnViewAllClickListener. createViewHolder attaches the label's click handler once per
 * holder. bindModel stores the model's playListType in the label's tag on every bind, so the
 * handler reads the type of the row currently shown. d and g only forward to these two methods.
 */
package com.lorrenia.quasato.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView

class PlayListTitleItemComponent constructor(
    val listener: OnViewAllClickListener?
) : LegoComponent<PlayListTitleItemComponent.ViewHolder, PlayListTitleItemComponent.TitleModel>() {
    /**
     * 列表标题
     */
    data class TitleModel constructor(var title: String?,
                                      val actionContent: String?,
                                      val playListType: String?) {
        override fun toString(): String =
            "Model(title=$title, actionContent=$actionContent, playListType=$playListType)"
    }

    /**
     * Receives the playListType of the tapped row and is only called with a non-null value.
     */
    interface OnViewAllClickListener {
        fun onViewAllClick(playListType: String)
    }

    override fun d(group: ViewGroup): ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: ViewHolder, model: TitleModel) {
        bindModel(holder, model)
    }

    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView by bindView(R.id.dwc)
        val tvAction: TextView by bindView(R.id.d_n)
    }

    fun createViewHolder(group: ViewGroup): PlayListTitleItemComponent.ViewHolder {
        // The row is inflated against the parent to get layout params but is not attached, because
        // RecyclerView attaches it itself.
        return PlayListTitleItemComponent.ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.a5q, group, false)).also {
            it.tvAction.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A tag that is missing or not a String, such as one left by a null
                    // playListType, makes the tap do nothing, and a null listener drops the tap
                    // too.
                    val tag: String? = v.tag as? String
                    if (tag != null) {
                        listener?.onViewAllClick(tag)
                    }
                }
            })
        }
    }

    fun bindModel(holder: ViewHolder, model: PlayListTitleItemComponent.TitleModel) {
        holder.tvTitle.text = model.title
        holder.tvAction.text = model.actionContent
        // This tag must be refreshed on each bind because the click handler attached in
        // createViewHolder reads the type only from here.
        holder.tvAction.tag = model.playListType
    }
}
