/*
 * Queue presenter bound to QueueView; subclasses load and refresh the queue and handle a nullable
 * Android Message.
 */
package com.lorrenia.ktvlib.contract

import android.os.Message
import com.lorrenia.framework.base.mvp.BasePresenter

/** 房间排队 Presenter 抽象，提供刷新和消息处理。 */
abstract class QueuePresenter : BasePresenter<QueueView>() {

    override fun getViewClass(): Class<QueueView> = QueueView::class.java

    /** 加载排队信息。 */
    abstract fun loadQueue()

    /** 刷新队列。 */
    abstract fun refreshQueue()

    abstract fun handleQueueMessage(msg: Message?)
}
