/*
 * Turns user actions into sticky PurseTaskEvent posts on RxEventBus, each gated by the task status
 * in UserPrefs and, for most tasks, by a per-task flag or last-report day. Listening rewards add a
 * persisted map of up to 10 per-smId durations to live playback position.
 * startMonitorRecordingPlayer polls through RecordingTickConsumer, which calls
 * reportListenProgress, and recordListen stops that polling before saving a finished duration.
 * Push tasks either post directly or schedule PushPermissionDialogTask on the main handler.
 */
package com.lorrenia.quasato.growth.purse

import com.horadrim.android.sargam.R
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.CountryRegionUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.date.DateUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.message.notify.NotificationInitializer
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit

object TaskRewardManager {
    /**
     * 本次App启动 定时上报录音机播放时长的心跳定时器
     */
    private var monitorDisposable: io.reactivex.disposables.Disposable? = null
    /**
     * 记录最近播放作品的时长（最多10条）
     */
    private val listenRecordingMap: TreeMap<String, String> by lazy {
        // Loaded on first use from the JSON saved by recordListen, with smIds as keys and
        // durations as strings; if parsing yields null or something other than a TreeMap, an empty
        // map is used.
        Gsons.defaultGson().fromJson(UserPrefs.getListenRecordingJson(), TreeMap::class.java) as? TreeMap<String, String>
            ?: TreeMap<String, String>()
    }


    /**
     * 上报注册！
     * 仅在未注册状态时上报
     */
    fun reportRegister() {
        // Status 0 gates both registration reports, while every other report here requires status
        // 1.
        if (UserPrefs.getTaskStatus() != 0) return
        RxEventBus.getInstance().removeSticky(PurseTaskPlaceholder::class.java)
        RxEventBus.getInstance().postSticky(PurseTaskEvent(PurseTaskType.Register))
    }

    /**
     * 直接上报注册状态！
     */
    fun reportRegisterSelf() {
        if (!UserManager2.isRegistered) return
        if (UserPrefs.getTaskStatus() != 0) return
        RxEventBus.getInstance().postSticky(PurseTaskEvent(PurseTaskType.RegisterSelf))
    }

    /**
     * 按等级阶梯上报升级任务，每个阶梯只上报一次
     */
    fun reportUserLevelUp(newLevel: Int?) {
        if (UserPrefs.getTaskStatus() != 1) return
        // Bands map to tasks: 3–9 to UserLevelUp3, 10–19 to UserLevelUp10, and 20–99 to
        // UserLevelUp20; null, below 3, or 100 and above post nothing. A jump from level 2 to 12
        // posts only UserLevelUp10.
        when (newLevel) {
            in 3 until 10 -> if (UserPrefs.getLevelUp3Flag() == 0) {
                // level3
                RxEventBus.getInstance().postSticky(PurseTaskEvent(PurseTaskType.UserLevelUp3))
            }
            in 10 until 20 -> if (UserPrefs.getLevelUp10Flag() == 0) {
                // level10
                RxEventBus.getInstance().postSticky(PurseTaskEvent(PurseTaskType.UserLevelUp10))
            }
            in 20 until 100 -> if (UserPrefs.getLevelUp20Flag() == 0) {
                // level20
                RxEventBus.getInstance().postSticky(PurseTaskEvent(PurseTaskType.UserLevelUp20))
            }
        }
    }

    /**
     * 阶梯性逻辑，检测播放总时长落在哪个阶梯
     * 该阶梯当天（自然日）还没有上报过时上报
     */
    fun reportListenProgress(smId: String, progress: Int) {
        if (!isRewardEligible()) return
        // The playing smId's stored duration is left out and replaced by its live progress, so
        // that work is not counted twice. Example: with A=100 and B=50 stored and A playing at 40
        // s, the total is 50+40=90, which posts Listen1Min unless it was already reported today.
        val duration = sumListenDurationExcept(smId) + progress
        Logger.d("RewordsTask", "listenTask total duration = $duration")
        // Only the band the total falls in is checked, so below 60 seconds nothing is posted, and
        // a total that jumps past a band skips it.
        when (duration) {
            in 60..179 -> if (UserPrefs.getTaskStatus() == 1 && !DateUtils.isSameDay(
                    System.currentTimeMillis(),
                    UserPrefs.getListen1MinLastTime()
                )
            ) {
                // 1min
                RxEventBus.getInstance().postSticky(PurseTaskEvent(PurseTaskType.Listen1Min))
            }
            in 180..599 -> if (UserPrefs.getTaskStatus() == 1 && !DateUtils.isSameDay(
                    System.currentTimeMillis(),
                    UserPrefs.getListen3MinLastTime()
                )
            ) {
                // 3min
                RxEventBus.getInstance().postSticky(PurseTaskEvent(PurseTaskType.Listen3Min))
            }
            in 600..1199 -> if (UserPrefs.getTaskStatus() == 1 && !DateUtils.isSameDay(
                    System.currentTimeMillis(),
                    UserPrefs.getListen10MinLastTime()
                )
            ) {
                // 10min
                RxEventBus.getInstance().postSticky(PurseTaskEvent(PurseTaskType.Listen10Min))
            }
            in 1200..Int.MAX_VALUE -> if (UserPrefs.getTaskStatus() == 1 && !DateUtils.isSameDay(
                    System.currentTimeMillis(),
                    UserPrefs.getListen20MinLastTime()
                )
            ) {
                // 20min
                RxEventBus.getInstance().postSticky(PurseTaskEvent(PurseTaskType.Listen20Min))
            }
        }
    }

