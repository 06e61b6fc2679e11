/*
 * Shows topic search results, with the user's typed text as the first row. search() replaces the
 * list with that single row and then asks the presenter to search; the presenter answers through
 * showTopics, onApiError or onNetError. showTopics merges results after the typed row, skipping a
 * result that matches it ignoring case and updating the row instead. clearResult empties the list,
 * and taps on a row go to the host context when it implements TopicClickListener.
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
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.searchtopic.SearchTopicPresenter
import com.lorrenia.quasato.searchtopic.SearchTopicView
import com.lorrenia.quasato.searchtopic.TopicClickListener
import com.lorrenia.quasato.topic.search.presenter.SuggestTopicPresenter
import com.lorrenia.quasato.contentclassify.topic.search.adapter.SearchTopicResultAdapter
import com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent

/**
 * @description: 搜索结果页
 **/
class SearchTopicResultFragment : MVPFragment<SearchTopicPresenter, SearchTopicView>(), SearchTopicView {


    companion object {
        @JvmStatic
        fun newInstance(bean: LogRecordBean? = null): SearchTopicResultFragment {
            return SearchTopicResultFragment()
        }
    }

    val rvResult: RecyclerView by bindView(R.id.a1f)

    /**
     * After search(), index 0 is the typed-text row and every later entry is a search result.
     */
    private val topics = arrayListOf<Any>()

    private val adapter by lazy {
        SearchTopicResultAdapter()
    }

    private var topicClickListener: TopicClickListener? = null

    /**
     * Results are appended and never cleared here, so repeated calls without a new search() add to
     * the list. After clearResult() there is no first row, so every result is added.
     */
    override fun showTopics(model: List<SearchTopicComponent.Model>) {

        // The first item is the topic typed by the user; a result with the same text updates it instead of being added.
        val firstTopic = topics.getOrNull(0) as? SearchTopicComponent.Model

        model.forEach {
            // Adding and the update below both ignore case: typed "Pop" with result "pop" keeps
            // only the first row and marks it as existing.
            if (firstTopic == null || it.topicContent.lowercase() != firstTopic.topicContent.lowercase()) {
                topics.add(it)
            }
            if (firstTopic != null && it.topicContent.lowercase() == firstTopic.topicContent.lowercase()) {
                firstTopic.isNew = false
                // If several results match the typed text, the last one decides the row's official
                // flag.
                firstTopic.official = it.official
            }
        }
        adapter.commitData(topics)
    }

    override fun onApiError(code: Int, message: String?) {
        // Falls back to a fixed string resource when the API gives no message.
        ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.czj))
    }

    override fun onNetError() {
        ToastUtils.showShortRes(R.string.bg6)
    }

    private fun resetResult(content: String) {
        topics.clear()
        // The id is this fragment's hashCode, so within one instance every typed row gets the same
        // id.
        topics.add(SearchTopicComponent.Model(hashCode().toLong(), content, content, true))
        adapter.commitData(topics)
    }

    fun clearResult() {
        topics.clear()
        adapter.commitData(topics)
    }

    fun search(content: String) {
        // The reset must come first, so the typed row is at index 0 when showTopics compares
        // results against it.
        resetResult(content)
        (presenter() as SearchTopicPresenter).searchTopics(content)
    }

    override fun createPresenter(): SearchTopicPresenter {
        return SuggestTopicPresenter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TopicClickListener) {
            topicClickListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.me, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The background colour is read from a theme attribute, so it follows the current theme.
        rvResult.setBackgroundColor(ResourceUtils.getColorByAttr(context, R.attr.a9b))
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvResult.layoutManager = layoutManager
        // Clicks are only forwarded if onAttach stored a listener; otherwise nothing happens.
        adapter.listener = object : SearchTopicComponent.TopicClickListener {
            override fun onTopicClick(topic: String, id: Long, official: Boolean?) {
                topicClickListener?.onTopicClick(topic, id, official)
            }
        }
        rvResult.adapter = adapter
    }
}
