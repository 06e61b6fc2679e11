/*
 * Drives the app-icon badge number from an alarm timer configuration received from the server and
 * kept as JSON in preferences. handleServerData schedules or cancels timers through AlarmScheduler
 * by comparing the stored list with the new one, and only then saves the new config. refreshBadge
 * sets a random count within the stored min/max range for registered users, and clears the badge
 * otherwise. clearBadge clears it only while timers are stored. The badge backend is picked once,
 * lazily, as the first supported strategy.
 */
package com.lorrenia.quasato.strategy

import android.content.Intent
import android.content.pm.PackageManager
import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.user.UserManager2
import java.lang.reflect.Type
import java.util.LinkedList
import kotlin.random.Random

/**
 * 非正式用户不可以通知桌面
 */
object AlarmStrategyManager {
    /**
     * Built once on first use by createStrategy. Kotlin's default lazy is synchronized, so
     * concurrent first calls share one instance.
     */
    private val strategyLazy = lazy { createStrategy() }

    private fun getStrategyInstance(): BadgeStrategy {
        return strategyLazy.value
    }

    //数字降级功能是否开关
    fun setFeatureEnabled(enabled: Boolean) {
        // Only persists the flag; the badge and timer methods of this object read the stored alarm
        // list, not this flag.
        AppPreferences.setAlarmFeatureEnabled(enabled)
    }

    //alarm定时器数据
    private fun getAlarmList(): List<AlarmTimerListBean> {
        // Returns an empty list when the stored config has no duration entries. clearBadge and
        // refreshBadge treat an empty list as the feature being off.
        return loadAlarmBean().duration ?: arrayListOf()
    }

    fun isFeatureEnabled(): Boolean {
        return AppPreferences.getAlarmFeatureEnabled()
    }

    /**
     * Tries ApusBadgeStrategy, then NotificationBadgeStrategy, and returns the first whose
     * isSupported is true, falling back to DefaultBadgeStrategy. Each candidate needs an
     * accessible no-arg constructor for newInstance.
     */
    private fun createStrategy(): BadgeStrategy {
        val strategyList = LinkedList<Class<*>>()
        strategyList.add(ApusBadgeStrategy::class.java)
        strategyList.add(NotificationBadgeStrategy::class.java)
        for (targetClass in strategyList) {
            val strategy = targetClass.newInstance() as BadgeStrategy
            if (strategy.isSupported()) {
                return targetClass.newInstance() as BadgeStrategy
            }
        }
        return DefaultBadgeStrategy()
    }

    private fun loadAlarmBean(): AlarmTimerBean {
        // Any read or parse exception yields an empty AlarmTimerBean instead of propagating.
        return try {
            val localJson = AppPreferences.getAlarmTimerBeanJson()
            val type: Type = object : TypeToken<AlarmTimerBean>() {}.type
            Gsons.defaultGson().fromJson(localJson, type)
        } catch (e: java.lang.Exception) {
            AlarmTimerBean()
        }
    }

    private fun saveAlarmBean(alarmTimerBean: AlarmTimerBean) {
        Logger.verboseTagged("strategy_task_badge", "设置策略功能相关数据到本地:$alarmTimerBean")
        AppPreferences.setAlarmTimerBeanJson(Gsons.defaultGson().toJson(alarmTimerBean))
    }

