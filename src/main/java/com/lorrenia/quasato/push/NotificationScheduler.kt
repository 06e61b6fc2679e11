/*
 * Receives push payloads as JSON, stores each one as a notification record and decides when and
 * whether pending records are shown. onPushReceived parses the payload and hands non-"im" types to
 * a computation-thread runnable that de-duplicates, persists and checks the user and notification
 * permission. Alarm types are then scheduled through AlarmManager; other types arm a short-lived
 * handler thread whose delayed runnable starts a pending pass. A pending pass applies remote push
 * configs (show type, daily and per-pass limits, expiry, start time) and arms a Timer for the
 * earliest record not yet started. Screen-wake (active) passes and fallback passes keep separate
 * timers.
 */
package com.lorrenia.quasato.push

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.PowerManager
import androidx.collection.ArrayMap
import androidx.core.app.AlarmManagerCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.App
import androidx.fragment.app.FragmentActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ServerClock
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.NightNoDisturbingTimeBean
import com.lorrenia.quasato.common.push.NotificationHelper as CommonStore
import com.lorrenia.quasato.growth.purse.TaskRewardManager
import com.lorrenia.quasato.push.bean.NotificationBean
import com.lorrenia.quasato.push.database.hasNotification
import com.lorrenia.quasato.push.database.queryNotifications
import com.lorrenia.quasato.push.database.markShown
import com.lorrenia.quasato.push.database.NotificationRecord
import com.lorrenia.quasato.push.database.PushConfigBean
import com.lorrenia.quasato.push.positionmanage.PushPositionManager
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import kotlin.math.min

@SuppressLint("CheckResult")
object NotificationScheduler {

    /**
     * Guards creation of handler and handlerThread in ensureHandlerThread and their teardown in
     * QuitHandlerRunnable, so a new post never lands on a thread that is quitting.
     */
    private val schedulerLock = Any()
    /**
     * Held by ShowNotificationRunnable and PendingPushRunnable, so the duplicate check and insert
     * of a new record never interleave with a scan of pending records.
     */
    private val showLock = Any()

    /**
     * Pairs a Timer with its own lock; scheduleTimer and ResetTimerTask replace or clear the timer
     * only while holding that lock.
     */
    class TimerHolder {
        var timer: Timer? = null
        val lock = Any()
    }

    /**
     * Active passes use the first holder and fallback passes the second, so rescheduling one kind
     * never cancels the other kind's timer.
     */
    private val activeTimerHolder = TimerHolder()
    private val fallbackTimerHolder = TimerHolder()

    /**
     * Subclassing TypeToken keeps the generic list type at runtime so Gson can build the list in
     * isInNoDisturbTime.
     */
    class NightTimeListToken : TypeToken<ArrayList<NightNoDisturbingTimeBean?>?>()

    /**
     * Delay in milliseconds between the last ensureHandlerThread call and the pending pass it
     * triggers.
     */
    private const val handlerDelayMillis = 3 * 1000
    private var handler: Handler? = null
    private var handlerThread: HandlerThread? = null

    /**
     * Runs once, when the object is first accessed.
     */
    init {
        PushPositionManager.start()
    }

