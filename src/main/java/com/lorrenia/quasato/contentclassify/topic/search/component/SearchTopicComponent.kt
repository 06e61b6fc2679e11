/*
 * Shows a topic search row: onBindData sets two badges from model flags, builds the row text once
 * per model, and marks official topics with a trailing icon. Taps hand topic, id and official to
 * listener, which is read at tap time.
 */
package com.lorrenia.quasato.contentclassify.topic.search.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.bindView

class SearchTopicComponent :
    LegoComponent<SearchTopicComponent.ViewHolder, SearchTopicComponent.Model>() {

    var listener: TopicClickListener? = null

    override fun getViewHolder(viewGroup: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.azb, viewGroup, false)
        return ViewHolder(itemView)
    }

    override fun onBindData(viewHolder: ViewHolder, model: Model) {
        viewHolder.tvIsNew.visibility = if (model.isNew) View.VISIBLE else View.GONE
        viewHolder.hotRecommend.visibility = if (model.isRecommendTypeNew) View.VISIBLE else View.GONE
        // Build the highlighted text once and cache it on the model.
        if (model.wrappedSpannable == null) {
            var sequence: CharSequence = ResourceUtils.getString(R.string.d0j, model.topicContent)

            // Skipped for null or empty lightContent; the elvis fallback is needed only because a
            // var property cannot be smart-cast.
            if (!model.lightContent.isNullOrEmpty()) {
                sequence = StringUtils.highlightText(sequence, model.lightContent ?: "", R.color.mq, false)
            }
            // Nothing here clears this cache, so after changing topicContent or lightContent, set
            // wrappedSpannable to null to rebuild the text.
            model.wrappedSpannable = sequence
        }
        viewHolder.tvContent.text = model.wrappedSpannable
        // Set on every bind so a recycled row reports the model now bound to it.
        viewHolder.itemView.setOnClickListener {
            listener?.onTopicClick(model.topicContent, model.id, model.official)
        }
        // A null official counts as false; the else branch clears any icon a recycled holder may
        // still show.
        if (model.official == true) {
            val drawable = ResourceUtils.getDrawable(R.drawable.bf4)
            // Bounds must be set first because setCompoundDrawablesRelative does not size
            // drawables.
            drawable.setBounds(0, 0, ResourceUtils.getDimension(R.dimen.q7).toInt(), ResourceUtils.getDimension(R.dimen.q7).toInt())
            viewHolder.tvContent.setCompoundDrawablesRelative(null, null, drawable, null)
        } else {
            viewHolder.tvContent.setCompoundDrawablesRelative(null, null, null, null)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvContent: TextView by bindView(R.id.dcw)

        val tvIsNew: TextView by bindView(R.id.dmz)

        val hotRecommend: TextView by bindView(R.id.ak_)
    }

    /**
     * wrappedSpannable is part of equals, so a model differs from a copy taken before its first
     * bind.
     */
    data class Model(
        var id: Long,
        var topicContent: String,
        var lightContent: String? = null,
        var isNew: Boolean = false,
        var isRecommendTypeNew: Boolean = false,
        var wrappedSpannable: CharSequence? = null,
        var official: Boolean? = false
    )

    interface TopicClickListener {
        fun onTopicClick(topic: String, id: Long, official: Boolean?)
    }
}
