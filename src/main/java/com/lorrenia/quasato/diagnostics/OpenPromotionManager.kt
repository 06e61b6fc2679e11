/*
 * Decides whether to show one promotion dialog each time the main activity resumes.
 * fetchPopupConfig first checks the in-process check flag, a stored two-hour show interval and
 * PopupStateManager. It then either reuses cachedResponse, if the stored fetch time is under two
 * hours old, or requests the config with results on the main thread. showPopupIfEligible picks one
 * entry with selectPopup and loads its image through Glide. DialogImageTarget shows the dialog
 * once the image is ready, and recordShown persists per-entry state, the daily count and show
 * times. The lifecycle hooks set the isInactive and dismissed flags that these steps read.
 */
package com.lorrenia.quasato.diagnostics

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.widget.EditText
import android.widget.LinearLayout
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.reflect.TypeToken
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.bean.RequestBean.OpenPromotionDialogBean
import com.lorrenia.quasato.bean.RequestBean.OpenPromotionResponse
import com.lorrenia.quasato.common.state.ActivityStateTracker
import com.lorrenia.quasato.test.develop.DevelopTestEntranceActivity
import com.lorrenia.quasato.user.prompt.PopupStateManager
import com.lorrenia.quasato.view.ImagePromotionDialog
import com.lorrenia.quasato.view.PromotionDialog
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * 打开程序后推广管理器。
 */
object OpenPromotionManager {
    /**
     * In-memory time of the last recordShown in this process, returned by getLastShowTime; it
     * stays 0 until the first show.
     */
    private var lastShowTime: Long = 0
    /** 启动时是否在后台 */
    private var isInactive = false
    /** 进程内首次检查前为 true */
    private var shouldCheck = true
    /** Activity 是否已暂停 */
    private var dismissed = true
    private var currentTarget: CustomTarget<Drawable>? = null
    /**
     * Starts null, so the first check in a process goes to the network unless setCachedResponse
     * was called first.
     */
    private var cachedResponse: OpenPromotionResponse? = null

    /**
     * True once more than two hours (7,200,000 ms) have passed since the stored fetch time; a
     * stored time of 0 always counts as expired.
     */
    private fun isFetchExpired(): Boolean {
        val now = System.currentTimeMillis()
        val lastFetchTime = AppPreferences.getOpenPromotionConfigFetchTime()
        return now - lastFetchTime > 2 * 60 * 60 * 1000L
    }

    /**
     * The same two-hour window, measured from the show time that recordShown stores, so after a
     * show both fetchPopupConfig and showPopupIfEligible refuse for two hours, even across
     * processes.
     */
    private fun isShowExpired(): Boolean {
        val now = System.currentTimeMillis()
        val lastShowTime = AppPreferences.getOpenPromotionPopupShowTime()
        return now - lastShowTime > 2 * 60 * 60 * 1000L
    }

