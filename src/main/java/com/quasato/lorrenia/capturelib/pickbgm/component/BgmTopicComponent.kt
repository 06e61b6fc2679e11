/*
 * Shows topic rows. d and g hand off to inflateHolder and bindHolder. The constructor's vertical
 * flag picks the layout for every row this instance creates. bindHolder sets the topic name and a
 * click handler that passes the bound TopicModel to the optional TopicListener.
 */
package com.quasato.lorrenia.capturelib.pickbgm.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.bean.TopicModel

class BgmTopicComponent(private val vertical: Boolean, val listener: TopicListener?) : LegoComponent<BgmTopicComponent.ViewHolder, TopicModel>() {

    override fun d(viewGroup: ViewGroup): ViewHolder {
        return inflateHolder(viewGroup)
    }

    override fun g(holder: ViewHolder, data: TopicModel) {
        bindHolder(holder, data)
    }

    fun inflateHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                if (vertical) {
                    R.layout.capture_f
                } else {
                    R.layout.capture_g
                }, parent, false))
    }

    fun bindHolder(holder: ViewHolder, item: TopicModel) {
        // The text is set only for a non-null, non-empty name. Otherwise it is cleared, so a
        // recycled holder does not keep its earlier text.
        if (item.name.isNullOrEmpty()) holder.tvTopic.text = ""
        item.name?.let {
            if (it.isNotEmpty()) {
                holder.tvTopic.text = ResourceUtils.formatText(item.name!!)
            }
        }
        // The handler is replaced on each bind so it reports the current item. With a null
        // listener a click does nothing.
        holder.itemView.setOnClickListener { listener?.onTopicClick(item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTopic: TextView by bindView(R.id.j3)
    }

    interface TopicListener {
        fun onTopicClick(topic: TopicModel)
    }

}
