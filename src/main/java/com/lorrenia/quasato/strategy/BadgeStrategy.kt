/*
 * Common contract for badge strategies: set a count, clear it, report support.
 */
package com.lorrenia.quasato.strategy

interface BadgeStrategy {
    /**
     * 设置数字
     */
    fun setBadgeCount(count: Int)


    /**
     * 清除数字
     */
    fun clearBadge()

    /**
     * 是否支持
     */
    fun isSupported(): Boolean
}
