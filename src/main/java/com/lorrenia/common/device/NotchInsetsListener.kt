package com.lorrenia.common.device

/**
 * Notch 屏幕适配回调
 */
interface NotchInsetsListener {

    /**
     * Inset 发生变化
     */
    fun onInsetsChanged(hasNotch: Boolean, insetTop: Int, insetBottom: Int)
}
