/*
 * Routes each DanMuAnimBean to one of three dispatchers (scroll, side bubble or fixed), each held
 * in a Lazy and read through a getter property. The single callback passed to the constructor is
 * given to all three dispatchers. Add methods push a bean to the matching dispatcher, stopAll
 * stops all three, and the two pause methods release only the side or the scroll dispatcher.
 */
package com.lorrenia.quasato.online.view.anim.danmu

import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean
import com.lorrenia.quasato.online.view.anim.danmu.dispatch.BroadcastDanMuDispatcher
import com.lorrenia.quasato.online.view.anim.danmu.dispatch.SystemDanMuDispatcher
import com.lorrenia.quasato.online.view.anim.danmu.dispatch.TextDanMuDispatcher

/**
 * 弹幕动画管理模块
 * 所有对外接口逻辑只交互 DanMuAnimBean、CallBack 两种模型
 */
class DanMuAnimManager {

    // 滚动弹幕
    private val listener: Lazy<SystemDanMuDispatcher> = lazy { SystemDanMuDispatcher() }
    // 侧边气泡
    private val sideHolder: Lazy<TextDanMuDispatcher> = lazy { TextDanMuDispatcher() }
    // 固定弹幕
    private val fixedHolder: Lazy<BroadcastDanMuDispatcher> = lazy { BroadcastDanMuDispatcher() }

    /**
     * Reading each holder property here initializes its Lazy, so all three dispatchers are created
     * when the manager is built, and they all share the same callback instance.
     */
    constructor(callback: DanMuAnimCallback){
        scrollHolder.callback = callback
        sideMessageHolder.callback = callback
        fixedMessageHolder.callback = callback
    }

    /**
     * 弹幕回调，自己去处理
     */
    interface DanMuAnimCallback{
        fun onDanMuEvent(type: Int, bean: DanMuAnimBean)
    }
    /**
     * 滚动弹幕
     */
    private val scrollHolder
        get() = listener.value // 滚动弹幕

    /**
     * 侧边气泡
     */
    private val sideMessageHolder
        get() = sideHolder.value // 侧边气泡
    /**
     * 固定弹幕
     */
    private val fixedMessageHolder
        get() = fixedHolder.value;


    /**
     * Stops the side, scroll and fixed dispatchers in that order, so no dispatcher is left
     * running.
     */
    fun stopAll(){
        sideMessageHolder.stop()
        scrollHolder.stop()
        fixedMessageHolder.stop();
    }

    /**
     * Pausing calls release() rather than stop(). Fixed messages have no pause method, so only
     * stopAll ends them.
     */
    fun pauseSide(){
        sideMessageHolder.release()
    }

    fun pauseScroll(){
        scrollHolder.release()
    }

    /**
     * 添加固定弹幕
     */
    fun addFixedDanMu(bean: DanMuAnimBean){
        fixedMessageHolder.push(bean)
    }
    /**
     * 添加侧边
     */
    fun addSideDanMu(bean: DanMuAnimBean){
        sideMessageHolder.push(bean)
    }

    /**
     * 添加滚动
     */
    fun addScrollDanMu(bean: DanMuAnimBean){
        scrollHolder.push(bean)
    }

}
