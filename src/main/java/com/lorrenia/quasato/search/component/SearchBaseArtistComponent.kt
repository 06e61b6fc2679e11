/*
 * Base for artist rows in search results: it handles binding, click reporting and one-time show
 * reporting, and leaves the holder layout to subclasses through createHolder. d wraps createHolder
 * and attaches a click listener to the whole item. g stores the model under tag R.id.bal, which
 * the click handler reads back. bindItem logs a show event once per artist and records it in the
 * artist's isShow flag. Clicks and shows send the same parameters under different event names.
 */
package com.lorrenia.quasato.search.component

import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.log.counter.SequenceCounter
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.quasato.general.bean.SearchArtist
import com.lorrenia.quasato.search.model.SearchBaseArtistModel
import com.lorrenia.quasato.search.viewholder.SearchArtistViewHolder

/**
 * 搜索大咖的列表项基类
 */
abstract class SearchBaseArtistComponent<VH : SearchArtistViewHolder, VM : SearchBaseArtistModel>(
    private val listener: ArtistClickListener?, private val keyword: String?
) : TraceBindComponent<VH, VM>() {
    interface ArtistClickListener {
        fun onArtistClick(artistBean: SearchArtist)
    }

    fun getKeyword(): String? {
        return keyword
    }

    fun getListener(): ArtistClickListener? {
        return listener
    }

    /**
     * Returns null when no model was bound; the cast to VM is unchecked.
     */
    private fun readTagModel(view: View, tagKey: Int): VM? {
        val tag = view.getTag(tagKey)
        return if (tag == null) null else tag as VM
    }

    override fun d(parent: ViewGroup): VH {
        val holder = createHolder(parent)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(51149)
                val model = readTagModel(v, R.id.bal)
                if (model != null) {
                    val value: SearchArtist = model.value
                    val map =
                        CollectionUtils.buildMap<Any>(
                            "user_id", value.id,
                            "keyword", getKeyword(),
                            "search_key", getKeyword() + "_" + SequenceCounter.sequenceNumber,
                            "recommend", 0,
                            "tab", "all",
                            "index", value.logIndex
                        )
                    val bean = LogBypassBean(
                        value.rInfo, "search_result", value.logIndex.toString()
                    )
                    // fillMap is given the map before trackClick, so whatever it writes goes out
                    // with the click event.
                    bean.fillMap(map)
                    AppEventLogger.getInstance().trackClick("search_result", "search_item_artist", null, map)
                    // The click is logged even when no listener was given; only the callback
                    // depends on the listener.
                    if (getListener() != null) {
                        getListener()!!.onArtistClick(value)
                    }
                }
                AppMethodBeat.o(51149)
            }
        })
        return holder
    }

    override fun g(holder: VH, model: VM) {
        holder.itemView.setTag(R.id.bal, model)
        holder.bindView(model, keyword)
    }

    override fun bindItem(holder: VH, model: VM) {
        // isShow lives on the SearchArtist value itself, so once it is set, later binds of the
        // same artist skip the position check and log nothing more.
        if (model.value.isShow) {
            return
        }
        val loc = IntArray(2)
        holder.itemView.getLocationInWindow(loc)
        val height: Int = holder.itemView.getHeight()
        val top = loc[1]
        // The row counts as shown when its top edge lies above the visible screen height, or its
        // bottom edge above the full screen height. For example, with a visible height of 1800, a
        // row whose top is at 1750 qualifies even though most of it lies below.
        if (top < DeviceInfoUtils.getVisibleScreenHeight() || top + height < DeviceInfoUtils.getScreenHeight()) {
            model.value.isShow = true
            val value: SearchArtist = model.value
            val map =
                CollectionUtils.buildMap<Any>(
                    "user_id", value.id,
                    "keyword", keyword,
                    "search_key", keyword + "_" + SequenceCounter.sequenceNumber,
                    "recommend", 0,
                    "tab", "all",
                    "index", value.logIndex
                )
            val bean = LogBypassBean(
                value.rInfo, "search_result", value.logIndex.toString()
            )
            bean.fillMap(map)
            AppEventLogger.getInstance().trackShow("search_result", "artist_show", null, map)
        }
    }

    abstract fun createHolder(parent: ViewGroup): VH
}
