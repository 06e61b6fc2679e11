package com.quasato.lorrenia.capturefacade.listener

/**
 * 页面事件监听
 */
interface CaptureEventListener {
    // 是否展示滤镜布局
    fun onShowCaptureFilter(showFilterView: Boolean)

    // 开始录制
    fun onStartCaptureRecord()

    // 重新初始化
    fun onReInit()
}