    private fun isScreenOn(): Boolean {
        val pm = App.INSTANCE.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Uses isInteractive on API 20 and later, and the deprecated isScreenOn on older devices.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) pm.isInteractive else pm.isScreenOn
    }

    /**
     * Reason codes used in this file: 0 not current user, 1 notifications disabled, 2 quiet hours,
     * 3 active pass with a non-"1" show type, 4 expired, 5 daily limit, 6 per-pass limit, 7 not
     * started, 8 within six hours. A null record yields a map holding only reason and delete.
     */
    private fun reportAbandon(reason: Int, delete: Int, record: NotificationRecord?) {
        val map = buildTrackMap(record)
        map["reason"] = reason
        map["delete"] = delete
        AppEventLogger.getInstance().trackDismiss("push", "push_abandon", null, map)
    }

    /**
     * Flushes the logger straight away, unlike the other report helpers.
     */
    private fun reportShow(record: NotificationRecord) {
        val map = buildTrackMap(record)
        AppEventLogger.getInstance().trackShow("push", null, null, map)
        AppEventLogger.getInstance().flush()
    }

    private fun reportHandle(record: NotificationRecord) {
        val map = buildTrackMap(record)
        AppEventLogger.getInstance().trackDismiss("push", "push_handle", null, map)
    }

    /**
     * Synchronized on the object, so concurrent payloads are parsed one at a time. Null or empty
     * input returns without tracking; malformed JSON is swallowed, leaving bean null, and is
     * tracked as a receive with no map.
     */
    @Synchronized
    fun onPushReceived(json: String?) {
        if (json.isNullOrEmpty()) {
            return
        }
        var bean: NotificationBean? = null
        try {
            bean = Gsons.gson().fromJson(json, NotificationBean::class.java)
            Logger.verboseTagged("~push_receive_json", json)

        } catch (ignored: JsonSyntaxException) {
        }

        if (bean != null) {
            // Chat payloads are routed to ChatMessageManager and are never stored as records.
            if ("im" == bean.type) {
                ChatMessageManager.handleActionUrl(bean)
            } else {
                postNotification(bean, json)
            }
        } else {
            AppEventLogger.getInstance().trackReceive("push", null, null, null)
        }
    }

    private fun postNotification(bean: NotificationBean, json: String) {
        // The record keeps both the parsed bean and the raw JSON.
        val record = NotificationRecord(bean, json)
        io.reactivex.schedulers.Schedulers.computation().scheduleDirect(ShowNotificationRunnable(record, bean))
    }

    private class ShowNotificationRunnable(private val record: NotificationRecord, private val bean: NotificationBean) : Runnable {
        override fun run() {
            synchronized(showLock) {
                // A record already present returns before insert or any tracking.
                if (hasNotification(record)) {
                    val message = "notification already been shown " + bean.uniqueId
                    return
                }
                // Inserted before the user and permission checks, so even abandoned pushes are
                // stored and a later copy is rejected as a duplicate.
                record.insert()
                val map = buildTrackMap(record)
                AppEventLogger.getInstance().trackReceive("push", null, null, map)
                val isCurrentUser = isCurrentUser(bean)
                if (!isCurrentUser) {
                    reportAbandon(0, 0, record)
                    return
                }
                // With permission granted the record goes on to dispatch; otherwise it is
                // abandoned with delete set, its displayState is set to 2 and saved, and a dialog
                // is offered on the top activity if that is a FragmentActivity.
                if (NotificationManagerCompat.from(getAppContext()).areNotificationsEnabled()) {
                    dispatchNotification(record)
                    TaskRewardManager.reportPushEnabled()
                } else {
                    reportAbandon(1, 1, record)
                    AppEventLogger.getInstance().trackForbidden("push", null, null, map)
                    record.displayState = 2
                    record.update()
                    NotifyForbiddenDialogFragment.showIfNeeded(StateManager.getInstance().topActivity as? FragmentActivity)
                }
                AppEventLogger.getInstance().flush()
            }

        }

    }

    /**
     * False when the bean or its targetUserId is null; otherwise compares the target with
     * UserManager.currentUserId.
     */
    private fun isCurrentUser(bean: NotificationBean?): Boolean {
        return bean?.targetUserId?.equals(UserManager.currentUserId) ?: false
    }

    /**
     * A null record gives an empty map. Missing bean fields become empty strings, except
     * media_type, which stays null.
     */
    private fun buildTrackMap(record: NotificationRecord?): ArrayMap<String, Any?> {
        val map = ArrayMap<String, Any?>()
        record?.let {
            val bean = it.getNotification()
            map["push_id"] = bean?.id ?: ""
            map["action"] = bean?.actionUrl ?: ""
            map["source"] = bean?.source ?: ""
            map["r_info"] = bean?.rInfo ?: ""
            map["type"] = bean?.type ?: ""
            map["unique_id"] = record.uniqueId
            map["target_id"] = record.targetUserId ?: ""
            map["media_type"] = bean?.mediaType ?: null
            map["is_current_user"] = isCurrentUser(record.getNotification())
        }
        return map
    }

    private fun getAppContext(): Context {
        return QuasaToApplication.getAppContext()
    }

    private fun dispatchNotification(record: NotificationRecord) {
        // Quiet hours are checked before both the alarm and the handler path, so nothing is
        // scheduled during them.
        val inNoDisturbing = isInNoDisturbTime()
        if (inNoDisturbing) {
            reportAbandon(2, 0, record)
            return
        }
        // The type match ignores case.
        if ("alarm".equals(record.getNotification()?.type, true)) {
            scheduleAlarm(record.getNotification())
        } else {
            // Non-alarm records are not shown here; they only debounce a pending pass.
            ensureHandlerThread()
        }

    }

    /**
     * Runs both an active and a fallback pass, each only while a user is logged in.
     */
    fun onLoginRefresh() {
        if (UserManager.isLoggedIn) {
            sendPendingPushes(true)
            sendPendingPushes(false)
        }
    }

    /**
     * Only an active pass, and only when the screen is on and a user is logged in.
     */
    fun onScreenWake() {
        if (isScreenOn() && UserManager.isLoggedIn) {
            sendPendingPushes(true)
        }
    }

    private fun setAlarm(triggerAtMillis: Long, intent: PendingIntent) {
        val appContext = getAppContext()
        val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (alarmManager != null) {
            // RTC does not wake the device; setAndAllowWhileIdle still lets the alarm fire in idle
            // mode. The trigger time is saved only when AlarmManager was obtained.
            AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, AlarmManager.RTC, triggerAtMillis, intent)
            CommonStore.saveAlarmNotificationTime(triggerAtMillis)
        }
    }

    private fun scheduleAlarm(bean: NotificationBean?) {
        if (bean == null) {
            return
        }
        val time = bean.time
        val unixMillis1: Long = ServerClock.currentTimeMillis()
        val currentUnixTime = unixMillis1 / 1000L
        Logger.verboseTagged("push_alarm", "alarm utc time is $time")
        Logger.verboseTagged("push_alarm", "local utc Time is $currentUnixTime")
        Logger.verboseTagged("push_alarm", "local time is " + System.currentTimeMillis() / 1000L)
        // Offset is taken against the server clock but applied to the local clock. Example:
        // bean.time 1000 s ahead of server time gives an offset of 1000, inside (0, 86400), so the
        // alarm fires at local now plus 1,000,000 ms.
        val timeOffset = time - currentUnixTime
        Logger.verboseTagged("push_alarm", "time offset is $timeOffset")
        if (timeOffset > 0 && timeOffset < 24 * 3600) {
            Logger.verboseTagged("push_alarm", "alarm utc time is valid.")
            val context = getAppContext()
            val intent = Intent(context, SMAlarmNotificationService::class.java)
            intent.action = SMAlarmNotificationService.alarmAction
            val bundle = Bundle()
            bundle.putParcelable(SMAlarmNotificationService.alarmDataKey, bean)
            intent.putExtra(SMAlarmNotificationService.bundleDataKey, bundle)

            val alarmTimeMillis = System.currentTimeMillis() + timeOffset * 1000
            // Request code 0 with FLAG_CANCEL_CURRENT cancels an earlier PendingIntent for the
            // same action and service, since extras are ignored when matching, so only the latest
            // alarm of this kind stays pending.
            val pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
            setAlarm(alarmTimeMillis, pendingIntent)
        } else {
            Logger.verboseTagged("push_alarm", "alarm utc time is invalid.")
        }

    }

    /**
     * Creates the thread lazily. Each call clears queued callbacks and re-posts, so pushes
     * arriving within 3 s of each other collapse into one pass, run 3 s after the last.
     */
    fun ensureHandlerThread() {
        synchronized(schedulerLock) {
            if (handler == null) {
                handlerThread = HandlerThread("notice_handler_thread")
                handlerThread?.start()
                handler = Handler(handlerThread!!.looper)
            }
            handler!!.removeCallbacksAndMessages(null)
            handler!!.postDelayed(QuitHandlerRunnable, handlerDelayMillis.toLong())
        }
    }

    /**
     * Runs on the handler thread: starts a fallback pass, then quits the thread and nulls both
     * fields so the next ensureHandlerThread builds a new one.
     */
    private object QuitHandlerRunnable : Runnable {
        override fun run() {
            synchronized(schedulerLock) {
                sendPendingPushes(false)
                if (handler != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // quitSafely on API 18 and later lets already-due messages finish.
                        handlerThread!!.quitSafely()
                    } else {
                        handlerThread!!.quit()
                    }
                    handlerThread = null
                    handler = null
                }
            }

        }

    }

    /**
     * isActive is true for screen-wake passes and selects which show types and timer the pass
     * uses.
     */
    private class PendingPushRunnable(val isActive: Boolean) : Runnable {

        override fun run() {
            synchronized(showLock) {
                val pendingRecords = queryNotifications()
                var minStartTime = -1L

                // Counts shows per show key within this pass only; it feeds the per-pass limit and
                // starts empty each run.
                val continuousPushCount = HashMap<String, Int>()
                records@ for (record in pendingRecords) {
                    // Every pending record is reported as handled before any filtering.
                    reportHandle(record)

                    val pushType = record.pushType
                    var pushConfig: PushConfigBean? = null

                    // the expiry check runs while scanning the configs
                    for (pc in PushConfigCache.pushConfigs) {
                        // Runs on each config iteration before the type match, so it applies only
                        // when at least one config exists; an expired record is marked shown and
                        // the outer loop moves to the next record.
                        if (record.isExpired()) {
                            record.markShown()
                            reportAbandon(4, 1, record)
                            Logger.verboseTagged("~push_handle_result", record.uniqueId + "过期")
                            continue@records
                        }
                        if (pushType != null && pushType == pc.pushType) {
                            pushConfig = pc
                            break
                        }
                    }
                    // With no matching config the record is shown at once, bypassing limits, start
                    // time and permission checks.
                    if (pushConfig == null) {
                        showNotification(record, record.getNotification())
                        record.markShown()
                        reportShow(record)
                        continue
                    }

                    // 远程配置不为空的时候，根据配置显示
                    val config = pushConfig!!

                    // Fallback passes hold back show type "1" until six hours after startTime.
                    // Example: startTime 3 hours ago gives a diff of 10800, below 21600, so it is
                    // skipped; a null startTime counts as 0 and passes.
                    if (!isActive && config.showType == "1") {
                        val now = System.currentTimeMillis() / 1000L
                        val diff = now - (record.startTime ?: 0L)
                        /**
                         * [six]: 六小时，单位是秒
                         */
                        val six = 6 * 60 * 60
                        if (diff < six) {
                            // 六小时内不展示
                            reportAbandon(8, 0, record)
                            continue
                        }
                    }

                    // Active passes only handle show type "1".
                    if (isActive && config.showType != "1") {
                        reportAbandon(3, 0, record)
                        continue
                    }

                    // A null priority is looked up as -1; a limit of -1 means no limit.
                    val todayLimit = config.getDailyLimit(record.priority ?: -1)
                    val eachLimit = config.getEachLimit(record.priority ?: -1)
                    val showKey = buildShowKey(record)
                    val total = getShowTimes(showKey)

                    // Example: todayLimit 3 with total.count 3 stops further shows today.
                    if (todayLimit != -1 && todayLimit <= total.count) {
                        Logger.verboseTagged("~push_handle_result", record.uniqueId + "每天展示次数达到上限")
                        reportAbandon(5, 0, record)
                        continue
                    }

                    // In an active pass a started record over the per-pass limit is marked shown
                    // and dropped; a not-started record, or any record in a fallback pass, stays
                    // pending.
                    if (eachLimit != -1 && eachLimit <= (continuousPushCount[showKey] ?: 0)) {
                        if (isActive) {
                            if (!(record.isNotStarted())) {
                                record.markShown()
                                reportAbandon(6, 1, record)
                            } else {
                                reportAbandon(6, 0, record)
                            }
                        } else {
                            reportAbandon(6, 0, record)
                        }
                        Logger.verboseTagged("~push_handle_result", record.uniqueId + "每次展示次数达到上限")
                        continue
                    }

                    // Delay is start time in ms minus now, the minimum kept across records.
                    // Example: starts 1000 s ahead and 600 s ahead give 600,000 ms.
                    if (record.isNotStarted()) {
                        reportAbandon(7, 0, record)
                        Logger.verboseTagged("~push_handle_result", record.uniqueId + "定时")
                        minStartTime = if (minStartTime != -1L) {
                            min((record.startTime ?: 0L) * 1000 - System.currentTimeMillis(), minStartTime)
                        } else {
                            (record.startTime ?: 0L) * 1000 - System.currentTimeMillis()
                        }
                    } else {
                        // Permission may have been revoked since the push arrived, so it is
                        // checked again here.
                        if (!NotificationManagerCompat.from(getAppContext()).areNotificationsEnabled()) {
                            Logger.verboseTagged("~push_handle_result", record.uniqueId + "没有权限")
                            reportAbandon(1, 1, record)
                            record.getNotification()?.let {
                                AppEventLogger.getInstance().trackForbidden("push", null, null, buildTrackMap(record))
                            }
                            record.displayState = 2
                            record.update()
                            NotifyForbiddenDialogFragment.showIfNeeded(StateManager.getInstance().topActivity as? FragmentActivity)
                        } else {
                            Logger.verboseTagged("~push_handle_result", record.uniqueId + "展示")
                            showNotification(record, record.getNotification())
                            record.markShown()
                            // Only successful displays count toward the per-pass limit.
                            continuousPushCount[showKey] = (continuousPushCount[showKey] ?: 0) + 1
                            reportShow(record)
                        }
                    }
                    // Branches that continue skip this save, so it runs only after records that
                    // reach the end of the loop body.
                    PushConfigCache.saveShowTimes()
                }
                // A value of -1 means nothing is waiting to start and clears the timer.
                scheduleTimer(minStartTime, isActive)
            }
        }

    }

    /**
     * A null bean neither records a show nor sends anything; the show is recorded before sending.
     */
    private fun showNotification(record: NotificationRecord, bean: NotificationBean?) {
        if (bean == null) return

        PushConfigCache.recordShow(record)
        sendNotification(getAppContext(), bean)
    }

    /**
     * 根据当前时间和下一个将要显示的通知的时间进行定时
     */
    private fun scheduleTimer(delayMillis: Long, isActive: Boolean) {
        val tb = if (isActive) activeTimerHolder else fallbackTimerHolder
        if (delayMillis != -1L) {
            synchronized(tb.lock) {
                if (tb.timer != null) {
                    tb.timer?.cancel()
                }
                // A new Timer replaces the cancelled one, so each holder keeps at most one pending
                // timer.
                tb.timer = Timer()
                tb.timer?.schedule(ResetTimerTask(tb, isActive, delayMillis), delayMillis.toLong())
            }

        } else {
            if (tb.timer != null) {
                synchronized(tb.lock) {
                    if (tb.timer != null) {
                        tb.timer?.cancel()
                    }
                    tb.timer = null
                }
            }
        }
    }

    /**
     * The active timer only runs a pass while the screen is on; either way the holder's timer is
     * then cancelled and cleared.
     */
    class ResetTimerTask(private val holder: TimerHolder, private val isActive: Boolean, delay: Long) : TimerTask() {
        override fun run() {
            if (!isActive || isScreenOn())
                sendPendingPushes(isActive)
            if (holder.timer != null) {
                synchronized(holder.lock) {
                    if (holder.timer != null) {
                        holder.timer?.cancel()
                    }
                    holder.timer = null
                }
            }
        }
    }

    private fun isInNoDisturbTime(): Boolean {
        val rightNow = Calendar.getInstance()
        // Fixed window from 23:00 to before 08:00 local time when the nightly setting is on.
        // Example: 23:30 and 07:59 are quiet, 08:00 is not.
        if (UserPrefs.getNoDisturbNightly() &&
                (rightNow.get(Calendar.HOUR_OF_DAY) >= 23 || rightNow.get(Calendar.HOUR_OF_DAY) < 8)) {
            return true
        }
        try {
            // Configured windows are seconds since midnight with exclusive bounds. Example:
            // 01:30:00 is 5400, inside 3600 to 7200. Parse failures or a null list are caught and
            // fall through to false.
            val bodyTimeTemp = Gsons.gson().fromJson<ArrayList<NightNoDisturbingTimeBean>>(AppPreferences.getNightNoDisturbingTimeJson(), NightTimeListToken().type)
            val time = rightNow[+Calendar.HOUR_OF_DAY] * 60 * 60 + rightNow[Calendar.MINUTE] * 60 + rightNow[Calendar.SECOND]
            for (bodyTime in bodyTimeTemp) {
                if (time > (bodyTime!!.startTime ?: 0L) && time < (bodyTime.endTime ?: 0L)) {
                    return true
                }
            }
        } catch (ignored: Exception) {
        }

        return false
    }

    /**
     * In quiet hours the pass is abandoned with no record and no timer is rescheduled.
     */
    private fun sendPendingPushes(isActive: Boolean) {
        val inNoDisturbing = isInNoDisturbTime()
        if (inNoDisturbing) {
            reportAbandon(2, 0, null)
            return
        }
        io.reactivex.schedulers.Schedulers.computation().scheduleDirect(PendingPushRunnable(isActive))
    }
}
