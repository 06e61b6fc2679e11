/*
 * Builds an adapter holding just the topic row and relays its taps to this adapter's listener.
 */
package com.lorrenia.quasato.contentclassify.topic.search.adapter

import com.quavarex.lego.LegoAdapter
import com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent

class SearchTopicResultAdapter : LegoAdapter() {

    var listener: SearchTopicComponent.TopicClickListener? = null

    init {
        setDiffModelChanged(true)
        val component = SearchTopicComponent()
        // The relay looks up listener when a tap happens, so it may be assigned after
        // construction; a null listener drops the tap.
        component.listener = object : SearchTopicComponent.TopicClickListener {
            override fun onTopicClick(topic: String, id: Long, official: Boolean?) {
                this@SearchTopicResultAdapter.listener?.onTopicClick(topic, id, official)
            }
        }
        register(component)
    }
}
