package com.lorrenia.quasato.message.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.LinkRouter
import com.quavarex.lego.LegoComponent

/**
 * The header above the recommended users of the message lists: a title, a subtitle and a link to
 * find more friends.
 */
class FindRecommendTitleComponent : LegoComponent<FindRecommendTitleComponent.ViewHolder, FindRecommendTitleComponent.FindRecommendTitleModel>() {

    override fun d(parent: ViewGroup): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.message_item_find_recommend_title, parent, false))
        holder.more.setOnClickListener { view ->
            (view.tag as? String)?.takeIf { it.isNotEmpty() }?.let { LinkRouter.openUrl(view.context, it) }
        }
        return holder
    }

    override fun g(holder: ViewHolder, model: FindRecommendTitleModel) {
        holder.title.text = model.title
        holder.subtitle.text = model.subtitle
        holder.subtitle.visibility = if (model.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.more.tag = model.link
        holder.more.visibility = if (model.link.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.message_find_recommend_title)
        val subtitle: TextView = view.findViewById(R.id.message_find_recommend_subtitle)
        val more: View = view.findViewById(R.id.message_find_recommend_more)
    }

    class FindRecommendTitleModel(
            @JvmField val title: String?,
            @JvmField val subtitle: String?,
            @JvmField val link: String?
    )
}
