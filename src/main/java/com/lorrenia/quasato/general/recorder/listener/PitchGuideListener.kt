package com.lorrenia.quasato.general.recorder.listener

/**
 * 演唱页面调音用的接口
 *
 */
interface PitchGuideListener : RecorderListener {

    /**
     * 提示音对齐点改变
     * @param delay 延时值(为此时滑动条的数值)
     */
    fun onGuideChange(delay: Int)

    /**
     * 音调改变
     * @param adjust 调音值(为此时滑动条的数值)
     */
    fun onPitchChanged(adjust: Int)
}
