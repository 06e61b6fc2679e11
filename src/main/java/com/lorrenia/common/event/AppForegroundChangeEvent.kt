package com.lorrenia.common.event

/**
 * App可见与否事件
 *
 * @param targetAppIsForeground 参数代表目标应用（我们的App）的可见与否
 */
data class AppForegroundChangeEvent(val targetAppIsForeground: Boolean)
