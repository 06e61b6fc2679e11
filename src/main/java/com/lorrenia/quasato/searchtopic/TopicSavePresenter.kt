/*
 * Base presenter that saves a chosen topic and reports back to a TopicSaveView.
 */
package com.lorrenia.quasato.searchtopic

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class TopicSavePresenter : BasePresenter<TopicSaveView>() {
    abstract fun saveTopic(topic: String, id: Long, isOfficial: Boolean?)

    override fun getViewClass(): Class<*> {
        return TopicSaveView::class.java
    }
}
