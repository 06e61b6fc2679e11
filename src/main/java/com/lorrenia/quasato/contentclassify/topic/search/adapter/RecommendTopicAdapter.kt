/*
 * Builds an adapter with a topic row and a category label row, and relays each topic row tap to
 * this adapter's listener.
 */
package com.lorrenia.quasato.contentclassify.topic.search.adapter

import com.quavarex.lego.LegoAdapter
import com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicCategoryComponent
import com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent

class RecommendTopicAdapter : LegoAdapter() {

    var listener: SearchTopicComponent.TopicClickListener? = null

    init {
        setDiffModelChanged(true)
        val component = SearchTopicComponent()
        // The relay reads listener at tap time, so a listener set after construction still works;
        // taps are dropped while it is null.
        component.listener = object : SearchTopicComponent.TopicClickListener {
            override fun onTopicClick(topic: String, id: Long, official: Boolean?) {
                this@RecommendTopicAdapter.listener?.onTopicClick(topic, id, official)
            }
        }
        register(component)
        register(SearchTopicCategoryComponent())
    }
}
