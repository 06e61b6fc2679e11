/*
 * Logs popular-topic events and opens topic links. The page fields set by onTopicRequested are
 * reused by later clicks, so a click that comes before any request logs empty strings.
 */
package com.lorrenia.quasato.feedaction

import android.content.Context
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.trend.component.SquareTopicPopularComponent

/**
 * 获取话题埋点,展示的通用实现
 */
class TopicEventListener(private val source: String?, private val tag: String?) : SquareTopicPopularComponent.TopicPopularListener {

    private var pageName: String = ""
    private var pageId: String = ""

    /**
     * A null url or a null context opens nothing.
     */
    override fun onActionUrlClick(ctx: Context?, actionUrl: String?) {
        if (actionUrl != null) {
            LinkRouter.openUrl(ctx ?: return, actionUrl)
        }
    }

    override fun onTopicClick(model: TopicModel?) {
        model?.let {
            TrendLogHelper.logTopicEvent(pageId, pageName, it.topicId, it.actionUrl, source, tag)
        }
    }

    override fun onTopicRequested(modelBean: SquareTopicPopularComponent.TopicPopularBean) {
        // pageName takes the bean's key and pageId takes its label; each listed topic is logged
        // once, and a null list logs none.
        pageName = modelBean.key
        pageId = modelBean.label
        modelBean.topics?.forEach {
            TrendLogHelper.logTopicEventInstant(pageId, pageName, it.topicId, it.actionUrl, source, tag)
        }
    }
}