    /**
     * 拉取配置并弹出符合条件的弹窗。
     */
    fun fetchPopupConfig(activity: MainActivity) {
        // Skips when the activity was created in the foreground and a check already ran in this
        // process; if it was created in the background, every resume checks again.
        if (!isInactive && !shouldCheck) {
            PopupStateManager.setThirdReady(true)
            return
        }
        // Each gate exit reports ready to PopupStateManager before returning.
        if (!isShowExpired() || !PopupStateManager.canShowAgain()) {
            PopupStateManager.setThirdReady(true)
            return
        }
        // Cleared before fetching, so a second resume while the request is pending does not start
        // another request unless isInactive is set.
        shouldCheck = false
        val isExpired = isFetchExpired()
        val cached = cachedResponse
        // The cached path shows directly and does not call setThirdReady; only the network path
        // reports ready, in onFinished.
        if (!isExpired && cached != null) {
            showPopupIfEligible(activity, cached)
            return
        }
        val callback = PopupFetchCallback(activity)
        // Results are observed on the main thread because the callback may show a dialog; the
        // subscription's disposable is handed to PopupStateManager.
        QuasaToApplication.getComponent().getApiClient().api().getOpenPromotionDialogConfig().compose(CacheTransformers.defaultTransformer()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(callback)
        PopupStateManager.addDisposable(callback.getDisposable())
    }

    /**
     * Repeats the activity, interval and PopupStateManager checks because a network response can
     * arrive long after the fetch began.
     */
    private fun showPopupIfEligible(activity: MainActivity, response: OpenPromotionResponse?) {
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            return
        }
        if (!isShowExpired()) {
            return
        }
        if (response == null) {
            return
        }
        if (!PopupStateManager.canShowAgain()) {
            return
        }
        val selected = selectPopup(response)
        if (selected != null) {
            // The image box is the screen width minus 70 dp, with a height of 416/312 of that
            // width. For example, a 1080 px screen at 3x density loses 210 px, giving 870 × 1160.
            val target = DialogImageTarget(selected, activity, DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(70), (DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(70)) * 416 / 312)
            // The target is kept until the load ends. It is cleared in onResourceReady() after a show or in onLoadCleared().
            currentTarget = target
            GlideHelper.withFragmentActivity(activity).load(selected.imgUrl).into(currentTarget!!)
        }
    }

    /**
     * Caches the fetched config and stores the fetch time before trying to show. Errors are
     * ignored, and onFinished reports ready.
     */
    private class PopupFetchCallback(private val activity: MainActivity) : ApiSubscriber<OpenPromotionResponse>() {

        override fun onData(response: OpenPromotionResponse) {
            handleResponse(response)
        }

        fun handleResponse(response: OpenPromotionResponse) {
            setCachedResponse(response)
            AppPreferences.setOpenPromotionConfigFetchTime(System.currentTimeMillis())
            showPopupIfEligible(activity, response)
        }

        /**
         * On failure, cachedResponse and the stored fetch time are left as they were.
         */
        override fun onServerError(code: Int, message: String) {
        }

        override fun onNetworkError(throwable: Throwable) {
        }

        override fun onFinished() {
            PopupStateManager.setThirdReady(true)
        }
    }

    /**
     * DialogImageTarget reads this flag, so an image that finishes loading after the activity
     * paused opens no dialog.
     */
    fun onActivityPaused(activity: MainActivity) {
        dismissed = true
    }

    fun onActivityResumed(activity: MainActivity) {
        dismissed = false
        fetchPopupConfig(activity)
    }

    fun onActivityCreated(activity: MainActivity) {
        // Records whether the activity was created while the app was not in the foreground; this
        // lets fetchPopupConfig run again on later resumes.
        isInactive = !ActivityStateTracker.isForeground()
        if (isInactive) {
            PopupStateManager.setSessionDismissed(false)
        }
    }

    fun setCachedResponse(cachedResponse: OpenPromotionResponse?) {
        this.cachedResponse = cachedResponse
    }

    /**
     * When the image is ready and the activity is not paused, PopupStateManager decides whether to
     * show. Type 2 opens PromotionDialog and type 1 opens ImagePromotionDialog, each followed by
     * recordShown. Any other type shows and records nothing, but currentTarget is still cleared.
     */
    private class DialogImageTarget(private val bean: OpenPromotionDialogBean, private val activity: MainActivity, width: Int, height: Int) : CustomTarget<Drawable>(width, height) {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            if (!isDismissed()) {
                if (PopupStateManager.canShowAgain()) {
                    if (bean.type == 2) {
                        PromotionDialog(bean, activity).show()
                        recordShown(bean)
                    } else if (bean.type == 1) {
                        ImagePromotionDialog(bean, activity).show()
                        recordShown(bean)
                    }
                    currentTarget = null
                }
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            currentTarget = null
        }
    }

    fun getLastShowTime(): Long {
        return lastShowTime
    }

