/*
 * Fetches video guide data with videoUserGuide(smId) and opens UserVideoGuideAc with it.
 * showVideoGuideIfNeeded applies three gates: the preference switch,
 * PopupStateManager.canShowPopup and TaskRewardManager.isInSpecialRegion. A failing gate calls
 * setSecondReady(true) at once; otherwise VideoGuideSubscriber calls it in onFinished.
 * showVideoGuideForced skips all gates, and its subscriber neither marks the popup dismissed nor
 * sets second ready. Both paths register their subscription through
 * PopupStateManager.addDisposable.
 */
package com.lorrenia.quasato.guide.newuser

import android.content.Context
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.growth.purse.TaskRewardManager
import com.lorrenia.quasato.guide.UserVideoGuideAc
import com.lorrenia.quasato.guide.newuser.bean.GuideVideoBean
import com.lorrenia.quasato.user.prompt.PopupStateManager

class VideoGuide {
    companion object {
        fun showVideoGuideIfNeeded(smId: String, context: Context) {
            if (AppPreferences.isVideoGuideDisabled()) {
                PopupStateManager.setSecondReady(true)
                return
            }
            if (!PopupStateManager.canShowPopup()) {
                PopupStateManager.setSecondReady(true)
                return
            }
            if (TaskRewardManager.isInSpecialRegion()) {
                PopupStateManager.setSecondReady(true)
                return
            }
            // From here, setSecondReady is deferred to VideoGuideSubscriber.onFinished instead of
            // being called on the spot.
            subscribeVideoGuide(smId, context)
        }

        fun showVideoGuideForced(smId: String, context: Context) {
            val subscriber = VideoGuideDisplaySubscriber(context)
            QuasaToApplication.getComponent()
                    .apiClient
                    .apiService
                    .videoUserGuide(smId)
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(subscriber)
            PopupStateManager.addDisposable(subscriber.disposable)
        }

        private fun subscribeVideoGuide(smId: String, context: Context) {
            val videoSubscriber = VideoGuideSubscriber(context)
            QuasaToApplication.getComponent()
                    .apiClient
                    .apiService
                    .videoUserGuide(smId)
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(videoSubscriber)
            PopupStateManager.addDisposable(videoSubscriber.disposable)
        }

        private class VideoGuideDisplaySubscriber(private val context: Context) : ApiSubscriber<GuideVideoBean>() {
            override fun onData(d: GuideVideoBean?) {
                showVideoGuideOnly(d)
            }

            fun showVideoGuideOnly(d: GuideVideoBean?) {
                // Only a null body is skipped. Unlike handleVideoGuide, this opens the screen even
                // when tweetContainerBeans is empty and leaves popup state untouched.
                if (d != null) {
                    UserVideoGuideAc.start(context, d)
                }
            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onServerError(errCode: Int, errMsg: String?) {
            }

            override fun onFinished() {
            }
        }

        private class VideoGuideSubscriber(private val context: Context) : ApiSubscriber<GuideVideoBean>() {
            override fun onData(d: GuideVideoBean?) {
                handleVideoGuide(d)
            }

            fun handleVideoGuide(d: GuideVideoBean?) {
                // canShowPopup is checked again on arrival because popup state can change while
                // the request is pending.
                if (!PopupStateManager.canShowPopup()) return
                // The ?. and ?: operators fold a null body, a null list and an empty list into
                // size 0. All three return without opening the screen or marking the popup
                // dismissed.
                if ((d?.tweetContainerBeans?.size ?: 0) == 0) {
                    return // beans为空
                }
                if (d != null) {
                    UserVideoGuideAc.start(context, d)
                }
                // markDismissed(false) follows the start call, so it runs only when the screen was
                // opened.
                PopupStateManager.markDismissed(false)
            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onServerError(errCode: Int, errMsg: String?) {
            }

            /**
             * For requests that passed the gates, setSecondReady(true) is set here; the error
             * callbacks above do nothing.
             */
            override fun onFinished() {
                PopupStateManager.setSecondReady(true)
            }
        }
    }
}
