/*
 * Renders a live hall feed row holding a horizontal, nested list of countries. The outer binder
 * inflates the row, hides it when the item has no country list, and otherwise gives that list to
 * CountryListAdapter together with the whole feed item. Each country cell shows an icon and a
 * name. A click either opens the full country list for the feed item or opens that one country's
 * feed and logs the click.
 */
package com.lorrenia.livelib.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.view.findView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.LiveNavigator
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveFeedCountry
import com.lorrenia.livelib.bean.LiveFeedCountryItem
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder

class LiveHallCountryBinder : ItemViewBinder<LiveFeedCountry, LiveHallCountryBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: LiveFeedCountry) {
        // A new horizontal layout manager is set on every bind, so a recycled row never keeps one
        // left over from a previous item.
        holder.countryList.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
        val displayCountryList = item.displayCountryList
        // Only a null list hides the row; an empty list still shows it, with no cells in the
        // nested list.
        if (displayCountryList != null) {
            holder.itemView.isVisible = true
            // A fresh adapter is built on each bind. It keeps the parent feed item because the
            // full-list entrance cell opens the list for that item, not for a single country.
            holder.countryList.adapter = CountryListAdapter(holder.itemView.context, displayCountryList, item)
        } else {
            holder.itemView.isVisible = false
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.live_hall_country_list, parent, false))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val countryList by findView<RecyclerView>(R.id.rv_country_list)

        init {
            // Stops the nested list from taking focus in touch mode.
            countryList.isFocusableInTouchMode = false
        }

    }

    /**
     * Owns no state beyond the list it is given, so changing the countries means binding again
     * with a new adapter.
     */
    class CountryListAdapter(val ctx: Context, val list: List<LiveFeedCountryItem>, val country: LiveFeedCountry) : RecyclerView.Adapter<CountryListAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivCountryIcon: ImageView by findView(R.id.iv_country_icon)
            val tvCountryName: TextView by findView(R.id.tv_country_name)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val countryItem = list[position]
            GlideHelper.with(holder.ivCountryIcon).load(countryItem.countryImage).placeholder(R.drawable.ic_country_default).into(holder.ivCountryIcon)
            holder.tvCountryName.text = countryItem.countryName
            holder.itemView.setOnClickListener {
                // Entrance cells open the full list and are never tracked. Cells for a country
                // open its feed and log a "live_list" click with the current source name, but only
                // when countryCode is non-null.
                if (countryItem.isFullCountryListEntrance()) {
                    LiveNavigator.openCountryList(it.context, country)
                } else {
                    LiveNavigator.openCountryFeed(it.context, countryItem)
                    countryItem.countryCode ?.let {
                        AppEventLogger.getInstance().trackClick("live_list", it, StateManager.getInstance().currentSourceName,null)
                    }

                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.live_hall_feed_country, parent, false))
        }
    }

}
