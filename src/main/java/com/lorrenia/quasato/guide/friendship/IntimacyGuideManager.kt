/*
 * Decides when to show the friend intimacy guide dialog on MainActivity and fetches its content
 * from the server. onPause records whether the app went to the background. onResume runs
 * tryShowGuide, which passes a chain of gates and then either requests a fresh model or reuses
 * pendingModel, ending in showGuide. These flags, together with the pull time, show time and show
 * count in UserPrefs, throttle both requests and displays.
 */
package com.lorrenia.quasato.guide.friendship

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.common.state.ActivityStateTracker
import com.lorrenia.quasato.guide.friendship.bean.IntimacyGuideModel
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.prompt.PopupStateManager

/**
 * 好友亲密度引导
 */
object IntimacyGuideManager {

    private val apiClient: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }

    /**
     * Model waiting to be shown; cleared once displayed, and null forces the next eligible resume
     * to fetch.
     */
    private var pendingModel: IntimacyGuideModel? = null
    /**
     * Prevents overlapping requests; set before subscribing and cleared only in onFinished.
     */
    private var requestInFlight = false
    private var wasBackgrounded = false
    /**
     * Lets the first eligible resume after process start through without a background trip.
     */
    private var firstCheck = true

    /**
     * 距上次拉取超过12小时且距上次展示超过7天才重新拉取
     */
    private val isFetchCooldownOver
        get() = UserPrefs.intimacyGuideLastPullTime.let { lastFetch ->
            UserPrefs.intimacyGuideLastShowTime.let { lastShow ->
                val now = System.currentTimeMillis()
                // The now > checks reject stored times in the future; 3600000 * 12 is 43,200,000
                // ms and 86400000 * 7 is 604,800,000 ms, both within Int range.
                now > lastFetch && now > lastShow && now - lastFetch > 3600000 * 12 && now - lastShow > 86400000 * 7
            }
        }

    private val isShowCooldownOver
        get() = UserPrefs.intimacyGuideLastShowTime.let { lastShow ->
            val now = System.currentTimeMillis()
            // 3600000 * 20 is 72,000,000 ms, so the guide is shown at most once per 20 hours.
            now > lastShow && now - lastShow > 3600000 * 20
        }

    fun onPause(activity: MainActivity) {
        // Stays as set until the next pause, so one background trip can allow several later
        // resumes.
        wasBackgrounded = !ActivityStateTracker.isForeground()
    }

    fun onStart(activity: MainActivity) {
        // nothing
    }

    fun onResume(activity: MainActivity) {
        tryShowGuide(activity)
    }

    fun updatePendingModel(model: IntimacyGuideModel?) {
        pendingModel = model
    }

    private fun tryShowGuide(activity: MainActivity) {
        if (requestInFlight) return
        // A resume counts only after a background trip or on the first check, and never within 20
        // hours of the last display.
        if (!(wasBackgrounded || firstCheck) || !isShowCooldownOver) return
        if (!PopupStateManager.canShowPopup()) return
        if (UserManager2.isAnonymous) return
        // Cleared only after all earlier gates pass, so a rejected first resume keeps its chance.
        firstCheck = false
        // Example: last pull 13 hours ago but last show 3 days ago means no fetch; a pending model
        // is shown directly, otherwise a request goes out.
        if (isFetchCooldownOver || pendingModel == null) {
            requestInFlight = true
            val callback = object : ApiSubscriber<IntimacyGuideModel>() {
                override fun onData(model: IntimacyGuideModel) {
                    updatePendingModel(model)
                    UserPrefs.intimacyGuideLastPullTime = System.currentTimeMillis()
                    showGuide(activity, model)
                }

                // Server and network errors show nothing.
                override fun onServerError(code: Int, message: String?) {

                }

                override fun onNetworkError(tr: Throwable) {

                }

                override fun onFinished() {
                    requestInFlight = false
                }
            }
            apiClient.apiService.loadIntimacyGuide()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(callback)
            PopupStateManager.addDisposable(callback.disposable)
        } else {
            pendingModel?.let { showGuide(activity, it) }
        }
    }

    private fun showGuide(activity: MainActivity, model: IntimacyGuideModel) {
        // Re-checked because the response may arrive after the activity is gone or another popup
        // took over.
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) return
        if (!isShowCooldownOver) return
        if (!PopupStateManager.canShowPopup()) return
        if (model.friend == null) return
        // showTimes defaults to 0, so a model without it is never shown; showTimes 3 with 3
        // recorded displays also stops here.
        if (UserPrefs.intimacyGuideShowCounts >= model.showTimes) return
        // 持久化保存
        UserPrefs.intimacyGuideModel = JsonUtils.toJson(model)
        pendingModel = null
        // The new show time restarts the 20-hour show cooldown and the 7-day part of the fetch
        // cooldown.
        UserPrefs.apply {
            intimacyGuideShowCounts++
            intimacyGuideLastShowTime = System.currentTimeMillis()
        }
        // PopupStateManager is notified before the dialog opens and unblocked on dismiss.
        PopupStateManager.markDismissed()
        IntimacyGuideDialog(activity, model)
            .apply { setOnDismissListener { PopupStateManager.unblock() } }
            .show()
        // Reports the display to the server; the result is ignored.
        apiClient.apiService.showIntimacyGuide().compose(CacheTransformers.defaultTransformer()).subscribeQuietly()
    }
}
