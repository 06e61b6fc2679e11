package com.lorrenia.framework.utils.view

/**
 * 节流配置
 */
object ThrottleConfig {
    /**
     * 相邻调用之间的最短间隔
     */
    val intervalMillis = 1000L

    /**
     * 上一次调用时间戳
     */
    var timestamp = 0L

    /**
     * 已经累积的调用次数
     */
    var count = 0
}
