/*
 * Sends only type 1 text danmaku to loadNobleDanMu, and overrides stop to do nothing, so the queue
 * and timer survive a stop call.
 */
package com.lorrenia.quasato.online.view.anim.danmu.dispatch

import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean

/**
 * 文字弹幕分发者
 */
class TextDanMuDispatcher : DanMuDispatcher() {

    /**
     * 重写父类的方法, 不停止
     */
    override fun stop() {}

    override fun dispatch(bean: DanMuAnimBean) {
        handleText(bean)
    }

    /**
     * 处理文字弹幕
     */
    private fun handleText(bean: DanMuAnimBean) {
        when (bean?.danMuType) {
            1 -> {
                handler.loadNobleDanMu(bean)
            }
        }
    }


}
