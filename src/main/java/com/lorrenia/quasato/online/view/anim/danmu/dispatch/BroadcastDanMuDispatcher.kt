/*
 * Sends broadcast danmaku to the shared bitmap loader: types 6 and 8 go through loadUserDanMu, and
 * any other type makes no loader call.
 */
package com.lorrenia.quasato.online.view.anim.danmu.dispatch

import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean

/**
 * 广播类弹幕分发器
 */
class BroadcastDanMuDispatcher : DanMuDispatcher() {

    override fun enqueue(bean: DanMuAnimBean) {
        super.enqueue(bean)
    }

    override fun dispatch(bean: DanMuAnimBean) {
        handleBroadcast(bean)
    }

    /**
     * 处理广播弹幕
     */
    private fun handleBroadcast(bean: DanMuAnimBean) {
        when (bean?.danMuType) {
            6, 8 -> {
                handler.loadUserDanMu(bean)
            }
        }
    }
}