    /**
     * Returns null for a null or empty popup list, or when no entry passes the filters. Otherwise
     * it merges stored per-entry state with the response, matching a stored times value to
     * bean.id, and keeps the lowest priority value among the entries that pass.
     */
    fun selectPopup(response: OpenPromotionResponse): OpenPromotionDialogBean? {
        var selected: OpenPromotionDialogBean? = null
        val popup = response.popup
        if (popup != null && !popup.isEmpty()) {
            // Missing or unreadable JSON, or a null parse result, yields an empty list, so every
            // entry starts with fresh state.
            val localInfos: ArrayList<PromotionState> = try {
                Gsons.defaultGson().fromJson<ArrayList<PromotionState>>(AppPreferences.getOpenPromotionDialogTodayShowTimes(), object : TypeToken<ArrayList<PromotionState?>?>() { }.getType()) ?: ArrayList<PromotionState>()
            } catch (e: Exception) {
                ArrayList<PromotionState>()
            }
            // 同步远端配置到本地显示次数信息
            for (bean in response.popup!!) {
                var exist = false
                var info: PromotionState? = null
                for (localInfo in localInfos) {
                    // There is no break, so if several stored entries share an id, the last one
                    // receives the bean.
                    if (localInfo.times == bean.id) {
                        exist = true
                        info = localInfo
                    }
                }
                if (!exist) {
                    info = PromotionState(bean)
                    localInfos.add(info)
                }
                // Attaches the current server bean to its state, so the filters below use fresh
                // config.
                info!!.bean = bean
            }
            // 筛选展示时间与间隔符合要求的弹窗
            for (info in localInfos) {
                if (info.bean == null) {
                    continue
                }
                // startTime and endTime are in seconds and are scaled to milliseconds; for
                // example, a startTime of 3600 becomes 3,600,000 ms.
                if (info.bean!!.startTime * 1000L > System.currentTimeMillis()) {
                    continue
                }
                if (info.bean!!.endTime * 1000L < System.currentTimeMillis()) {
                    continue
                }
                // showInterval is in seconds, compared against the entry's stored timestamp in ms.
                // With an interval of 600, an entry shown 5 minutes ago is skipped, because
                // 300,000 < 600,000.
                if (System.currentTimeMillis() - info.timestamp < info.bean!!.showInterval * 1000) {
                    continue
                }
                val currentTime = System.currentTimeMillis()
                val todayStarTime = getTodayStartMillis()
                val startTime = info.bean!!.showDayStart()
                val endTime = info.bean!!.showDayEnd()
                // Seconds since local midnight, compared against the bean's daily window in the
                // same units. At 09:30 this is 34,200, so a window of 28,800 to 72,000 passes.
                val currentplayTime = (currentTime - todayStarTime) / 1000
                if (startTime > currentplayTime) {
                    continue
                }
                if (endTime < currentplayTime) {
                    continue
                }
                // Daily cap: skip if a show already happened today and
                // today's show count has reached getMaxDailyShow(). The cap defaults to
                // 3 when null.
                if (AppPreferences.getOpenPromotionDialogLastShowTime() > todayStarTime && AppPreferences.getOpenPromotionDialogTodayShowCount() >= (response.maxDailyShow ?: 3)) {
                    continue
                }
                // Ties on priority go to the earlier startTime. For example, with entries
                // (priority 1, start 100), (1, 50) and (0, 200), the (0, 200) entry wins, and
                // without it (1, 50) would win.
                selected = if (selected == null) {
                    info.bean
                } else {
                    if (info.bean!!.priority < selected.priority) {
                        info.bean
                    } else {
                        if (info.bean!!.priority == selected.priority) {
                            if (info.bean!!.startTime < selected.startTime) {
                                info.bean
                            } else {
                                selected
                            }
                        } else {
                            selected
                        }
                    }
                }
            }
            return selected
        }
        return null
    }

