package com.lorrenia.quasato.general.recorder.listener

import android.view.View

/**
 * Adds latency, auto-latency and EQ callbacks to the recorder controls; delay is the slider's
 * current value.
 */
interface LatencyListener : RecorderListener {

    /**
     * 手动调节
     * @param delay 延时值 (为此时滑动条的数值)
     */
    fun onLatencyAdjust(delay: Int)

    /**
     * 自动调节
     */
    fun onAutoLatencyClicked(button: View)

    /**
     * 调节延时之前
     */
    fun onBeforeLatencyAdjust()

    /**
     * EQ选择
     * @param eqName EQ名字
     * @param isSelect 是否选中了该EQ
     */
    fun onEQSelect(eqName: String, isSelect: Boolean)

    /**
     * 用户改变延迟
     */
    fun onLatencyChangedByUser()
}
