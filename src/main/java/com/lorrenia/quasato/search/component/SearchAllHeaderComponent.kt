/*
 * Renders the section title bar of each block in the all tab of search results and turns a tap on
 * its more button into a tab switch. createHolder inflates the header and attaches a click
 * listener to mTvMore. bindModel stores the model under tag R.id.bal and lets the holder draw it.
 * On click the model is read back from that tag, and its type picks the tab name of the
 * SearchTabSwitchEvent posted on RxEventBus.
 */
package com.lorrenia.quasato.search.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.event.SearchTabSwitchEvent
import com.lorrenia.quasato.search.model.SearchAllHeaderViewModel
import com.lorrenia.quasato.search.viewholder.SearchHeaderViewHolder
import com.lorrenia.quasato.tracking.EventLogger
import com.lorrenia.framework.utils.rx.RxEventBus

/**
 * 搜索结果全部tab的区块标题栏
 */
class SearchAllHeaderComponent : com.quavarex.lego.LegoComponent<SearchHeaderViewHolder, SearchAllHeaderViewModel>() {
    private fun readTagModel(
        view: View,
        tagKey: Int
    ): SearchAllHeaderViewModel? {
        // Null when no model has been bound yet; the cast throws if the tag holds another type.
        AppMethodBeat.i(51131)
        val tag = view.getTag(tagKey)
        val model = if (tag == null) null else tag as SearchAllHeaderViewModel
        AppMethodBeat.o(51131)
        return model
    }

    override fun d(parent: ViewGroup): SearchHeaderViewHolder {
        AppMethodBeat.i(51129)
        val holder = createHolder(parent)
        AppMethodBeat.o(51129)
        return holder
    }

    override fun g(
        holder: SearchHeaderViewHolder,
        model: SearchAllHeaderViewModel
    ) {
        AppMethodBeat.i(51125)
        bindModel(holder, model)
        AppMethodBeat.o(51125)
    }

    fun createHolder(parent: ViewGroup): SearchHeaderViewHolder {
        AppMethodBeat.i(51127)
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.av7, parent, false)
        val holder = SearchHeaderViewHolder(view)
        holder.mTvMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(51130)
                val model: SearchAllHeaderViewModel? = readTagModel(v, R.id.bal)
                // A missing tag, meaning no bind has happened yet, makes the click do nothing.
                if (model != null) {
                    // Each header type maps to one tab name; for example, HEAD_TYPE_USER posts
                    // people and HEAD_TYPE_TAGS posts tag. A type outside these six posts nothing,
                    // so a new header type needs its own branch here.
                    if (model.type == SearchAllHeaderViewModel.HEAD_TYPE_SONG) {
                        RxEventBus.getInstance().post(SearchTabSwitchEvent("song"))
                    } else if (model.type == SearchAllHeaderViewModel.HEAD_TYPE_USER) {
                        RxEventBus.getInstance().post(SearchTabSwitchEvent("people"))
                    } else if (model.type == SearchAllHeaderViewModel.HEAD_TYPE_TOPIC) {
                        RxEventBus.getInstance().post(SearchTabSwitchEvent("topic"))
                    } else if (model.type == SearchAllHeaderViewModel.HEAD_TYPE_ARTIST) {
                        // Only the artist branch also logs a screen event before posting the
                        // switch.
                        EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "click_all_tab_see_more")
                        RxEventBus.getInstance().post(SearchTabSwitchEvent("artist"))
                    } else if (model.type == SearchAllHeaderViewModel.HEAD_TYPE_POST) {
                        RxEventBus.getInstance().post(SearchTabSwitchEvent("post"))
                    } else if (model.type == SearchAllHeaderViewModel.HEAD_TYPE_TAGS) {
                        RxEventBus.getInstance().post(SearchTabSwitchEvent("tag"))
                    }
                }
                AppMethodBeat.o(51130)
            }
        })
        AppMethodBeat.o(51127)
        return holder
    }

    fun bindModel(
        holder: SearchHeaderViewHolder,
        model: SearchAllHeaderViewModel
    ) {
        AppMethodBeat.i(51123)
        // Overwriting the tag on every bind keeps the click handler in step with the model last
        // bound to this holder.
        holder.mTvMore.setTag(R.id.bal, model)
        holder.bindView(model)
        AppMethodBeat.o(51123)
    }
}
