/*
 * Renders a tag row in search results and reports, once per tag, that the row came into view. g
 * binds only the tag value through bindModel. bindItem runs trackTagExposure, which checks the
 * row's window position. The first time the row qualifies, it sets the tag's isShow flag and logs
 * tag_show with the keyword, search_key, tag id and index. Unlike the artist and topic rows, no
 * click listener is set in this class.
 */
package com.lorrenia.quasato.search.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.log.counter.SequenceCounter
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.quasato.search.model.SearchTagModel
import com.lorrenia.quasato.search.viewholder.SearchTagViewHolder

/**
 * 搜索结果标签列表项
 */
class SearchTagComponent(keyword: String?) : TraceBindComponent<SearchTagViewHolder, SearchTagModel>() {
    private val keyword: String?

    fun bindModel(
        holder: SearchTagViewHolder,
        model: SearchTagModel
    ) {
        AppMethodBeat.i(51137)
        holder.bindView(model.value)
        AppMethodBeat.o(51137)
    }

    fun trackTagExposure(
        holder: SearchTagViewHolder,
        model: SearchTagModel
    ) {
        AppMethodBeat.i(51133)
        val value = model.value
        holder.getAdapterPosition()
        if (value.isShow) {
            // The trace end marker is called before the early return, so every AppMethodBeat.i
            // here is matched by an o.
            AppMethodBeat.o(51133)
            return
        }
        val loc = IntArray(2)
        holder.itemView.getLocationInWindow(loc)
        val height: Int = holder.itemView.getHeight()
        val top = loc[1]
        // This uses the same visibility rule as the artist rows. For example, top 400 with height
        // 300 gives a bottom of 700, which qualifies on any screen taller than 700 even if the
        // first condition fails.
        if (top < DeviceInfoUtils.getVisibleScreenHeight() || top + height < DeviceInfoUtils.getScreenHeight()) {
            value.isShow = true
            // Unlike the artist and topic maps, this one reports tab as tag; search_key is
            // keyword_sequence, so a null keyword gives null_ followed by the number.
            val map = CollectionUtils.buildMap<Any>(
                "tag_id", value.id,
                "keyword", keyword,
                "search_key", keyword + "_" + SequenceCounter.sequenceNumber,
                "recommend", 0,
                "tab", "tag",
                "index", value.logIndex
            )
            val bean = LogBypassBean(
                value.rInfo, "search_result", value.logIndex.toString()
            )
            bean.fillMap(map)
            AppEventLogger.getInstance().trackShow("search_result", "tag_show", null, map)
        }
        AppMethodBeat.o(51133)
    }

    public override fun bindItem(
        holder: SearchTagViewHolder,
        model: SearchTagModel
    ) {
        AppMethodBeat.i(51134)
        trackTagExposure(holder, model)
        AppMethodBeat.o(51134)
    }

    override fun d(parent: ViewGroup): SearchTagViewHolder {
        AppMethodBeat.i(51143)
        val holder = createHolder(parent)
        AppMethodBeat.o(51143)
        return holder
    }

    override fun g(
        holder: SearchTagViewHolder,
        model: SearchTagModel
    ) {
        AppMethodBeat.i(51140)
        bindModel(holder, model)
        AppMethodBeat.o(51140)
    }

    fun createHolder(parent: ViewGroup): SearchTagViewHolder {
        AppMethodBeat.i(51142)
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.a9w, parent, false)
        // The holder receives the keyword and two fixed page names at creation, so a change of
        // keyword needs new holders.
        val holder = SearchTagViewHolder(keyword, view, "search_result", "search_result:all")
        AppMethodBeat.o(51142)
        return holder
    }

    init {
        this.keyword = keyword
    }
}
