/*
 * Shows the KTV guide dialog on MainActivity when the guide's scene matches the current scene.
 * requestGuide reuses a cached model, or fetches one unless a guide was shown within the cooldown.
 * The callback stores the model and its cooldown minutes, then calls tryShow. tryShow needs a
 * live, unsuppressed activity and either a forced guide for a registered user or a permitted popup
 * past the cooldown. It records the showing and displays the dialog 500 ms later.
 */
package com.lorrenia.quasato.guide.ktvpopup

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.common.state.ActivityStateTracker
import com.lorrenia.quasato.diagnostics.OpenPromotionManager
import com.lorrenia.quasato.guide.ktv.bean.KtvGuideData
import com.lorrenia.quasato.guide.ktv.bean.KtvGuideModel
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.prompt.PopupStateManager
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

object KtvGuideManager {

    private val apiProvider: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }

    private val apiComponent: QuasatoApiClient
        get() = apiProvider

    /**
     * Starts true, so no dialog appears until resume is called; suppress sets it back to true.
     */
    private var suppressed = true

    private var guideModel: KtvGuideModel? = null

    /**
     * Stays zero until the first response arrives, so isRecentlyShown is false unless the stored
     * time is not in the past.
     */
    private var cooldownMinutes: Int = 0

    private var scene: String? = "sing"

    private var loading: Boolean = false

    private fun isCooldownElapsed(): Boolean {
        // Measured against OpenPromotionManager's last show time, not this guide's own; for
        // example, 10 minutes requires more than 600,000 ms.
        return System.currentTimeMillis() - OpenPromotionManager.getLastShowTime() > cooldownMinutes * 60_000L
    }

    private fun isRecentlyShown(): Boolean {
        val lastShownTime = UserPrefs.lastShowKtvGuideTime
        return System.currentTimeMillis() - lastShownTime <= cooldownMinutes * 60_000L
    }

    private fun requestGuide(activity: MainActivity) {
        // Blocks overlapping requests until onFinished clears the flag.
        if (loading) return
        val model = guideModel
        if (model != null) {
            // A cached model skips the recent-show check here, because tryShow applies that check
            // itself.
            tryShow(activity, model)
            return
        }
        if (isRecentlyShown()) return
        loading = true
        apiComponent.apiService.loadKtvGuide()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(KtvGuideCallback(activity))
    }

    private class KtvGuideCallback(private val activity: MainActivity) : ApiSubscriber<KtvGuideData>() {
        override fun onData(data: KtvGuideData) {
            guideModel = data.data
            // A response without data leaves the model null and the cooldown at 0.
            cooldownMinutes = data.data?.cooldown ?: 0
            tryShow(activity, guideModel)
        }

        override fun onServerError(code: Int, message: String) {}

        override fun onFinished() {
            loading = false
        }

        override fun onNetworkError(e: Throwable) {}
    }

    private fun tryShow(activity: MainActivity, model: KtvGuideModel?) {
        if (ActivityStateUtils.isFinishedOrDestroyed(activity) || suppressed) return
        if (model == null) return

        // A scene mismatch keeps the cached model, so a later setScene to that scene can show it
        // without a new request.
        if (scene != model.scene) return

        // && binds tighter than ||, so a forced guide for a registered user skips both
        // canShowPopup and the promotion cooldown.
        if (model.isForceShow && UserManager.isRegistered ||
            PopupStateManager.canShowPopup() && isCooldownElapsed()
        ) {
            // Even forced guides are held back if this guide appeared within cooldownMinutes.
            if (isRecentlyShown()) return
            PopupStateManager.markDismissed()
            // Clearing the cache makes the next request fetch again.
            guideModel = null
            UserPrefs.lastShowKtvGuideTime = System.currentTimeMillis()
            AppPreferences.setLastGuidePopupTime(System.currentTimeMillis())
            val dialog = KtvGuideDialog(activity, model)
            dialog.setOnDismissListener { PopupStateManager.unblock() }
            // Show the dialog shortly after, only if the activity is still alive then
            AndroidSchedulers.mainThread().scheduleDirect({
                if (ActivityStateUtils.isAlive(activity)) {
                    dialog.show()
                }
            }, 500, TimeUnit.MILLISECONDS)
        }
    }

    fun onPageShown(activity: MainActivity) {
        requestGuide(activity)
    }

    fun suppress(activity: MainActivity) {
        suppressed = true
    }

    fun resume(activity: MainActivity) {
        suppressed = false
    }

    fun refreshState(activity: MainActivity) {
        ActivityStateTracker.isForeground()
    }

    fun setScene(scene: String?, activity: MainActivity) {
        // Setting the same scene does nothing; a change retries with the cached model or a new
        // fetch.
        if (scene == this.scene) return
        this.scene = scene
        requestGuide(activity)
    }

}
