/*
 * Shows a vertical list of recommended topics, filled from two presenter callbacks: one for
 * history entries and one for hot entries. Once the view exists, the presenter gets the host
 * activity's intent and is asked to load data. Each callback appends its items to one shared list
 * and re-commits that list to the adapter. Topic clicks in the adapter are passed to the host
 * context when it implements TopicClickListener.
 */
package com.lorrenia.quasato.contentclassify.topic.search.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.searchtopic.HistoryHotPresenter
import com.lorrenia.quasato.searchtopic.HistoryHotView
import com.lorrenia.quasato.searchtopic.TopicClickListener
import com.lorrenia.quasato.topic.search.presenter.TopicSearchPresenter
import com.lorrenia.quasato.contentclassify.topic.search.adapter.RecommendTopicAdapter
import com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicCategoryComponent
import com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent

/**
 * @description: 热门话题页
 **/
class RecommendTopicFragment : MVPFragment<HistoryHotPresenter, HistoryHotView>(), HistoryHotView {

    private val rvContent: RecyclerView by bindView(R.id.a1f)

    /**
     * Holds history and hot items in the order the callbacks arrive; it is never cleared, so each
     * accepted callback appends to it.
     */
    private val data = arrayListOf<Any?>()

    private val adapter by lazy {
        RecommendTopicAdapter()
    }

    override fun createPresenter(): HistoryHotPresenter {
        return TopicSearchPresenter()
    }

    private var topicClickListener: TopicClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements the interface receives clicks; otherwise the forwarding call
        // further down does nothing.
        if (context is TopicClickListener) {
            topicClickListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.me, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvContent.layoutManager = layoutManager
        adapter.listener = object : SearchTopicComponent.TopicClickListener {
            override fun onTopicClick(topic: String, id: Long, official: Boolean?) {
                topicClickListener?.onTopicClick(topic, id, official)
            }
        }
        // The adapter is attached before the presenter starts, so any data it delivers is
        // committed to a list already bound to rvContent.
        rvContent.adapter = adapter
        (presenter() as HistoryHotPresenter).setIntent(activity?.intent)
        (presenter() as HistoryHotPresenter).loadData()
    }


    override fun showHistoryData(viewData: List<Any>?) {
        // Skips the call if a category header with this text is already present; a first call
        // whose items include that header is added, and a second identical call is ignored.
        val find = data.find { it is SearchTopicCategoryComponent.Model && it.category == ResourceUtils.getString(R.string.c81) }
        if (find == null) {
            viewData?.let { data.addAll(it) }
            // The same list instance is committed every time, with all earlier sections still in
            // it.
            adapter.commitData(data)
        }
    }

    override fun showHotData(hotData: List<Any>?) {
        // Either of two category texts counts as the hot section already being shown; if the
        // incoming items hold neither header, every call appends again.
        val find = data.find { it is SearchTopicCategoryComponent.Model && (it.category == ResourceUtils.getString(R.string.alo) || it.category == ResourceUtils.getString(R.string.c8c)) }
        if (find == null) {
            hotData?.let { data.addAll(it) }
            adapter.commitData(data)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): RecommendTopicFragment {
            return RecommendTopicFragment()
        }
    }
}
