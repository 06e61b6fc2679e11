package com.lorrenia.quasato.playlist.swap

/**
 * 列表主动拖拽
 */
interface ItemSwapListener {
    //是否允许拖拽交换位置
    fun isAllowSwap(): Boolean

    //列表主动拖拽改变位置
    fun onItemSwapped(initialPosition: Int, targetPosition: Int)
}