    /**
     * 持续计算打开录音机后的播放时长，开启轮询
     */
    fun startMonitorRecordingPlayer() {
        if (!isRewardEligible()) return
        Logger.d("RewordsTask", "startMonitorRecordingPlayer")
        // Ticks immediately and then every 61 seconds on the computation scheduler; the Disposable
        // is kept so that stopMonitorRecordingPlayer can cancel it.
        monitorDisposable = io.reactivex.Observable.interval(0L, 61L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.computation())
            .subscribe(RecordingTickConsumer)
    }

    /**
     * 停止持续计算打开录音机后的播放时长
     */
    fun stopMonitorRecordingPlayer() {
        Logger.d("RewordsTask", "stopMonitorRecordingPlayer")
        monitorDisposable?.dispose()
    }

    fun recordListen(smId: String, duration: Int) {
        if (!isRewardEligible()) return
        // 添加新记录前先停止监听器
        stopMonitorRecordingPlayer()
        listenRecordingMap.run {
            remove(smId)
            // Because smId was removed first, updating an existing entry never evicts; a new key
            // at size 10 evicts the smId that sorts first in the TreeMap, not necessarily the
            // oldest.
            if (size >= 10) {
                remove(firstKey())
            }
            put(smId, duration.toString())
            UserPrefs.setListenRecordingJson(Gsons.defaultGson().toJson(this, TreeMap::class.java))
        }

    }

    /**
     * 上报对自己演唱一次
     */
    fun reportSingOnce() {
        // SingOnce, KtvStay30S and CommentOnce each post only while their own UserPrefs flag is 0;
        // this object never sets those flags.
        if (UserPrefs.getTaskStatus() != 1 || UserPrefs.getSingOnceFlag() != 0) return
        RxEventBus.getInstance().postSticky(PurseTaskEvent(PurseTaskType.SingOnce))
    }

    /**
     * 上报KTV房间停留30s
     */
    fun reportKtvStay30s() {
        if (UserPrefs.getTaskStatus() != 1 || UserPrefs.getKtvStayFlag() != 0) return
        RxEventBus.getInstance().postSticky(PurseTaskEvent(PurseTaskType.KtvStay30S))
    }

    /**
     * 上报对别人演唱一次点赞或者评论
     */
    fun reportCommentOnce() {
        if (UserPrefs.getTaskStatus() != 1 || UserPrefs.getCommentOnceFlag() != 0) return
        RxEventBus.getInstance().postSticky(PurseTaskEvent(PurseTaskType.CommentOnce))
    }
    /**
     * 请求开启push，已开启时直接上报，否则提示或弹出设置引导
     */
    fun requestPushPermission() {
        if (UserPrefs.getTaskStatus() != 1) return
        UserPrefs.setIsPushPermissionRequested(true)
        if (NotificationInitializer.isNotificationEnabled()) {
            // With system notifications on, the app-level preference decides: if it is allowed,
            // PushOpen is posted; otherwise a toast is shown and nothing is reported.
            if (AppPreferences.getIsNotificationAllowed()) {
                RxEventBus.getInstance().postSticky(PurseTaskEvent(PurseTaskType.PushOpen))
            } else {
                ToastUtils.showShort(ResourceUtils.getString(R.string.cin))
            }

        } else {
            // The dialog needs a live top activity, so it runs on the main thread after 100 ms and
            // checks the activity at that point.
            MainHandler.postDelayed(PushPermissionDialogTask, 100)
        }
    }


    /**
     * 记录push已开启，有待领取的push奖励时上报
     */
    fun reportPushEnabled() {
        // The preference is saved before the status check, so it is recorded even when no reward
        // is posted.
        AppPreferences.setIsNotificationAllowed(true)
        if (UserPrefs.getTaskStatus() != 1 || !UserPrefs.getIsPushRewardPending()) return
        RxEventBus.getInstance().postSticky(PurseTaskEvent(PurseTaskType.PushOpen))
    }

    /**
     * 统计最近播放作品的总时长，但不包括传入的smId
     */
    private fun sumListenDurationExcept(smId: String): Int {
        return listenRecordingMap.entries.sumBy { (key: String, value: String) -> if (key == smId) 0 else value.toIntOrNull() ?: 0 }
    }

    /**
     * 在特定地区、已注册，并且任务开始不到7天
     */
    private fun isRewardEligible(): Boolean {
        // Seven days is 604,800,000 ms, and eligibility ends once start time plus that is no
        // longer after now; because the region is checked first, the status is not read outside
        // the region.
        return isInSpecialRegion() && UserPrefs.getTaskStatus() == 1 && UserPrefs.getTaskStartTime() + 7 * 24 * 60 * 60 * 1000 > System.currentTimeMillis()
    }

    /**
     * 用户国家或者系统国家是否属于特定地区
     * */
    fun isInSpecialRegion(): Boolean {
        if (!AppConfig.isTheVoice) return false
        val countryCode = UserPrefs.getUserCountry()
        if (countryCode.isNotBlank()) {
            // A user country outside the list does not end the check, and the system country code
            // is still tried; a null or blank system code gives false.
            if (CountryRegionUtils.southAsiaCountries.contains(countryCode.uppercase(Locale.getDefault()))) return true
        }
        SystemUtils.getCountryCode()?.let {
            if (it.isNotBlank()) {
                return if (CountryRegionUtils.southAsiaCountries.contains(it.uppercase(Locale.getDefault()))) true else false
            }
        }
        return false
    }
}