    /**
     * Midnight of the current day in the device's default time zone, in milliseconds.
     */
    fun getTodayStartMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar.setTime(Date())
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.getTimeInMillis()
    }

    fun isDismissed(): Boolean {
        return dismissed
    }

    /**
     * Clears the bean of every loaded entry and, for the entry whose times equals bean.id, sets
     * timestamp to now and adds 1 to position. If no entry matches, it adds a new one. It then
     * updates the daily count and the show times in preferences and memory, and dismisses the
     * session in PopupStateManager.
     */
    fun recordShown(bean: OpenPromotionDialogBean) {
        val localInfos: ArrayList<PromotionState> = try {
            Gsons.defaultGson().fromJson<ArrayList<PromotionState>>(AppPreferences.getOpenPromotionDialogTodayShowTimes(), object : TypeToken<ArrayList<PromotionState?>?>() { }.getType()) ?: ArrayList<PromotionState>()
        } catch (e: Exception) {
            ArrayList<PromotionState>()
        }
        var exist = false
        for (info in localInfos) {
            info.bean = null
            if (info.times == bean.id) {
                exist = true
                info.timestamp = System.currentTimeMillis()
                info.position = info.position + 1
            }
        }
        if (!exist) {
            val info = PromotionState(bean)
            localInfos.add(info)
            info.timestamp = System.currentTimeMillis()
            info.position = info.position + 1
        }
        val currentTime = System.currentTimeMillis()
        val todayStarTime = getTodayStartMillis()
        // The today count is reset once the last show is before midnight. The next line writes
        // the stored count + 1.
        if (AppPreferences.getOpenPromotionDialogLastShowTime() < todayStarTime) {
            AppPreferences.setOpenPromotionDialogTodayShowCount(0)
        }
        AppPreferences.setOpenPromotionDialogTodayShowCount(AppPreferences.getOpenPromotionDialogTodayShowCount() + 1)
        AppPreferences.setOpenPromotionDialogLastShowTime(System.currentTimeMillis())
        // selectPopup and the next recordShown read this JSON back, so every entry loaded here is
        // kept, not only the one just shown.
        val json = Gsons.defaultGson().toJson(localInfos)
        AppPreferences.setOpenPromotionDialogTodayShowTimes(json)
        AppPreferences.setOpenPromotionPopupShowTime(System.currentTimeMillis())
        lastShowTime = currentTime
        PopupStateManager.dismissThisSession()
    }

    /**
     * Developer-only dialog: it requests a single config by the typed id and language and shows it
     * by type. It bypasses the gates, the cache and recordShown, so these shows change no stored
     * counters or times.
     */
    fun showTestConfigDialog(activity: DevelopTestEntranceActivity) {
        val etId = EditText(activity).apply {
            hint = "id"
        }
        val etLanguage = EditText(activity).apply {
            hint = "language"
        }
        val layout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(etId)
            addView(etLanguage)
        }
        SMAlertDialog.Builder(activity).apply {
            setTitleText("Server")
            setCustomView(layout)
            setNegativeButtonTextWithListener("Cancel", null)
            setPositiveButtonTextWithListener("Ok", object : DialogInterface.OnClickListener {

                override fun onClick(dialog: DialogInterface?, which: Int) {
                    QuasaToApplication.getComponent().getApiClient().api().getOpenPromotionDialogConfigTest(etId.getText().toString(), etLanguage.getText().toString()).compose(CacheTransformers.defaultTransformer()).subscribe(object : ApiSubscriber<OpenPromotionDialogBean?>() {

                        override fun onData(popup: OpenPromotionDialogBean?) {
                            showPromotion(popup)
                        }

                        fun showPromotion(popup: OpenPromotionDialogBean?) {
                            if (popup != null && popup.type == 2) {
                                PromotionDialog(popup, activity).show()
                            } else if (popup != null && popup.type == 1) {
                                ImagePromotionDialog(popup, activity).show()
                            }
                        }

                        override fun onServerError(code: Int, message: String) {
                        }

                        override fun onNetworkError(throwable: Throwable) {
                        }

                        override fun onFinished() {
                        }
                    })
                }
            })
        }.show2()
    }
}
