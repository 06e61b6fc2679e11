/*
 * Callback for a tapped topic, carrying its name, id and optional official flag.
 */
package com.lorrenia.quasato.searchtopic

interface TopicClickListener {
    fun onTopicClick(topic: String, id: Long, isOfficial: Boolean?)
}
