package com.lorrenia.quasato.online.binder

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.online.bean.PartyRankingList

/**
 * The "about this ranking" row of a party ranking list: its title, the explanation and a guide
 * line when there is one.
 */
class PartyHomeRankAboutBinder(private val context: Context?) : ItemViewBinder<PartyRankingList.RankAboutBean, PartyHomeRankAboutBinder.AboutViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): AboutViewHolder {
        val root = LinearLayout(parent.context)
        root.orientation = LinearLayout.VERTICAL
        val padding = DensityUtils.dpToPx(16f)
        root.setPadding(padding, padding, padding, padding)
        root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return AboutViewHolder(root)
    }

    override fun bindView(holder: AboutViewHolder, item: PartyRankingList.RankAboutBean) {
        holder.title.text = item.title
        holder.content.text = item.content
        holder.guide.text = item.guideStr
        holder.guide.visibility = if (item.guideStr.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    class AboutViewHolder(root: LinearLayout) : RecyclerView.ViewHolder(root) {
        val title = TextView(root.context).apply {
            textSize = 15f
            typeface = Typeface.DEFAULT_BOLD
        }
        val content = TextView(root.context).apply { textSize = 13f }
        val guide = TextView(root.context).apply { textSize = 13f }

        init {
            root.addView(title)
            root.addView(content)
            root.addView(guide)
        }
    }
}
