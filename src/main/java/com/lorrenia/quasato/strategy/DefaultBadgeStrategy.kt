/*
 * Fallback strategy that is always supported and passes the count to
 * ShortcutBadger.setPendingBadgeCount. Clearing calls restoreBadgeCount and resets the enabled
 * flag in AlarmStrategyManager, but only when that flag shows a count was set.
 */
package com.lorrenia.quasato.strategy

import com.lorrenia.framework.App
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.shortbadger.ShortcutBadger

class DefaultBadgeStrategy : BadgeStrategy {
    override fun setBadgeCount(count: Int) {
        Logger.vt("strategy_task_custom", "默认策略->设置数字方法:$count")
        ShortcutBadger.setPendingBadgeCount(App.INSTANCE, count)
        AlarmStrategyManager.setFeatureEnabled(true)
    }

    override fun clearBadge() {
        if (AlarmStrategyManager.isFeatureEnabled()) {
            Logger.vt("strategy_task_custom", "默认策略->清除数字方法:清除了已展示的策略数字")
            ShortcutBadger.restoreBadgeCount(App.INSTANCE)
            AlarmStrategyManager.setFeatureEnabled(false)
        } else {
            Logger.vt("strategy_task_custom", "默认策略->清除数字方法:策略数字未展示,不需要清除")
        }
    }

    override fun isSupported(): Boolean {
        return true
    }
}
