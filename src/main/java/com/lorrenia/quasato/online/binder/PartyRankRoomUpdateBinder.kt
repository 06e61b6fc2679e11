/*
 * Renders one row showing when room rank data was last updated, as a formatted timestamp inside a
 * localized string. bindView forwards to bindUpdateTime, and createViewHolder inflates the row
 * through createHolder. The holder finds its single text view once when it is created. The item's
 * updateTime is treated as seconds and is converted to milliseconds before formatting.
 */
package com.lorrenia.quasato.online.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.DatePattern
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.PartyRankRoomUpdateData
import com.lorrenia.quasato.onlinelib.R

class PartyRankRoomUpdateBinder : ItemViewBinder<PartyRankRoomUpdateData, PartyRankRoomUpdateBinder.ViewHolder>() {
    override fun bindView(holder: ViewHolder, item: PartyRankRoomUpdateData) {
        bindUpdateTime(holder, item)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createHolder(inflater, parent)
    }

    protected open fun bindUpdateTime(holder: ViewHolder, item: PartyRankRoomUpdateData) {
        // updateTime is multiplied by 1000 because it is in seconds while the formatter expects
        // milliseconds; for example, 60 becomes 60000. The formatted date and time pattern is then
        // inserted into the J0 string.
        holder.title.text = ResourceUtils.formatString(R.string.J0, DateUtils2.formatTimestampWithType(item.updateTime * 1000, DatePattern.YYYY_MM_DD_HH_MM_SS))
    }

    protected open fun createHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.online_Z, parent, false)
        return ViewHolder(root)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.U1)
    }
}
