/*
 * Sends system danmaku to the loader by type: types 2 and 5 use loadNobleDanMu, type 3 uses
 * loadGiftDanMu, and type 7 uses loadTaskEnergyDanMu. Type 5 first builds its text from the string
 * resource named by html_key.
 */
package com.lorrenia.quasato.online.view.anim.danmu.dispatch

import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean

/**
 * 系统类弹幕分发器
 */
class SystemDanMuDispatcher : DanMuDispatcher() {

    override fun dispatch(bean: DanMuAnimBean) {
        handleSystem(bean)
    }

    /**
     * 处理系统类弹幕
     */
    private fun handleSystem(bean: DanMuAnimBean) {
        when (bean?.danMuType) {
            2 -> handler.loadNobleDanMu(bean)
            3 -> handler.loadGiftDanMu(bean)
            5 -> {
                val roomSystemDanmuBean = bean.roomSystemDanMuBean
                var html = roomSystemDanmuBean?.msg
                // If html_key names no string resource, getIdentifier returns 0 and msg is kept;
                // an exception also falls back to msg.
                try {
                    val resId = App.INSTANCE.resources.getIdentifier(
                        roomSystemDanmuBean?.html_key,
                        "string",
                        App.INSTANCE.packageName
                    )
                    if (resId > 0) {
                        html = ResourceUtils.getString(resId)
                    }
                } catch (e: Exception) {
                    html = roomSystemDanmuBean?.msg
                }
                bean.text = roomSystemDanmuBean?.getFinalMsg(html).toString()
                handler.loadNobleDanMu(bean)
            }
            7 -> handler.loadTaskEnergyDanMu(bean)
        }
    }

    /**
     * 重写父类的方法, 不停止
     */
    override fun stop() {}
}
