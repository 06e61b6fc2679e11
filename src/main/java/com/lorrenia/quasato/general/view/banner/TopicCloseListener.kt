/*
 * Handles a tap on the topic card's close button for one bound TopicCardBean. It first logs a
 * click with the topic id and data index. It then posts a TopicCardEvent that wraps the same bean
 * to the app's RxEventBus for subscribers to handle.
 */
package com.lorrenia.quasato.general.view.banner

import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.bean.TopicCardBean
import com.lorrenia.quasato.general.event.TopicCardEvent

internal class TopicCloseListener(private val topicCardBean: TopicCardBean) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        val topic = topicCardBean.topic
        AppEventLogger.getInstance().trackClick("family_main",
                "family_topic_close",
                null,
                mapOf<String, Any?>(
                        "key" to topic?.topicId,
                        "index" to topicCardBean.dataIndex
                )
        )

        // This runs after the click is logged, and the event carries the bean instance given at
        // construction.
        RxEventBus.getInstance().post(TopicCardEvent(topicCardBean))
    }
}
