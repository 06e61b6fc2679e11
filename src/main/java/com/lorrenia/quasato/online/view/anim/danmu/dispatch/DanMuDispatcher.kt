/*
 * Plays danmaku one at a time. push adds an item to a bounded queue and calls dispatchNext, which
 * passes the head of the queue to the subclass's dispatch only when no item is in flight. The
 * loader then calls onDanMuReady, which reports the item to the manager callback. After a 5 or 7
 * second timer, onDanMuReady clears the in-flight flag and pulls the next item.
 */
package com.lorrenia.quasato.online.view.anim.danmu.dispatch

import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimManager
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimator
import com.lorrenia.quasato.online.view.anim.danmu.DanMuBitmapLoader
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

abstract class DanMuDispatcher : DanMuBitmapLoader.DanMuCallback {

    /**
     * 总的弹幕等待队列
     */
    protected val beans by lazy { CopyOnWriteArrayList<DanMuAnimBean>() }

    /**
     * 弹幕制作器
     */
    internal val handler by lazy { DanMuBitmapLoader(this) }

    /**
     * Set when an item is handed to dispatch, and cleared only by the display timer or by stop;
     * while it is set, push only queues items.
     */
    private var dispatching = false

    private var disposable: Disposable? = null

    var callback: DanMuAnimManager.DanMuAnimCallback? = null

    override fun onDanMuReady(danMuBean: DanMuAnimBean) {
        // 顶部弹幕停留更久
        var delay = 5L
        // Category code passed to the callback: bottom is 3, side is 2, top is 1 with a 7-second
        // hold, and anything else is 4. The checks run in that order, so a type that matches
        // several gets the first match.
        val danmuType = when {
            DanMuAnimator.isBottomType(danMuBean.danMuType) -> {
                3
            }
            DanMuAnimator.isSideType(danMuBean.danMuType) -> {
                2
            }
            DanMuAnimator.isTopType(danMuBean.danMuType) -> {
                delay = 7L
                1
            }
            else -> {
                4
            }
        }
        callback?.onDanMuEvent(danmuType, danMuBean)
        // Kept so that stop can cancel the pending timer; each ready item overwrites it.
        disposable = Observable.just("")
            .delay(delay, TimeUnit.SECONDS)
            .subscribe {
                synchronized(this) {
                    dispatching = false
                    dispatchNext()
                }
            }
    }

    /**
     * 触发下一波分发
     */
    @Synchronized
    private fun dispatchNext() {
        if (!dispatching && beans.isNotEmpty()) {
            val next = beans.removeFirstOrNull()
            next?.let {
                // 标记为分发中, 计时结束后再分发下一条
                dispatching = true
                dispatch(next)
            }
        }
    }

    /**
     * 将弹幕加入等待队列
     */
    protected open fun enqueue(bean: DanMuAnimBean) {
        // 避免弹幕堆积，淘汰队首的弹幕
        if (beans.size > 100) {
            beans.removeFirstOrNull()
        }
        beans.add(bean)
    }

    /**
     * 释放仍然未播放的弹幕
     */
    fun release() {
        beans.clear()
        callback = null
    }

    /**
     * 停止当前正在播放的弹幕, 以及正在制作的弹幕
     */
    open fun stop() {
        beans.clear()
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        handler.release()
        dispatching = false
    }

    /**
     * 分发弹幕
     */
    protected abstract fun dispatch(bean: DanMuAnimBean)

    /**
     * 分发弹幕
     */
    fun push(bean: DanMuAnimBean) {
        enqueue(bean)
        dispatchNext()
    }
}
