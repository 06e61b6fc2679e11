/*
 * Fetches the mission-award guide config and turns it into reward guide dialogs. show starts the
 * request, and MissionAwardSubscriber receives the response. The subscriber records the creation
 * time and offers each present guide to that guide's own show. Each guide's canShow and the shared
 * queue index then decide which one actually appears.
 */
package com.lorrenia.quasato.growth.purse.guide

import android.annotation.SuppressLint
import android.content.Context
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.growth.purse.PurseGuideConfig
import com.lorrenia.quasato.growth.purse.TaskMsgBean
import com.lorrenia.quasato.growth.purse.TaskRewardManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.prompt.PopupStateManager

class MissionAwardGuide {
    companion object {
        @JvmStatic
        fun show(context: Context) {
            fetchMissionAward(context)
        }

        @SuppressLint("CheckResult")
        private fun fetchMissionAward(context: Context) {
            // Outside the special region no request is made and nothing is shown.
            if (!TaskRewardManager.isInSpecialRegion()) return
            val subscriber = MissionAwardSubscriber(context)
            QuasaToApplication
                .getComponent()
                .apiClient
                .apiService
                .missionAwardGuide()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)

            // The subscription is handed to the popup state manager, which holds it with the other
            // popup work.
            PopupStateManager.addDisposable(subscriber.getDisposable())
        }

        class MissionAwardSubscriber(val context: Context) : ApiSubscriber<PurseGuideConfig>() {
            override fun onData(config: PurseGuideConfig?) {
                handleResponse(config)
            }

            private fun handleResponse(config: PurseGuideConfig?) {
                UserPrefs.createdOnTime = config?.createdOn ?: 0L
                if (config?.isClosed == true) return
                var index = 0
                // weeklyResetTime is compared in seconds, and 7 * 3600 * 24 = 604800 is one week;
                // a zero value skips this branch. Once a week has passed, only the invite guide is
                // queued, at position 0, and the index is reset to match.
                if (UserPrefs.weeklyResetTime != 0L && UserPrefs.weeklyResetTime + 7 * 3600 * 24 < System.currentTimeMillis() / 1000) {
                    UserPrefs.queueIndex = index
                    val queue = arrayListOf(
                        config?.guideInvite,
                    )
                    config?.guideInvite?.let { InviteRewardGuide.show(context, it, queue, index++) }
                    return
                }

                // The register guide is not queued; it is shown on its own, with the config's
                // creation time.
                config?.guideRegister?.let { RegisterRewardGuide.show(context, it, config.createdOn) }

                val queue = arrayListOf(
                    config?.guideInvitedCode,
                    config?.guidePush,
                    config?.guideSing,
                    config?.guideView,
                    config?.guideShare,
                    config?.guideKtv,
                    config?.guideComment,
                    config?.guideInvite,
                )

                // index rises only for present entries, so positions count present guides in this
                // order even though queue keeps null slots. Each show may advance
                // UserPrefs.queueIndex, and later calls here see the new value.
                config?.guideInvitedCode?.let { VerificationCodeGuide.show(context, it, queue, index++) }
                config?.guidePush?.let { PushRewardGuide.show(context, it, queue, index++) }
                config?.guideSing?.let { SingRewardGuide.show(context, it, queue, index++) }
                config?.guideView?.let { SeeRewardGuide.show(context, it, queue, index++) }
                config?.guideShare?.let { ShareRewardGuide.show(context, it, queue, index++) }
                config?.guideKtv?.let { PartyRewardGuide.show(context, it, queue, index++) }
                config?.guideComment?.let { CommentRewardGuide.show(context, it, queue, index++) }
                config?.guideInvite?.let { InviteRewardGuide.show(context, it, queue, index++) }
            }

            /**
             * Server errors, network errors and completion are ignored, so a failed request shows
             * nothing.
             */
            override fun onServerError(code: Int, message: String?) {}

            override fun onNetworkError(tr: Throwable) {}

            override fun onFinished() {}
        }
    }
}
