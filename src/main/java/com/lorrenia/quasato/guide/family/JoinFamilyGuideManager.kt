/*
 * Decides whether MainActivity shows the join-family guide dialog when it resumes. loadGuide
 * requires a signed-in user with no family, 20 hours since the last showing and
 * PopupStateManager's permission. It then reuses the cached guideModel, or fetches a new one when
 * that is missing or over 2 hours old. tryShowDialog applies the server's show limit and cooldown,
 * records the showing in UserPrefs and shows the dialog.
 */
package com.lorrenia.quasato.guide.family

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.common.state.ActivityStateTracker
import com.lorrenia.quasato.guide.family.bean.JoinFamilyGuideModel
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.prompt.PopupStateManager

object JoinFamilyGuideManager {

    private val apiProvider: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }

    private val apiComponent: QuasatoApiClient
        get() = apiProvider

    private var canShow: Boolean = false

    /**
     * Starts true so the first qualifying resume passes loadGuide's gate. Once it is cleared,
     * later resumes in this process pass only while canShow is true.
     */
    private var shownThisSession: Boolean = true

    var guideModel: JoinFamilyGuideModel? = null

    private fun isLongCooldownOver(): Boolean {
        // 20 * 60 * 60 * 1000 = 72,000,000 ms, which is 20 hours and still fits in an Int.
        return System.currentTimeMillis() - UserPrefs.lastShowJoinFamilyGuideTime > 20 * 60 * 60 * 1000
    }

    private fun isLastShownStale(): Boolean {
        // The stored time is written in onData on each successful fetch, so the cache is refetched
        // once it is over 2 hours (7,200,000 ms) old.
        return System.currentTimeMillis() - UserPrefs.lastFamilyGuideDialogShowTime > 2 * 60 * 60 * 1000
    }

    private fun loadGuide(activity: MainActivity) {
        if ((canShow || shownThisSession) && isLongCooldownOver() && PopupStateManager.canShowPopup()) {
            val currentUser = UserManager
            if (currentUser.isAnonymous) return
            val user = currentUser.currentUser
            val isJoinFamily = !user?.family?.familyId.isNullOrEmpty()
            if (isJoinFamily) return

            shownThisSession = false
            if (isLastShownStale() || guideModel == null) {
                val callback = JoinFamilyGuideCallback(activity)
                apiComponent.apiService.loadJoinFamilyGuide()
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(callback)
                PopupStateManager.addDisposable(callback.disposable)
            } else {
                tryShowDialog(activity, guideModel)
            }
        }
    }

    private class JoinFamilyGuideCallback(private val activity: MainActivity) : ApiSubscriber<JoinFamilyGuideModel>() {
        override fun onData(data: JoinFamilyGuideModel) {
            // Caching the model lets resumes within the next 2 hours show it without another
            // request.
            guideModel = data
            UserPrefs.lastFamilyGuideDialogShowTime = System.currentTimeMillis()
            tryShowDialog(activity, data)
        }

        /**
         * Failures are ignored and guideModel is left as it was, so a later qualifying resume
         * requests again if it is still null.
         */
        override fun onServerError(code: Int, message: String) {}

        override fun onFinished() {}

        override fun onNetworkError(e: Throwable) {}
    }

    private fun tryShowDialog(activity: MainActivity, model: JoinFamilyGuideModel?) {
        if (ActivityStateUtils.isFinishedOrDestroyed(activity) || !isLongCooldownOver()) return
        if (!PopupStateManager.canShowPopup()) return

        if (model != null && !model.familyList.isNullOrEmpty()) {
            val showCount = UserPrefs.joinFamilyGuideShowTimes
            val lastShownTime = UserPrefs.lastShowJoinFamilyGuideTime
            val currentTimeMillis = System.currentTimeMillis()
            // The server cooldown is in minutes, and the Long literal keeps the product in Long;
            // for example, 30 gives 1,800,000 ms.
            val cooldownMillis = model.cooldown * 60_000L
            // For example, with showTimes 3 and a stored count of 2, one more showing is allowed;
            // the count then reaches 3 and this check fails from then on.
            if (showCount < model.showTimes && currentTimeMillis - lastShownTime >= cooldownMillis) {
                // Cleared so the next attempt fetches fresh data instead of reusing a model that
                // has already been shown.
                guideModel = null
                UserPrefs.joinFamilyGuideShowTimes = showCount + 1
                UserPrefs.lastShowJoinFamilyGuideTime = currentTimeMillis
                PopupStateManager.markDismissed()
                val joinFamilyGuideDialog = JoinFamilyGuideDialog(activity, model)
                // Each showing calls markDismissed first and unblock once the dialog closes,
                // pairing the two PopupStateManager calls.
                joinFamilyGuideDialog.setOnDismissListener { PopupStateManager.unblock() }
                joinFamilyGuideDialog.show()
            }
        }
    }

    fun onStart(activity: MainActivity) {
    }

    fun onResume(activity: MainActivity) {
        loadGuide(activity)
    }

    fun updateEnabled(activity: MainActivity) {
        // canShow becomes true only when ActivityStateTracker reports the app is not in the
        // foreground, which reopens loadGuide's gate after the first attempt.
        canShow = !ActivityStateTracker.isForeground()
    }


}
