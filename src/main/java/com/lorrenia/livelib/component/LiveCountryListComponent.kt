/*
 * Shows one country per recycler row: it inflates the row layout, puts the item's country name in
 * the text view and opens that country's feed when the name is tapped.
 */
package com.lorrenia.livelib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.livelib.LiveNavigator
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveFeedCountryItem

class LiveCountryListComponent : LegoComponent<LiveCountryListComponent.ViewHolder, LiveFeedCountryItem>() {

    override fun d(group: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(group.context)
            .inflate(R.layout.livelib_x, group, false)
        return ViewHolder(view)
    }

    override fun g(holder: ViewHolder, item: LiveFeedCountryItem) {
        holder.tvCountryName.text = item.countryName
        holder.tvCountryName.setOnClickListener {
            // Items for which isFullCountryListEntrance() is true get the same row and a click
            // listener, but a tap does nothing; every other item navigates to its own country feed
            // with the tapped view's context.
            if (!item.isFullCountryListEntrance()) {
                LiveNavigator.openCountryFeed(it.context, item)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCountryName: TextView by bindView(R.id.ea)
    }
}
