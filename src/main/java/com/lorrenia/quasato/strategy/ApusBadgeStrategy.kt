/*
 * Applies only when the Apus launcher is the default home app. It always posts the notification
 * with number 0, whatever count is, and marks the feature enabled.
 */
package com.lorrenia.quasato.strategy

import com.lorrenia.framework.utils.Logger

/**
 * Apus 桌面直接使用通知显示角标
 */
class ApusBadgeStrategy : NotificationBadgeStrategy() {

    override fun setBadgeCount(count: Int) {
        Logger.vt("strategy_task_custom", "通知策略Apus->设置数字方法:0")
        showNotification(0)
        AlarmStrategyManager.setFeatureEnabled(true)
    }

    override fun isSupported(): Boolean {
        return isDefaultLauncherIn(arrayListOf("com.apusapps.launcher"))
    }

}
