/*
 * Shows a feedback entry on the all tab of search when results are empty, and reports both its
 * display and its use. createHolder inflates the row, wires a click listener on tvClickHere and
 * logs a show event. bindModel stores the current model as a view tag under R.id.bal, and the
 * click handler reads that tag back, so it acts only once a model has been bound. Both events
 * carry the keyword given to the constructor, and a click ends by calling
 * FeedbackListener.onFeedbackClick.
 */
package com.lorrenia.quasato.search.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.quasato.search.model.SearchAllFeedbackViewModel
import com.lorrenia.quasato.search.viewholder.SearchAllFeedbackViewHolder

/**
 * 搜索全部tab empty的反馈入口
 */
class SearchAllFeedbackComponent(listener: FeedbackListener, keyword: String?) :
    com.quavarex.lego.LegoComponent<SearchAllFeedbackViewHolder, SearchAllFeedbackViewModel>() {
    private val listener: FeedbackListener
    private val keyword: String?

    init {
        AppMethodBeat.i(51126)
        this.listener = listener
        this.keyword = keyword
        AppMethodBeat.o(51126)
    }

    /**
     * Returns the model stored under tagKey, or null when none has been set; a tag of any other
     * type makes the cast throw ClassCastException.
     */
    private fun readTagModel(view: View, tagKey: Int): SearchAllFeedbackViewModel? {
        AppMethodBeat.i(51121)
        val tag = view.getTag(tagKey)
        val model = if (tag == null) null else tag as SearchAllFeedbackViewModel
        AppMethodBeat.o(51121)
        return model
    }

    fun getListener(): FeedbackListener {
        return listener
    }

    override fun d(parent: ViewGroup): SearchAllFeedbackViewHolder {
        AppMethodBeat.i(51120)
        val holder = createHolder(parent)
        AppMethodBeat.o(51120)
        return holder
    }

    override fun g(
        holder: SearchAllFeedbackViewHolder,
        model: SearchAllFeedbackViewModel
    ) {
        AppMethodBeat.i(51117)
        bindModel(holder, model)
        AppMethodBeat.o(51117)
    }

    fun createHolder(parent: ViewGroup): SearchAllFeedbackViewHolder {
        AppMethodBeat.i(51119)
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.a9i, parent, false)
        val holder = SearchAllFeedbackViewHolder(view)
        holder.tvClickHere.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(51122)
                val model = readTagModel(v, R.id.bal)
                // A click before bindModel has stored a tag is ignored: nothing is logged and the
                // listener is not called.
                if (model != null) {
                    AppEventLogger.getInstance().trackClick(
                        "search_result",
                        "search_feedback",
                        null,
                        CollectionUtils.buildMap("keyword", keyword)
                    )
                    listener.onFeedbackClick()
                }
                AppMethodBeat.o(51122)
            }
        })
        // The show event is logged in createHolder rather than in bindModel, so it fires once per
        // created holder, not once per bind; a null keyword goes into buildMap unchanged.
        AppEventLogger.getInstance().trackShow(
            "search_result", "search_feedback", null,
            CollectionUtils.buildMap("keyword", keyword)
        )
        AppMethodBeat.o(51119)
        return holder
    }

    fun bindModel(
        holder: SearchAllFeedbackViewHolder,
        model: SearchAllFeedbackViewModel
    ) {
        AppMethodBeat.i(51114)
        // The tag is overwritten on every bind, so the click handler, which is created once per
        // holder, always sees the model bound last.
        holder.tvClickHere.setTag(R.id.bal, model)
        holder.bindView(model)
        AppMethodBeat.o(51114)
    }

    interface FeedbackListener {
        fun onFeedbackClick()
    }
}
