/*
 * View callback that is told when a topic, with its id and official flag, has been saved.
 */
package com.lorrenia.quasato.searchtopic

import com.lorrenia.framework.base.mvp.MvpView

interface TopicSaveView : MvpView {
    fun saveTopicComplete(topic: String, id: Long, isOfficial: Boolean?)
}
