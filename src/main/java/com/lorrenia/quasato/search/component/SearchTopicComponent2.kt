/*
 * Renders a topic row in search results and reports both clicks and a one-time show event.
 * createHolder inflates the row and attaches a click listener to the whole item. bindModel stores
 * the TopicModel under tag R.id.bal and binds it with the keyword, and the click handler reads
 * that tag back before calling TopicClickListener. trackTopicExposure, run from bindItem, logs
 * topic_show the first time the row's window position qualifies, and records this in the model's
 * isShow flag.
 */
package com.lorrenia.quasato.search.component

import android.view.LayoutInflater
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
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.search.viewholder.SearchTopicViewHolder

/**
 * 搜索结果话题列表项
 */
class SearchTopicComponent2(listener: TopicClickListener, keyword: String?) : TraceBindComponent<SearchTopicViewHolder, TopicModel>() {
    private val listener: TopicClickListener
    private val keyword: String?

    interface TopicClickListener {
        fun onTopicClick(topicModel: TopicModel)
    }

    /**
     * Null when no topic has been bound; a tag of another type makes the cast throw.
     */
    private fun readTagModel(view: View, tagKey: Int): TopicModel? {
        AppMethodBeat.i(51146)
        val tag = view.getTag(tagKey)
        val model = if (tag == null) null else tag as TopicModel
        AppMethodBeat.o(51146)
        return model
    }

    override fun d(parent: ViewGroup): SearchTopicViewHolder {
        AppMethodBeat.i(51141)
        val holder = createHolder(parent)
        AppMethodBeat.o(51141)
        return holder
    }

    override fun g(
        holder: SearchTopicViewHolder,
        model: TopicModel
    ) {
        AppMethodBeat.i(51136)
        bindModel(holder, model)
        AppMethodBeat.o(51136)
    }

    public override fun bindItem(
        holder: SearchTopicViewHolder,
        model: TopicModel
    ) {
        AppMethodBeat.i(51145)
        trackTopicExposure(holder, model)
        AppMethodBeat.o(51145)
    }

    fun createHolder(parent: ViewGroup): SearchTopicViewHolder {
        AppMethodBeat.i(51139)
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.ajs, parent, false)
        val holder = SearchTopicViewHolder(view)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(51138)
                val model = readTagModel(v, R.id.bal)
                if (model != null) {
                    // Unlike the artist and tag maps, index is sent here as a string, so logIndex
                    // 3 becomes "3". search_key is keyword_sequence, and a null keyword gives
                    // null_ followed by the number.
                    val map =
                        CollectionUtils.buildMap<Any>(
                            "topic_id", model.topicId,
                            "keyword", getKeyword(),
                            "search_key", getKeyword() + "_" + SequenceCounter.sequenceNumber,
                            "recommend", 0,
                            "tab", "all",
                            "index", model.logIndex.toString()
                        )
                    val bean: LogBypassBean = LogBypassBean(
                        model.rInfo, "search_result", model.logIndex.toString()
                    )
                    bean.fillMap(map)
                    AppEventLogger.getInstance()
                        .trackClick("search_result", "search_item_topic", null, map)
                    // The listener is non-null by type, so every click on a bound row reaches
                    // onTopicClick after logging.
                    listener.onTopicClick(model)
                }
                AppMethodBeat.o(51138)
            }
        })
        AppMethodBeat.o(51139)
        return holder
    }

    fun bindModel(holder: SearchTopicViewHolder, model: TopicModel) {
        AppMethodBeat.i(51135)
        // The tag must be set on each bind, because the click handler, made once in createHolder,
        // reads the model from it rather than capturing one.
        holder.itemView.setTag(R.id.bal, model)
        holder.bindView(model, keyword)
        AppMethodBeat.o(51135)
    }

    fun trackTopicExposure(holder: SearchTopicViewHolder, model: TopicModel) {
        AppMethodBeat.i(51144)
        // isShow is kept on the TopicModel itself, so a topic already reported is not logged again
        // however often it is rebound; the trace end marker is still matched before returning.
        if (model.isShow) {
            AppMethodBeat.o(51144)
            return
        }
        val loc = IntArray(2)
        holder.itemView.getLocationInWindow(loc)
        val height: Int = holder.itemView.getHeight()
        val top = loc[1]
        // The row counts as seen when its top is above the visible screen height, or its bottom
        // (top plus height) is above the full screen height.
        if (top < DeviceInfoUtils.getVisibleScreenHeight() || top + height < DeviceInfoUtils.getScreenHeight()) {
            model.isShow = true
            val map =
                CollectionUtils.buildMap<Any>(
                    "topic_id", model.topicId,
                    "keyword", keyword,
                    "search_key", keyword + "_" + SequenceCounter.sequenceNumber,
                    "recommend", 0,
                    "tab", "all",
                    "index", model.logIndex.toString()
                )
            val bean: LogBypassBean = LogBypassBean(
                model.rInfo, "search_result", model.logIndex.toString()
            )
            bean.fillMap(map)
            AppEventLogger.getInstance().trackShow("search_result", "topic_show", null, map)
        }
        AppMethodBeat.o(51144)
    }

    fun getKeyword(): String? {
        return keyword
    }

    fun getListener(): TopicClickListener {
        return listener
    }

    /**
     * This block runs during construction and fills listener and keyword from the constructor
     * parameters before any method can read them.
     */
    init {
        AppMethodBeat.i(51150)
        this.listener = listener
        this.keyword = keyword
        AppMethodBeat.o(51150)
    }
}
