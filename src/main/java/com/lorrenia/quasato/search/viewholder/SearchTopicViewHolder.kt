/*
 * Shows one topic row in the search results. The topic name is put into a string resource and then
 * highlighted with the keyword. A heat count line is shown only when the topic's hotNum is
 * positive.
 */
package com.lorrenia.quasato.search.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.general.bean.TopicModel

import com.lorrenia.framework.utils.CountFormatter

class SearchTopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvDes: TextView by ViewFinder.bind(this, R.id.dxg)
    val tvName: TextView by ViewFinder.bind(this, R.id.dxe)

    fun bindView(item: TopicModel, mKeyword: String?) {
        tvName.text = StringUtils.highlight(ResourceUtils.getString(R.string.d0j, item.name), mKeyword, R.color.mq, false)
        // Both branches set visibility because holders are recycled. A hotNum of zero or less
        // hides the line with GONE, so it takes no space.
        if (item.hotNum > 0) {
            tvDes.visibility = View.VISIBLE
            tvDes.text = ResourceUtils.getString(R.string.ckz, CountFormatter.formatCount(item.hotNum))
        } else {
            tvDes.visibility = View.GONE
        }
    }
}