    private fun logHomeLauncher() {
        val homeIntent = Intent(Intent.ACTION_MAIN)
        homeIntent.addCategory(Intent.CATEGORY_HOME)
        val resolveInfo =
            App.INSTANCE.packageManager.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY)
        var launcherPackageName = "none"
        if (resolveInfo != null) {
            launcherPackageName = resolveInfo.activityInfo.packageName
        }
        // The description is only built, it is not written anywhere
        val launcherDescription = "当前桌面系统:$launcherPackageName"
    }

    fun clearBadge() {
        // Does nothing when no timers are stored, so once handleServerData has saved an empty
        // config this is a no-op.
        if (getAlarmList().isNotEmpty()) {
            Logger.verboseTagged("strategy_task_badge", "清除策略数字:当前功能开启了,执行清除功能")
            getStrategyInstance().clearBadge()
        }
    }

    fun refreshBadge() {
        if (getAlarmList().isNotEmpty() && UserManager2.isRegistered) {
            val alarmTimerBean = loadAlarmBean()
            // Equal bounds are handled separately because Random.nextInt(from, until) requires
            // until > from. Otherwise the bounds are put in order and until is exclusive: minNum 3
            // and maxNum 7, or the reverse, give 3 to 6.
            val badgeCount = if (alarmTimerBean.minNum == alarmTimerBean.maxNum) alarmTimerBean.minNum else Random.nextInt(
                alarmTimerBean.minNum.coerceAtMost(alarmTimerBean.maxNum),
                alarmTimerBean.minNum.coerceAtLeast(alarmTimerBean.maxNum)
            )
            Logger.verboseTagged("strategy_task_badge", "接收到通知,功能开启了,且是正式账号:设置策略数字:$badgeCount")
            getStrategyInstance().setBadgeCount(badgeCount)
        } else {
            Logger.verboseTagged("strategy_task_badge", "接收到通知,功能未开启或者为非正式账号,清除策略数字")
            // Unregistered users, or no stored timers, always get the badge cleared.
            getStrategyInstance().clearBadge()
        }
    }

    /**
     * Must run before saveAlarmBean, because getAlarmList here still returns the previously stored
     * timers. Those are the timers that get cancelled or compared against.
     */
    private fun applyAlarmList(chargeTimeList: List<AlarmTimerListBean>?) {
        //每次进来先清除数字做个初始化
        clearBadge()
        if (chargeTimeList == null || chargeTimeList.isEmpty()) {
            Logger.verboseTagged("strategy_task_badge", "关闭之前的定时器")
            AlarmScheduler.cancelAlarms(getAlarmList())
        } else {
            if (UserManager2.isRegistered) {
                val oldAlarmList = this.getAlarmList()
                // Example: 3 stored timers and 2 new ones cancels all 3, then schedules 2. With 2
                // stored and 3 new, the 3 are just scheduled.
                if (oldAlarmList.size > chargeTimeList.size) {
                    Logger.verboseTagged(
                        "strategy_task_badge",
                        "定时器(之前)开启比新开启的较多,导致新定时器无法全部覆盖,所以关闭之前定时器,并开启新定时器"
                    )
                    AlarmScheduler.cancelAlarms(oldAlarmList)
                    AlarmScheduler.scheduleAlarms(chargeTimeList)
                } else {
                    Logger.verboseTagged("strategy_task_badge", "开启新的定时器")
                    AlarmScheduler.scheduleAlarms(chargeTimeList)
                }
            } else {
                Logger.verboseTagged("strategy_task_badge", "关闭之前的定时器:当前为非正式账号:")
                AlarmScheduler.cancelAlarms(getAlarmList())
            }
        }
    }

    /**
     * Null data, a null duration or an empty duration list all turn the feature off: the stored
     * timers are cancelled and an empty AlarmTimerBean is saved.
     */
    fun handleServerData(alarmTimerBean: AlarmTimerBean?) {
        logHomeLauncher()
        if (alarmTimerBean == null || alarmTimerBean.duration == null || alarmTimerBean.duration!!.isEmpty()) {
            Logger.verboseTagged("strategy_task_badge", "网络获取数据:策略数字功能->关闭")
            applyAlarmList(null)
        } else {
            Logger.verboseTagged("strategy_task_badge", "网络获取数据:策略数字功能->开启")
            for (bean in alarmTimerBean.duration!!) {
                Logger.verboseTagged("strategy_task_badge", "定时器数据:$bean")
            }
            applyAlarmList(alarmTimerBean.duration!!)
        }
        // Saving last keeps the old list visible to applyAlarmList above. A null input stores an
        // empty bean, so later badge calls see no timers.
        saveAlarmBean(alarmTimerBean ?: AlarmTimerBean())
    }

}
