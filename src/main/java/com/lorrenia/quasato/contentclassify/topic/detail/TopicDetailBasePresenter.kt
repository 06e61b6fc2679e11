/*
 * Abstract presenter bound to TopicDetailView whose subclasses load a topic's detail by id.
 */
package com.lorrenia.quasato.contentclassify.topic.detail

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class TopicDetailBasePresenter : BasePresenter<TopicDetailView>() {

    abstract fun loadTopicDetail(topicId: String?)
}
