/*
 * Queues events of any type and, on each dispatchNext call, hands the oldest one to the binder
 * registered for its class or a supertype. Queue changes and polling share the lock on this
 * object, so enqueueFirst's rebuild is never seen half done. After release the registry is gone
 * and polled events are dropped.
 */
package com.lorrenia.live.module.gift.dispatch

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 事件调度
 */
class EventDispatcher {

    private var queue: ConcurrentLinkedQueue<Any>? = null
    private var registry: BinderRegistry? = null
    @Volatile
    private var paused: Boolean = false

    init {
        queue = ConcurrentLinkedQueue()
        registry = BinderRegistry()
    }

    /**
     * 清空队列
     */
    fun clearQueue() {
        queue?.clear()
    }

    /**
     * 释放：清空队列并丢弃注册表
     */
    fun release() {
        queue?.clear()
        registry = null
    }

    fun isPaused() = paused

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    /**
     * 将数据最后一个放入队列
     * @param event 数据
     */
    fun enqueue(event: Any) {
        synchronized(this) { queue?.offer(event) }
    }


    /**
     * 将数据第一个放入队列
     * @param event 数据
     */
    fun enqueueFirst(event: Any) {
        // Rebuilds the queue as the new event followed by the old ones, e.g. [A, B] plus X becomes
        // [X, A, B].
        synchronized(this) {
            queue?.apply {
                val oldEventList = ArrayList(this)
                clear()
                offer(event)
                addAll(oldEventList)
            }
        }
    }

    /**
     * 获取注入的view 来布局数据
     */
    @Suppress("UNCHECKED_CAST")
    fun dispatchNext() {
        // Only the poll holds the lock; bind runs outside it, and an event with no matching binder
        // is discarded.
        synchronized(this) { queue?.poll() }?.let { event ->
            registry?.findBinder<ItemBinder<Any>>(event::class.java)?.let { binder ->
                binder.bind(event)
            }
        }
    }

    /**
     * 注入view和数据类型的 映射
     * @param eventClass 数据的类型
     * @param binder view数据
     */
    fun registerBinder(eventClass: Class<*>, binder: ItemBinder<*>) {
        registry?.putBinder(eventClass, binder)
    }

}
