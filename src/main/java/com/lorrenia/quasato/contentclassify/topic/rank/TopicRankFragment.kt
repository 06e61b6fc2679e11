/*
 * Hosts the ranked topic list on top of BasePageFragment, which receives a TopicRankPresenter and
 * a LegoAdapter holding one TopicRankComponent. The fragment is itself the component's click
 * listener. A tapped row therefore comes back to onItemClicked, which logs the click and then
 * opens the topic's link.
 */
package com.lorrenia.quasato.contentclassify.topic.rank

import android.os.Bundle
import androidx.collection.ArrayMap
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.bean.TopicModel

class TopicRankFragment : BasePageFragment<TopicModel, TopicRankView, TopicRankPresenter>(), TopicRankView, TopicRankComponent.ItemClickListener {

    companion object {
        /**
         * Page and source are kept as the PAGE and SOURCE arguments of a new instance, so they
         * survive when the fragment is recreated.
         */
        fun create(page: String, source: String): TopicRankFragment {
            AppMethodBeat.i(45617)
            val fragment = TopicRankFragment()
            val bundle = Bundle()
            bundle.putString("PAGE", page)
            bundle.putString("SOURCE", source)
            fragment.arguments = bundle
            AppMethodBeat.o(45617)
            return fragment
        }
    }

    override fun onItemClicked(model: TopicRankComponent.Model) {
        AppMethodBeat.i(45618)
        // Nothing happens once the fragment is detached from its activity. Inside this block, this
        // is the activity, which LinkRouter receives as its context. The click event records
        // topic_id and name, and it is logged before the link opens.
        activity?.apply {
            run {
                val properties = ArrayMap<String, Any?>()
                properties["topic_id"] = model.topicId
                properties["name"] = model.name
                AppEventLogger.getInstance().trackClick(page, "item", source, properties)
                LinkRouter.openUrl(this, model.actionUrl)
            }
        }
        AppMethodBeat.o(45618)
    }

    override fun needRefresh(): Boolean {
        return false
    }

    override fun onDestroyView() {
        AppMethodBeat.i(45626)
        super.onDestroyView()
        AppMethodBeat.o(45626)
    }

    override fun createPresenter(): TopicRankPresenter {
        AppMethodBeat.i(45614)
        val topicRankPresenter = TopicRankPresenter()
        AppMethodBeat.o(45614)
        return topicRankPresenter
    }

    override fun createAdapter(): LegoAdapter {
        AppMethodBeat.i(45611)
        val adapter = LegoAdapter()
        // Passing this as the listener sends every row click to onItemClicked.
        adapter.register(TopicRankComponent(this))
        AppMethodBeat.o(45611)
        return adapter
    }
}
