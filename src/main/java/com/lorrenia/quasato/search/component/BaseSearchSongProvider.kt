/*
 * Builds and binds song rows in search results and logs their clicks and impressions. d wires two
 * click handlers, one on the row and one on the sing button. g stores the model as a tag on both
 * views, and the handlers read it back through findModel, so a click acts only after the row has
 * been bound. Each click builds a log map, lets LogBypassBean add to it, tracks the click, uploads
 * logs and then calls the listener. bindItem logs a show event guarded by the song's isShow flag.
 */
package com.lorrenia.quasato.search.component

import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.log.counter.SequenceCounter
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.quasato.general.bean.SearchSong
import com.lorrenia.quasato.search.model.SearchBaseSongModel
import com.lorrenia.quasato.search.viewholder.SearchSongViewHolder

abstract class BaseSearchSongProvider<VH : SearchSongViewHolder, VM : SearchBaseSongModel>(
        var listener: SongActionListener,
        keyword: String?,
        private val searchType: Int
) : TraceBindComponent<VH, VM>() {

    /**
     * Mutable, so a new keyword reaches later binds and log maps without rebuilding the provider.
     */
    var keyword: String? = keyword

    /**
     * Returns null when the view has no tag under that id, as before the first bind; the cast is
     * unchecked, so a tag of another type is not caught here.
     */
    private fun findModel(view: View, viewID: Int): VM? {
        @Suppress("UNCHECKED_CAST")
        return view.getTag(viewID) as VM?
    }

    abstract fun createViewHolder(parent: ViewGroup): VH

    override fun d(parent: ViewGroup): VH {
        val holder = createViewHolder(parent)
        holder.itemView.setOnClickListener {
            findModel(it, viewID = R.id.bal)?.run {
                // search_key joins keyword and the current sequence number: keyword "rain" with
                // number 7 gives "rain_7", and a null keyword gives "null_7".
                val map = CollectionUtils.buildMap<Any>("song_id", value.id,
                        "keyword", keyword,
                        "search_key", keyword + "_" + SequenceCounter.sequenceNumber,
                        "recommend", 0,
                        "tab", "all",
                        "index", value.index
                )
                val bypassBean = LogBypassBean(value.rInfo, "search_result", value.index.toString())
                bypassBean.fillMap(map)
                AppEventLogger.getInstance().trackClick("search_result", "search_item_song", null, map)
                // Click logs are uploaded at once; the show event in bindItem has no such call.
                LogBridge.uploadLogAsync()
                listener.onSongClick(value)
            }
        }
        holder.mBtSing.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(v: View) {
                findModel(v, viewID = R.id.bal)?.run {
                    val map = CollectionUtils.buildMap<Any>("song_id", value.id,
                            "keyword", keyword,
                            "search_key", keyword + "_" + SequenceCounter.sequenceNumber,
                            "recommend", 0,
                            "tab", "all",
                            "index", value.index
                    )
                    val bypassBean = LogBypassBean(value.rInfo, "search_result", value.index.toString())
                    bypassBean.fillMap(map)
                    AppEventLogger.getInstance().trackClick("search_result", "search_item_song_sing", null, map)
                    LogBridge.uploadLogAsync()

                    listener.onSingClick(value)
                }
            }
        })
        return holder
    }

    override fun g(holder: VH, model: VM) {
        // The model is kept as a view tag so the click handlers can find it
        holder.itemView.setTag(R.id.bal, model)
        // The sing button's handler looks up the tag on the button itself, so both views need it.
        holder.mBtSing.setTag(R.id.bal, model)
        holder.bindView(model, keyword, searchType)
    }

    override fun bindItem(holder: VH, model: VM) {
        if (model.value.isShow) return
        val location = IntArray(2)
        holder.itemView.getLocationInWindow(location)
        val itemHeight = holder.itemView.height
        val top = location[1]
        // Either test is enough: with a visible height of 1800, a row whose top is at 1500 passes
        // the first test whatever its height.
        if (top < DeviceInfoUtils.getVisibleScreenHeight() || top + itemHeight < DeviceInfoUtils.getScreenHeight()) {
            model.value.isShow = true
            model.value.let { value ->
                val map = CollectionUtils.buildMap<Any>("song_id", value.id,
                        "index", value.index,
                        "keyword", keyword,
                        "search_key", keyword + "_" + SequenceCounter.sequenceNumber,
                        "recommend", 0,
                        "tab", "all")
                val bypassBean = LogBypassBean(value.rInfo, "search_result", value.index.toString())
                bypassBean.fillMap(map)
                AppEventLogger.getInstance().trackShow("search_result", "song_show", null, map)
            }
        }
    }


    interface SongActionListener {
        fun onSongClick(song: SearchSong?)

        fun onSingClick(song: SearchSong?)
    }
}
